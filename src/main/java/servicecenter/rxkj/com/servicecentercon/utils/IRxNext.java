/*
 * Callback type whose single method receives one Long value per event.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

public interface IRxNext {

    /**
     * 处理事件
     */
    void doNext(Long aLong);
}
