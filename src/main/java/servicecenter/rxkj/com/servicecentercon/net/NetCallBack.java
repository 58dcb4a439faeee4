/*
 * Callback pair for a network call: raw JSON on success, or the failure.
 */
package servicecenter.rxkj.com.servicecentercon.net;

public interface NetCallBack<T> {

    <T> void onSuccess(String json);

    void onError(Throwable t);

}
