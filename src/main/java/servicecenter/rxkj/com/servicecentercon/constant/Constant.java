/*
 * Collects app-wide values: the server's success and network-error result codes, the minimum
 * password length, the external image folder path, login, key and salt strings, a version key
 * string, and the location permission request code. It also holds mutable static login state and a
 * user token shared across the app.
 */
package servicecenter.rxkj.com.servicecentercon.constant;

import android.os.Environment;

import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;

public class Constant {

    //网络访问返回时，是否成功
    public static final int QUESTTRUE = 0;
    //网络访问错误
    public static final int NETERRORCODE = -100;

    public static final int MinPwdLength = 8;

    public static final String IMGPATH = Environment.getExternalStorageDirectory().getPath() + "/img/";

    public static final String KEY = "YOUR_KEY_HERE";//密钥
    public static final String LOGINCODE = "SMS@";
    public static final String ALT = "YOUR_SALT_HERE";//盐
    public static LoginBean.ResultBean loginBean = null;

    public static final String VERSIONCODE = "VERSIONCODE";

    public static String USERTOKEN = "";//apptoken

    public final static int REQUEST_CODE_LOCATION = 257;

}
