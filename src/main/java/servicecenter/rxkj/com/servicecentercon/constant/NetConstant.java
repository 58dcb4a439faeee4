/*
 * Holds the server base addresses and the relative API paths the app joins to them for SMS codes,
 * login, password changes, office modules, petition lookup, banners, account-center tokens and
 * push messages. Every field is a non-final static, so any of them can be reassigned at runtime.
 */
package servicecenter.rxkj.com.servicecentercon.constant;

public class NetConstant {

    /**
     * BaseUrl_Img and banner_url hold the same value, while BaseUrl holds a different one.
     */
    public static String BaseUrl_Img = "https://login.12309.gov.cn:6443";
    public static String BaseUrl = "https://www.12309.gov.cn";
    public static String banner_url = "https://login.12309.gov.cn:6443";

    public static String GETYAM = "/sppWeb/api/sendSmsCode";//获取验证码
    public static String LOGIN = "/sppWeb/api/login";//验证码登录
    public static String LOGINBYPWD = "/sppWeb/api/loginByPassword";//密码登录

    public static String FORGETPWD = "/sppWeb/api/forgetPassword";//忘记密码
    public static String ALTERPWD = "/sppWeb/api/changePassword";//修改密码

    public static String GETOFFICE = "/sppWeb/api/getOffice";//获取模块接口
    public static String CXM = "/sppWeb/api/petitionSearch";//查询信访请求 验证码


    /**
     * BANNER and ONLINEPET hold the same path, so both requests reach one page.
     */
    public static String BANNER  = "/website-webapp/temp/desc_manuscript_image.jsp";//轮播
    //人大政协代表邮箱查询 网站查询
    public static String ONLINEPET  = "/website-webapp/temp/desc_manuscript_image.jsp";


    //accountcenter
    public static String GETKEYID = "/account-center/a/sys/sysMember/getkeyid";//获取家庭号
    public static String GETACCESSTOKEN = "/account-center/a/sys/sysMember/getaccToken";//获取accessToken
    public static String RESETKEYID = "/account-center/a/sys/sysMember/resetkeyid";//重置家庭号

    //推送信息
    public static String GETPUSHMESSAGELIST = "/sppWeb/api/getPushMessageList";

}
