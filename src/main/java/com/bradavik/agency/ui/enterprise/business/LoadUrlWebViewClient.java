package com.bradavik.agency.ui.enterprise.business;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the service introduction's links in the tab's web view and ends the loading spinner
 * when a page has loaded or failed.
 */
class LoadUrlWebViewClient extends WebViewClient {

    private final UIEntityEnterpriseAgencyOrderList uiEntity;

    LoadUrlWebViewClient(UIEntityEnterpriseAgencyOrderList uiEntity) {
        this.uiEntity = uiEntity;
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
    }
}
