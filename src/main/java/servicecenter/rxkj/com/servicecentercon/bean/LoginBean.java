/*
 * One class parses three answers; Gson leaves any key missing from a given answer as 0 or null, so
 * check result before reading the user.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of login, loginByPassword and getaccToken: code 101 signed in, 102 refused (msg says why).
 */
public class LoginBean {
    private int code;
    private String msg;
    private String success;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    /**
     * The only setter in the class; code can be overwritten after parsing.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The signed-in user; stored as "Data" by SharedPrefrenceUtils.
     */
    public static class ResultBean implements Serializable {
        /**
         * Kept fixed so that a stored ResultBean still reads back after compatible edits to the
         * class; a computed id would change and reading would fail with InvalidClassException.
         */
        private static final long serialVersionUID = 1L;
        private String id;
        private String username;
        private String realName;
        private String gender;
        private String keyid;
        /**
         * A user can carry several types; the list is null if the key is missing.
         */
        private List<String> userType;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getRealName() {
            return realName;
        }

        public String getGender() {
            return gender;
        }

        public String getKeyid() {
            return keyid;
        }

        public List<String> getUserType() {
            return userType;
        }
    }
}
