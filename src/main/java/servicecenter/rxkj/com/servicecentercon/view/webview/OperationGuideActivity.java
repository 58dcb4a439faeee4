package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.os.Bundle;

/**
 * Web screen titled by the extra "name": shows the address in "uri", or without it the guide
 * page shipped with the app.
 */
public class OperationGuideActivity extends AppealActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("name"));
        String uri = getIntent().getStringExtra("uri");
        if (uri == null) {
            uri = "file:///android_asset/guide.html";
        }
        webView.loadUrl(uri);
    }
}
