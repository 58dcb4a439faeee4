/*
 * Tests lookup by query code. An empty code on the home page is refused, and a filled one starts
 * QueryCodeActivity. That activity shows the code and lists the rows the server holds for it. An
 * unknown code must give an empty list and a message. The second test starts the activity directly
 * with the "query_code" extra, skipping the home page.
 */
package servicecenter.rxkj.com.servicecentercon.view.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomePageFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.text;

@RunWith(RobolectricTestRunner.class)
public class QueryCodeTest {
    @Rule
    public final Support.Running app = new Support.Running();

    @Test
    public void homePageCodeOpensTheRowsFiledUnderIt() throws Exception {
        HomeActivity home = app.home();
        View page = Support.fragment(home, HomePageFragment.class).getView();
        page.findViewById(R.id.btn_search).performClick();
        // An empty field is refused with a message, and no activity is started.
        assertEquals("请先输入查询码", Support.latestMessage());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) page.findViewById(R.id.search)).setText("XF2024001");
        page.findViewById(R.id.btn_search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(QueryCodeActivity.class.getName(), next.getComponent().getClassName());

        QueryCodeActivity query = app.start(QueryCodeActivity.class, next);
        // The searched code must appear in the text_address view of the result screen.
        assertEquals("XF2024001", text(query.getWindow().getDecorView(), R.id.text_address));
        RecyclerView list = query.findViewById(R.id.list_item);
        // Rows arrive asynchronously, so the test waits for two laid-out children before reading
        // them.
        Support.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("关于工程款拖欠问题的控告", text(list.getChildAt(0), R.id.title));
        assertEquals("办理单位：北京市东城区人民检察院", text(list.getChildAt(1), R.id.office));
        assertEquals("状态：已受理", text(list.getChildAt(1), R.id.status));
    }

    @Test
    public void unknownCodeGivesAnEmptyList() throws Exception {
        Intent intent = new Intent().putExtra("query_code", "XF0000000");
        RecyclerView list = app.start(QueryCodeActivity.class, intent).findViewById(R.id.list_item);
        // A dialog appearing marks that the reply has been handled. After that, the message and
        // the empty adapter are checked.
        Support.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("未查询到信访信息", Support.latestMessage());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
