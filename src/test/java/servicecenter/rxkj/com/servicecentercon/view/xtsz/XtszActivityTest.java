package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XtszActivityTest {
    private BackendServer server;
    private XtszActivity settings;

    @Before
    public void setUp() throws Exception {
        server = Support.startBackend();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // else its timer closes it during the next test
        }
        server.stop();
    }

    private void open() {
        settings = Robolectric.buildActivity(XtszActivity.class).setup().get();
    }

    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    private static String shown() {
        return ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void showsCacheAndVersionAndClearsCache() throws Exception {
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big"));
        out.write(new byte[3 * 1024 * 1024 / 2]);
        out.close();
        open();
        assertEquals("1.5MB", text(R.id.sfz));
        assertEquals("v1.0", text(R.id.tv_version));
        tap(R.id.rl_sfz);
        assertEquals("0.0MB", text(R.id.sfz));
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void versionRowRunsTheUpdateCheck() throws Exception {
        open();
        tap(R.id.rl_version);
        Support.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
    }

    @Test
    public void signedOutRefusesPasswordAndLogout() {
        open();
        assertNull(tap(R.id.rl_name));
        assertEquals("请先登录", shown());
        assertNull(tap(R.id.btn_unlogin));
        assertEquals("未登录", shown());
    }

    @Test
    public void logoutForgetsUserAndRestartsHome() {
        Support.signIn("13812345678");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        open();
        assertEquals(XgmmActivity.class.getName(), tap(R.id.rl_name).getComponent().getClassName());
        shadowOf(home.get()).clearNextStartedActivities();
        home.newIntent(tap(R.id.btn_unlogin));
        assertNull(SharedPrefrenceUtils.getObject(settings, "Data"));
        assertFalse(settings.getSharedPreferences("data", 0).getBoolean("LoginBool", true));
        Intent reload = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), reload.getComponent().getClassName());
        assertTrue(reload.getBooleanExtra("isrelod", false));
        assertTrue(home.get().isFinishing());
    }
}
