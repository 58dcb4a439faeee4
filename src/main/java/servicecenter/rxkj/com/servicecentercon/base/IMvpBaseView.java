/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package servicecenter.rxkj.com.servicecentercon.base;

public interface IMvpBaseView {
}
