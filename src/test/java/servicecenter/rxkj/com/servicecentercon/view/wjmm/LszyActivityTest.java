package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LszyActivityTest {
    private BackendServer server;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() throws Exception {
        server = Support.startBackend();
        Support.consent();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void lawyerEntriesOpenComplaintPagesAsLawyer() {
        Support.signIn("13812345678");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home.get()).clearNextStartedActivities();
        home.get().findViewById(R.id.btn_ls).performClick();
        Intent corner = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(LszyActivity.class.getName(), corner.getComponent().getClassName());
        LszyActivity lszy = Robolectric.buildActivity(LszyActivity.class, corner).setup().get();
        Object[][] entries = {{R.id.kg, "控告", Const.KG}, {R.id.xs, "刑事申诉", Const.XSSS}};
        for (Object[] entry : entries) {
            lszy.findViewById((Integer) entry[0]).performClick();
            Intent page = shadowOf(lszy).getNextStartedActivity();
            assertEquals(AppealActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(entry[1], page.getStringExtra("title"));
            assertEquals(entry[2], page.getStringExtra("url"));
            assertEquals("1", page.getStringExtra("isLawer"));
            AppealActivity screen = Robolectric.buildActivity(AppealActivity.class, page).setup().get();
            assertTrue(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&isLawer=1"));
        }
    }
}
