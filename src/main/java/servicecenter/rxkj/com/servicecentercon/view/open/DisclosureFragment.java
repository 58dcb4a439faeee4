/*
 * Loads a web page into a WebView and adds the stored user's id and a hashed key to the query when
 * a login object is present. onCreateView reads the login object, computes id and mid once,
 * configures the WebView and loads the address. reLoad rebuilds the same address from those saved
 * fields, so it reflects the login state from the last onCreateView. A progress bar follows the
 * page's load progress.
 */
package servicecenter.rxkj.com.servicecentercon.view.open;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import servicecenter.rxkj.com.servicecentercon.R;
import servicecenter.rxkj.com.servicecentercon.base.App;
import servicecenter.rxkj.com.servicecentercon.bean.LoginBean;
import servicecenter.rxkj.com.servicecentercon.constant.Const;
import servicecenter.rxkj.com.servicecentercon.constant.NetConstant;
import servicecenter.rxkj.com.servicecentercon.utils.SharedPrefrenceUtils;

public class DisclosureFragment extends Fragment implements View.OnClickListener {
    LoginBean.ResultBean loginbean;
    WebView webView;
    private ProgressBar progressBar;
    String id,url,mid;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qzjy_fragment, container, false);
        webView=view.findViewById(R.id.webview);
        loginbean= (LoginBean.ResultBean) SharedPrefrenceUtils.getObject(getContext(),"Data");
        progressBar = view.findViewById(R.id.progressbar);
        if (loginbean==null){
            id="";
        }else {
            id=loginbean.getId();
        }
        url= Const.WSGK;
        // mid is App.getMD5 of the id joined with a fixed suffix, and it is sent as the secretKey
        // query parameter.
        mid=App.getMD5(id+"SECRET_SALT_PLACEHOLDER");
        //WebViewClient帮助WebView处理各种通知、请求事件
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许弹出窗口
        // A wide viewport lets the page's viewport meta tag decide the layout width instead of the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);//隐藏webview缩放按钮
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        // Built-in zoom combined with hidden display controls gives pinch zooming without
        // on-screen zoom buttons.
        webSettings.setBuiltInZoomControls(true);//支持缩放
        webSettings.setSupportZoom(true);//支持缩放

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                Log.e("ContentValues", title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebChromeClient reports progress from 0 to 100, and the value goes to the bar
                // unchanged.
                progressBar.setProgress(newProgress);
            }
        });

        if (loginbean!=null) {
            // The query starts directly after Const.WSGK, so any "?" separator must already be
            // part of BaseUrl or WSGK. Without a login, only source=1 is sent.
            webView.loadUrl(NetConstant.BaseUrl + url+"userId="+id+"&source=1"+"&secretKey="+mid);
        }else {
            webView.loadUrl(NetConstant.BaseUrl + url+"source=1");
        }

        return view;
    }

    @Override
    public void onClick(View v) {

    }
    public void reLoad(){
        // Before onCreateView has run, webView is null, so a call at that point does nothing.
        if (webView==null){
            return;
        }

        if (loginbean!=null) {
            webView.loadUrl(NetConstant.BaseUrl + url+"userId="+id+"&source=1"+"&secretKey="+mid);
        }else {
            webView.loadUrl(NetConstant.BaseUrl + url+"source=1");
        }
    }
}
