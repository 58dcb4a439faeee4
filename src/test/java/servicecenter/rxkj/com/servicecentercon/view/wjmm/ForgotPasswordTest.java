/*
 * Robolectric tests of the forgotten-password screens against the server the app rule provides.
 * The first test requests an SMS code on WjmmActivity, reads it from BackendServer.lastSmsCode,
 * and sets a new password on NewPwdActivity. Then, on the login screen, it checks that the old
 * password is refused and that the new one leads to HomeActivity. Each screen is started from the
 * intent the one before recorded, so the steps only work in this order. The second test checks the
 * messages shown for empty fields.
 */
package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.click;
import static servicecenter.rxkj.com.servicecentercon.Support.latestMessage;
import static servicecenter.rxkj.com.servicecentercon.Support.type;
import static servicecenter.rxkj.com.servicecentercon.Support.waitForStart;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * The phone is both sent to the server and used to look up the code the server issued for it.
     */
    private static final String PHONE = "13812345678";
    @Rule
    public final Support.Running app = new Support.Running();

    @Test
    public void smsCodeAndTwoEqualPasswordsResetIt() throws Exception {
        LoginActivity login = app.start(LoginActivity.class, null);
        click(login, R.id.use_pwd);
        click(login, R.id.wjmm);
        WjmmActivity wjmm = app.start(WjmmActivity.class, shadowOf(login).getNextStartedActivity());
        type(wjmm, R.id.et_phone, PHONE);
        click(wjmm, R.id.get_yzm);
        // The code button is expected to be disabled as soon as it is clicked, before any server
        // reply.
        assertFalse(wjmm.findViewById(R.id.get_yzm).isEnabled());
        // The code is read only once the sent message shows, so lastSmsCode already holds it
        // rather than null.
        Support.waitUntil(() -> "验证码已发送".equals(latestMessage()));
        type(wjmm, R.id.et_yzm, BackendServer.lastSmsCode(PHONE));
        click(wjmm, R.id.btn_finish);

        NewPwdActivity newPwd = app.start(NewPwdActivity.class, shadowOf(wjmm).getNextStartedActivity());
        type(newPwd, R.id.xmm_et, "Zz123456");
        type(newPwd, R.id.zcxmm_et, "Zz123456");
        click(newPwd, R.id.finish);
        // waitForStart gives the intent NewPwdActivity starts after the reset, and that intent
        // builds the login screen below.
        Intent again = waitForStart(newPwd);
        assertEquals("密码重置成功", latestMessage());

        login = app.start(LoginActivity.class, again);
        click(login, R.id.checkbox);
        click(login, R.id.use_pwd);
        type(login, R.id.et_phone, PHONE);
        // The previous password must now be refused before the new one is tried.
        type(login, R.id.et_pwd, "Aa123456");
        click(login, R.id.btn_login);
        Support.waitUntil(() -> "用户名或密码错误".equals(latestMessage()));
        type(login, R.id.et_pwd, "Zz123456");
        click(login, R.id.btn_login);
        assertEquals(HomeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    @Test
    public void emptyFieldsAreRefused() {
        WjmmActivity wjmm = app.start(WjmmActivity.class, null);
        click(wjmm, R.id.get_yzm);
        assertEquals("请输入手机号", latestMessage());
        click(wjmm, R.id.btn_finish);
        assertEquals("请输入验证码", latestMessage());
        // Neither empty field lets WjmmActivity start another screen.
        assertNull(shadowOf(wjmm).getNextStartedActivity());

        // NewPwdActivity is started straight from an intent carrying phone and yzm extras, which
        // skips the SMS step.
        Intent withCode = new Intent(RuntimeEnvironment.getApplication(), NewPwdActivity.class)
                .putExtra("phone", PHONE).putExtra("yzm", "123456");
        NewPwdActivity newPwd = app.start(NewPwdActivity.class, withCode);
        type(newPwd, R.id.xmm_et, "Zz123456");
        // Only the first password field is filled before the button is pressed.
        click(newPwd, R.id.btn_finish);
        assertEquals("请输入密码", latestMessage());
    }
}
