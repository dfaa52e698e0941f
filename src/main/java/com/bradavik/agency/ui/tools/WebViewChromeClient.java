package com.bradavik.agency.ui.tools;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the query guide page's own title in the screen's title bar as soon as it arrives.
 */
class WebViewChromeClient extends WebChromeClient {

    private final WebsiteQueryGuideActivity activity;

    WebViewChromeClient(WebsiteQueryGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleBar.setTitleText(title);
    }
}
