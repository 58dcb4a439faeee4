/*
 * Builds DetailsActivity from an intent with title, date and HTML content. It checks that the
 * title fills both title views, the date is shown, and the HTML renders as styled text, then that
 * back finishes the activity. No Support rule or server is involved.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import servicecenter.rxkj.com.servicecentercon.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static servicecenter.rxkj.com.servicecentercon.Support.text;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    @Test
    public void showsTitleDateAndHtmlContentAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("title", "忘记密码").putExtra("date", "2024-04-04 10:00:00")
                .putExtra("content", "<p>在登录页点击<b>忘记密码</b>，用短信验证码重置。</p>");
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();

        assertEquals("忘记密码", text(details, R.id.details_title));
        assertEquals("忘记密码", text(details, R.id.new_title));
        assertEquals("2024-04-04 10:00:00", text(details, R.id.date));
        TextView content = details.findViewById(R.id.content);
        // Tags are stripped from the text. trim() drops the line breaks that the paragraph adds
        // when rendered.
        assertEquals("在登录页点击忘记密码，用短信验证码重置。", content.getText().toString().trim());
        // Exactly one StyleSpan is expected, produced by the <b> element.
        assertEquals(1, ((Spanned) content.getText()).getSpans(0, content.length(), StyleSpan.class).length);

        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }
}
