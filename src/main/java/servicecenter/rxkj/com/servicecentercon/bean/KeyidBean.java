package servicecenter.rxkj.com.servicecentercon.bean;

/**
 * Answer of getkeyid: the user's phone-key id and the data to sign for the phone-key login.
 */
public class KeyidBean {
    private String success;
    private String keyid;
    private EventDataBean eventData;

    public String getSuccess() {
        return success;
    }

    public String getKeyid() {
        return keyid;
    }

    public EventDataBean getEventData() {
        return eventData;
    }

    public static class EventDataBean {
        private String qrData;

        public String getQrData() {
            return qrData;
        }
    }
}
