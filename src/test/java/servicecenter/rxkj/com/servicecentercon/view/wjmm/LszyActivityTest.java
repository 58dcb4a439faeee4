/*
 * Signed in after consent, the test follows the home screen's btn_ls entry to LszyActivity. For
 * its kg and xs entries it checks that AppealActivity is started with the expected title, url and
 * isLawer "1" extras. It also checks that the page AppealActivity loads ends in "&isLawer=1".
 */
package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
    @Rule
    public final Support.Running app = new Support.Running();

    @Before
    public void setUp() {
        Support.consent();
    }

    @Test
    public void lawyerEntriesOpenComplaintPagesAsLawyer() {
        Support.signIn("13812345678");
        HomeActivity home = app.home();
        home.findViewById(R.id.btn_ls).performClick();
        Intent corner = shadowOf(home).getNextStartedActivity();
        assertEquals(LszyActivity.class.getName(), corner.getComponent().getClassName());
        LszyActivity lszy = app.start(LszyActivity.class, corner);
        // Each row holds the button id, the expected title extra and the expected url extra.
        Object[][] entries = {{R.id.kg, "控告", Const.KG}, {R.id.xs, "刑事申诉", Const.XSSS}};
        for (Object[] entry : entries) {
            lszy.findViewById((Integer) entry[0]).performClick();
            // Reading the intent removes it, so each loop pass sees only what its own click
            // started.
            Intent page = shadowOf(lszy).getNextStartedActivity();
            assertEquals(AppealActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(entry[1], page.getStringExtra("title"));
            assertEquals(entry[2], page.getStringExtra("url"));
            assertEquals("1", page.getStringExtra("isLawer"));
            AppealActivity screen = app.start(AppealActivity.class, page);
            // Only the suffix of the loaded address is checked; the rest is not compared.
            assertTrue(shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("&isLawer=1"));
        }
    }
}
