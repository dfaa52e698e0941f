package com.bradavik.agency.ui.other;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's own title in BaseWebViewActivity's title bar; used when the screen was opened
 * without a title.
 */
public class WebViewChromeClient extends WebChromeClient {

    private final BaseWebViewActivity activity;

    public WebViewChromeClient(BaseWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.relativeTitle.setTitleText(title);
    }
}
