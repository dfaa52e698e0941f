/*
 * Closes the shared loading dialog when the introduction page finishes loading or reports an
 * error; on an error it also tells the user by toast.
 */
package com.bradavik.agency.ui.generalorder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/** The product's introduction page: the loading dialog closes once the page is there (or failed). */
class ServiceWebViewClient extends WebViewClient {
    private final GeneralServiceIntroduceActivity activity;

    ServiceWebViewClient(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        DialogUtils.dismissLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Dismissing here as well keeps the loading dialog from staying open over a page that
        // failed.
        DialogUtils.dismissLoading();
        activity.showShortToast("页面加载失败,请稍后重试");
    }
}
