/* Stand-in for the phone-key SDK's settings (cn.trust.mobile.key.sdk.entity.Configs): written for this project; not the real library.
 * Keeps the values set; the stand-in engine talks to no server. */
package cn.trust.mobile.key.sdk.entity;

public class Configs {

    private String rootPath;
    private String httpsCert;

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public void setHttpsCert(String httpsCert) {
        this.httpsCert = httpsCert;
    }
}
