/*
 * ListAdapter shows each ResBean as one row; when res is null or empty, it shows msg instead.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

import java.util.List;

/**
 * Answer of petitionSearch: the petitions found for a query code.
 */
public class QueryBean {
    private int code;
    private String msg;
    private List<ResBean> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResBean> getRes() {
        return res;
    }

    public static class ResBean {
        /**
         * The petition's query code, shown under the label 查询码.
         */
        private String code;
        private String title;
        private String type;
        private String office;
        private String status;
        /**
         * Text exactly as the server sent it; the app shows it without parsing.
         */
        private String time;

        public String getCode() {
            return code;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getOffice() {
            return office;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
