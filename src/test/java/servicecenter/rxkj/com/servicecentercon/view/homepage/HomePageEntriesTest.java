/*
 * Robolectric tests that click HomeActivity's entry buttons and check whether a dialog appears and
 * which screen is started. openHome signs in first only when a phone is given, then takes the
 * activity from the Running rule, so any sign-in has to come before it. click tells a new dialog
 * from none by comparing the latest dialog before and after the click. assertOpens takes the next
 * started Intent and checks its component plus its title and url extras. CASE_ENTRIES is shared by
 * the logged-out test and the case-user test, and its order must match the titles array in the
 * case-user test.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.utils.AppJumpUtil;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageEntriesTest {
    private static final int TOP = R.id.tab_top;
    private static final int BOTTOM = R.id.tab_bottom;
    /**
     * Each pair is {button id, part id}; part 0 clicks the button itself, otherwise the TOP or
     * BOTTOM child inside it is clicked. The seven rows line up by index with the titles array in
     * caseEntriesOpenForCaseUsersOnly, so reordering one means reordering the other.
     */
    private static final int[][] CASE_ENTRIES = {{R.id.img_check, 0}, {R.id.meet_with, TOP}, {R.id.meet_with, BOTTOM},
            {R.id.tgzj, TOP}, {R.id.tgzj, BOTTOM}, {R.id.sqsj, TOP}, {R.id.sqsj, BOTTOM}};

    @Rule
    public final Support.Running app = new Support.Running();
    private HomeActivity home;

    @Before
    public void setUp() {
        Support.consent();
    }

    /**
     * Passing null skips sign-in entirely; a number signs that user in before the activity is
     * obtained.
     */
    private void openHome(String phone) {
        if (phone != null) {
            Support.signIn(phone);
        }
        home = app.home();
    }

    /** Clicks the entry (part: a half of a two-entry button, or 0); the text of the dialog it shows, or null. */
    private String click(int id, int part) {
        // If the click shows no dialog, getLatestDialog returns the same object as before (or null
        // both times), and click returns null; for example, an entry that only starts a page
        // leaves before == shown.
        Dialog before = ShadowDialog.getLatestDialog();
        (part == 0 ? home.findViewById(id) : home.findViewById(id).findViewById(part)).performClick();
        // Idling the main looper runs work the click posted, so a dialog or started activity that
        // arrives later is in place before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        return shown == before ? null : Support.latestMessage();
    }

    private void assertOpens(Class<?> screen, Object title, Object path) {
        // getNextStartedActivity removes the Intent from the queue, so each call checks the next
        // one; if nothing was started, started is null and the test fails on the next line.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(title, started.getStringExtra("title"));
        assertEquals(path, started.getStringExtra("url"));
    }

    @Test
    public void bannerShowsTheChannelImagesThroughGlide() throws Exception {
        openHome(null);
        final ViewGroup banner = home.findViewById(R.id.banner);
        // Waits until the banner has three children and the first ImageView has a drawable, which
        // means the image load has finished; only then is the second child expected to be GONE.
        Support.waitUntil(() -> banner.getChildCount() == 3 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
        assertEquals(View.GONE, banner.getChildAt(1).getVisibility());
    }

    @Test
    public void serviceEntriesOpenTheirPages() {
        openHome("13812345678");
        // Each row is {button, part, expected title extra, expected url extra}; rows with part 0
        // click a single-entry button.
        Object[][] entries = {{R.id.sue, TOP, "控告", Const.KG}, {R.id.sue, BOTTOM, "行政申诉", Const.XZSS},
                {R.id.criminal_complaint, TOP, "刑事申诉", Const.XSSS}, {R.id.criminal_complaint, BOTTOM, "举报", Const.JB},
                {R.id.state_compensation, TOP, "国家赔偿", Const.GJPC}, {R.id.state_compensation, BOTTOM, "公益诉讼线索", Const.GYSSXS},
                {R.id.civil_litigation, TOP, "民事申诉", Const.MSSS}, {R.id.civil_litigation, BOTTOM, "检察干警违法违纪举报", Const.JCGJJB},
                {R.id.spjf, 0, "预约视频接访", Const.SPYY}, {R.id.ckjf, 0, "预约窗口接访", Const.CKJF},
                {R.id.lsjf, 0, "预约律师接访", Const.LSJF}, {R.id.flzx, 0, "法律咨询", Const.FLZX},
                {R.id.btn_minors, 0, "未成年人司法保护专区", Const.WCNRBHF}, {R.id.btn_litigation, 0, "非公经济司法保护专区", Const.FGJJSF}};
        for (Object[] e : entries) {
            assertNull(click((Integer) e[0], (Integer) e[1]));
            // Only the two report titles are expected in ReportActivity; every other row is
            // expected in AppealActivity.
            boolean report = e[2].equals("举报") || e[2].equals("公益诉讼线索");
            assertOpens(report ? ReportActivity.class : AppealActivity.class, e[2], e[3]);
        }
    }

    @Test
    public void loggedOutEntriesAskToLogIn() {
        openHome(null);
        // Entries that must ask a signed-out user to log in; criminal_complaint BOTTOM and
        // civil_litigation BOTTOM are not among them.
        int[][] gated = {{R.id.sue, TOP}, {R.id.sue, BOTTOM}, {R.id.criminal_complaint, TOP}, {R.id.state_compensation, TOP},
                {R.id.state_compensation, BOTTOM}, {R.id.civil_litigation, TOP}, {R.id.spjf, 0}, {R.id.ckjf, 0},
                {R.id.lsjf, 0}, {R.id.flzx, 0}, {R.id.btn_minors, 0}, {R.id.btn_litigation, 0}, {R.id.rddb, 0},
                {R.id.rmjdy, 0}, {R.id.qzyj, 0}, {R.id.gys, 0}};
        // Runs over gated and then CASE_ENTRIES, so 16 + 7 = 23 clicks each expect the login
        // prompt and no started activity.
        for (int[][] list : new int[][][]{gated, CASE_ENTRIES}) {
            for (int[] e : list) {
                assertEquals("请先登录", click(e[0], e[1]));
                assertNull(shadowOf(home).getNextStartedActivity());
            }
        }
        // btn_ls is the one entry here that must start LoginActivity instead of showing a prompt.
        click(R.id.btn_ls, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void caseEntriesOpenForCaseUsersOnly() {
        String[] titles = {"我要查案件", "申请阅卷/会见", "要求听取意见", "提供证据材料", "申请自行收集证据材料",
                "申请收集(调取)证据材料", "申请变更(解除)强制措施"};
        // For this user, each of the seven case entries opens AppealActivity with the title at the
        // same index and the same url, Const.WYCAJ.
        openHome("13900000002");
        for (int i = 0; i < CASE_ENTRIES.length; i++) {
            assertNull(click(CASE_ENTRIES[i][0], CASE_ENTRIES[i][1]));
            assertOpens(AppealActivity.class, titles[i], Const.WYCAJ);
        }
        // Reopening with a different user; the same seven entries now show the no-permission
        // message and start nothing.
        openHome("13812345678");
        for (int[] e : CASE_ENTRIES) {
            assertEquals("暂无权限", click(e[0], e[1]));
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void supervisionShortcutsFollowTheUserType() {
        openHome("13812345678");
        assertEquals("暂无权限", click(R.id.rddb, 0));
        assertEquals("暂无权限", click(R.id.rmjdy, 0));
        // The two refused shortcuts leave the pager on item 0; qzyj shows no dialog and moves the
        // pager to item 2.
        assertEquals(0, ((ViewPager) home.findViewById(R.id.fragment_vp)).getCurrentItem());
        assertNull(click(R.id.qzyj, 0));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.fragment_vp)).getCurrentItem());
        openHome("13700000003");
        assertEquals("暂无权限", click(R.id.rmjdy, 0));
    }

    @Test
    public void publicInterestAppStartsWithEncryptedNameWhenInstalled() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = AppJumpUtil.PACKAGE_NAME;
        // Registering a package under AppJumpUtil.PACKAGE_NAME makes the app look installed, so
        // the gys click starts it directly.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        openHome("13812345678");
        click(R.id.gys, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AppJumpUtil.CLASS_NAME, started.getComponent().getClassName());
        assertEquals("张明", started.getStringExtra("username"));
        // The userphone extra is undone in reverse order: URL-decode, Base64-decode, then
        // DES/ECB/PKCS5 decrypt; the result must equal the signed-in phone.
        Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
        des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("YOUR_KEY".getBytes())));
        byte[] name = des.doFinal(Base64.getDecoder().decode(URLDecoder.decode(started.getStringExtra("userphone"), "UTF-8")));
        assertEquals("13812345678", new String(name, "UTF-8"));
    }

    @Test
    public void publicInterestAppIsOfferedForDownloadWhenMissing() throws Exception {
        openHome("13812345678");
        final Fragment fragment = home.getSupportFragmentManager().getFragments().get(0);
        // The click is made only after the fragment's private field mDownloadUrlBean, read by
        // reflection, is non-null.
        Support.waitUntil(() -> ReflectionHelpers.getField(fragment, "mDownloadUrlBean") != null);
        home.findViewById(R.id.gys).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还未安装该应用，是否下载？", shadowOf(offer).getMessage().toString());
        // Accepting the download offer leads to a second prompt asking to install; accepting that
        // must start an Intent with the APK MIME type.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Support.waitUntil(() -> "是否现在安装？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(home).getNextStartedActivity().getType());
    }

    @Test
    public void publicInterestAppWithoutAddressSaysSo() {
        // The server is stopped before the screen opens, and the gys click then reports an empty
        // download address.
        app.server.stop();
        openHome("13812345678");
        assertEquals("下载地址为空", click(R.id.gys, 0));
    }
}
