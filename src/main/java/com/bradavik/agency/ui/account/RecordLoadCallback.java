/*
 * Finishes one load of AccountTradeRecordActivity's records, for both pull-to-refresh and
 * load-more. activity.pageIndex picks the spinner to stop and decides whether the list is replaced
 * or extended. pageIndex must not change between the request and this answer, or the wrong spinner
 * stops and pages get mixed.
 */
package com.bradavik.agency.ui.account;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.util.DialogUtils;

/**
 * A page of the account's records: page 1 replaces the list, later pages are appended; the footer
 * offers more while fewer than totalCount are shown.
 */
class RecordLoadCallback extends AccountService.AccountServiceCallBack<DtoMoneyAccount> {

    private final AccountTradeRecordActivity activity;

    RecordLoadCallback(AccountTradeRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoMoneyAccount result) {
        // A null answer still stops the spinner here, before the base class handles it.
        if (result == null) {
            endLoading();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoMoneyAccount result) {
        endLoading();
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            activity.recordList.setFooterState(1);
            return;
        }
        if (activity.pageIndex == 1) {
            activity.itemList.clear();
        }
        if (result.itemList != null) {
            activity.itemList.addAll(result.itemList);
        }
        // The footer is set to 1 once every record is shown and 2 while more remain. With
        // totalCount 25, twenty shown gives 2 and all 25 give 1. A refusal above also sets 1.
        activity.recordList.setFooterState(activity.itemList.size() >= result.totalCount ? 1 : 2);
        activity.noDataLayout.setVisibility(activity.itemList.isEmpty() ? View.VISIBLE : View.GONE);
        activity.recordAdapter.refresh(activity.itemList);
    }

    private void endLoading() {
        if (activity.pageIndex == 1) {
            activity.recordList.onRefreshComplete();
        } else {
            activity.recordList.onLoadComplete();
        }
    }
}
