/*
 * Shows the web page for Const.RMJDY; WebPageFragment builds the address and loads it.
 */
package servicecenter.rxkj.com.servicecentercon.view.jd;

import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.WebPageFragment;

/**
 * 人民监督员: web page of Const.RMJDY.
 */
public class RmjdyFragment extends WebPageFragment {

    @Override
    protected String getPath() {
        return Const.RMJDY;
    }

    /**
     * Reloads the page; before the view is created, load does nothing.
     */
    public void ReLoad() {
        load();
    }
}
