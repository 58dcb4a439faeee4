/*
 * A centred confirm dialog with a title, a message and one or two buttons. The constructors only
 * store text and the one-button flag. onCreate inflates the layout, fills the views from those
 * fields and attaches the click handlers. The cancel side dismisses the dialog, while the confirm
 * side only forwards to the listener given through setDialogOnClickListener.
 */
package servicecenter.rxkj.com.servicecentercon.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

public class MessageDialog extends Dialog {

    private Activity mContext;
    private View mainView;
    private TextView titletv, cancel, yes, msgtv;
    private LinearLayout yesLin, noLin;

    /**
     * Empty defaults keep the layout's own button labels, because onCreate sets a label only when
     * its string is non-empty. Title and message are always set.
     */
    private String title = "";
    private String msg = "";
    private String cancleStr = "";
    private String yesStr = "";
    /**
     * When true, onCreate hides the cancel button and the divider beside it.
     */
    private boolean isOneBut = false;

    public MessageDialog(Activity context) {
        super(context, R.style.center_dialog);
        mContext = context;

    }

    public MessageDialog(Activity context, String title, String msg) {
        super(context, R.style.center_dialog);
        mContext = context;
        this.title = title;
        this.msg = msg;
    }

    public MessageDialog(Activity context, String title, String msg, String cancleStr, String yesStr) {
        super(context, R.style.center_dialog);
        mContext = context;
        this.title = title;
        this.msg = msg;
        this.cancleStr = cancleStr;
        this.yesStr = yesStr;
    }

    public MessageDialog(Activity context, String title, String msg, boolean isOneBut) {
        super(context, R.style.center_dialog);
        mContext = context;
        this.title = title;
        this.msg = msg;
        this.isOneBut = isOneBut;
    }

    public MessageDialog(Activity context, boolean isOneBut) {
        super(context, R.style.center_dialog);
        mContext = context;
        this.isOneBut = isOneBut;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then set as the content view. mainView is also what the
        // confirm listener receives.
        mainView = LayoutInflater.from(mContext).inflate(R.layout.dialog_message, null);
        setContentView(mainView);

        View line = mainView.findViewById(R.id.line);
        titletv = (TextView) mainView.findViewById(R.id.tv_dialogsureorno_title);
        cancel = (TextView) mainView.findViewById(R.id.tv_dialogsureorno_no);
        yesLin = (LinearLayout) mainView.findViewById(R.id.ll_dialogsureorno_sure);
        noLin = (LinearLayout) mainView.findViewById(R.id.ll_dialogsureorno_no);

        yes = (TextView) mainView.findViewById(R.id.tv_dialogsureorno_sure);
        msgtv = (TextView) mainView.findViewById(R.id.tv_dialogsureorno_content);

        titletv.setText(title);
        msgtv.setText(msg);

        if (isOneBut) {
            noLin.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            noLin.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        if (!cancleStr.isEmpty()) {
            cancel.setText(cancleStr);
        }
        if (!yesStr.isEmpty()) {
            yes.setText(yesStr);
        }

        noLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Confirm does not dismiss the dialog itself, and the second argument passed on is always
        // an empty string. The listener decides what happens next.
        yesLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myDialogClickLis != null) {
                    myDialogClickLis.onClick(mainView, "");
                }

            }
        });

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // The screen width comes from the owning Activity's display metrics and is written to the
        // width of the window attributes object.
        WindowManager m = mContext.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        lp.width = width;
    }

    /**
     * Replaces any earlier listener. With none set, a confirm tap does nothing.
     */
    public void setDialogOnClickListener(OnViewClickListener onClickListener) {
        this.myDialogClickLis = onClickListener;
    }

    private OnViewClickListener myDialogClickLis;


    /**
     * Callback for the confirm button; view is the dialog's root view.
     */
    public interface OnViewClickListener {
        public void onClick(View view, String sure);
    }


}
