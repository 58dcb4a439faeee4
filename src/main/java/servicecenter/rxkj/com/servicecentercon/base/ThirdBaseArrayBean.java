package servicecenter.rxkj.com.servicecentercon.base;

import java.util.List;

/**
 * Envelope of the account centre with a list: {"success":"true","msg":"...","result":[T, ...]}.
 */
public class ThirdBaseArrayBean<T> {
    private String success;
    private String msg;
    private List<T> result;

    public String getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getResult() {
        return result;
    }
}
