package com.bradavik.agency.ui.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the 公积金代缴介绍 page's links inside its web view and closes the loading spinner once a
 * page has loaded (or failed to).
 */
class FundIntroduceWebViewClient extends WebViewClient {

    private final AFAgencyIntroduceActivity activity;

    FundIntroduceWebViewClient(AFAgencyIntroduceActivity activity) {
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
        if (!activity.isFinishing()) {
            DialogUtils.showToast(activity, "页面加载失败，请稍后重试");
        }
    }
}
