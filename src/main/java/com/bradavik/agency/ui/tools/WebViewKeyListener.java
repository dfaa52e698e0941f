package com.bradavik.agency.ui.tools;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the query page: goes back in the page's history first (the host also shows its
 * menu again when it reaches the first page); only with no history left does the key close the
 * screen.
 */
class WebViewKeyListener implements View.OnKeyListener {

    private final WebsiteQueryGuideITActivity activity;

    WebViewKeyListener(WebsiteQueryGuideITActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return activity.onBackWebView(activity.webView);
        }
        return false;
    }
}
