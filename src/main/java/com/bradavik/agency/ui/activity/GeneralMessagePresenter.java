/*
 * Callback for a page of withdrawal records that decides whether the record screen shows its list
 * or its no-data view. It does nothing once that screen is finishing, and it stores the page in
 * recordPage before calling showRecords.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoWithdrawRecordList;

/**
 * A page of the person's withdrawal applications: shown, or the no-data view when there are
 * none (or the server refused).
 */
class GeneralMessagePresenter extends AccountTopUpService.AccountTopUpServiceCallBack<DtoWithdrawRecordList> {

    private final WithdrawDepositRecordActivity activity;

    GeneralMessagePresenter(WithdrawDepositRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoWithdrawRecordList result) {
        // A null answer gets the no-data view here, before the base handling runs.
        if (result == null && !activity.isFinishing()) {
            activity.showNoData();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoWithdrawRecordList result) {
        if (activity.isFinishing()) {
            return;
        }
        // An empty page still shows the list when earlier pages already filled records.
        if (result.isSuccess() && result.itemList != null
                && (!result.itemList.isEmpty() || !activity.records.isEmpty())) {
            activity.recordPage = result;
            activity.showRecords();
        } else {
            activity.showNoData();
        }
    }
}
