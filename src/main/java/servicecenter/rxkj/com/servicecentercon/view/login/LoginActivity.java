/*
 * Login screen with three ways in: an SMS code checked together with a locally drawn image code, a
 * password, and a mobile-certificate login that is offered only when a username was saved earlier.
 * initData binds the views, restores the saved username, draws the first image code and adds
 * TextWatchers that copy each field's text into fields, which onClick reads later. The certificate
 * path is a chain, getKeyid then getAsstesToken then Login, where each step starts from the
 * previous step's success callback. Each successful login stores the result object and "LoginBool"
 * in the "data" preferences and the username in "data_user", sets a JPush alias and opens
 * HomeActivity with "login" set to true.
 */
package servicecenter.rxkj.com.servicecentercon.view.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.trust.mobile.key.sdk.api.Interface.OnUserLoginResult;
import cn.trust.mobile.key.sdk.api.MoKeyEngine;
import cn.trust.mobile.key.sdk.entity.Configs;

import java.util.HashMap;
import java.util.Map;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;
import servicecenter.rxkj.com.servicecentercon.base.IMvpBaseView;
import servicecenter.rxkj.com.servicecentercon.bean.KeyidBean;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.bean.VerificationCodeBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.net.NetCallBack;
import servicecenter.rxkj.com.servicecentercon.net.NetType;
import servicecenter.rxkj.com.servicecentercon.net.NetUtils;
import servicecenter.rxkj.com.servicecentercon.utils.Code;
import servicecenter.rxkj.com.servicecentercon.utils.CountDownTimerUtils;
import servicecenter.rxkj.com.servicecentercon.utils.JsonUtils;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;
import servicecenter.rxkj.com.servicecentercon.utils.ToastUtil;
import servicecenter.rxkj.com.servicecentercon.utils.WeiboDialogUtils;
import servicecenter.rxkj.com.servicecentercon.view.homepage.HomeActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.OperationGuideActivity;
import servicecenter.rxkj.com.servicecentercon.view.webview.ReportActivity;
import servicecenter.rxkj.com.servicecentercon.view.wjmm.WjmmActivity;

