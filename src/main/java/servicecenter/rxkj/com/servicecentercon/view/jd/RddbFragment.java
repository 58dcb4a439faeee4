/*
 * Shows the web page for Const.RDDBZXWY; WebPageFragment builds the address and loads it.
 */
package servicecenter.rxkj.com.servicecentercon.view.jd;

import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.WebPageFragment;

/**
 * 人大代表/政协委员: web page of Const.RDDBZXWY.
 */
public class RddbFragment extends WebPageFragment {

    @Override
    protected String getPath() {
        return Const.RDDBZXWY;
    }

    /**
     * Reloads the page; before the view is created, load does nothing.
     */
    public void ReLoad() {
        load();
    }
}
