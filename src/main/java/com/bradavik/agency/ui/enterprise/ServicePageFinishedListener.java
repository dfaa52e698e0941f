package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

/**
 * Hides the loading dialog of the enterprise service page once its web page has loaded.
 */
class ServicePageFinishedListener implements BaseWebView.PageFinishedListener {

    private final EnterpriseServiceActivity activity;

    ServicePageFinishedListener(EnterpriseServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(String url) {
        if (!activity.isFinishing()) {
            DialogUtils.dismissLoading();
        }
    }
}