public class LoginActivity extends BaseActivity implements View.OnClickListener, IMvpBaseView {
    TextView registered;
    Button timeButton;
    TextView use_yzm;
    LinearLayout lin_agreement;
    ImageView yzm;
    EditText et_yzm;
    Button get_yzm;
    View line_one;
    EditText et_pwd;
    View line_two;
    CheckBox checkbox;
    ImageView pwd;
    TextView wjmm;
    TextView use_pwd;
    ImageView back;
    LinearLayout qq_login;
    ImageView zwlogin;
    EditText et_phone;
    LoginBean.ResultBean loginbean;
    EditText et_img_yam;
    Button btn_login;
    ImageView iyam;
    ImageView change;
    /**
     * Lower-cased text of the image code now shown in iyam. Every redraw sets it again right after
     * createBitmap, so the stored text follows the picture on screen.
     */
    private String realCode;
    /**
     * username, password, ietyzm and code hold the latest text of their fields, written only by
     * the TextWatchers or the startup prefill. They stay null until the field is first edited, and
     * the null checks in onClick rely on that. Once a field has been edited and cleared, it holds
     * "" instead.
     */
    String username;
    String password;
    String ietyzm;
    String code;
    /**
     * httpParams is used only for the SMS code request and is never cleared, so each request
     * overwrites the same two keys. params is shared by code login and password login and is
     * cleared before each use.
     */
    Map<String, Object> httpParams = new HashMap<>();
    Map<String, Object> params = new HashMap<>();
    /**
     * sp ("data") holds the login flag and the result object. sp_user ("data_user") keeps the last
     * username, which is read at startup to prefill the phone field and to enable certificate
     * login.
     */
    private SharedPreferences sp,sp_user;
    private Dialog mWeiboDialog;
    private CountDownTimerUtils countDownTimerUtils;
    /**
     * Username saved by an earlier successful login, or "" when there is none. The certificate
     * chain sends it, and password login falls back to it.
     */
    String phone_num = "";
    /**
     * keyId and signEventData are filled by getKeyid, and accessToken by getAsstesToken. Each is
     * read by the next step in the certificate chain.
     */
    String keyId = "";
    String signEventData = "";
    String accessToken = "";
    private String sdk_path;
    private MoKeyEngine moKeyEngine;
    /**
     * Mirrors the agreement checkbox and is false until it is ticked. The SMS request, the login
     * button and certificate login each return early with a toast while it is false.
     */
    private boolean isSelect =false;
    KeyidBean keyidBean;
    /**
     * No presenter is used. This screen calls NetUtils directly and handles the replies in its own
     * callbacks.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {

    }

    @Override
    protected Boolean status() {
        return null;
    }

    @Override
    protected void initview() {

    }

    /**
     * The order of steps matters here. Views are bound before listeners are added, and the phone
     * field is prefilled before its TextWatcher is attached.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //注册
        registered = (TextView) findViewById(R.id.registered);
        registered.setOnClickListener(this);
        timeButton = findViewById(R.id.get_yzm);
        use_yzm = findViewById(R.id.use_yzm);
        lin_agreement = findViewById(R.id.lin_agreement);
        yzm = findViewById(R.id.yzm);
        et_yzm = findViewById(R.id.et_yzm);
        get_yzm = findViewById(R.id.get_yzm);
        line_one = findViewById(R.id.line_one);
        et_pwd = findViewById(R.id.et_pwd);
        line_two = findViewById(R.id.line_two);
        checkbox = findViewById(R.id.checkbox);
        pwd = findViewById(R.id.pwd);
        wjmm = findViewById(R.id.wjmm);
        wjmm.setOnClickListener(this);
        use_pwd = findViewById(R.id.use_pwd);
        back = findViewById(R.id.back);
        qq_login = findViewById(R.id.qq_login);
        zwlogin = findViewById(R.id.zwlogin);
        et_phone = findViewById(R.id.et_phone);
        // The root path and certificate go into Configs before the engine is built, because
        // MoKeyEngine receives them only at construction.
        sdk_path = "https://login.12309.gov.cn:8443/shield-web-2.3";
        Configs configs = new Configs();
        configs.setRootPath(sdk_path);
        configs.setHttpsCert("" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "");
        try {
            moKeyEngine = new MoKeyEngine(this, configs);
        }catch (Exception e){

        }
        //清除FLAG_SECURE，允许截屏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        sp_user =getApplication().getSharedPreferences("data_user",MODE_PRIVATE);
        phone_num =  sp_user.getString("username","");
        // Only a saved username gives zwlogin a click listener. Without one, tapping it does
        // nothing. username is set by hand because setText runs before the phone TextWatcher is
        // attached, so that watcher does not see the prefill.
        if(phone_num!=null&&!phone_num.isEmpty()){
            et_phone.setText(phone_num);
            username = phone_num;
            zwlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!isSelect){
                        ToastUtil.showShort(LoginActivity.this,"您还没有同意用户及隐私协议").show();
                        return;
                    }
                    getKeyid();
                }
            });
        }
        btn_login = (Button) findViewById(R.id.btn_login);
        iyam = (ImageView) findViewById(R.id.iyam);
        et_img_yam = (EditText) findViewById(R.id.et_img_yam);
        change = (ImageView) findViewById(R.id.change);
        change.setOnClickListener(this);
        lin_agreement.setOnClickListener(this);
        //sharedPreferences的获取
        sp = getApplication().getSharedPreferences("data", MODE_PRIVATE);
        //生成图形验证码
        iyam.setImageBitmap(Code.getInstance().createBitmap());
        // The image code is compared to what the user types in et_img_yam. Storing it in lower
        // case and comparing with equalsIgnoreCase makes the check ignore case, so if the drawn
        // text is "Ab3d", typing "AB3D" passes.
        realCode = Code.getInstance().getCode().toLowerCase();
        et_img_yam.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // afterTextChanged stores the whole current text on every edit, so the field always
            // has the latest value rather than a partial one.
            @Override
            public void afterTextChanged(Editable s) {
                //输入图形验证码
                ietyzm = s.toString();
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
                //输入账号
                username = s.toString();
            }
        });
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入短信验证码
                code = s.toString();
            }
        });
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入密码
                password = s.toString();
            }
        });
        timeButton.setOnClickListener(this);
        use_yzm.setOnClickListener(this);
        use_pwd.setOnClickListener(this);
        back.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        // Drives timeButton for 60000 ms in 1000 ms ticks, which is 60 ticks. timeButton and
        // get_yzm are bound to the same view id.
        countDownTimerUtils = new CountDownTimerUtils(timeButton,
                60000, 1000);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    isSelect =isChecked;
            }
        });
    }
    //获取keyId，用于移动证书登录
    public void getKeyid(){
        Map<String ,Object>params =new HashMap<String,Object>();
        params.put("loginName",phone_num);
        NetUtils.getInstance(this).post(NetType.base, NetConstant.GETKEYID,null,params, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                 keyidBean = JsonUtils.getInstance().gson.fromJson(t,KeyidBean.class);
                 if(keyidBean!=null) {
                     if("true".equals(keyidBean.getSuccess())){
                         keyId = keyidBean.getKeyid();
                         signEventData = keyidBean.getEventData().getQrData();
                         getAsstesToken();
                     }
                 }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShort(LoginActivity.this,throwable.getMessage()).show();
            }
        });
    }
    /**
     * Passes keyId and signEventData to the certificate SDK. The callback treats errorCode 0 as
     * success and sends the returned token to Login. Any other code shows a failure toast, and the
     * code is written to the log.
     */
    public void getAsstesToken(){
        moKeyEngine.doUserLogin(keyId, signEventData, new OnUserLoginResult() {
            @Override
            public void onUserLoginResult(int errorCode, String accToken) {
                Log.e(TAG,"扫描PC二维码登录\t"+"errorCode："+errorCode);
                if(errorCode==0){
                    accessToken = accToken;
                    Login();
                }else{
                   ToastUtil.showShort(LoginActivity.this,"登录失败").show();
                }
            }
        });
    }
    /**
     * Exchanges the SDK token for account data. When success is "true", the bean is marked with
     * code 101, the value the other login paths check. The result is stored, "pwd" is removed from
     * "data", both editors are committed and HomeActivity is opened. This activity is not
     * finished, so it stays on the back stack.
     */
    public void Login(){
        Map<String, Object> params = new HashMap<>();
        params.put("accToken", accessToken);
        NetUtils.getInstance(this).post(NetType.base, NetConstant.GETACCESSTOKEN, null, params, new NetCallBack() {
            @Override
            public void onSuccess(String t) {
                LoginBean loginBean = JsonUtils.getInstance().gson.fromJson(t,LoginBean.class);
                if("true".equals(loginBean.getSuccess())) {
                    loginBean.setCode(101);
                    SharedPreferences.Editor edit = sp.edit();
                    SharedPreferences.Editor edit_user = sp_user.edit();
                    SharedPrefrenceUtils.putObject(LoginActivity.this, "Data", loginBean.getResult());
                    edit.putBoolean("LoginBool", true);
                    edit.remove("pwd");
                    edit_user.putString("username", loginBean.getResult().getUsername());
                    edit_user.commit();
                    edit.commit();
                    hideInput();
                    JPushInterface.setAlias(LoginActivity.this, 1, loginBean.getResult().getUsername());
                    ToastUtil.showShort(LoginActivity.this,"登录成功").show();
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.putExtra("login", true);
                    startActivity(intent);
                }else{
                    ToastUtil.showShort(LoginActivity.this,loginBean.getMsg()).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showShort(LoginActivity.this,throwable.getMessage()).show();
            }
        });
    }
    /**
     * Dispatches every click registered with this listener by view id. The certificate button has
     * its own listener in initData.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registered:
                //注册
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("title", "注册");
                intent.putExtra("url", Const.REGISTER);
                startActivity(intent);
                break;
            // Switches to password mode by hiding the SMS views and showing the password views.
            // INVISIBLE keeps their layout space, so the form does not shift. The text already
            // typed in the hidden field is kept.
            case R.id.use_pwd:
                //使用手机号密码登陆
                yzm.setVisibility(View.INVISIBLE);
                et_yzm.setVisibility(View.INVISIBLE);
                get_yzm.setVisibility(View.INVISIBLE);
                line_one.setVisibility(View.INVISIBLE);
                et_pwd.setVisibility(View.VISIBLE);
                line_two.setVisibility(View.VISIBLE);
                pwd.setVisibility(View.VISIBLE);
                use_yzm.setVisibility(View.VISIBLE);
                wjmm.setVisibility(View.VISIBLE);
                use_pwd.setVisibility(View.INVISIBLE);
                et_phone.setHint("请输入您的手机号");
                break;
            case R.id.use_yzm:
                //使用验证码登陆
                yzm.setVisibility(View.VISIBLE);
                et_yzm.setVisibility(View.VISIBLE);
                get_yzm.setVisibility(View.VISIBLE);
                line_one.setVisibility(View.VISIBLE);
                et_pwd.setVisibility(View.INVISIBLE);
                line_two.setVisibility(View.INVISIBLE);
                pwd.setVisibility(View.INVISIBLE);
                use_yzm.setVisibility(View.INVISIBLE);
                wjmm.setVisibility(View.INVISIBLE);
                use_pwd.setVisibility(View.VISIBLE);
                et_phone.setHint("请输入用户名或手机号");
                break;
            // Returns to HomeActivity without the "login" extra and finishes this screen.
            case R.id.back:
                //返回
                Intent intentm = new Intent(LoginActivity.this, HomeActivity.class);
                startActivity(intentm);
                finish();
                break;
            // The countdown and the request run only after the agreement is accepted and a
            // username exists. username is null only when nothing was saved and the phone field
            // was never edited.
            case R.id.get_yzm:
                if(!isSelect){
                    ToastUtil.showShort(LoginActivity.this,"您还没有同意用户及隐私协议").show();
                    return;
                }
                if (username == null) {
                    ToastUtil.showShort(LoginActivity.this,"请先输入手机号").show();
                } else {
                    // The countdown starts before the request is sent, so the button stays locked
                    // for 60 s even if the request fails.
                    countDownTimerUtils.start();
                    String url = NetConstant.GETYAM;
                    httpParams.put("phone", username);
                    // secretKey is the MD5 of the phone number followed by a fixed suffix, and it
                    // goes with the phone number in the query.
                    httpParams.put("secretKey", App.getMD5(username+"YOUR_SECRET_SALT"));
                    NetUtils.getInstance(this).get(NetType.base, url, httpParams, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            System.out.println("获取验证码---"+t);
                            VerificationCodeBean verificationCodeBean = JsonUtils.getInstance().gson.fromJson(t,VerificationCodeBean.class);
                            // The message in the nested res object is preferred. The top-level msg
                            // is shown only when res is absent. Errors are only logged.
                            if(verificationCodeBean!=null){
                                if(verificationCodeBean.getRes()!=null){
                                    ToastUtil.showShort(LoginActivity.this,verificationCodeBean.getRes().getMessage()).show();
                                }else{
                                    ToastUtil.showShort(LoginActivity.this,verificationCodeBean.getMsg()).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.e("获取验证码=", throwable.toString());
                        }
                    });
                }
                break;
            case R.id.btn_login:
                if(!isSelect){
                    ToastUtil.showShort(LoginActivity.this,"您还没有同意用户及隐私协议").show();
                    return;
                }
                // A non-empty SMS code always selects code login, whichever mode's views are
                // visible. Otherwise password login runs.
                if (code != null && !code.isEmpty()) {
                    //使用验证码登陆
                    if (username==null) {
                        ToastUtil.showShort(LoginActivity.this,"请输入手机号或验证码").show();
                        break;
                    }
                    // The image code is checked locally before any network call. A mismatch draws
                    // a new image and resets realCode, so the user must read and type the new
                    // code.
                    if (!realCode.equalsIgnoreCase(ietyzm)) {
                        Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                        iyam.setImageBitmap(Code.getInstance().createBitmap());
                        realCode = Code.getInstance().getCode().toLowerCase();
                        break;
                    }
                    String murl = NetConstant.LOGIN;
                    // Base64.DEFAULT adds line breaks to its output, ending with a trailing
                    // newline, and this encoded form is what gets sent. The secretKey below is
                    // built from the raw text, not the encoded form.
                    String baseusername = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);
                    String basecode = Base64.encodeToString(code.getBytes(), Base64.DEFAULT);
                    params.clear();
                    params.put("username", baseusername);
                    params.put("code", basecode);
                    params.put("secretKey", App.getMD5(username+code+"YOUR_SECRET_SALT"));
                    NetUtils.getInstance(LoginActivity.this).get(NetType.base, murl, params, new NetCallBack() {
                        @Override
                        public void onSuccess(String t) {
                            Log.i("daaa","返回:"+t);
                            LoginBean loginBean = JsonUtils.getInstance().gson.fromJson(t,LoginBean.class);
                            // Code 101 means success and 102 shows the server message. Any other
                            // code gives no feedback. The image code is checked again here against
                            // realCode as it stands when the reply arrives.
                            if(loginBean.getCode()==101){
                                if (realCode.equalsIgnoreCase(ietyzm)) {
                                    SharedPreferences.Editor edit = sp.edit();
                                    SharedPreferences.Editor edit_user = sp_user.edit();
                                    SharedPrefrenceUtils.putObject(LoginActivity.this,"Data",loginBean.getResult());
                                    edit.putBoolean("LoginBool", true);
                                    edit.commit();
                                    hideInput();
                                    edit_user.putString("username", loginBean.getResult().getUsername());
                                    edit_user.commit();
                                    JPushInterface.setAlias(LoginActivity.this, 1, loginBean.getResult().getUsername());
                                    Toast.makeText(LoginActivity.this,"登录成功",Toast.LENGTH_LONG).show();
                                    Log.i("aaaaa:",loginBean.getResult().getUsername());
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    intent.putExtra("login", true);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(LoginActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                    iyam.setImageBitmap(Code.getInstance().createBitmap());
                                    realCode = Code.getInstance().getCode().toLowerCase();
                                }
                            }else if(loginBean.getCode()==102){
                                ToastUtil.showShort(LoginActivity.this,loginBean.getMsg()).show();
                            }
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            ToastUtil.showShort(LoginActivity.this,throwable.getMessage()).show();
                        }
                    });
                } else {
                    //使用密码登陆
                    if (password==null) {
                        ToastUtil.showShort(LoginActivity.this,"请输入手机号或密码").show();
                    }else {
                        String murl = NetConstant.LOGINBYPWD;
                        // Falls back to the saved phone_num when the phone field is null or empty.
                        // The same choice picks the text used in secretKey, so the encoded
                        // username and the hash always match.
                        String baseusername;
                        if(username!=null&&!username.isEmpty()){
                            baseusername = Base64.encodeToString(username.getBytes(), Base64.DEFAULT);
                        }else{
                            baseusername = Base64.encodeToString(phone_num.getBytes(), Base64.DEFAULT);
                        }
                        String basepwd = Base64.encodeToString(password.getBytes(), Base64.DEFAULT);
                        params.clear();
                        params.put("username", baseusername);
                        params.put("password", basepwd);
                        if(username!=null&&!username.isEmpty()){
                            params.put("secretKey", App.getMD5(username+password+"YOUR_SECRET_SALT"));
                        }else{
                            params.put("secretKey", App.getMD5(phone_num+password+"YOUR_SECRET_SALT"));
                        }
                        // The loading dialog is closed in both onSuccess and onError, so it never
                        // outlives the request.
                        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
                        NetUtils.getInstance(this).get(NetType.base, murl, params, new NetCallBack() {
                            @Override
                            public void onSuccess(String t) {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                LoginBean loginBean = JsonUtils.getInstance().gson.fromJson(t,LoginBean.class);
                                if(loginBean.getCode()==101){
                                    SharedPreferences.Editor edit = sp.edit();
                                    SharedPreferences.Editor edit_user = sp_user.edit();
                                    SharedPrefrenceUtils.putObject(LoginActivity.this, "Data", loginBean.getResult());
                                    edit.putBoolean("LoginBool", true);
                                    // A successful password login removes any "pwd" entry from
                                    // "data". The "data" editor is committed after the "data_user"
                                    // editor.
                                    edit.remove("pwd");
                                    edit_user.putString("username", loginBean.getResult().getUsername());
                                    edit_user.commit();
                                    edit.commit();
                                    hideInput();
                                    JPushInterface.setAlias(LoginActivity.this, 1, loginBean.getResult().getUsername());
                                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                                    Log.i("aaaaa:", loginBean.getResult().getUsername());
                                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                                    intent.putExtra("login", true);
                                    startActivity(intent);
                                }else{
                                    ToastUtil.showShort(LoginActivity.this,loginBean.getMsg()).show();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtil.showShort(LoginActivity.this,throwable.getMessage()).show();
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }
                        });
                    }
                }
                break;
            case R.id.wjmm:
                //忘记密码
                Intent i = new Intent(this, WjmmActivity.class);
                startActivity(i);
                break;
            case R.id.change:
                //更换验证码
                iyam.setImageBitmap(Code.getInstance().createBitmap());
                realCode = Code.getInstance().getCode().toLowerCase();
                break;
            // Opens the user and privacy agreement page in OperationGuideActivity. Its address is
            // a fixed path appended to NetConstant.BaseUrl.
            case R.id.lin_agreement:
                Intent intents = new Intent(this, OperationGuideActivity.class);
                intents.putExtra("name", "用户及隐私协议");
                intents.putExtra("uri", NetConstant.BaseUrl + "/12309/c107428/202011/t20201110_8770646.shtml");
                startActivity(intents);
                break;
        }
    }
    //强制关闭输入法
    protected void hideInput() {
        // peekDecorView returns null if the window has no decor view yet, and then the keyboard is
        // left as it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    protected boolean network() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its remaining ticks stop acting on timeButton after the
        // activity is gone. It relies on initData having created the timer.
        countDownTimerUtils.cancel();
        super.onDestroy();
    }
}
