/*
 * Receives the social security detail reply and passes it whole to the details activity's
 * showDetail, the same method the housing fund and income tax callbacks use.
 */
package com.bradavik.agency.ui.servicerecord;

import android.content.Context;

import com.bradavik.agency.api.ServiceRecordApi;
import com.bradavik.agency.dto.DtoServiceRecordDetail;
import com.bradavik.agency.util.DialogUtils;

/** One month of the person's social security records has come back: the page shows it. */
class SiDetailCallback extends ServiceRecordApi.ServiceRecordApiCallBack<DtoServiceRecordDetail> {
    private final QQXBServiceAgencyRecordDetailsActivity activity;

    SiDetailCallback(QQXBServiceAgencyRecordDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServiceRecordDetail result) {
        // A failed reply, or one without an item, shows the server's errmsg and leaves the page as
        // it was, so showDetail only ever gets results that carry an item.
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.showDetail(result);
    }
}
