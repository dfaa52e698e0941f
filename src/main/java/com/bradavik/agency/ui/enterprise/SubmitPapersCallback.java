/*
 * Once the server accepts the pictures, opens EnterpriseLegalPersonInfoActivity with the same
 * orgId. A refusal toasts errmsg and keeps the user on this step. Unlike the licence step, only
 * orgID is passed on, not the authentication info.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to the pictures step: on success the last step, the contact, opens.
 */
class SubmitPapersCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final EnterprisePapersInfoActivity activity;

    SubmitPapersCallback(EnterprisePapersInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.startActivity(new Intent(activity, EnterpriseLegalPersonInfoActivity.class)
                .putExtra("orgID", activity.orgId));
    }
}
