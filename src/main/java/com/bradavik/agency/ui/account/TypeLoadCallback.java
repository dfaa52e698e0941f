/*
 * Fills the record-type filter grid of AccountTradeRecordActivity. The adapter is created on the
 * first successful answer and refreshed on later ones. Both times it works over the activity's
 * typeList, which is cleared and refilled in place. A refusal leaves the grid and isLoading
 * untouched.
 */
package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountTypeAdapter;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoMoneyAccountType;
import com.bradavik.agency.util.DialogUtils;

/**
 * The account types to filter the records by: fills the type grid; from then on the filter
 * button may open it.
 */
class TypeLoadCallback extends AccountService.AccountServiceCallBack<DtoMoneyAccountType> {

    private final AccountTradeRecordActivity activity;

    TypeLoadCallback(AccountTradeRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMoneyAccountType result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.typeList.clear();
        if (result.itemList != null) {
            activity.typeList.addAll(result.itemList);
        }
        // The grid gets its adapter only once. Later answers reuse it rather than setting a new
        // one.
        if (activity.typeAdapter == null) {
            activity.typeAdapter = new AccountTypeAdapter(activity.typeGrid, activity.typeList,
                    R.layout.grid_item_account_type);
            activity.typeGrid.setAdapter(activity.typeAdapter);
        } else {
            activity.typeAdapter.refresh(activity.typeList);
        }
        // Set only on success and after the adapter is in place, so it is never true while the
        // grid has no adapter.
        activity.isLoading = true;
    }
}
