/*
 * First step of password recovery. The user enters a phone number, requests a verification code
 * from NetConstant.GETYAM, types the code in, and moves on to NewPwdActivity with both values.
 * TextWatchers keep username and yzm matching the two fields, and onClick reads those fields
 * rather than the views. Requesting a code starts a countdown on the get_yzm button, which
 * onDestroy cancels. This screen closes itself when it moves on, so pressing back from the next
 * step does not return here.
 */
package servicecenter.rxkj.com.servicecentercon.view.wjmm;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.bean.VerificationCodeBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.CountDownTimerUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;

public class WjmmActivity extends BaseActivity implements View.OnClickListener {
    Button get_yzm;
    EditText et_phone;
    Button btn_finish;
    EditText et_yzm;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * username holds the phone-number text and yzm the code text; both stay null until their field
     * is first edited.
     */
    String username;
    String yzm;
    VerificationCodeBean verificationCodeBean;
    /**
     * Reused for every code request; the two keys are overwritten each time.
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
        return R.layout.activity_wjmm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        get_yzm = (Button) findViewById(R.id.get_yzm);
        get_yzm.setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        btn_finish = (Button) findViewById(R.id.btn_finish);
        btn_finish.setOnClickListener(this);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        // This click reaches onClick, but no case handles et_yzm, so it has no effect.
        et_yzm.setOnClickListener(this);
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                yzm=s.toString();
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                username=s.toString();
            }
        });
        //参数一为button，参数二为倒计时的总时长，单位ms，参数三为onTick回调，单位为ms
        countDownTimerUtils = new CountDownTimerUtils(get_yzm, 60000, 1000);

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
                // Only the code is checked here. The phone number is passed as username whatever
                // it holds, including null if its field was never edited.
                if (yzm!=null&&!yzm.isEmpty()) {
                    Intent intent = new Intent(WjmmActivity.this, NewPwdActivity.class);
                    intent.putExtra("phone", username);
                    intent.putExtra("yzm", yzm);
                    startActivity(intent);
                    // Because this screen closes, returning from NewPwdActivity skips the phone
                    // step.
                    finish();
                } else {
                    ToastUtil.showShort(WjmmActivity.this, "请输入验证码").show();
                }
                break;
            case R.id.get_yzm:
                if (username!=null&&!username.isEmpty()) {
                    // The countdown starts before the request is posted, so it keeps running even
                    // if the request later fails.
                    countDownTimerUtils.start();
                    final String url = NetConstant.GETYAM;
                    httpParams.put("phone", username);

                        // The secretKey is App.getMD5 of the plain phone number followed by a
                        // fixed suffix; for 13800000000 it hashes "13800000000" plus that suffix.
                        String secretKey = username+ "SECRET_SALT_PLACEHOLDER";
                        String md5Secretkey = App.getMD5(secretKey);
                        httpParams.put("secretKey",  md5Secretkey);
                    NetUtils.getInstance(this).post(NetType.base, url, null, httpParams, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {

                            verificationCodeBean = JsonUtils.getInstance().gson.fromJson(t, VerificationCodeBean.class);
                            // getCode is compared as a string here. "101" shows the nested res
                            // message, "102" shows the top-level msg, and any other code or a null
                            // bean shows nothing.
                            if (verificationCodeBean!=null&&verificationCodeBean.getCode().equals("101")) {

                                ToastUtil.showShort(WjmmActivity.this, verificationCodeBean.getRes().getMessage()).show();
                            } else if(verificationCodeBean!=null&&verificationCodeBean.getCode().equals("102")) {
                                ToastUtil.showShort(WjmmActivity.this, verificationCodeBean.getMsg()).show();

                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // The throwable itself is appended to the text, so the toast shows its
                            // toString, usually the class name and message.
                            ToastUtil.showShort(WjmmActivity.this, "验证码发送失败"+throwable).show();
                        }
                    });

                } else {
                    ToastUtil.showShort(WjmmActivity.this, "请输入手机号").show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so the countdown stops once the screen is being torn
        // down.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }
}
