/*
 * Disables a button during a countdown and shows the whole seconds left, then restores its
 * original label and enables it again; counting begins only when start() is called.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private Button mButton;
    private CharSequence mText;

    /**
     * @param button            倒计时的按钮
     * @param millisInFuture    总时长，单位ms
     * @param countDownInterval onTick 间隔，单位ms
     */
    public CountDownTimerUtils(Button button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mButton = button;
        // The label is captured at construction, so onFinish restores the text the button had
        // then.
        this.mText = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mButton.setEnabled(false);
        // Rounds up: 59,001 ms left shows "60s" and 1 ms shows "1s", so "0s" never appears.
        mButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mButton.setText(mText);
        mButton.setEnabled(true);
    }
}
