package com.bradavik.agency.uientity.insured;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;

/**
 * The insured person with the state of their three businesses has come back: it becomes the
 * status the page shows, and the person's own fields are redrawn from it.
 */
class LoadBusinessInfoCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final UIEntityInsuredDetails details;

    LoadBusinessInfoCallback(UIEntityInsuredDetails details, Context context) {
        super(context);
        this.details = details;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess() || result.item == null) {
            details.activity.showShortToast(result.errmsg);
            return;
        }
        details.entityInsuredStatus = result.item;
        details.entityInsured = result.item;
        details.updateUI();
    }
}
