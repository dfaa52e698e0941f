package com.bradavik.agency.ui.tools;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back key on the query page while it is set up: goes back in the page's history when it has
 * one, otherwise leaves the key to the screen.
 */
class WebViewBackKeyListener implements View.OnKeyListener {

    private final WebsiteQueryGuideITActivity activity;

    WebViewBackKeyListener(WebsiteQueryGuideITActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && activity.webView.canGoBack()) {
            activity.webView.goBack();
            return true;
        }
        return false;
    }
}
