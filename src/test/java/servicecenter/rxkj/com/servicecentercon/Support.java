package servicecenter.rxkj.com.servicecentercon;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the back-end stand-in, waiting for the network, a stored sign-in. */
public final class Support {

    private Support() {
    }

    /** Starts the back-end stand-in on a free port and points the app's addresses at it. */
    public static BackendServer startBackend() throws Exception {
        BackendServer server = BackendServer.start(0);
        NetConstant.BaseUrl = server.url();
        NetConstant.BaseUrl_Img = server.url();
        NetConstant.banner_url = server.url();
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on it), 10 s at most. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not reached in time");
    }

    /** The first-run consent, as the dialog's agree button stores it. */
    public static void consent() {
        new SPUtils(RuntimeEnvironment.getApplication()).putString("Select", "1");
    }

    /** Stores the user of the back-end's data file with this phone as signed in, as LoginActivity does. */
    public static LoginBean.ResultBean signIn(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject user = null;
        for (JsonElement element : JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("users")) {
            if (phone.equals(element.getAsJsonObject().get("phone").getAsString())) {
                user = element.getAsJsonObject().deepCopy();
            }
        }
        user.add("username", user.remove("phone"));
        LoginBean.ResultBean bean = new Gson().fromJson(user, LoginBean.ResultBean.class);
        SharedPrefrenceUtils.putObject(context, "Data", bean);
        context.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putBoolean("LoginBool", true).commit();
        context.getSharedPreferences("data_user", Context.MODE_PRIVATE).edit().putString("username", phone).commit();
        return bean;
    }
}
