/*
 * Tests LoginActivity's entry links and its three ways to sign in: an SMS code with an image
 * captcha, a password, and the phone key. Requests go to the test backend behind app.server, and
 * BackendServer exposes the SMS codes it sent. Most tests tick the agreement checkbox first,
 * because smsRefusals shows that an unticked box blocks the request. setUp clears the push alias
 * so that assertSignedIn, which checks the intent to HomeActivity and all stored sign-in state,
 * can prove that sign-in set the alias itself. Some tests pre-fill "username" in "data_user", and
 * others set the phone key's reset flag to drive its failure path.
 */
package servicecenter.rxkj.com.servicecentercon.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.utils.Code;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.OperationGuideActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.ReportActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static servicecenter.rxkj.com.servicecentercon.Support.click;
import static servicecenter.rxkj.com.servicecentercon.Support.latestMessage;
import static servicecenter.rxkj.com.servicecentercon.Support.type;
import static servicecenter.rxkj.com.servicecentercon.Support.waitForStart;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static final String PHONE = "13812345678";
    @Rule
    public final Support.Running app = new Support.Running();
    private LoginActivity login;

    @Before
    public void setUp() {
        // Clearing the alias with null means a value left by an earlier test cannot satisfy the
        // alias check.
        JPushInterface.setAlias(RuntimeEnvironment.getApplication(), 0, null);
    }

    @Test
    public void myTabLinkOpensLoginWhoseRegisterOpensReportAndAgreementLineTheTerms() {
        HomeActivity home = app.home(R.id.settings_tab);
        home.findViewById(R.id.get_login).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), link.getComponent().getClassName());
        // Login is started with the intent the My tab built, so any extras it carries reach the
        // activity.
        login = app.start(LoginActivity.class, link);

        click(login, R.id.registered);
        Intent report = shadowOf(login).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Const.REGISTER, report.getStringExtra("url"));

        click(login, R.id.lin_agreement);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(OperationGuideActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement address is built on app.server's URL, and its path must match exactly.
        assertEquals(app.server.url() + "/12309/c107428/202011/t20201110_8770646.shtml", agreement.getStringExtra("uri"));
    }

    @Test
    public void smsCodeToSavedPhoneAndCaptchaAsDrawnSignIn() throws Exception {
        // The saved username fills the phone field, so the code is requested without typing a
        // phone.
        saveUserName(PHONE);
        login = app.start(LoginActivity.class, null);
        click(login, R.id.checkbox);
        click(login, R.id.get_yzm);
        Button getCode = login.findViewById(R.id.get_yzm);
        // The button counts down from "60s" and stays disabled. Advancing looper time by 61
        // seconds must enable it again.
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // The SMS request is answered off the main thread, so the test polls for the "sent"
        // message.
        Support.waitUntil(() -> "验证码已发送".equals(latestMessage()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isEnabled());

        // Reads the code the test backend last sent to this phone.
        type(login, R.id.et_yzm, BackendServer.lastSmsCode(PHONE));
        // A captcha with a capital letter makes the sign-in show that a mixed-case code, typed
        // exactly as drawn, is accepted.
        while (Code.getInstance().getCode().equals(Code.getInstance().getCode().toLowerCase())) {
            click(login, R.id.change); // until the captcha holds a capital
        }
        type(login, R.id.et_img_yam, Code.getInstance().getCode());
        click(login, R.id.btn_login);
        assertSignedIn(waitForStart(login), PHONE);
    }

    @Test
    public void smsRefusals() throws Exception {
        login = app.start(LoginActivity.class, null);
        // The refusals come in this order: agreement first, then the phone. Both appear as
        // messages before any request is made.
        click(login, R.id.get_yzm);
        assertEquals("您还没有同意用户及隐私协议", latestMessage());
        click(login, R.id.checkbox);
        click(login, R.id.get_yzm);
        assertEquals("请先输入手机号", latestMessage());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.get_yzm);
        Support.waitUntil(() -> "验证码已发送".equals(latestMessage()));

        // A wrong SMS code with a correct captcha must be rejected by the server with "验证码错误".
        type(login, R.id.et_yzm, "x");
        type(login, R.id.et_img_yam, Code.getInstance().getCode());
        click(login, R.id.btn_login);
        Support.waitUntil(() -> "验证码错误".equals(latestMessage()));

        type(login, R.id.et_yzm, BackendServer.lastSmsCode(PHONE));
        // The SMS code is right and the captcha is wrong.
        type(login, R.id.et_img_yam, "!!!!");
        ImageView captcha = login.findViewById(R.id.iyam);
        Bitmap drawn = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        // With the server stopped, a request could not succeed, so the toast has to come from the
        // local captcha check.
        app.server.stop(); // the captcha is checked before the server is asked
        click(login, R.id.btn_login);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Compares bitmap identity: a failed captcha must draw a new image, and there must be no
        // navigation and nothing stored under "Data".
        assertNotSame(drawn, ((BitmapDrawable) captcha.getDrawable()).getBitmap());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPrefrenceUtils.getObject(login, "Data"));
    }

    @Test
    public void passwordSignInShowsLoadingWhileItRuns() throws Exception {
        login = app.start(LoginActivity.class, null);
        click(login, R.id.checkbox);
        click(login, R.id.use_pwd);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "Aa123456");
        // Clicked directly and checked at once, so the loading dialog is seen while sign-in is
        // still running.
        login.findViewById(R.id.btn_login).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", latestMessage());

        assertSignedIn(waitForStart(login), PHONE);
        // The loading dialog must be closed by the time HomeActivity has been started.
        assertFalse(loading.isShowing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        login = app.start(LoginActivity.class, null);
        click(login, R.id.checkbox);
        click(login, R.id.use_pwd);
        type(login, R.id.et_phone, PHONE);
        // A password other than the accepted "Aa123456". The server's error text must be shown as
        // received.
        type(login, R.id.et_pwd, "Aa000000");
        click(login, R.id.btn_login);
        Support.waitUntil(() -> "用户名或密码错误".equals(latestMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPrefrenceUtils.getObject(login, "Data"));
    }

    @Test
    public void phoneKeySignsInSavedUser() throws Exception {
        saveUserName(PHONE);
        login = app.start(LoginActivity.class, null);
        // The phone-key sign-in works from the saved username, which the phone field shows on
        // start.
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        click(login, R.id.checkbox);
        click(login, R.id.zwlogin);
        assertSignedIn(waitForStart(login), PHONE);
    }

    @Test
    public void phoneKeyMarkedForResetFails() throws Exception {
        saveUserName(PHONE);
        // The reset flag for key k10001 makes phone-key sign-in fail with "登录失败" and start
        // nothing.
        RuntimeEnvironment.getApplication().getSharedPreferences("mokey", Context.MODE_PRIVATE)
                .edit().putBoolean("reset_k10001", true).commit();
        login = app.start(LoginActivity.class, null);
        click(login, R.id.checkbox);
        click(login, R.id.zwlogin);
        Support.waitUntil(() -> "登录失败".equals(latestMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Writes "username" into the "data_user" preferences, where LoginActivity reads the saved
     * phone. commit() makes the write synchronous.
     */
    private static void saveUserName(String phone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("data_user", Context.MODE_PRIVATE)
                .edit().putString("username", phone).commit();
    }

    /**
     * Checks the following: HomeActivity is started with login=true; a user bean with this phone
     * is stored under "Data"; LoginBool is set; no "pwd" is kept; the username is remembered; and
     * the push alias equals the phone.
     */
    private static void assertSignedIn(Intent home, String phone) {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("login", false));
        assertEquals(phone, ((LoginBean.ResultBean) SharedPrefrenceUtils.getObject(context, "Data")).getUsername());
        assertTrue(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("LoginBool", false));
        assertFalse(context.getSharedPreferences("data", Context.MODE_PRIVATE).contains("pwd"));
        assertEquals(phone, context.getSharedPreferences("data_user", Context.MODE_PRIVATE).getString("username", ""));
        assertEquals(phone, JPushInterface.getAlias());
    }
}
