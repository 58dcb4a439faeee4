package servicecenter.rxkj.com.servicecentercon.view.open;

import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.view.webview.WebPageFragment;

/**
 * Open tab, important page: web page of Const.XXFB (信息发布).
 */
public class ImportantFragment extends WebPageFragment {

    @Override
    protected String getPath() {
        return Const.XXFB;
    }

    public void reLoad() {
        load();
    }
}
