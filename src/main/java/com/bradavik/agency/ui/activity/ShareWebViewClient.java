package com.bradavik.agency.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every link the activity page follows to the screen, which opens menus, shares, downloads
 * or loads it in place.
 */
class ShareWebViewClient extends WebViewClient {

    private final ShareWebViewActivity activity;

    ShareWebViewClient(ShareWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return activity.handleUrlLoading(view, url);
    }
}
