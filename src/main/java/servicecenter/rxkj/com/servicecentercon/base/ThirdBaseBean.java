/*
 * Unlike BaseBean, success is text rather than a number, so test it as
 * "true".equals(getSuccess()).
 */
package servicecenter.rxkj.com.servicecentercon.base;

/**
 * Envelope of the account centre: {"success":"true","msg":"...","result":{T}}.
 */
public class ThirdBaseBean<T> {
    private String success;
    private String msg;
    private T result;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
