/*
 * Sends real requests through NetUtils to the local server that the Support.Running rule starts,
 * and checks where each callback lands. A form POST and a query GET carry Base64 values that would
 * be corrupted if the values were not encoded for form and URL transport. A second test sends the
 * same path through NetType.banner and NetType.base after pointing the base URL at a closed port,
 * so that each type's host can be told apart. Reply collects whichever callback fires and also
 * checks that it fired on the main looper.
 */
package servicecenter.rxkj.com.servicecentercon.net;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.bean.ForgotBean;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.bean.OnlineBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetUtilsTest {
    /**
     * The rule owns the local server; app.server.url() gives the host that the getFromUrl call
     * below uses.
     */
    @Rule
    public final Support.Running app = new Support.Running();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void postFormAndGetQueryCarryBase64Intact() throws Exception {
        String fresh = "Aa12~~~???"; // Base64.DEFAULT: "QWExMn5+fj8/Pw==\n"
        Map<String, Object> form = new HashMap<>();
        form.put("userId", base64("10001"));
        form.put("oldPassword", base64("Aa123456"));
        form.put("newPassword", base64(fresh));
        // secretKey is the MD5 of the plain, un-encoded values joined in the order userId, old
        // password, new password, then the salt; any other order gives a different hash.
        form.put("secretKey", App.getMD5("10001Aa123456" + fresh + "YOUR_SECRET_SALT"));
        Reply changed = new Reply();
        NetUtils.getInstance(context).post(NetType.base, NetConstant.ALTERPWD, null, form, changed);
        assertEquals("密码修改成功", new Gson().fromJson(changed.body(), ForgotBean.class).getRes().getMessage());

        Map<String, Object> query = new HashMap<>();
        query.put("username", base64("13812345678"));
        query.put("password", base64(fresh));
        query.put("secretKey", App.getMD5("13812345678" + fresh + "YOUR_SECRET_SALT"));
        Reply signedIn = new Reply();
        // For a GET, the map goes into the query string, so the Base64 value's '+', '/', '=' and
        // newline must survive URL encoding.
        NetUtils.getInstance(context).get(NetType.base, NetConstant.LOGINBYPWD, query, signedIn);
        assertEquals("张明", new Gson().fromJson(signedIn.body(), LoginBean.class).getResult().getRealName());
    }

    @Test
    public void bannerAddressServesWhileRefusedAndMissingGoToOnError() throws Exception {
        // Port 0 asks the system for a free port; the port is read before the socket is closed,
        // which leaves a port that nothing listens on, so connections to it are refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Only the static BaseUrl changes, so the banner request below still reaches its own host
        // while NetType.base hits the dead port.
        NetConstant.BaseUrl = "http://127.0.0.1:" + closed.getLocalPort();
        closed.close();
        Map<String, Object> params = new HashMap<>();
        params.put("channel_id", "76cbcd43c7464215a63be2606d54ee3d");

        Reply banner = new Reply();
        NetUtils.getInstance(context).get(NetType.banner, NetConstant.ONLINEPET, params, banner);
        assertEquals("网上信访须知", new Gson().fromJson(banner.body(), OnlineBean.class).getResult().get(0).getNewstitle());
        Reply refused = new Reply();
        NetUtils.getInstance(context).get(NetType.base, NetConstant.ONLINEPET, params, refused);
        assertTrue(refused.error() instanceof ConnectException);
        Reply missing = new Reply();
        // The server has nothing at this path; only the presence of an error is checked, not its
        // type.
        NetUtils.getInstance(context).getFromUrl(app.server.url() + "/sppWeb/api/none", missing);
        assertNotNull(missing.error());
    }

    /**
     * Base64.DEFAULT appends a newline and wraps long output, and getBytes() uses the platform
     * charset, so the values sent include that trailing newline.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    /** Records the answer and whether it came on the main thread. */
    private static class Reply implements NetCallBack {
        /**
         * body and error are set by the callbacks and polled by body() and error(); exactly one of
         * them is expected to be set.
         */
        String body;
        Throwable error;
        /**
         * Starts true and is ANDed on every callback, so a single callback off the main thread
         * leaves it false.
         */
        boolean onMain = true;

        @Override
        public void onSuccess(String json) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            body = json;
        }

        @Override
        public void onError(Throwable t) {
            onMain &= Looper.myLooper() == Looper.getMainLooper();
            error = t;
        }

        /**
         * Waits until either callback has fired, then fails if that callback ran off the main
         * thread or if the request failed.
         */
        String body() throws Exception {
            Support.waitUntil(() -> body != null || error != null);
            assertTrue(onMain);
            assertNull(error);
            return body;
        }

        /**
         * Mirror of body(): waits the same way, but fails if a body arrived, and returns the
         * error.
         */
        Throwable error() throws Exception {
            Support.waitUntil(() -> body != null || error != null);
            assertTrue(onMain);
            assertNull(body);
            return error;
        }
    }
}
