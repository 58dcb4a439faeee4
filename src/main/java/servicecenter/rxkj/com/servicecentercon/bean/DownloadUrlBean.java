/*
 * Holds a single download address string, read and written through a plain getter and setter.
 */
package servicecenter.rxkj.com.servicecentercon.bean;

public class DownloadUrlBean {

    private String DownloadUrl;

    public String getDownloadUrl() {
        return DownloadUrl;
    }

    public void setDownloadUrl(String DownloadUrl) {
        this.DownloadUrl = DownloadUrl;
    }
}
