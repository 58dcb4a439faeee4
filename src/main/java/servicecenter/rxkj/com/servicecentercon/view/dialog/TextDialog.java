/*
 * Shows a string in a small centred dialog that closes itself. The constructor stores the text.
 * onCreate builds a TextView in code instead of inflating a layout, sizes the window to wrap it
 * and starts a Timer that dismisses the dialog.
 */
package servicecenter.rxkj.com.servicecentercon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import servicecenter.rxkj.com.servicecentercon.R;

public class TextDialog extends Dialog {

    private Activity mContext;
    private View mainView;

    public TextDialog(Activity context, String str) {
        super(context, R.style.loading_dialog);
        mContext = context;
        string = str;
    }

    private String string = "";

    private int CheckedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setText(string);
        textView.setTextColor(Color.parseColor("#333333"));
        // The padding values are raw pixels, so the box looks smaller on denser screens.
        textView.setPadding(100, 50, 100, 50);
        textView.setBackgroundResource(R.drawable.shape_textdialog_bkg);
        setContentView(textView);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // Wrapping both dimensions keeps the window as small as the padded text.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.setCancelable(true);
        // close the dialog automatically after one second
        Timer t = new Timer();
        // The task runs on the Timer's own thread. Dialog.dismiss may be called from any thread,
        // and t.cancel then ends that thread, since this is the only task scheduled on it.
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                t.cancel();
            }
        }, 1000);
    }


}
