/*
 * Lets a logged-in user change their password. Three text watchers copy the old, new and repeated
 * new password into fields, and the finish button checks those fields and posts the change.
 * initData reads the saved login record from SharedPrefrenceUtils under "Data". The request
 * carries the record's id and both passwords, each Base64-encoded, plus a key built from all
 * three. The reply is parsed as a ForgotBean and its message is shown as a toast, and the screen
 * closes only for one reply case.
 */
package servicecenter.rxkj.com.servicecentercon.view.xtsz;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.ForgotBean;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;

public class XgmmActivity extends BaseActivity implements View.OnClickListener {
    Button btn_finish;

    EditText et_old_pwd;//旧密码
    EditText xmm_et;//新密码
    EditText zcxmm_et;//再次新密码

    ImageView back;
    /**
     * Reused request body: each accepted click overwrites the same four keys, so no entry from an
     * earlier attempt is left behind.
     */
    Map<String, Object> httpParams = new HashMap<>();
    LoginBean.ResultBean loginBean;
    /**
     * Set only by the text watchers in initData, so these stay null until the user first edits the
     * matching field, which onClick checks for.
     */
    String oldPwd;
    String newPwd;
    String zcNewPwd;

    SharedPreferences sp;


    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.forgetpwd;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);

        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        xmm_et = (EditText) findViewById(R.id.xmm_et);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        zcxmm_et = (EditText) findViewById(R.id.zcxmm_et);
        sp = App.getContext().getSharedPreferences("pwd", MODE_PRIVATE);

        // onClick reads the id of this record when building the request, so a login record is
        // expected to be stored under "Data" before this screen is used.
        loginBean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(App.getContext(), "Data");
        et_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                oldPwd = s.toString();
            }
        });
        xmm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPwd = s.toString();
            }
        });
        zcxmm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                zcNewPwd = s.toString();
            }
        });

    }

    @Override
    protected void initview() {

    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_finish) {
            if (oldPwd != null && !oldPwd.isEmpty()) {
                // A request is posted only when the new password is set, matches the repeat and
                // differs from the old one. For example, old "a1" with new "b2" and repeat "b2"
                // posts, while repeat "b3" gives the mismatch toast.
                if (newPwd != null && newPwd.equals(zcNewPwd) && !newPwd.equals(oldPwd)) {
                    // Base64.DEFAULT ends each encoded value with a line break, so the three
                    // values are sent in that exact form.
                    String Id = Base64.encodeToString(loginBean.getId().getBytes(), Base64.DEFAULT);//Id做Base64编码
                    String oldPassword = Base64.encodeToString(oldPwd.getBytes(), Base64.DEFAULT);//旧密码Base64编码
                    String newPassword = Base64.encodeToString(newPwd.getBytes(), Base64.DEFAULT);//新密码Base64编码
                    // The key joins the raw id, the old password and the new password, then the
                    // fixed suffix, and passes the result to App.getMD5. For id "7", old "a1" and
                    // new "b2", the input is "7a1b2" followed by the suffix.
                    String secretKey = loginBean.getId() ;
                    secretKey = secretKey + oldPwd+newPwd;
                    String key = App.getMD5(secretKey + "YOUR_SECRET_SALT");//得到最终的key
                    httpParams.put("userId", Id);
                    httpParams.put("oldPassword", oldPassword);
                    httpParams.put("newPassword", newPassword);
                    httpParams.put("secretKey", key);
                    NetUtils.getInstance(this).post(NetType.base, NetConstant.ALTERPWD, null, httpParams, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            ForgotBean forgotBean = JsonUtils.getInstance().gson.fromJson(t, ForgotBean.class);

                            // The screen closes only when code is 101 and the message is anything
                            // but the wrong-old-password text. Every other reply, including 101
                            // with that message, just shows the message and keeps the form open.
                            if (forgotBean.getCode() == 101 && !forgotBean.getRes().getMessage().equals("原密码错误")) {//code为101且不是原密码错误时关闭页面
                                ToastUtil.showShort(XgmmActivity.this, forgotBean.getRes().getMessage()).show();

                                finish();
                            } else {
                                ToastUtil.showShort(XgmmActivity.this, forgotBean.getRes().getMessage()).show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A network failure shows the throwable's message and leaves the form
                            // filled in.
                            ToastUtil.showShort(XgmmActivity.this, throwable.getMessage()).show();
                        }
                    });
                } else if (newPwd == null || !newPwd.equals(zcNewPwd)) {
                    ToastUtil.showShort(XgmmActivity.this, "俩次输入不一致，请重新输入").show();
                }
            } else {
                ToastUtil.showShort(XgmmActivity.this, "请输入旧密码").show();
            }

            // This check runs after the branches above whatever their outcome, so equal old and
            // new passwords always get their own toast.
            if (oldPwd != null && oldPwd.equals(newPwd)) {
                ToastUtil.showShort(XgmmActivity.this, "新密码与旧密码不能相同").show();
            }
        }
    }


}
