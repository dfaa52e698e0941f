/*
 * Receives one page of records from an agency-order request and passes it, with the activity that
 * asked for it, to RecordLoadCallback.showRecords.
 */
package com.bradavik.agency.ui.insured;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;

/** One page of an insured person's income tax records has come back. */
class RecordLoadCallback3 extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> {
    /**
     * The screen the page is shown in, kept so processResult can hand it over with the result.
     */
    private final InsuredDetailsAgencyRecordActivity activity;

    /**
     * context is used only by the base callback, while the activity is where the records are
     * shown.
     */
    RecordLoadCallback3(InsuredDetailsAgencyRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoInsuredAgencyOrderList result) {
        RecordLoadCallback.showRecords(activity, result);
    }
}
