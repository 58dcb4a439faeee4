/*
 * Robolectric tests that tap entries on the home screen and check the title and web address of the
 * screen each one opens. The open helper clicks a view, runs the main looper's pending work, takes
 * the intent the home activity recorded, and starts that activity class through the app rule. It
 * then reads back the title text and the WebView's last loaded URL. Support.consent runs before
 * each test; the first test also signs in and compares addresses against the value Support.user
 * returns.
 */
package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    @Rule
    public final Support.Running app = new Support.Running();

    @Before
    public void setUp() {
        Support.consent();
    }

    /** Clicks the entry and starts the screen it asks for; {title shown, address loaded}. */
    private String[] open(HomeActivity home, View entry) throws Exception {
        entry.performClick();
        // The click's work waits on the main looper; idling runs it so the started intent is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call in the loop sees only
        // the screen opened by the latest click.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The class comes from the intent's component name, so one helper serves whichever screen
        // the entry starts.
        Activity screen = app.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        return new String[]{((TextView) screen.findViewById(R.id.title)).getText().toString(),
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl()};
    }

    @Test
    public void appealAndReportLoadThePathWithTheUsersParameters() throws Exception {
        Support.signIn("13812345678");
        String user = Support.user("10001");
        HomeActivity home = app.home();
        // Each row holds the view to click, the expected title, and the path that BaseUrl and the
        // user's parameters enclose; for the report entry the expected address is BaseUrl +
        // Const.JB + "?" + user.
        Object[][] entries = {
                {home.findViewById(R.id.sue).findViewById(R.id.tab_top), "控告", Const.KG + "&"},
                {home.findViewById(R.id.criminal_complaint).findViewById(R.id.tab_bottom), "举报", Const.JB + "?"},
                {home.findViewById(R.id.flzx), "法律咨询", Const.FLZX}};
        for (Object[] entry : entries) {
            String[] shown = open(home, (View) entry[0]);
            assertEquals(entry[1], shown[0]);
            assertEquals(NetConstant.BaseUrl + entry[2] + user, shown[1]);
        }
        // After XtszActivity.clear runs on the application, a new home screen is built. Its report
        // entry is then expected to end in "?source=1" instead of the user's parameters.
        XtszActivity.clear(RuntimeEnvironment.getApplication());
        home = app.home();
        String[] shown = open(home, home.findViewById(R.id.criminal_complaint).findViewById(R.id.tab_bottom));
        assertEquals(NetConstant.BaseUrl + Const.JB + "?source=1", shown[1]);
    }

    @Test
    public void guideShowsTheShippedPage() throws Exception {
        HomeActivity home = app.home();
        // The guide entry is expected to load a page from the app's assets rather than from
        // BaseUrl.
        assertArrayEquals(new String[]{"操作指南", "file:///android_asset/guide.html"}, open(home, home.findViewById(R.id.but_xfcx)));
    }
}
