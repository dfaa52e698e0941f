/*
 * Follows the web view's load progress and hides the activity's loadingLayout once loading
 * finishes.
 */
package com.bradavik.agency.ui.tools;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the query screen's loading view once the page has fully loaded.
 */
class QueryWebChromeClient extends WebChromeClient {

    private final WebsiteQueryGuideITActivity activity;

    QueryWebChromeClient(WebsiteQueryGuideITActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Progress runs from 0 to 100, so only a full load hides the view, and nothing here shows
        // it again.
        if (newProgress >= 100) {
            activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
