/*
 * Callers chain getInstace() with message, sure, cancle and setOnTipItemClickListener, then call
 * create(activity). create inflates dialog_private, replaces the layout's texts with any non-empty
 * values set, and wires the four clickable views to the listener. The two link views report taps
 * and keep the dialog open; the two buttons dismiss it first and then report.
 */
package servicecenter.rxkj.com.servicecentercon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

/**
 * First-run consent dialog: the message, links to 《用户协议》 and 《隐私政策》, and two buttons.
 * It cannot be cancelled; only the buttons close it. Every getInstace() call gives a new builder.
 */
public class PrivateDialog {
    /**
     * Start empty, so anything not set leaves the layout's text in place.
     */
    private String message = "";
    private String sure = "";
    private String cancle = "";
    /**
     * Must be set before the dialog is used, because every click handler calls it directly.
     */
    private OnTipItemClickListener listener;

    public static PrivateDialog getInstace() {
        return new PrivateDialog();
    }

    /**
     * An empty message keeps the layout's own text; so do empty button texts.
     */
    public PrivateDialog message(String message) {
        this.message = message;
        return this;
    }

    public PrivateDialog sure(String sure) {
        this.sure = sure;
        return this;
    }

    public PrivateDialog cancle(String cancle) {
        this.cancle = cancle;
        return this;
    }

    public PrivateDialog setOnTipItemClickListener(OnTipItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Each call builds and shows a separate dialog from the current field values.
     */
    public void create(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.center_dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_private, null);
        TextView tvMessage = view.findViewById(R.id.message);
        TextView tvSure = view.findViewById(R.id.sure);
        TextView tvCancle = view.findViewById(R.id.cancle);
        // TextUtils.isEmpty is also true for null, so message(null) keeps the layout text too.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        if (!TextUtils.isEmpty(sure)) {
            tvSure.setText(sure);
        }
        if (!TextUtils.isEmpty(cancle)) {
            tvCancle.setText(cancle);
        }
        // The agreement and policy links do not dismiss, so the user returns to the same dialog
        // after viewing them.
        view.findViewById(R.id.user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.userClick();
            }
        });
        view.findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.termsClick();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback can move on to
                // another screen.
                dialog.dismiss();
                listener.sureClick();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.cancleClick();
            }
        });
        dialog.setContentView(view);
        // Not cancelable, so the back key cannot close it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The four methods match the four clickable views: agree, decline and the two links.
     */
    public interface OnTipItemClickListener {
        void sureClick();

        void cancleClick();

        void userClick();

        void termsClick();
    }
}
