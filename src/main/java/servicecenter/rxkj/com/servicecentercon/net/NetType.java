/*
 * Enumerates two network types by name only: base and banner.
 */
package servicecenter.rxkj.com.servicecentercon.net;

public enum NetType {
    base,banner

}
