/*
 * Handles the reply to deleting an insured person. A failure toasts the server's errmsg and leaves
 * the details page open; a success toasts, flags InsuredListFragment for reloading and finishes
 * the details activity.
 */
package com.bradavik.agency.uientity.insured;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.insured.InsuredListFragment;

/** The insured person is deleted: the list reloads when shown again and the details page closes. */
class DeleteInsuredCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoResult> {
    private final UIEntityInsuredDetails details;

    DeleteInsuredCallback(UIEntityInsuredDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            details.activity.showShortToast(result.errmsg);
            return;
        }
        details.activity.showShortToast("删除成功");
        // The flag is static, so the list fragment can still read it after this activity has
        // finished.
        InsuredListFragment.needRefresh = true;
        details.activity.finish();
    }
}
