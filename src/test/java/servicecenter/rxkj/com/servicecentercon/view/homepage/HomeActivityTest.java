/*
 * Drives HomeActivity through the Support.Running rule (home(), start() and build() create
 * activities against the local server) and the Support helpers: shown(text) finds a dialog showing
 * that text, waitUntil polls a condition, waitForStart waits for a started intent, and fetch reads
 * bytes from a URL. Every test but the consent-dialog one calls Support.consent() first, so only
 * that test meets the consent dialog. The tests cover tab and page sync, the "id" extra, the
 * sign-in check for legal consultation, back press, restarts through ActionActivity, the update
 * download, and the notification-permission prompt.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ViewPagerSlide;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.OperationGuideActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public final Support.Running app = new Support.Running();

    @Test
    public void tabsAndPagesFollowEachOtherWithoutSwipe() {
        Support.consent();
        HomeActivity home = app.home();
        ViewPagerSlide pager = home.findViewById(R.id.fragment_vp);
        HomeActivity.MyAdapter adapter = (HomeActivity.MyAdapter) pager.getAdapter();
        // Index i in pages matches index i in tabs; both loops rely on that pairing.
        Class<?>[] pages = {HomePageFragment.class, OpenFragment.class, SupervisionFragment.class, MyFragment.class};
        RadioButton[] tabs = {home.today_tab, home.record_tab, home.contact_tab, home.settings_tab};
        assertEquals(4, adapter.getCount());
        // The tabs are clicked out of order so that each check cannot pass just by following the
        // previous tab; flzx is visible only on tab 0.
        for (int i : new int[]{2, 1, 3, 0}) {
            tabs[i].performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], adapter.getItem(i).getClass());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, home.flzx.getVisibility());
        }
        // Setting the page from code must check the matching tab and clear tab 0, which checks the
        // link in the other direction.
        for (int i : new int[]{3, 1, 2}) {
            pager.setCurrentItem(i);
            assertTrue(tabs[i].isChecked() && !tabs[0].isChecked());
            assertEquals(View.GONE, home.flzx.getVisibility());
        }
        // The pager does not consume an ACTION_DOWN, so a swipe cannot change the page.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void idOneOpensTheSupervisionPage() {
        Support.consent();
        // An "id" extra of 1 opens page index 2 with the contact tab checked.
        HomeActivity home = app.start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("id", 1));
        assertEquals(2, ((ViewPagerSlide) home.findViewById(R.id.fragment_vp)).getCurrentItem());
        assertTrue(home.contact_tab.isChecked());
        assertEquals(View.GONE, home.flzx.getVisibility());
    }

    @Test
    public void legalConsultationAsksToLogInWhenNobodyIs() {
        Support.consent();
        // With nobody signed in, the click shows a dialog instead of opening the page.
        app.home().flzx.performClick();
        assertNotNull(Support.shown("请先登录"));

        Support.signIn("13812345678");
        // A new HomeActivity is built after signing in; its flzx click opens AppealActivity with
        // Const.FLZX as the "url" extra.
        HomeActivity home = app.home();
        home.flzx.performClick();
        Intent appeal = shadowOf(home).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(Const.FLZX, appeal.getStringExtra("url"));
    }

    @Test
    public void firstBackPressAsksForASecond() {
        Support.consent();
        HomeActivity home = app.home();
        // One press only shows the toast; the activity keeps running.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void startedAgainWithLoginOrExitRestartsThroughAction() throws Exception {
        Support.consent();
        Context context = RuntimeEnvironment.getApplication();
        // singleTask means a second start reaches the existing activity through onNewIntent, which
        // newIntent() below simulates.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, context.getPackageManager()
                .getActivityInfo(new ComponentName(context, HomeActivity.class), 0).launchMode);
        ActivityController<HomeActivity> plain = app.build(HomeActivity.class, null);
        plain.newIntent(new Intent(context, HomeActivity.class));
        assertFalse(plain.get().isFinishing());
        // Either extra, "login" or "exit", restarts through ActionActivity with "isrelod" set and
        // finishes this activity; an intent with neither extra leaves it running.
        for (String extra : Arrays.asList("login", "exit")) {
            ActivityController<HomeActivity> home = app.build(HomeActivity.class, null);
            home.newIntent(new Intent(context, HomeActivity.class).putExtra(extra, true));
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isrelod", false));
            assertTrue(home.get().isFinishing());
        }
    }

    @Test
    public void consentDialogLinksAgreeAndStoredConsent() throws Exception {
        HomeActivity home = app.home();
        Dialog dialog = Support.shown("同意");
        // Both links in the dialog open OperationGuideActivity on the same agreement page served
        // by the local server.
        for (int link : new int[]{R.id.user, R.id.terms}) {
            dialog.findViewById(link).performClick();
            Intent guide = shadowOf(home).getNextStartedActivity();
            OperationGuideActivity page = app.start(OperationGuideActivity.class, guide);
            assertEquals(app.server.url() + "/12309/c107428/202011/t20201110_8770646.shtml",
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        assertTrue(new String(Support.fetch(app.server.url() + "/12309/c107428/202011/t20201110_8770646.shtml"),
                StandardCharsets.UTF_8).contains("用户及隐私协议"));
        // Before the user agrees, push registration has not run and no permission has been
        // requested.
        assertTrue(JPushInterface.getRegistrationID(home).isEmpty());
        assertNull(shadowOf(home).getLastRequestedPermission());

        // Agreeing dismisses the dialog, stores "Select" under the key "Select", registers for
        // push and requests location permission.
        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Select", new SPUtils(home).getString("Select"));
        assertFalse(JPushInterface.getRegistrationID(home).isEmpty());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // A second home after consent creates no new consent dialog, so shown() still finds the
        // first one.
        app.home();
        assertSame(dialog, Support.shown("同意"));
    }

    @Test
    public void newerVersionPromptsAndUpgradeDownloadsAndInstalls() throws Exception {
        Support.consent();
        HomeActivity home = app.home();
        // The version check runs asynchronously, so the test polls until the prompt with the
        // server's version 1.1.0 appears.
        Support.waitUntil(() -> Support.shown("是否升级到1.1.0版本？") != null);
        ArrayList<View> found = new ArrayList<>();
        // The title text can also match "升级"; only Buttons are clicked.
        Support.shown("是否升级到1.1.0版本？").getWindow().getDecorView().findViewsWithText(found, "升级", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
            }
        }
        // The install intent must open update.apk from the cache directory through the package's
        // FileProvider with read permission, and the file must match the server's APK byte for
        // byte.
        Intent install = Support.waitForStart(home);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + home.getPackageName() + ".fileprovider/apk/update.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Support.fetch(app.server.url() + "/sppWeb/download/app.apk"),
                Files.readAllBytes(new File(home.getCacheDir(), "update.apk").toPath()));
    }

    @Test
    public void notificationsOffAskAndYesOpensTheirSettings() {
        Support.consent();
        Context context = RuntimeEnvironment.getApplication();
        // Notifications are turned off before HomeActivity is built, because the prompt is shown
        // at startup.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        HomeActivity home = app.home();
        AlertDialog ask = (AlertDialog) Support.shown("通知权限未打开，是否前去打开？");
        // The prompt cannot be cancelled, so the user must answer it.
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the click posts before checking for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(context.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
