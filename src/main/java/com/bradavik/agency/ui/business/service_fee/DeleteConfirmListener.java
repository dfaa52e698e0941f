/*
 * Deletes the service period whose id is held in the activity's feeParams, once the person
 * confirms in the dialog. A success raises ServiceFeeOrderListActivity.needRefresh for the list,
 * returns RESULT_OK with needRefresh true to the calling screen, and closes the page.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person confirmed deleting the service period: it is deleted, the caller is told to reload
 * and the page closes.
 */
class DeleteConfirmListener implements View.OnClickListener {

    private final ServiceFeeQualifiedDetailActivity activity;

    DeleteConfirmListener(ServiceFeeQualifiedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // feeParams is read at tap time, so it must already be set when the dialog's button is
        // pressed.
        AgencyRecordService2.getInstance().deleteServicePeriod(activity.feeParams.servicePeriodId,
                new AgencyRecordService2.AgencyRecordService2CallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        // On failure nothing is returned to the caller and the page stays open;
                        // the toast shows errmsg, or the default text when errmsg is empty.
                        if (!result.isSuccess()) {
                            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "删除失败,请稍后重试" : result.errmsg);
                            return;
                        }
                        DialogUtils.showToast(context, "已删除");
                        ServiceFeeOrderListActivity.needRefresh = true;
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("needRefresh", true));
                        activity.finish();
                    }
                });
    }
}
