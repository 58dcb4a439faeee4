/*
 * Tests the message list opened from the home page's bell. It shows ten messages per page, loads
 * more on a pull up, stops asking after an empty page, and reloads the first page on a pull down.
 * drag() scrolls the list to the relevant end and then sends a down, move and up touch sequence to
 * the list's parent. msg.page is read to check the paging counter.
 */
package servicecenter.rxkj.com.servicecentercon.view.morejcy;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomePageFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.text;

@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private RecyclerView list;

    /** Scrolls to the list's end and drags a finger on it: dy > 0 pulls down at the top, dy < 0 up at the bottom. */
    private void drag(float dy) {
        // The gesture starts at the edge it acts on: the first row for a pull down, the last row
        // for a pull up.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Events go to the list's parent, the view that handles the pull.
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // For dy = -300, the finger goes down at 350, moves to 200 and lifts at 50, all at x = 100
        // and with one timestamp.
        float y = dy > 0 ? 50 : 350;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y + dy / 2, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    @Test
    public void bellListsTheUsersMessagesTenAPage() throws Exception {
        Support.signIn("13812345678");
        HomeActivity home = app.home();
        Support.fragment(home, HomePageFragment.class).getView().findViewById(R.id.msgImg).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), next.getComponent().getClassName());

        MsgActivity msg = app.start(MsgActivity.class, next);
        list = msg.findViewById(R.id.recyclerView);
        Support.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("信访受理通知", text(list.getChildAt(0), R.id.title));
        assertEquals("您的信访事项XF2024001已受理。", text(list.getChildAt(0), R.id.msg));
        assertEquals("2024-05-12", text(list.getChildAt(0), R.id.time));

        drag(-300);
        // The second page adds two rows, giving twelve.
        Support.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // A one-element array lets the anonymous observer count notifications in a captured
        // variable.
        int[] answers = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers[0]++;
            }
        });
        drag(-300);
        // The third page comes back empty, which produces one change notification and no new rows.
        Support.waitUntil(() -> answers[0] == 1);
        drag(-300);
        // After an empty page, a further pull must make no request, so page stays 2.
        assertEquals("no more after an empty page", 2, msg.page);

        drag(300);
        Support.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // Pulling down reloads the first page: ten rows, with page back to 0.
        assertEquals(0, msg.page);
    }
}
