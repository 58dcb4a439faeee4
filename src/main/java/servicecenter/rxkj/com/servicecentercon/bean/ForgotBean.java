package servicecenter.rxkj.com.servicecentercon.bean;

/**
 * Answer of forgetPassword and changePassword: a code and res.message.
 */
public class ForgotBean {
    private int code;
    private ResBean res;

    public int getCode() {
        return code;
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
