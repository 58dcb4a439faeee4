/*
 * Robolectric tests of the password-change screen, signed in with a fixed phone, with XgmmActivity
 * started afresh before each test. submit fills the old, new and repeated password fields and
 * presses finish. The tests check the local refusals and that a wrong old password leaves the
 * screen open. They also check that a right one finishes the screen and changes the password on
 * the server.
 */
package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static servicecenter.rxkj.com.servicecentercon.Support.latestMessage;

@RunWith(RobolectricTestRunner.class)
public class XgmmActivityTest {
    @Rule
    public final Support.Running app = new Support.Running();
    private XgmmActivity page;

    @Before
    public void setUp() {
        Support.signIn("13812345678");
        page = app.start(XgmmActivity.class, null);
    }

    private void submit(String old, String first, String again) {
        ((EditText) page.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) page.findViewById(R.id.xmm_et)).setText(first);
        ((EditText) page.findViewById(R.id.zcxmm_et)).setText(again);
        page.findViewById(R.id.btn_finish).performClick();
    }

    @Test
    public void refusesIncompleteInput() {
        // Each call expects a different refusal in turn: an empty old password, two new entries
        // that differ, then a new password equal to the old one.
        submit("", "Nn123456", "Nn123456");
        assertEquals("请输入旧密码", latestMessage());
        submit("Aa123456", "Nn123456", "Nn654321");
        assertEquals("俩次输入不一致，请重新输入", latestMessage());
        submit("Aa123456", "Aa123456", "Aa123456");
        assertEquals("新密码与旧密码不能相同", latestMessage());
    }

    @Test
    public void wrongOldPasswordStays() throws Exception {
        submit("Zz000000", "Nn123456", "Nn123456");
        // The wrong-password reply is awaited through the dialog that appears, and only then is
        // its message read.
        Support.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("原密码错误", latestMessage());
        assertFalse(page.isFinishing());
    }

    @Test
    public void rightOldPasswordChangesItOnTheServer() throws Exception {
        submit("Aa123456", "Nn123456", "Nn123456");
        // The screen finishing is taken as the sign of a successful change.
        Support.waitUntil(() -> page.isFinishing());
        assertEquals("密码修改成功", latestMessage());

        // A password login is sent straight to the server, outside the app, with Base64 parameters
        // and an MD5 secretKey; the reply must carry code 101.
        URLConnection login = new URL(app.server.url() + NetConstant.LOGINBYPWD + "?username=MTM4MTIzNDU2Nzg=&password=Tm4xMjM0NTY=&secretKey="
                + App.getMD5("13812345678Nn123456YOUR_SECRET_SALT")).openConnection();
        assertTrue(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":101"));
    }
}
