package com.bradavik.agency.ui.message;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the enterprise-binding pages in the web view, posting the binding parameters again when
 * the page moves on to another address, and hides the loading dialog when a page has loaded.
 */
class BindWebViewClient extends WebViewClient {

    private final EmployeeBindEnterpriseActivity activity;
    private final String params;

    BindWebViewClient(EmployeeBindEnterpriseActivity activity, String params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.postUrl(url, params.getBytes());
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
