/*
 * Empty class returned by BaseActivity.createPresenter; it holds no state.
 */
package servicecenter.rxkj.com.servicecentercon.base;

public class BasePresenter {
}
