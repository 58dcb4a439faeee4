/*
 * Robolectric tests of OpenFragment, opened from the record tab. Its four buttons and its
 * ViewPager must stay in step, with the selected button coloured red and the rest grey. Web pages
 * must reload, and the question lists must load, refresh on a pull-down and open DetailsActivity.
 * open() starts HomeActivity on record_tab, checks the outer pager is on item 1, and stores home
 * for later Intent checks. Pages are reached by pager index through the Support helpers, and row
 * builds a fresh row view to read a title.
 */
package servicecenter.rxkj.com.servicecentercon.view.homepage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.view.open.*;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.page;
import static servicecenter.rxkj.com.servicecentercon.Support.pager;
import static servicecenter.rxkj.com.servicecentercon.Support.text;
import static servicecenter.rxkj.com.servicecentercon.Support.url;
import static servicecenter.rxkj.com.servicecentercon.Support.user;
import static servicecenter.rxkj.com.servicecentercon.Support.web;

@RunWith(RobolectricTestRunner.class)
public class OpenTabTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private HomeActivity home;

    @Test
    public void buttonsAndPagesKeepInStepAndReload() {
        Fragment open = open();
        // buttons[i] selects pager index 3 - i; the selected colour is rgb(249, 68, 90) and the
        // others are rgb(128, 128, 128).
        int[] buttons = {R.id.tv_item_three_b, R.id.tv_item_three, R.id.tv_item_two, R.id.tv_item_one};
        Class<?>[] pages = {BsFragment.class, DisclosureFragment.class, ImportantFragment.class, GuideFragment.class};
        assertEquals("常见问题解答", text(open.getView(), R.id.tv_item_three_b));
        for (int i = 0; i < 4; i++) {
            open.getView().findViewById(buttons[i]).performClick();
            assertEquals(pages[i], page(open, pager(open).getCurrentItem()).getClass());
            assertEquals(Color.rgb(249, 68, 90), color(open, buttons[i]));
        }
        // For i = 1 the page at index 2 is blanked and tv_item_three clicked again; its url must
        // come back. For i = 2 the same is done for index 1 with tv_item_two.
        for (int i = 1; i <= 2; i++) {
            String url = url(open, 3 - i);
            web(open, 3 - i).loadUrl("about:blank");
            open.getView().findViewById(buttons[i]).performClick();
            assertEquals(url, url(open, 3 - i));
        }
        // Moving the pager directly must recolour the buttons too: index 3 belongs to buttons[0].
        pager(open).setCurrentItem(3);
        assertEquals(Color.rgb(249, 68, 90), color(open, buttons[0]));
        assertEquals(Color.rgb(128, 128, 128), color(open, buttons[2]));
    }

    @Test
    public void guideShowsPetitionListAndLawPage() throws Exception {
        // Page 0 of OpenFragment is the guide, which has its own pager whose page 0 is the
        // petition list.
        Fragment guide = page(open(), 0);
        assertEquals(Online_petition_Fragment.class, page(guide, 0).getClass());
        ListView list = page(guide, 0).getView().findViewById(R.id.list_item);
        Support.waitUntil(() -> list.getAdapter() != null);
        assertEquals("网上信访须知", row(list, 0));
        guide.getView().findViewById(R.id.tv_item_two).performClick();
        assertEquals(Information_fragment.class, page(guide, pager(guide).getCurrentItem()).getClass());
        // The law page at guide index 1 loads BaseUrl + BSZN followed by "source=1".
        assertEquals(NetConstant.BaseUrl + Const.BSZN + "source=1", url(guide, 1));
    }

    @Test
    public void importantAndDisclosureLoadTheirPathWithTheUser() throws Exception {
        String[] paths = {Const.XXFB, Const.WSGK};
        Support.signIn("13812345678");
        Fragment open = open();
        for (int i = 1; i <= 2; i++) {
            // Each url is BaseUrl + path + Support.user("10001"); the progress value 40 + i passed
            // to the WebChromeClient, 41 then 42, must reach that page's progress bar.
            assertEquals(NetConstant.BaseUrl + paths[i - 1] + user("10001"), url(open, i));
            shadowOf(web(open, i)).getWebChromeClient().onProgressChanged(web(open, i), 40 + i);
            assertEquals(40 + i, ((ProgressBar) page(open, i).getView().findViewById(R.id.progressbar)).getProgress());
        }
    }

    @Test
    public void questionListsShowTheirChannelRefreshAndOpenDetails() throws Exception {
        Fragment open = open();
        open.getView().findViewById(R.id.tv_item_three_b).performClick();
        // After tv_item_three_b the question page sits at index 3, and its own two sub-pages are
        // the two lists checked below.
        Fragment bs = page(open, 3);
        assertEquals("业务答疑技术答疑", text(bs.getView(), R.id.tv_item_one) + text(bs.getView(), R.id.tv_item_two));
        String[] first = {"如何提交控告申诉？", "收不到短信验证码怎么办？"};
        for (int i = 0; i < 2; i++) {
            ListView list = page(bs, i).getView().findViewById(R.id.list_item);
            Support.waitUntil(() -> list.getAdapter() != null);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals(first[i], row(list, 0));
            // The adapter is cleared, then a down at y 5 and a move and up at y 600 (action 0 is
            // ACTION_DOWN) pull the list down; the refresh must set a new adapter with the same
            // first row.
            list.setAdapter(null);
            View refresh = page(bs, i).getView().findViewById(R.id.refreshLayout);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20, action == 0 ? 5 : 600, 0));
            }
            Support.waitUntil(() -> list.getAdapter() != null);
            assertEquals(first[i], row(list, 0));
        }
        ListView list = page(bs, 0).getView().findViewById(R.id.list_item);
        shadowOf(Looper.getMainLooper()).idle();
        // The child index is offset by the first visible position to reach row 1; the touch lands
        // 5 pixels inside its title view, and a second of looper time lets the click start
        // DetailsActivity.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        View title = row.findViewById(R.id.title);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, title.getLeft() + 5, row.getTop() + title.getTop() + 5, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("查询码有什么用|2024-04-02 10:00:00|<p>提交后获得查询码，可在首页查询办理进度。</p>",
                details.getStringExtra("title") + "|" + details.getStringExtra("date") + "|" + details.getStringExtra("content"));
    }

    @Test
    public void questionListKeepsItsChannelWhenRecreated() throws Exception {
        // A bare FragmentActivity holds a DyFragment built with a channel id; after recreate, the
        // fragment must still load the list whose first row matches the second list in the
        // previous test.
        ActivityController<FragmentActivity> host = app.build(FragmentActivity.class, null);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DyFragment("37b4242986fa4354a9eda3e6b27160c3")).commitNow();
        host.recreate();
        ListView list = Support.fragment(host.get(), DyFragment.class).getView().findViewById(R.id.list_item);
        Support.waitUntil(() -> list.getAdapter() != null);
        assertEquals("收不到短信验证码怎么办？", row(list, 0));
    }

    private Fragment open() {
        home = app.home(R.id.record_tab);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.fragment_vp)).getCurrentItem());
        return Support.fragment(home, OpenFragment.class);
    }

    private static int color(Fragment host, int id) {
        return ((TextView) host.getView().findViewById(id)).getCurrentTextColor();
    }

    /**
     * getView with a null convertView builds a new row, so any position can be read even if it is
     * not laid out.
     */
    private static String row(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }
}
