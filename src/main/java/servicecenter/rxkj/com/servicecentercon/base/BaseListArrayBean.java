/*
 * A paged variant of BaseBean: res is a Page whose rows list holds this page's items.
 */
package servicecenter.rxkj.com.servicecentercon.base;

import java.util.List;

/**
 * Envelope of the app's API with one page of a list:
 * {"code":101,"msg":"...","res":{"total":n,"rows":[T, ...]}}.
 */
public class BaseListArrayBean<T> {
    private int code;
    private String msg;
    private Page<T> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Page<T> getRes() {
        return res;
    }

    /**
     * Gson leaves total at 0 and rows null when those keys are missing, so check rows before
     * iterating.
     */
    public static class Page<T> {
        private int total;
        private List<T> rows;

        public int getTotal() {
            return total;
        }

        public List<T> getRows() {
            return rows;
        }
    }
}
