/*
 * Forwards BaseWebView's page events to that view's package-visible fields. The timeout timer is
 * started in onPageStarted and stopped in onPageFinished or onReceivedError; if neither comes in
 * time, LoadTimeoutTask reports a timeout instead. Each event then calls the matching listener, if
 * one is set.
 */
package com.bradavik.agency.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BaseWebView's client: routes links through the view's pmode handling, runs the load timeout
 * from page start to page finish, and tells the view's listeners what happened.
 */
public class WebViewClientImpl extends WebViewClient {

    private final BaseWebView webView;

    public WebViewClientImpl(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True means the view handled the link itself, and false lets the WebView load it.
        return webView.handleUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Arms the timer that fires LoadTimeoutTask if this page neither finishes nor fails in
        // time.
        webView.startTimeout();
        if (webView.loadUrlListener != null) {
            webView.loadUrlListener.onLoadUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.cancelTimeout();
        if (webView.pageFinishedListener != null) {
            webView.pageFinishedListener.onPageFinished(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Stops the timer here too, as onPageFinished does, before the failure is reported.
        webView.cancelTimeout();
        if (webView.loadFailedListener != null) {
            webView.loadFailedListener.onLoadFailed();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // onClearHistory is called on every history update, not only when the history is cleared.
        if (webView.clearHistoryListener != null) {
            webView.clearHistoryListener.onClearHistory();
        }
    }
}
