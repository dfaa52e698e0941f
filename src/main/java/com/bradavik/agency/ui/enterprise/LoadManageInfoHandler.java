/*
 * A successful answer is stored in the management screen's manageInfo before refreshViews runs, so
 * the views are redrawn from the new data. On failure the server's errmsg is toasted and
 * manageInfo keeps what it held before.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.util.DialogUtils;

/**
 * The enterprise's registered data for the management screen.
 */
class LoadManageInfoHandler extends AccountDataManager.AccountDataCallBack<DtoEnterpriseManageInfo> {

    private final EnterpriseManageActivity activity;

    LoadManageInfoHandler(EnterpriseManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoEnterpriseManageInfo result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.manageInfo = result;
        activity.refreshViews();
    }
}
