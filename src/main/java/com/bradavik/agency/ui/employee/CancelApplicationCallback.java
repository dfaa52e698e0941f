/*
 * Handles the server's answer to withdrawing a join application. On success it shows a toast,
 * flags the enterprise list to reload and closes the detail screen. On failure it shows the
 * server's errmsg and leaves the screen open.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The application was withdrawn: the enterprise list reloads and the detail closes.
 */
class CancelApplicationCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoResult> {

    private final AddToEnterpriseDetailActivity host;

    CancelApplicationCallback(AddToEnterpriseDetailActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            DialogUtils.showToast(context, "已取消申请");
            MyEnterpriseListActivity.needReload = true;
            host.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}
