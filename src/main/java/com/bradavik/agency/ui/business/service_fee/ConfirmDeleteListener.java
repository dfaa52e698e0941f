/*
 * Deletes the order shown on the detail page once the person confirms in the dialog. On success it
 * shows a toast, raises the static ServiceFeeOrderListActivity.needRefresh flag and closes the
 * page. On failure it shows the server's message and leaves the page open.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The person confirmed deleting the service-fee order: it is deleted, the list reloads on its
 * next resume and the page closes.
 */
class ConfirmDeleteListener implements View.OnClickListener {

    private final ServiceFeeOrderDetailActivity activity;

    ConfirmDeleteListener(ServiceFeeOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order id is read from the activity when the button is tapped, and the activity is
        // also the callback's context for its toasts.
        AgencyRecordService2.getInstance().deleteServiceFeeOrder(activity.orderId,
                new AgencyRecordService2.AgencyRecordService2CallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        // A failure keeps the page open so the person can try again; an empty
                        // errmsg falls back to the default text.
                        if (!result.isSuccess()) {
                            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "删除失败,请稍后重试" : result.errmsg);
                            return;
                        }
                        DialogUtils.showToast(context, "已删除");
                        ServiceFeeOrderListActivity.needRefresh = true;
                        activity.finish();
                    }
                });
    }
}
