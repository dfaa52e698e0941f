package com.bradavik.agency.ui.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * The payment page: links open in the same web view, and the loading spinner closes when a page
 * has loaded.
 */
class PaymentWebViewClient extends WebViewClient {

    private final AccountJDPaymentActivity activity;

    PaymentWebViewClient(AccountJDPaymentActivity activity) {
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
        DialogUtils.dismissLoading();
        activity.showShortToast("网络连接失败，请稍后重试");
    }
}
