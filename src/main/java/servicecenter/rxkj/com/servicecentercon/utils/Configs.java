/*
 * Collects the server root address, the relative request paths and a certificate string for HTTPS
 * as compile-time string constants. A full request URL is the root followed by one path. Every
 * path begins with a slash and the root ends without one, so joining them gives exactly one
 * separator: SDK_ROOT_PATH + MOKEY_SIGN_EVENTDATA ends in /biz/sdk/event/sign. Event paths split
 * into personal ones under /biz/sdk/event and company ones under /biz/company/event, while account
 * and PDF results are read from /biz/result. The class holds no state and needs no order of calls.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

/**
 * Some constants share a value. MOKEY_LOGIN_GETACCOUNT and MOKEY_COMPANY_LOGIN_GETACCOUNT are both
 * /biz/result/login, and MOKEY_PDFSTAMP_GETPDF and MOKEY_COMPANY_PDFSTAMP_GETPDF are both
 * /biz/result/pdf, so editing one of a pair does not change the other. MOKEY_RESET_EVENTDATA and
 * MOKEY_SHORTRESET_EVENTDATA carry the same label but differ, because the second adds /code.
 * SDK_HTTPS_CERT is Base64 text with no PEM header or footer line, split into lines by embedded \n
 * characters, so any code that parses it must accept that form.
 */
public class Configs {

    //根路径
    public static final String SDK_ROOT_PATH = "https://login.12309.gov.cn:8443/shield-web-2.3";
    //首次认证
    public static final String MOKEY_REGIMPORT = "/biz/import/realname";
    //获取accountid，mxid，keyid
    public static final String MOKEY_LOGIN_GETKEYID = "/biz/result/account";
    //获取帐号信息
    public static final String MOKEY_LOGIN_GETACCOUNT = "/biz/result/login";
    //更新证书
      public static final String MOKEY_UPDATE_EVENTDATA = "/biz/sdk/event/update_cert";
    //MOKEY登录
    public static final String MOKEY_LOGIN_EVENTDATA = "/biz/sdk/event/login";
    //MOKEY数据签名
    public static final String MOKEY_SIGN_EVENTDATA = "/biz/sdk/event/sign";
    //MOKEY修改密码
    public static final String MOKEY_CHANGE_EVENTDATA = "/biz/sdk/event/change";
    //MOKEY数据盖章
    public static final String MOKEY_STAMP_EVENTDATA = "/biz/sdk/event/stamp/data";
    //MOKEY数据P7盖章
    public static final String MOKEY_PDFSTAMP_P7_EVENTDATA = "/biz/sdk/event/stamp/p7";
    //PDFMOKEY数据盖章
    public static final String MOKEY_PDFSTAMP_EVENTDATA = "/biz/sdk/event/stamp/pdf";
    //获取PDFMOKEY盖章后PDF的base64
    public static final String MOKEY_PDFSTAMP_GETPDF = "/biz/result/pdf";
    //注销mokey
    public static final String MOKEY_RESET_EVENTDATA = "/biz/sdk/event/reset";
    //注销mokey
    public static final String MOKEY_SHORTRESET_EVENTDATA = "/biz/sdk/event/reset/code";
    //获取快速注销mxId
    public static final String MOKEY_FASTRESET_EVENTDATA = "/biz/sdk/event/fast/reset";

    //评论
    public static final String MOKEY_COMMENT_EVENTDATA = "/biz/sdk/event/comment";
    //MOKEY数据盖章
    public static final String MOKEY_COMPANY_STAMP_EVENTDATA = "/biz/company/event/stamp/data";
    //MOKEY数据P7盖章
    public static final String MOKEY_COMPANY_PDFSTAMP_P7_EVENTDATA = "/biz/company/event/stamp/p7";
    //PDFMOKEY数据盖章
    public static final String MOKEY_COMPANY_PDFSTAMP_EVENTDATA = "/biz/company/event/stamp/pdf";
    //获取PDFMOKEY盖章后PDF的base64
    public static final String MOKEY_COMPANY_PDFSTAMP_GETPDF = "/biz/result/pdf";

    //企业登录
    public static final String MOKEY_COMPANY_LOGIN_EVENTDATA = "/biz/company/event/login";
    //获取accountid，mxid，keyid
    public static final String MOKEY_COMPANY_LOGIN_GETACCOUNT = "/biz/result/login";
    //企业数据签名
    public static final String MOKEY_COMPANY_SIGN_EVENTDATA = "/biz/company/event/sign";

