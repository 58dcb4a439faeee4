/*
 * code is a String, so compare it as "101".equals(getCode()); result stays null when the answer
 * lacks it.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

import java.util.List;

/**
 * Answer of getOffice: code "101" and the offices under the asked ID.
 */
public class DialogBean {
    private String code;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One row of DialogAdapter: fullName is the row text, and the whole bean goes to the click
     * listener.
     */
    public static class ResultBean {
        private String id;
        private String fullName;
        private String phone;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getPhone() {
            return phone;
        }
    }
}
