package servicecenter.rxkj.com.servicecentercon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the back-end stand-in, waiting for the network, a stored sign-in, reading the screens. */
public final class Support {

    private Support() {
    }

    /**
     * Rule: the back-end stand-in runs during each test; afterwards every shown dialog is dismissed (a TextDialog
     * closes itself from a timer, which would break the next test's looper), every activity built here is
     * destroyed, the server stopped and FileProvider's cached roots dropped.
     */
    public static class Running extends ExternalResource {
        public BackendServer server;
        private final List<ActivityController<?>> built = new ArrayList<>();

        @Override
        protected void before() throws Exception {
            server = startBackend();
        }

        @Override
        protected void after() {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
            for (ActivityController<?> controller : built) {
                controller.pause().stop().destroy();
            }
            server.stop();
            try { // FileProvider keeps the roots it read in a static cache; each test has its own data folder
                Field roots = FileProvider.class.getDeclaredField("sCache");
                roots.setAccessible(true);
                ((Map<?, ?>) roots.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Builds and sets up the activity, idles the main looper and clears the activities started so far. */
        public <T extends Activity> ActivityController<T> build(Class<T> type, Intent intent) {
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            built.add(controller);
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(controller.get()).clearNextStartedActivities();
            return controller;
        }

        public <T extends Activity> T start(Class<T> type, Intent intent) {
            return build(type, intent).get();
        }

        public HomeActivity home() {
            return start(HomeActivity.class, null);
        }

        /** The home screen with this bottom tab clicked. */
        public HomeActivity home(int tab) {
            HomeActivity home = home();
            home.findViewById(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return home;
        }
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

    /** The body of a GET of this address. */
    public static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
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

    /** The parameters the web pages get for this user id. */
    public static String user(String id) throws Exception {
        return "userId=" + id + "&source=1&secretKey=" + String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest((id + "SECRET_SALT_PLACEHOLDER").getBytes("UTF-8"))));
    }

    /** Location granted; the device is 334 m from 东城区人民检察院 in places.json. */
    public static void locate() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.925);
        here.setLongitude(116.416);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** The text of the dialog shown last (the app's messages are TextDialogs), or null. */
    public static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null) {
            texts(dialog.getWindow().getDecorView(), texts);
        }
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The last shown dialog holding a text view with this text, or null. */
    public static Dialog shown(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            found = texts.contains(text) ? dialog : found;
        }
        return found;
    }

    private static void texts(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent waitForStart(Activity activity) throws Exception {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The activity's fragment of this type. */
    public static Fragment fragment(FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The pager of a fragment that hosts pages (R.id.viewpager), its pages, their web views and addresses. */
    public static ViewPager pager(Fragment host) {
        return host.getView().findViewById(R.id.viewpager);
    }

    public static Fragment page(Fragment host, int i) {
        return ((FragmentPagerAdapter) pager(host).getAdapter()).getItem(i);
    }

    public static WebView web(Fragment host, int i) {
        return page(host, i).getView().findViewById(R.id.webview);
    }

    public static String url(Fragment host, int i) {
        return shadowOf(web(host, i)).getLastLoadedUrl();
    }
}
