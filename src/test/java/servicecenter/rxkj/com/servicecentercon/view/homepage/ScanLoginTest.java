/*
 * Robolectric tests drive the home screen's scan button through the camera permission, the sign-in
 * check and the scanner's reply. The scan helper grants the camera permission and clicks the
 * button. It checks that a CaptureActivity was started for a result with a ZxingConfig extra, then
 * returns a JSON payload to the home screen. Each test signs in through Support first and then
 * reads the toasts and dialogs that follow. One test writes a reset flag into the "mokey"
 * preferences to steer the flow into the key-reset path.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {
    @Rule
    public final Support.Running app = new Support.Running();

    @Before
    public void setUp() {
        Support.consent();
    }

    /** Clicks the home page's scan button, answers the scanner with this PC code, returns the home screen. */
    private HomeActivity scan(String code) {
        // The permission is granted before the click because without it the button only shows a
        // toast and requests the camera, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = app.home();
        home.findViewById(R.id.qr_code).performClick();
        // Drains the main looper so work posted by the click has run before the started activity
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scanner = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertTrue(scanner.intent.getSerializableExtra("zxingConfig") instanceof ZxingConfig);
        // The scanned text goes back under the "codedContent" extra with RESULT_OK, as if the
        // scanner had decoded it.
        shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        // Drains the looper again so the result handling has finished before the caller asserts on
        // toasts or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void scannedPcCodeSignsInThroughThePhoneKey() {
        Support.signIn("13812345678");
        // The payload is JSON with opType 2. The test expects the phone-key activation toast and
        // then a dialog reading "登录成功".
        scan("{\"opType\":2,\"qrData\":\"9f2c41d07a\"}");
        assertEquals("手机盾激活成功0", ShadowToast.getTextOfLatestToast());
        assertNotNull(Support.shown("登录成功"));
    }

    @Test
    public void keyMarkedForResetIsReset() throws Exception {
        Support.signIn("13812345678");
        SharedPreferences keyStore = RuntimeEnvironment.getApplication().getSharedPreferences("mokey", 0);
        // The "reset_k10001" flag marks the key for reset. commit() writes at once, so the scan
        // already sees it.
        keyStore.edit().putBoolean("reset_k10001", true).commit();
        scan("{\"opType\":2,\"qrData\":\"9f2c41d07a\"}");
        assertNotNull(Support.shown("重置密钥"));
        // The reset finishes off the main thread, so the test polls for its success dialog and
        // then expects the flag to be removed.
        Support.waitUntil(() -> Support.shown("重置成功") != null);
        assertFalse(keyStore.contains("reset_k10001"));
    }

    @Test
    public void scanAsksForCameraThenForLogin() {
        // Not signed in and no camera grant: the first click only toasts and requests CAMERA.
        // After the grant, the second click gets past the permission check and stops at the
        // sign-in prompt.
        HomeActivity home = app.home();
        home.findViewById(R.id.qr_code).performClick();
        assertEquals("扫一扫未有权限", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(R.id.qr_code).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
