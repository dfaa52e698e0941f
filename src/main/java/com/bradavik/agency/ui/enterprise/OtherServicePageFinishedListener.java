package com.bradavik.agency.ui.enterprise;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

/**
 * The enterprise service page finished loading: the loading spinner shown when it was opened goes
 * away.
 */
class OtherServicePageFinishedListener implements BaseWebView.PageFinishedListener {
    private final EnterpriseServiceWebFragment fragment;

    OtherServicePageFinishedListener(EnterpriseServiceWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(String url) {
        MLog.i(EnterpriseServiceWebFragment.TAG, "page finished");
        DialogUtils.dismissLoading();
    }
}
