package servicecenter.rxkj.com.servicecentercon.base;

import java.util.List;

/**
 * Envelope of the app's API with a list: {"code":101,"msg":"...","res":[T, ...]}.
 */
public class BaseArrayBean<T> {
    private int code;
    private String msg;
    private List<T> res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getRes() {
        return res;
    }
}
