/*
 * Offers two message helpers: showShort only builds a TextDialog, while showLong shows a single
 * long Toast that is made once and then reused through setText.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.app.Activity;
import android.widget.Toast;

import servicecenter.rxkj.com.servicecentercon.view.dialog.TextDialog;

/**
 * 吐司工具类
 */

public class ToastUtil {
    private static Toast toast;

    /**
     * 显示文本对话框
     *
     * @param message 显示内容
     */
    public static TextDialog showShort(Activity context, CharSequence message) {
        return new TextDialog(context, message + "");
    }

    /**
     * 在UI线程显示Toast
     *
     * @param message 显示内容
     */
    public static Toast showLong(final Activity context, final CharSequence message) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        });
        // On the UI thread the runnable has already run, so this returns the shown toast. From
        // another thread it returns the field before the queued update runs, which is null before
        // the first toast exists.
        return toast;
    }
}