    //https证书
    public static final String SDK_HTTPS_CERT = "MIIFUzCCBDugAwIBAgIRAOaqaVpMdPzWDY7w+ioHk2YwDQYJKoZIhvcNAQELBQAw\n" +
            "gZAxCzAJBgNVBAYTAkdCMRswGQYDVQQIExJHcmVhdGVyIE1hbmNoZXN0ZXIxEDAO\n" +
            "BgNVBAcTB1NhbGZvcmQxGjAYBgNVBAoTEUNPTU9ETyBDQSBMaW1pdGVkMTYwNAYD\n" +
            "VQQDEy1DT01PRE8gUlNBIERvbWFpbiBWYWxpZGF0aW9uIFNlY3VyZSBTZXJ2ZXIg\n" +
            "Q0EwHhcNMTgwMjA5MDAwMDAwWhcNMjEwMjA4MjM1OTU5WjBcMSEwHwYDVQQLExhE\n" +
            "b21haW4gQ29udHJvbCBWYWxpZGF0ZWQxHjAcBgNVBAsTFUVzc2VudGlhbFNTTCBX\n" +
            "aWxkY2FyZDEXMBUGA1UEAwwOKi4xMjMwOS5nb3YuY24wggEiMA0GCSqGSIb3DQEB\n" +
            "AQUAA4IBDwAwggEKAoIBAQCLVpaMkTr6k7KFyWQPbcLS/A4hTpRibCfrKLgRGgpF\n" +
            "rpmfvbPXti5EdpICD0EhGDWnTW5Yu5+edII1eBWgrGG79tgqXEjRnX+kDppZ8Gr5\n" +
            "nXxNQDyc+WsGLiBh/n8qjTBEmAZF9HIum4oB8/su0mRp9QrOALAwiwJ5QsE43M1f\n" +
            "eskpOGmYN7HYXtXMWiStnun9Tbc7RxUWY/B2qZSwVoU+9lkB5FXXYn4e8fFRtL7b\n" +
            "vIsoKkf4A38rfHH5KiR/abRWW9vTUi//1gZKubC//i/5iJX3FD5NSdBDe7y9O+Bi\n" +
            "TRj8X2H8Und0BFSafCuuWVkWWHY757x/1JF35wILkRI5AgMBAAGjggHZMIIB1TAf\n" +
            "BgNVHSMEGDAWgBSQr2o6lFoL2JDqElZz30O0Oija5zAdBgNVHQ4EFgQUXEPtuuAS\n" +
            "6aZXQB77cFlqp+iCLZ4wDgYDVR0PAQH/BAQDAgWgMAwGA1UdEwEB/wQCMAAwHQYD\n" +
            "VR0lBBYwFAYIKwYBBQUHAwEGCCsGAQUFBwMCME8GA1UdIARIMEYwOgYLKwYBBAGy\n" +
            "MQECAgcwKzApBggrBgEFBQcCARYdaHR0cHM6Ly9zZWN1cmUuY29tb2RvLmNvbS9D\n" +
            "UFMwCAYGZ4EMAQIBMFQGA1UdHwRNMEswSaBHoEWGQ2h0dHA6Ly9jcmwuY29tb2Rv\n" +
            "Y2EuY29tL0NPTU9ET1JTQURvbWFpblZhbGlkYXRpb25TZWN1cmVTZXJ2ZXJDQS5j\n" +
            "cmwwgYUGCCsGAQUFBwEBBHkwdzBPBggrBgEFBQcwAoZDaHR0cDovL2NydC5jb21v\n" +
            "ZG9jYS5jb20vQ09NT0RPUlNBRG9tYWluVmFsaWRhdGlvblNlY3VyZVNlcnZlckNB\n" +
            "LmNydDAkBggrBgEFBQcwAYYYaHR0cDovL29jc3AuY29tb2RvY2EuY29tMCcGA1Ud\n" +
            "EQQgMB6CDiouMTIzMDkuZ292LmNuggwxMjMwOS5nb3YuY24wDQYJKoZIhvcNAQEL\n" +
            "BQADggEBAD89qhu3aVKBJQutmp0OwolotWpkkqa9pwcl4AWN1AoXQwisW7i6ITSy\n" +
            "Ahd7hmywPOEHhkzHOwxZOS8l50W7e+vMPfqhgIt5RDY/ivya/xpFHf/XBFnf6EdK\n" +
            "dX9V/s3MZQJtz7fTmKBZ9HjvTJ0MiPC4un/rptgOUrMzoddQnYitHD3LP9IkMCI2\n" +
            "e/6O1gDQUKE8TmmlGwn7fWNRmsA2fvNORzjzJ/0Ot1hhI+g8yK9QOTv4a8xorNEk\n" +
            "fIbbxBMSDNBVP6eSJhBOnMAcisx5ibRPlSIOrax2O2Ps5Dzjy93rPyYlYe+CJ9UR\n" +
            "dINvz2hBlwIVJFTOeIKqiUhuBPmdo5c=";
}
