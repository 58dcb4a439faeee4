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
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.utils.SPUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ViewPagerSlide;
import servicecenter.rxkj.com.servicecentercon.view.action.ActionActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.OperationGuideActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Support.startBackend();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The last shown dialog holding a text view with this text, or null. */
    static Dialog shown(String text) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            found = holds(dialog.getWindow().getDecorView(), text) ? dialog : found;
        }
        return found;
    }

    private static boolean holds(View view, String text) {
        boolean found = view instanceof TextView && text.equals(((TextView) view).getText().toString());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = holds(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void tabsAndPagesFollowEachOtherWithoutSwipe() {
        Support.consent();
        HomeActivity home = home();
        ViewPagerSlide pager = home.findViewById(R.id.fragment_vp);
        HomeActivity.MyAdapter adapter = (HomeActivity.MyAdapter) pager.getAdapter();
        Class<?>[] pages = {HomePageFragment.class, OpenFragment.class, SupervisionFragment.class, MyFragment.class};
        RadioButton[] tabs = {home.today_tab, home.record_tab, home.contact_tab, home.settings_tab};
        assertEquals(4, adapter.getCount());
        for (int i : new int[]{2, 1, 3, 0}) {
            tabs[i].performClick();
            assertEquals(i, pager.getCurrentItem());
            assertEquals(pages[i], adapter.getItem(i).getClass());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, home.flzx.getVisibility());
        }
        for (int i : new int[]{3, 1, 2}) {
            pager.setCurrentItem(i);
            assertTrue(tabs[i].isChecked() && !tabs[0].isChecked());
            assertEquals(View.GONE, home.flzx.getVisibility());
        }
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void legalConsultationAsksToLogInWhenNobodyIs() {
        Support.consent();
        home().flzx.performClick();
        assertNotNull(shown("请先登录"));

        Support.signIn("13812345678");
        HomeActivity home = home();
        home.flzx.performClick();
        Intent appeal = shadowOf(home).getNextStartedActivity();
        assertEquals(AppealActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals(Const.FLZX, appeal.getStringExtra("url"));
    }

    @Test
    public void firstBackPressAsksForASecond() {
        Support.consent();
        HomeActivity home = home();
        home.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void startedAgainWithLoginOrExitRestartsThroughAction() throws Exception {
        Support.consent();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new ComponentName(app, HomeActivity.class), 0).launchMode);
        ActivityController<HomeActivity> plain = Robolectric.buildActivity(HomeActivity.class).setup();
        plain.newIntent(new Intent(app, HomeActivity.class));
        assertFalse(plain.get().isFinishing());
        for (String extra : Arrays.asList("login", "exit")) {
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            home.newIntent(new Intent(app, HomeActivity.class).putExtra(extra, true));
            Intent next = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("isrelod", false));
            assertTrue(home.get().isFinishing());
        }
    }

    @Test
    public void consentDialogLinksAgreeAndStoredConsent() {
        HomeActivity home = home();
        Dialog dialog = shown("同意");
        for (int link : new int[]{R.id.user, R.id.terms}) {
            dialog.findViewById(link).performClick();
            Intent guide = shadowOf(home).getNextStartedActivity();
            OperationGuideActivity page = Robolectric.buildActivity(OperationGuideActivity.class, guide).setup().get();
            assertEquals("https://www.12309.gov.cn/12309/c107428/202011/t20201110_8770646.shtml",
                    shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        }
        assertTrue(JPushInterface.getRegistrationID(home).isEmpty());
        assertNull(shadowOf(home).getLastRequestedPermission());

        dialog.findViewById(R.id.sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Select", new SPUtils(home).getString("Select"));
        assertFalse(JPushInterface.getRegistrationID(home).isEmpty());
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        home();
        assertSame(dialog, shown("同意"));
    }

    @Test
    public void newerVersionGivesThePrompt() throws Exception {
        Support.consent();
        home();
        Support.waitUntil(() -> shown("是否升级到1.1.0版本？") != null);
    }

    @Test
    public void notificationsOffAskAndYesOpensTheirSettings() {
        Support.consent();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        HomeActivity home = home();
        AlertDialog ask = (AlertDialog) shown("通知权限未打开，是否前去打开？");
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
