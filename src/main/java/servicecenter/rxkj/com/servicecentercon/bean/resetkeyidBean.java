/*
 * Gson fills eventData from the answer; success and opType stay text, so compare them with equals,
 * e.g. "4".equals(getOpType()).
 */
package servicecenter.rxkj.com.servicecentercon.bean;

/**
 * Answer of resetkeyid: opType "4" and the data for the phone-key reset.
 */
public class resetkeyidBean {
    private String success;
    private EventDataBean eventData;

    public String getSuccess() {
        return success;
    }

    public EventDataBean getEventData() {
        return eventData;
    }

    public static class EventDataBean {
        private String opType;
        private String qrData;

        public String getOpType() {
            return opType;
        }

        public String getQrData() {
            return qrData;
        }
    }
}
