/*
 * Stores a successful reply that has an item list on the record UI entity and redraws it. An
 * unsuccessful reply, or one with a null list, shows the server's message and the empty view
 * instead.
 */
package com.bradavik.agency.uientity.servicerecord;

import android.content.Context;

import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.dto.DtoServiceRecordItem;
import com.bradavik.agency.util.DialogUtils;

/** One page of the person's social security records has come back: the list shows it. */
class SiRecordCallback extends ServiceRecordApi.ServiceRecordApiCallBack<DtoServiceRecordItem> {
    private final UIEntityAgencyServiceRecord record;

    SiRecordCallback(UIEntityAgencyServiceRecord record, Context context) {
        super(context);
        this.record = record;
    }

    @Override
    protected void processResult(DtoServiceRecordItem result) {
        if (!result.isSuccess() || result.itemList == null) {
            DialogUtils.showToast(context, result.errmsg);
            record.showEmpty();
            return;
        }
        // The reply is stored before updateUI so the redraw uses this page's items.
        record.dtoServiceRecordItem = result;
        record.updateUI();
    }
}
