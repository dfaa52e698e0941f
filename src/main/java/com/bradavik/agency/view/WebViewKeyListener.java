package com.bradavik.agency.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * The back key steps back through BaseWebView's page history while there is any; otherwise the
 * key is left to the screen.
 */
public class WebViewKeyListener implements View.OnKeyListener {

    private final BaseWebView webView;

    public WebViewKeyListener(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                webView.goBack();
            }
            return true;
        }
        return false;
    }
}
