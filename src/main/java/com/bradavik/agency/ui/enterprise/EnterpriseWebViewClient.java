package com.bradavik.agency.ui.enterprise;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise service introduction's web client: links open in the same view, and the spinner
 * shown while the page loads closes when it has loaded.
 */
public class EnterpriseWebViewClient extends WebViewClient {
    private final Activity activity;

    public EnterpriseWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!activity.isFinishing()) {
            DialogUtils.dismissLoading();
        }
    }
}
