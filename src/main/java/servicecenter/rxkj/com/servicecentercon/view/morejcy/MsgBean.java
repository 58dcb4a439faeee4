/*
 * Holds a response code and a nested page of message rows, each with a time, a title and a content
 * string. Only getters are shown.
 */
package servicecenter.rxkj.com.servicecentercon.view.morejcy;

import java.util.List;

/**
 * Answer of getPushMessageList: one page of the user's push messages (total = rows in this page).
 */
public class MsgBean {
    /**
     * The response status as sent; the class itself does not interpret it.
     */
    private int code;
    private ResBean res;

    public int getCode() {
        return code;
    }

    public ResBean getRes() {
        return res;
    }

    public static class ResBean {
        private int total;
        /**
         * Stays null when the answer has no rows field.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {
            /**
             * Kept as the raw string received, with no parsing here.
             */
            private String time;
            private String title;
            private String content;

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
