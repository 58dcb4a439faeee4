/*
 * Robolectric tests of MyFragment, the settings tab of HomeActivity, whose header and entry grid
 * depend on the signed-in user. openTab waits for a first dialog, switches to the settings tab,
 * clears intents started so far, and caches the fragment view and its grid. tap and tapGrid each
 * click and return the next started Intent. assertGrid checks that each url cell opens
 * AppealActivity with the cell text as title and the expected url, and that the extra last cell
 * opens XtszActivity.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;
import servicecenter.rxkj.com.servicecentercon.view.morejcy.MsgActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.AppealActivity;
import servicecenter.rxkj.com.servicecentercon.view.xtsz.XtszActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.text;
import static servicecenter.rxkj.com.servicecentercon.constant.Const.*;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private HomeActivity home;
    private View page;
    private GridView grid;

    @Before
    public void setUp() {
        Support.consent();
    }

    /**
     * Any signIn has to come before openTab, since the page and grid are read once here.
     */
    private void openTab() throws Exception {
        home = app.home();
        Support.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null); // the update prompt
        home.findViewById(R.id.settings_tab).performClick();
        // Drops intents started while the home screen opened, so tap and tapGrid see only what
        // their own click started.
        shadowOf(home).clearNextStartedActivities();
        page = Support.fragment(home, MyFragment.class).getView();
        grid = page.findViewById(R.id.gridview);
    }

    private Intent tap(int id) {
        page.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent tapGrid(int position) {
        // The position is passed as both position and id; idling then runs any posted click work
        // before the Intent is read.
        grid.performItemClick(grid.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertGrid(String... urls) {
        // The grid holds one cell more than the urls, the settings cell at index urls.length; for
        // five urls, six children with cell 5 being settings.
        assertEquals(urls.length + 1, grid.getChildCount());
        for (int i = 0; i < urls.length; i++) {
            Intent web = tapGrid(i);
            assertEquals(AppealActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(text(grid.getChildAt(i), R.id.text), web.getStringExtra("title"));
            assertEquals(urls[i], web.getStringExtra("url"));
        }
        assertEquals("系统设置", text(grid.getChildAt(urls.length), R.id.text));
        assertEquals(XtszActivity.class.getName(), tapGrid(urls.length).getComponent().getClassName());
    }

    @Test
    public void signedOutAsksToSignInExceptSettings() throws Exception {
        openTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.get_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.name).getVisibility());
        // Signed out there are six cells; the first five each show the login prompt and start
        // nothing, and each dialog is dismissed so the next tap's dialog is checked on its own.
        assertEquals(6, grid.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertNull(tapGrid(i));
            Dialog shown = ShadowDialog.getLatestDialog();
            assertTrue(shown.isShowing());
            assertEquals("请先登录", Support.latestMessage());
            shown.dismiss();
        }
        assertEquals(XtszActivity.class.getName(), tapGrid(5).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), tap(R.id.get_login).getComponent().getClassName());
    }

    @Test
    public void caseUserSeesSixEntries() throws Exception {
        Support.signIn("13900000002");
        openTab();
        assertEquals("李娜", text(page, R.id.name));
        // The phone is shown with its first three and last four digits kept and the middle four
        // replaced by asterisks.
        assertEquals("139****0002", text(page, R.id.phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.woman).getVisibility());
        assertGrid(WDXF, WDYY, WDJD, WDAJ, WDZX);
        Intent me = tap(R.id.woman);
        assertEquals("个人设置", me.getStringExtra("title"));
        assertEquals(GRZX, me.getStringExtra("url"));
        assertEquals(MsgActivity.class.getName(), tap(R.id.tixing).getComponent().getClassName());
    }

    @Test
    public void caseUserWithAnotherTypeAfterItKeepsTheCaseEntry() throws Exception {
        LoginBean.ResultBean user = Support.signIn("13900000002");
        // Adds another user type after the case type and saves the user under "Data" before the
        // tab opens; the grid must still include WDAJ.
        user.getUserType().add("普通用户");
        SharedPrefrenceUtils.putObject(RuntimeEnvironment.getApplication(), "Data", user);
        openTab();
        assertGrid(WDXF, WDYY, WDJD, WDAJ, WDZX);
    }

    @Test
    public void tabCanBeRecreatedAsTheSystemDoes() throws Exception {
        Support.signIn("13812345678");
        openTab();
        // Fragment.instantiate builds the fragment through its no-argument constructor, as the
        // system does on recreation, and commitNow adds it at once so its view can be read.
        Fragment again = Fragment.instantiate(home, MyFragment.class.getName());
        home.getSupportFragmentManager().beginTransaction().add(again, null).commitNow();
        assertEquals("138****5678", text(again.getView(), R.id.phone));
    }

    @Test
    public void otherUserSeesFiveEntries() throws Exception {
        Support.signIn("13812345678");
        openTab();
        assertEquals("138****5678", text(page, R.id.phone));
        assertEquals(View.VISIBLE, page.findViewById(R.id.man).getVisibility());
        // Without the case type the WDAJ cell is absent: four url cells plus settings.
        assertGrid(WDXF, WDYY, WDJD, WDZX);
    }
}
