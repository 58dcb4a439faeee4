/*
 * Tests SupervisionFragment on the home screen's contact tab. Which of its three tab labels are
 * visible, and which page fragments its ViewPager holds, depend on the signed-in user. The tests
 * also cover tab clicks selecting and reloading pages, the home shortcuts jumping to a page,
 * recreation through Fragment.instantiate, and the address each page loads. open() signs in, or
 * stays signed out for null, opens the home screen on the contact tab and stores it in the home
 * field, which the shortcut test needs. tab() and lit() read the three labels through TABS; the
 * selected tab is the one drawn in the highlight color.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.view.jd.QzjyFragment;
import servicecenter.rxkj.com.servicecentercon.view.jd.RddbFragment;
import servicecenter.rxkj.com.servicecentercon.view.jd.RmjdyFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.page;
import static servicecenter.rxkj.com.servicecentercon.Support.pager;
import static servicecenter.rxkj.com.servicecentercon.Support.url;
import static servicecenter.rxkj.com.servicecentercon.Support.web;

@RunWith(RobolectricTestRunner.class)
public class SupervisionTest {
    /**
     * Indexed 0 to 2, while the expected strings in the cases name tabs by 1-based position.
     */
    private static final int[] TABS = {R.id.tv_item_one, R.id.tv_item_two, R.id.tv_item_three};
    @Rule
    public final Support.Running app = new Support.Running();
    private HomeActivity home;

    @Test
    public void pagesAndTabsFollowTheUserTypes() {
        // Each row holds a phone (null means signed out), a visibility string, and then the
        // expected page classes in pager order. In the visibility string, digit k+1 means tab k is
        // visible and "-" means it is hidden. For example, "-23" with Rmjdy and Qzjy means tabs
        // two and three are shown over two pages.
        Object[][] cases = {{null, "--3", QzjyFragment.class}, {"13812345678", "--3", QzjyFragment.class},
                {"13900000002", "--3", QzjyFragment.class},
                {"13700000003", "1-3", RddbFragment.class, QzjyFragment.class},
                {"13600000004", "-23", RmjdyFragment.class, QzjyFragment.class},
                {"13500000005", "123", RddbFragment.class, RmjdyFragment.class, QzjyFragment.class}};
        for (Object[] c : cases) {
            Fragment sv = open((String) c[0]);
            String shown = "";
            for (int k = 0; k < 3; k++) {
                // The conditional yields either the int k+1 or "-", and either is appended to the
                // string. A visible first tab adds "1".
                shown += tab(sv, k).getVisibility() == View.VISIBLE ? k + 1 : "-";
            }
            // seen starts with the visibility string so that one assertEquals compares the whole
            // result against the row after its phone.
            List<Object> seen = new ArrayList<>(Arrays.asList(shown));
            for (int i = 0; i < pager(sv).getAdapter().getCount(); i++) {
                seen.add(page(sv, i).getClass());
            }
            // The message is the phone, or "null" for the signed-out case.
            assertEquals(c[0] + "", Arrays.asList(c).subList(1, c.length), seen);
        }
    }

    @Test
    public void tabsMapToPagesReloadAndFollowSwipes() {
        // Each row holds a phone, then the tab digits expected to light while swiping through
        // every page in order, then pairs of a 1-based tab number and the page class that clicking
        // it must show.
        Object[][] cases = {{"13700000003", "13", 1, RddbFragment.class, 3, QzjyFragment.class},
                {"13600000004", "23", 2, RmjdyFragment.class, 3, QzjyFragment.class},
                {"13400000006", "23", 2, RmjdyFragment.class, 3, QzjyFragment.class},
                {"13500000005", "123", 1, RddbFragment.class, 2, RmjdyFragment.class, 3, QzjyFragment.class}};
        for (Object[] c : cases) {
            Fragment sv = open((String) c[0]);
            // k walks over the pairs, starting after the phone and the swipe string.
            for (int k = 2; k < c.length; k += 2) {
                TextView tab = tab(sv, (Integer) c[k] - 1);
                tab.performClick();
                int i = pager(sv).getCurrentItem();
                assertEquals(c[k + 1], page(sv, i).getClass());
                assertEquals(c[k] + "", lit(sv));
                String url = url(sv, i);
                // The page is blanked so that a second click on the same tab must load its address
                // again; url must then equal the value read before.
                web(sv, i).loadUrl("about:blank");
                tab.performClick();
                assertEquals(url, url(sv, i));
            }
            // Each page index is selected in turn and the lit tab is recorded. For the "13" row,
            // pages 0 and 1 light tabs 1 and 3, which gives "13".
            String lit = "";
            for (int i = 0; i < pager(sv).getAdapter().getCount(); i++) {
                pager(sv).setCurrentItem(i);
                lit += lit(sv);
            }
            assertEquals(c[0] + " swiped", c[1], lit);
        }
    }

    @Test
    public void homeShortcutsPickThePage() {
        // Each row holds a phone and then pairs of a home shortcut view id and the page class that
        // shortcut must bring up.
        Object[][] cases = {{"13700000003", R.id.qzyj, QzjyFragment.class, R.id.rddb, RddbFragment.class},
                {"13600000004", R.id.qzyj, QzjyFragment.class, R.id.rmjdy, RmjdyFragment.class},
                {"13400000006", R.id.qzyj, QzjyFragment.class, R.id.rmjdy, RmjdyFragment.class},
                {"13300000007", R.id.qzyj, QzjyFragment.class, R.id.rddb, RddbFragment.class}};
        for (Object[] c : cases) {
            Fragment sv = open((String) c[0]);
            for (int k = 1; k < c.length; k += 2) {
                // Goes back to the today tab before each shortcut so every jump starts from the
                // same screen.
                home.findViewById(R.id.today_tab).performClick();
                home.findViewById((Integer) c[k]).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // After a shortcut, the outer home pager must be on index 2.
                assertEquals(2, ((ViewPager) home.findViewById(R.id.fragment_vp)).getCurrentItem());
                Fragment page = page(sv, pager(sv).getCurrentItem());
                assertEquals(c[0] + " " + k, c[k + 1], page.getClass());
                // The page's view must sit directly inside the fragment's pager, so the shortcut
                // shows it as a pager page.
                assertSame(pager(sv), page.getView().getParent());
            }
        }
    }

    @Test
    public void tabCanBeRecreatedAsTheSystemDoes() {
        open("13500000005");
        // Fragment.instantiate uses the no-argument constructor, as the system does when it
        // restores state. The new instance must build its three pages again from the signed-in
        // user alone.
        Fragment again = Fragment.instantiate(home, SupervisionFragment.class.getName());
        home.getSupportFragmentManager().beginTransaction().add(again, null).commitNow();
        assertEquals(3, pager(again).getAdapter().getCount());
    }

    @Test
    public void pagesLoadTheirAddressWithTheUsersParameters() throws Exception {
        // Signed out, the single page's address ends in "&source=1".
        assertEquals(NetConstant.BaseUrl + Const.QZYJJYX + "&source=1", url(open(null), 0));
        Fragment sv = open("13500000005");
        // Support.user gives this user's parameter string. The first page appends it directly,
        // while the other two put "&" before it.
        String user = Support.user("10005");
        pager(sv).setCurrentItem(2);
        assertEquals(NetConstant.BaseUrl + Const.RDDBZXWY + user, url(sv, 0));
        assertEquals(NetConstant.BaseUrl + Const.RMJDY + "&" + user, url(sv, 1));
        assertEquals(NetConstant.BaseUrl + Const.QZYJJYX + "&" + user, url(sv, 2));
    }

    /**
     * A null phone skips sign-in, so the fragment is built for a signed-out user.
     */
    private Fragment open(String phone) {
        if (phone != null) {
            Support.signIn(phone);
        }
        home = app.home(R.id.contact_tab);
        return Support.fragment(home, SupervisionFragment.class);
    }

    private static TextView tab(Fragment sv, int k) {
        return sv.getView().findViewById(TABS[k]);
    }

    /**
     * Returns the 1-based numbers of the tabs drawn in rgb(0, 56, 92). The result is "" if no tab
     * has that color.
     */
    private static String lit(Fragment sv) {
        String lit = "";
        for (int k = 0; k < 3; k++) {
            lit += tab(sv, k).getCurrentTextColor() == Color.rgb(0, 56, 92) ? k + 1 : "";
        }
        return lit;
    }
}
