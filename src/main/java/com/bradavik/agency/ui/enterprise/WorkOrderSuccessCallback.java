/*
 * After a hosting account's order is accepted, raises the static needRefresh flag of all four
 * trusteeship order fragments, shows a success toast and closes the form. A refusal only toasts
 * errmsg and keeps the form open with its input.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.enterprise.trusteeship.DecreaseOrderFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.IncreaseOrderFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.PayPastOrderFragment;
import com.bradavik.agency.ui.enterprise.trusteeship.UpdateBaseNumberOrderFragment;
import com.bradavik.agency.util.DialogUtils;

/**
 * The work order of a hosting account submitted: the account's work order lists load again when
 * shown and the form closes; a refusal is told.
 */
class WorkOrderSuccessCallback extends ApiService.ApiServiceCallBack<DtoResult> {
    private final WorkOrderApplicationActivity activity;

    WorkOrderSuccessCallback(WorkOrderApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            // Every flag is set whatever kind of order was sent, because nothing in this callback
            // tells which list the new order belongs to. Each fragment therefore reloads once when
            // shown.
            IncreaseOrderFragment.needRefresh = true;
            DecreaseOrderFragment.needRefresh = true;
            PayPastOrderFragment.needRefresh = true;
            UpdateBaseNumberOrderFragment.needRefresh = true;
            DialogUtils.showToast(context, "提交成功");
            activity.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}
