/*
 * Carries one string, set in the constructor and exposed only through the getter.
 */
package servicecenter.rxkj.com.servicecentercon.utils;

/**
 * EventBus 事件
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
