/*
 * Unlike ForgotBean, code is a String here, so test it with "101".equals(getCode()); the text to
 * show is in res on success and in msg on refusal.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

/**
 * Answer of sendSmsCode: code "101" sent (res.message), "102" refused (msg).
 */
public class VerificationCodeBean {
    private String code;
    private String msg;
    private ResBean res;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
