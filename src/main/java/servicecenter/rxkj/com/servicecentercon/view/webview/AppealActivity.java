/*
 * A simple web screen. initview finds the title, back button, WebView and progress bar, then sets
 * up the WebView through WebPage.setUp. initData then sets the title and loads WebPage.url built
 * from the intent extras.
 */
package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.BaseActivity;
import servicecenter.rxkj.com.servicecentercon.base.BasePresenter;

/**
 * Web screen: extras "title" (shown in the title bar), "url" (a Const path) and optional
 * "isLawer"; loads the page with the signed-in user's parameters.
 */
public class AppealActivity extends BaseActivity {
    /**
     * Package-private, so subclasses such as OperationGuideActivity can reuse these views in their
     * own initData.
     */
    TextView title;
    ImageView back;
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean network() {
        // Returns false, and no presenter is made, since WebView does all the network work.
        return false;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initview() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Set up before initData loads a URL, so the progress bar follows the first page load as
        // well.
        WebPage.setUp(webView, progressBar);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        // An absent "isLawer" extra is null, and WebPage.url then adds no isLawer parameter.
        webView.loadUrl(WebPage.url(this, getIntent().getStringExtra("url"), getIntent().getStringExtra("isLawer")));
    }

    @Override
    protected Boolean status() {
        return false;
    }

    @Override
    protected void init() {

    }
}
