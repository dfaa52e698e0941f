/*
 * Delivers a page of a person's payment records to the history activity. A successful answer with
 * rows is stored in recordList and shown through showRecords. A refused answer, an empty or null
 * itemList, or a null answer calls showEmptyState instead. Answers that arrive once the activity
 * is finishing are ignored.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;

/** One page of the person's payment records: shown by the screen; an empty, refused or unreachable answer shows the empty state. */
class RecordLoadCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoHistoryPaymentRecordList> {
    /**
     * The activity whose recordList and views this callback updates.
     */
    private final TrusteeshipPaymentRecordHistoryActivity activity;

    RecordLoadCallback(TrusteeshipPaymentRecordHistoryActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoHistoryPaymentRecordList result) {
        // Returning before super.onResult means neither the records nor the empty state are
        // touched on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        // A null answer ends in the same empty state as a refused one.
        if (result == null) {
            activity.showEmptyState();
        }
    }

    @Override
    protected void processResult(DtoHistoryPaymentRecordList result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            // recordList is replaced, not appended to, so it holds only the latest page.
            activity.recordList = result;
            activity.showRecords();
        } else {
            activity.showEmptyState();
        }
    }
}
