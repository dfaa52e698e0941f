/*
 * Fills AccountListActivity's enterprise section from the server's answer. The activity's own list
 * is cleared and refilled in place, then handed to the adapter. A null data object counts as
 * having no enterprises. On refusal the earlier list and the heading stay as they were, and only
 * the server's message is shown.
 */
package com.bradavik.agency.ui.account;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityEnterpriseAccountInfo;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

/**
 * The accounts of the person's enterprises: listed under the personal account, with their heading
 * only when there is one.
 */
class EnterpriseAccountCallback extends AccountDataManager.AccountDataCallBack<DtoResult<List<EntityEnterpriseAccountInfo>>> {

    private final AccountListActivity activity;

    EnterpriseAccountCallback(AccountListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<List<EntityEnterpriseAccountInfo>> result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.enterpriseAccounts.clear();
        if (result.dataObject != null) {
            activity.enterpriseAccounts.addAll(result.dataObject);
        }
        // An empty list hides the heading, for example after a null dataObject.
        activity.enterpriseAccountTag.setVisibility(activity.enterpriseAccounts.isEmpty() ? View.GONE : View.VISIBLE);
        activity.enterpriseAccountAdapter.refresh(activity.enterpriseAccounts);
    }
}
