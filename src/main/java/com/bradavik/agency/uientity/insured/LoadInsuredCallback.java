package com.bradavik.agency.uientity.insured;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;

/** Which fields of the insured person may be edited has come back: the form is redrawn with it. */
class LoadInsuredCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final UIEntityInsuredUpdate update;

    LoadInsuredCallback(UIEntityInsuredUpdate update, Context context) {
        super(context);
        this.update = update;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess()) {
            update.activity.showShortToast(result.errmsg);
            return;
        }
        update.dtoInsured = result;
        update.entityInsuredAuthority = result.itemAuthority;
        update.updateUI();
    }
}
