package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import servicecenter.rxkj.com.servicecentercon.R;

/**
 * Page fragment showing the web page of one Const path (layout qzjy_fragment, as
 * DisclosureFragment) with the signed-in user's parameters.
 */
public abstract class WebPageFragment extends Fragment {
    WebView webView;

    protected abstract String getPath();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qzjy_fragment, container, false);
        webView = view.findViewById(R.id.webview);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        WebPage.setUp(webView, progressBar);
        load();
        return view;
    }

    /**
     * Loads the page again; does nothing before the page's view exists.
     */
    protected void load() {
        if (webView == null) {
            return;
        }
        webView.loadUrl(WebPage.url(webView.getContext(), getPath(), null));
    }
}
