package com.bradavik.agency.ui.tools.siquerytools;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the query site's links inside the screen's web view and closes the loading spinner
 * once a page has loaded (or failed to).
 */
class QueryWebViewClient extends WebViewClient {

    private final BaseQueryActivity activity;

    QueryWebViewClient(BaseQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        DialogUtils.dismissLoading();
        activity.showShortToast("页面加载失败，请稍后重试");
    }
}
