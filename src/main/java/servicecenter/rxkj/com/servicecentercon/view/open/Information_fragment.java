/*
 * Shows the web page for Const.BSZN through WebPageFragment, which loads it once when the view is
 * created.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.WebPageFragment;

/**
 * Guide page: web page of Const.BSZN (法律查询).
 */
public class Information_fragment extends WebPageFragment {

    /**
     * There is no reload method here, so the page changes only when the fragment's view is created
     * again.
     */
    @Override
    protected String getPath() {
        return Const.BSZN;
    }
}
