package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import backend.BackendServer;
import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.Support;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XgmmActivityTest {
    private BackendServer server;
    private XgmmActivity page;

    @Before
    public void setUp() throws Exception {
        server = Support.startBackend();
        Support.signIn("13812345678");
        page = Robolectric.buildActivity(XgmmActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // else its timer closes it during the next test
        }
        server.stop();
    }

    private void submit(String old, String first, String again) {
        ((EditText) page.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) page.findViewById(R.id.xmm_et)).setText(first);
        ((EditText) page.findViewById(R.id.zcxmm_et)).setText(again);
        page.findViewById(R.id.btn_finish).performClick();
    }

    private static String shown() {
        return ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void refusesIncompleteInput() {
        submit("", "Nn123456", "Nn123456");
        assertEquals("请输入旧密码", shown());
        submit("Aa123456", "Nn123456", "Nn654321");
        assertEquals("俩次输入不一致，请重新输入", shown());
        submit("Aa123456", "Aa123456", "Aa123456");
        assertEquals("新密码与旧密码不能相同", shown());
    }

    @Test
    public void wrongOldPasswordStays() throws Exception {
        submit("Zz000000", "Nn123456", "Nn123456");
        Support.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("原密码错误", shown());
        assertFalse(page.isFinishing());
    }

    @Test
    public void rightOldPasswordChangesItOnTheServer() throws Exception {
        submit("Aa123456", "Nn123456", "Nn123456");
        Support.waitUntil(() -> page.isFinishing());
        assertEquals("密码修改成功", shown());

        URLConnection login = new URL(server.url() + NetConstant.LOGINBYPWD + "?username=MTM4MTIzNDU2Nzg=&password=Tm4xMjM0NTY=&secretKey="
                + App.getMD5("13812345678Nn123456YOUR_SECRET_SALT")).openConnection();
        assertTrue(new Scanner(login.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"code\":101"));
    }
}
