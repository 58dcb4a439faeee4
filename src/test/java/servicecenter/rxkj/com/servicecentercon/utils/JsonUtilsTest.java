/*
 * Parses JSON text into the generic envelope beans through JsonUtils, one parser per envelope
 * shape. fromJsonObject handles code, msg and an object res. fromJsonArray handles a res array.
 * fromJsonListArray handles a res holding total and rows. fromThirdJsonObject and
 * fromThirdJsonArray handle the success, msg and result shape. The class argument supplies the
 * item type that the generic parameter alone cannot carry at run time, and fields absent from the
 * JSON stay null. The test touches no Android API, so it runs without Robolectric.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

import org.junit.Test;

import java.util.Arrays;

import servicecenter.rxkj.com.servicecentercon.base.BaseArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.BaseBean;
import servicecenter.rxkj.com.servicecentercon.base.BaseListArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.ThirdBaseArrayBean;
import servicecenter.rxkj.com.servicecentercon.base.ThirdBaseBean;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.bean.OnlineBean;
import servicecenter.rxkj.com.servicecentercon.bean.QueryBean;
import servicecenter.rxkj.com.servicecentercon.bean.VerificationCodeBean;
import servicecenter.rxkj.com.servicecentercon.view.morejcy.MsgBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class JsonUtilsTest {

    @Test
    public void parsersFillTheEnvelopeWithTypedItems() {
        JsonUtils json = JsonUtils.getInstance();

        // code arrives as a JSON number and is read back as the int 101.
        BaseBean<VerificationCodeBean.ResBean> sent = json.fromJsonObject(
                "{\"code\":101,\"msg\":\"发送成功\",\"res\":{\"message\":\"验证码已发送\"}}", VerificationCodeBean.ResBean.class);
        assertEquals(101, sent.getCode());
        assertEquals("验证码已发送", sent.getRes().getMessage());
        // A reply without "res" parses without error and leaves getRes() null.
        BaseBean<VerificationCodeBean.ResBean> refused = json.fromJsonObject(
                "{\"code\":102,\"msg\":\"参数错误\"}", VerificationCodeBean.ResBean.class);
        assertEquals("参数错误", refused.getMsg());
        assertNull(refused.getRes());

        // The second item has no status, so only its code is checked.
        BaseArrayBean<QueryBean.ResBean> petitions = json.fromJsonArray(
                "{\"code\":101,\"res\":[{\"code\":\"XF2024001\",\"status\":\"办理中\"},{\"code\":\"XF2024002\"}]}", QueryBean.ResBean.class);
        assertEquals(2, petitions.getRes().size());
        assertEquals("办理中", petitions.getRes().get(0).getStatus());
        assertEquals("XF2024002", petitions.getRes().get(1).getCode());

        // res is an object here; rows is typed by the class argument while total is read from the
        // envelope.
        BaseListArrayBean<MsgBean.ResBean.RowsBean> page = json.fromJsonListArray(
                "{\"code\":101,\"res\":{\"total\":1,\"rows\":[{\"title\":\"信访受理通知\"}]}}", MsgBean.ResBean.RowsBean.class);
        assertEquals(1, page.getRes().getTotal());
        assertEquals("信访受理通知", page.getRes().getRows().get(0).getTitle());

        // success is the string "true", not a boolean, and userType becomes a list of strings.
        ThirdBaseBean<LoginBean.ResultBean> user = json.fromThirdJsonObject(
                "{\"success\":\"true\",\"result\":{\"id\":\"10005\",\"userType\":[\"人大代表\",\"人民监督员\"]}}", LoginBean.ResultBean.class);
        assertEquals("true", user.getSuccess());
        assertEquals(Arrays.asList("人大代表", "人民监督员"), user.getResult().getUserType());
        ThirdBaseBean<LoginBean.ResultBean> denied = json.fromThirdJsonObject(
                "{\"success\":\"false\",\"msg\":\"登录失败，令牌无效\"}", LoginBean.ResultBean.class);
        assertEquals("登录失败，令牌无效", denied.getMsg());
        assertNull(denied.getResult());

        // HTML in content is kept as a raw string, tags included.
        ThirdBaseArrayBean<OnlineBean.ResultBean> items = json.fromThirdJsonArray(
                "{\"result\":[{\"newstitle\":\"网上信访须知\",\"content\":\"<p>请如实填写。</p>\"}]}", OnlineBean.ResultBean.class);
        assertEquals("网上信访须知", items.getResult().get(0).getNewstitle());
        assertEquals("<p>请如实填写。</p>", items.getResult().get(0).getContent());
    }
}
