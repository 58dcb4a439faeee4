/*
 * Builds and shows a loading dialog from layout dialog_loading with the given tip text, and closes
 * it again on request.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;

/**
 * 加载中对话框
 */
public class WeiboDialogUtils {

    /**
     * The dialog is already showing when it is returned. The caller keeps the reference to pass to
     * closeDialog later.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tipText = (TextView) view.findViewById(R.id.tipTextView);
        tipText.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setContentView(view);
        // Taps outside do not close it, but the dialog stays cancelable, so the back key can.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        return loadingDialog;
    }

    public static void closeDialog(Dialog mDialogUtils) {
        // A null dialog, or one already dismissed, is ignored, so calling this twice is harmless.
        if (mDialogUtils != null && mDialogUtils.isShowing()) {
            mDialogUtils.dismiss();
        }
    }
}
