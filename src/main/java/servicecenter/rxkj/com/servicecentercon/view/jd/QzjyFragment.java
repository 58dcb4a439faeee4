/*
 * Shows the web page for Const.QZYJJYX; WebPageFragment builds the address and loads it.
 */
package servicecenter.rxkj.com.servicecentercon.view.jd;

import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.WebPageFragment;

/**
 * 群众意见建议箱: web page of Const.QZYJJYX.
 */
public class QzjyFragment extends WebPageFragment {

    @Override
    protected String getPath() {
        return Const.QZYJJYX;
    }

    /**
     * Reloads the page; before the view is created, load does nothing.
     */
    public void ReLoad() {
        load();
    }
}
