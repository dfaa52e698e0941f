package com.bradavik.agency.uientity.service;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the service introduction's links in the page's web view and ends the loading spinner
 * when a page has loaded or failed.
 */
class ServiceWebViewClient extends WebViewClient {

    private final UIEntityAgencyOrderList uiEntity;

    ServiceWebViewClient(UIEntityAgencyOrderList uiEntity) {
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
