/*
 * Handles the summary reply for the service record page. A successful reply with a list is stored
 * and the page is redrawn; otherwise only the server's message is shown.
 */
package com.bradavik.agency.uientity.servicerecord;

import android.content.Context;

import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.dto.DtoServiceRecord;
import com.bradavik.agency.util.DialogUtils;

/** The person's service record summary has come back: the page shows it. */
class ServiceRecordCallback extends ServiceRecordApi.ServiceRecordApiCallBack<DtoServiceRecord> {
    private final UIEntityServiceRecord serviceRecord;

    ServiceRecordCallback(UIEntityServiceRecord serviceRecord, Context context) {
        super(context);
        this.serviceRecord = serviceRecord;
    }

    @Override
    protected void processResult(DtoServiceRecord result) {
        // Unlike the per-service record lists, no empty view is shown on failure here, and the
        // page keeps whatever it showed before.
        if (!result.isSuccess() || result.itemList == null) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        serviceRecord.dtoServiceRecord = result;
        serviceRecord.updateUI();
    }
}
