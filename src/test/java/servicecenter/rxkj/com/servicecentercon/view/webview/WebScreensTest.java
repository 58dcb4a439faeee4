package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.xtsz.XtszActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startBackend();
        Support.consent();
    }

    @After
    public void tearDown() {
        for (ActivityController<HomeActivity> home : homes) {
            home.pause().stop().destroy();
        }
        server.stop();
    }

    private HomeActivity home() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        homes.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller.get();
    }

    /** Clicks the entry and starts the screen it asks for; {title shown, address loaded}. */
    private static String[] open(HomeActivity home, View entry) throws Exception {
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return new String[]{((TextView) screen.findViewById(R.id.title)).getText().toString(),
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl()};
    }

    @Test
    public void appealAndReportLoadThePathWithTheUsersParameters() throws Exception {
        Support.signIn("13812345678");
        String user = "userId=10001&source=1&secretKey=" + String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("10001SECRET_SALT_PLACEHOLDER".getBytes("UTF-8"))));
        HomeActivity home = home();
        Object[][] entries = {
                {home.findViewById(R.id.sue).findViewById(R.id.tab_top), "控告", Const.KG + "&"},
                {home.findViewById(R.id.criminal_complaint).findViewById(R.id.tab_bottom), "举报", Const.JB + "?"},
                {home.findViewById(R.id.flzx), "法律咨询", Const.FLZX}};
        for (Object[] entry : entries) {
            String[] shown = open(home, (View) entry[0]);
            assertEquals(entry[1], shown[0]);
            assertEquals(NetConstant.BaseUrl + entry[2] + user, shown[1]);
        }
        XtszActivity.clear(RuntimeEnvironment.getApplication());
        home = home();
        String[] shown = open(home, home.findViewById(R.id.criminal_complaint).findViewById(R.id.tab_bottom));
        assertEquals(NetConstant.BaseUrl + Const.JB + "?source=1", shown[1]);
    }

    @Test
    public void guideShowsTheShippedPage() throws Exception {
        HomeActivity home = home();
        assertArrayEquals(new String[]{"操作指南", "file:///android_asset/guide.html"}, open(home, home.findViewById(R.id.but_xfcx)));
    }
}
