/*
 * Gson fills it through a ParameterizedTypeImpl built for the concrete T; res stays null when
 * absent.
 */
package servicecenter.rxkj.com.servicecentercon.base;

/**
 * Envelope of the app's API: {"code":101,"msg":"...","res":{T}}.
 */
public class BaseBean<T> {
    private int code;
    private String msg;
    private T res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRes() {
        return res;
    }
}
