/*
 * Fills the title bar of ShareWebViewActivity from the loaded page, but only when the activity's
 * own title is empty and the page's title is not.
 */
package com.bradavik.agency.ui.activity;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's own title when the activity's params name none.
 */
class ShareChromeClient extends WebChromeClient {

    private final ShareWebViewActivity activity;

    ShareChromeClient(ShareWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (TextUtils.isEmpty(activity.title) && !TextUtils.isEmpty(title)) {
            activity.titleBar.setTitleText(title);
        }
    }
}
