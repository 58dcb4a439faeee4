/*
 * MessageDialog has two forms. The five-argument constructor fills the title, the content and both
 * button labels and shows both buttons. The four-argument constructor with a boolean hides the
 * cancel container and the divider. Clicking cancel dismisses the dialog. Clicking confirm hands
 * the listener a string, and without a listener it leaves the dialog open.
 */
package servicecenter.rxkj.com.servicecentercon.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import servicecenter.rxkj.com.servicecentercon.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Throws a ClassCastException if the id does not belong to a TextView.
     */
    private static String text(MessageDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void twoButtonsAndCancelCloses() {
        MessageDialog dialog = new MessageDialog(activity, "提示", "确定删除吗？", "不了", "删除");
        dialog.show();
        assertEquals("提示", text(dialog, R.id.tv_dialogsureorno_title));
        assertEquals("确定删除吗？", text(dialog, R.id.tv_dialogsureorno_content));
        assertEquals("不了", text(dialog, R.id.tv_dialogsureorno_no));
        assertEquals("删除", text(dialog, R.id.tv_dialogsureorno_sure));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialogsureorno_no).getVisibility());
        // The click goes to the surrounding container, not to the label, so the container carries
        // the handler.
        dialog.findViewById(R.id.ll_dialogsureorno_no).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void oneButtonConfirmCallsTheListener() {
        MessageDialog dialog = new MessageDialog(activity, "提示", "已提交", true);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialogsureorno_no).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.line).getVisibility());
        View confirm = dialog.findViewById(R.id.ll_dialogsureorno_sure);
        // With no listener set, confirm does nothing visible: the dialog stays open.
        confirm.performClick();
        assertTrue(dialog.isShowing());
        // A one-element array lets the lambda pass a value out, because locals it captures must be
        // effectively final.
        String[] sure = new String[1];
        dialog.setDialogOnClickListener((view, text) -> sure[0] = text);
        confirm.performClick();
        // The one-button dialog passes an empty string as the text.
        assertEquals("", sure[0]);
    }
}
