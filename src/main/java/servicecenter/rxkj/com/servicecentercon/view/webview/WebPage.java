package servicecenter.rxkj.com.servicecentercon.view.webview;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;

/**
 * What the web screens share: the WebView set up as DisclosureFragment does it, and the page
 * address with the signed-in user's parameters (userId, source=1, secretKey; only source=1 when
 * nobody is signed in).
 */
public class WebPage {

    public static void setUp(WebView webView, final ProgressBar progressBar) {
        //WebViewClient帮助WebView处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许弹出窗口
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setSupportZoom(true);//支持缩放
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * NetConstant.BaseUrl + path + the user's parameters. The Const paths end in "?", in "?a=b" or
     * have no query at all, so the parameters are joined with the separator the path needs.
     * isLawer (null when not given) is passed along as its own parameter.
     */
    public static String url(Context context, String path, String isLawer) {
        LoginBean.ResultBean loginbean = (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(context, "Data");
        String url = NetConstant.BaseUrl + path;
        if (!url.contains("?")) {
            url += "?";
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            url += "&";
        }
        if (loginbean != null) {
            String id = loginbean.getId();
            url += "userId=" + id + "&source=1" + "&secretKey=" + App.getMD5(id + "SECRET_SALT_PLACEHOLDER");
        } else {
            url += "source=1";
        }
        if (isLawer != null) {
            url += "&isLawer=" + isLawer;
        }
        return url;
    }
}
