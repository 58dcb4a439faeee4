/*
 * Second step of password recovery. It takes the phone number and verification code passed in by
 * WjmmActivity, collects a new password typed twice, and posts it to NetConstant.FORGETPWD. Two
 * TextWatchers keep oldPwd and newPwd in step with the two fields, and onClick sends only when
 * both are non-empty and equal. The btn_finish and finish views run the same request. The only
 * difference is that a successful reply on the finish path also opens LoginActivity.
 */
package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.ForgotBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.view.dialog.TextDialog;
import servicecenter.rxkj.com.servicecentercon.view.login.LoginActivity;

public class NewPwdActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These empty defaults are replaced in initData by the intent extras, which are null if the
     * caller left them out.
     */
    String phone = "";
    String yzm = "";
    EditText xmm_et;
    Button btn_finish;
    TextView finish;
    EditText zcxmm_et;
    /**
     * newPwd mirrors zcxmm_et and oldPwd mirrors xmm_et; both stay null until the user first edits
     * that field.
     */
    String newPwd;
    String oldPwd;
    /**
     * This map is reused for every send. Each send puts the same four keys, so repeated taps
     * replace the values instead of adding keys.
     */
    Map<String, Object> httpParams = new HashMap<String, Object>();
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.wjmm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        yzm = intent.getStringExtra("yzm");
        xmm_et = (EditText) findViewById(R.id.xmm_et);
        // Clicks on the two fields reach onClick but match no case, so they have no effect.
        xmm_et.setOnClickListener(this);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(this);
        xmm_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated after every edit, so onClick always compares the field's current text.
                oldPwd = s.toString();
            }
        });
        zcxmm_et = (EditText) findViewById(R.id.zcxmm_et);
        zcxmm_et.setOnClickListener(this);
        zcxmm_et.addTextChangedListener(new TextWatcher() {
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
    }

    @Override
    protected void initview() {

    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected void init() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // Null and empty are both rejected first, so the equals call below never sees
                // null.
                if (oldPwd == null || oldPwd.isEmpty() || newPwd == null || newPwd.isEmpty()) {
                    new TextDialog(this, "请输入密码").show();
                    return;
                } else if (oldPwd.equals(newPwd)) {


                    final String url = NetConstant.FORGETPWD;
                    final String basePhone = Base64.encodeToString(phone.getBytes(), Base64.DEFAULT);
                    String baseCode = Base64.encodeToString(yzm.getBytes(), Base64.DEFAULT);
                    // The password sent is the xmm_et text. It already equals newPwd at this
                    // point, so either field would give the same value.
                    String base_newPwd = Base64.encodeToString(oldPwd.getBytes(), Base64.DEFAULT);


                    String str1 = phone + yzm + oldPwd;
                    String str2 = "SECRET_SALT_PLACEHOLDER";
                    // The signature is App.getMD5 over the plain, unencoded values followed by a
                    // fixed suffix. For phone 13800000000, code 1234 and password abc, it hashes
                    // "138000000001234abc" plus the suffix. The order phone, code, password
                    // matters, because any other order gives a different string.
                    String md5Secretkey = App.getMD5(str1 + str2);
                    httpParams.put("phone", basePhone);
                    httpParams.put("code", baseCode);
                    httpParams.put("password", base_newPwd);
                    httpParams.put("secretKey", md5Secretkey);
                    NetUtils.getInstance(this).post(NetType.base, url, null, httpParams, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            // Gson parses the reply string into a ForgotBean.
                            ForgotBean forgotBean = JsonUtils.getInstance().gson.fromJson(t, ForgotBean.class);
                            // Code 101 counts as success: the server message is shown and the
                            // screen closes. Any other code shows the message and leaves the form
                            // open for another try.
                            if (forgotBean.getCode() == 101) {
                                ToastUtil.showShort(NewPwdActivity.this, forgotBean.getRes().getMessage()).show();
                                finish();
                            } else {
                                ToastUtil.showShort(NewPwdActivity.this, forgotBean.getRes().getMessage()).show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Failures reported by NetUtils show the throwable's message as a
                            // toast.
                            ToastUtil.showShort(NewPwdActivity.this, throwable.getMessage()).show();
                        }
                    });


                } else {
                    // Mismatched entries show a dialog and send nothing.
                    new TextDialog(this, "俩次输入不一致，请重新输入").show();
                    return;
                }
                break;
            // Runs the same checks and request as btn_finish; only the success path differs.
            case R.id.finish:
                if (oldPwd == null || oldPwd.isEmpty() || newPwd == null || newPwd.isEmpty()) {
                    new TextDialog(this, "请输入密码").show();
                    return;
                } else if (oldPwd.equals(newPwd)) {


                    final String url = NetConstant.FORGETPWD;
                    final String basePhone = Base64.encodeToString(phone.getBytes(), Base64.DEFAULT);
                    String baseCode = Base64.encodeToString(yzm.getBytes(), Base64.DEFAULT);
                    String base_newPwd = Base64.encodeToString(oldPwd.getBytes(), Base64.DEFAULT);


                    String str1 = phone + yzm + oldPwd;
                    String str2 = "SECRET_SALT_PLACEHOLDER";
                    String md5Secretkey = App.getMD5(str1 + str2);
                    httpParams.put("phone", basePhone);
                    httpParams.put("code", baseCode);
                    httpParams.put("password", base_newPwd);
                    httpParams.put("secretKey", md5Secretkey);
                    NetUtils.getInstance(this).post(NetType.base, url, null, httpParams, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            ForgotBean forgotBean = JsonUtils.getInstance().gson.fromJson(t, ForgotBean.class);
                            if (forgotBean.getCode() == 101) {
                                ToastUtil.showShort(NewPwdActivity.this, forgotBean.getRes().getMessage()).show();
                                // On success this path also opens LoginActivity before closing, so
                                // the user lands on the login screen.
                                Intent intent = new Intent(NewPwdActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.showShort(NewPwdActivity.this, forgotBean.getRes().getMessage()).show();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort(NewPwdActivity.this, throwable.getMessage()).show();
                        }
                    });


                } else {
                    new TextDialog(this, "俩次输入不一致，请重新输入").show();
                    return;
                }
                break;
        }
    }
}
