/*
 * Gson fills result from the channel's answer and keeps only these four fields for each item.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

import java.util.List;

/**
 * Items of a content-service channel; content is HTML.
 */
public class OnlineBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String newstitle;
        private String substitle;
        private String time;
        /**
         * Holds HTML markup, so plain setText would show the tags; it needs an HTML-aware view
         * such as a WebView or Html.fromHtml.
         */
        private String content;

        public String getNewstitle() {
            return newstitle;
        }

        public String getSubstitle() {
            return substitle;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }
    }
}
