/*
 * showShort returns a TextDialog that shows the message as the first child of its content frame
 * and dismisses itself after at least a second. showLong, called from a background thread, posts
 * its toast to the main looper instead of showing it at once.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.view.dialog.TextDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shortMessageClosesItselfAfterASecond() throws Exception {
        long start = System.currentTimeMillis();
        // The dialog is returned to the caller; this test calls show() on it itself.
        TextDialog dialog = ToastUtil.showShort(activity, "提交成功");
        dialog.show();
        TextView text = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("提交成功", text.getText().toString());
        assertTrue(dialog.isShowing());
        // Polls until the dialog dismisses itself, then requires that at least 1000 ms have passed
        // since the call.
        Support.waitUntil(() -> !dialog.isShowing());
        assertTrue(System.currentTimeMillis() - start >= 1000);
    }

    @Test
    public void longMessageIsToastedOnTheUiThread() throws Exception {
        Thread worker = new Thread(() -> ToastUtil.showLong(activity, "网络异常"));
        worker.start();
        // join() makes sure showLong has returned before the check that no toast exists yet.
        worker.join();
        assertNull(ShadowToast.getLatestToast());
        // Running the main looper runs the posted toast, which shows that showLong posted the
        // toast rather than showing it directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
