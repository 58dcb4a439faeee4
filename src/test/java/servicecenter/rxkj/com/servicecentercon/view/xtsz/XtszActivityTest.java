/*
 * Robolectric tests of the settings screen. open starts XtszActivity, and tap clicks a row and
 * returns the intent the click started, or null when none was started. The tests cover the cache
 * size and its clearing, the version row's update check, and the refusals shown when signed out.
 * They also cover logout forgetting the user and restarting the home screen.
 */
package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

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
import static servicecenter.rxkj.com.servicecentercon.Support.latestMessage;
import static servicecenter.rxkj.com.servicecentercon.Support.text;

@RunWith(RobolectricTestRunner.class)
public class XtszActivityTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private XtszActivity settings;

    private void open() {
        settings = app.start(XtszActivity.class, null);
    }

    private Intent tap(int id) {
        settings.findViewById(id).performClick();
        // The returned intent is removed from the queue, so each tap sees only what its own click
        // started.
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsCacheAndVersionAndClearsCache() throws Exception {
        // The file is written before open, so the screen shows its size. 3 * 1024 * 1024 / 2 =
        // 1,572,864 bytes, which is 1.5 times 1,048,576 and is expected to show as "1.5MB".
        FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big"));
        out.write(new byte[3 * 1024 * 1024 / 2]);
        out.close();
        open();
        assertEquals("1.5MB", text(settings, R.id.sfz));
        assertEquals("v1.0", text(settings, R.id.tv_version));
        tap(R.id.rl_sfz);
        // After the tap, the size is expected to show "0.0MB" and the cache folder to hold no
        // files.
        assertEquals("0.0MB", text(settings, R.id.sfz));
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void versionRowRunsTheUpdateCheck() throws Exception {
        open();
        tap(R.id.rl_version);
        // No assertion follows: the test passes once an alert dialog appears during the wait.
        Support.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
    }

    @Test
    public void signedOutRefusesPasswordAndLogout() {
        open();
        // When signed out, neither row starts a screen; each only shows a message.
        assertNull(tap(R.id.rl_name));
        assertEquals("请先登录", latestMessage());
        assertNull(tap(R.id.btn_unlogin));
        assertEquals("未登录", latestMessage());
    }

    @Test
    public void logoutForgetsUserAndRestartsHome() {
        Support.signIn("13812345678");
        // HomeActivity is kept as a controller so the logout intent can later be delivered to it
        // through newIntent.
        ActivityController<HomeActivity> home = app.build(HomeActivity.class, null);
        open();
        assertEquals(XgmmActivity.class.getName(), tap(R.id.rl_name).getComponent().getClassName());
        // Intents the home screen started while it was being built are dropped, so the one read
        // below comes from the logout.
        shadowOf(home.get()).clearNextStartedActivities();
        // The intent the logout row starts is passed to the existing home screen as a new intent.
        home.newIntent(tap(R.id.btn_unlogin));
        assertNull(SharedPrefrenceUtils.getObject(settings, "Data"));
        // The default is true, so this check fails unless LoginBool was stored as false.
        assertFalse(settings.getSharedPreferences("data", 0).getBoolean("LoginBool", true));
        Intent reload = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), reload.getComponent().getClassName());
        // The home screen is expected to answer by starting ActionActivity with isrelod true and
        // finishing itself.
        assertTrue(reload.getBooleanExtra("isrelod", false));
        assertTrue(home.get().isFinishing());
    }
}
