/*
 * Parses the HTML string into styled text for the given TextView, then installs a link movement
 * method so that tapping a link in that text follows it.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * 显示 HTML 文本（不加载图片）
 */
public class HtmlFromUtils {

    public static void setTextFromHtml(Activity activity, TextView textView, String html) {
        textView.setText(Html.fromHtml(html));
        // Without this movement method, the links produced by Html.fromHtml are drawn but do not
        // respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
