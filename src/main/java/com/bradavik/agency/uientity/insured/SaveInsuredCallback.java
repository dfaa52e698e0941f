package com.bradavik.agency.uientity.insured;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.ui.insured.InsuredListFragment;

/**
 * The edits are saved: the saved person goes back as entity1 to the page that opened the form,
 * and the form closes.
 */
class SaveInsuredCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final UIEntityInsuredUpdate update;

    SaveInsuredCallback(UIEntityInsuredUpdate update, Context context) {
        super(context);
        this.update = update;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess()) {
            update.activity.showShortToast(result.errmsg);
            return;
        }
        update.activity.showShortToast("保存成功");
        InsuredListFragment.needRefresh = true;
        update.activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra("entity1", result.item != null ? result.item : update.uploadEntityInsured));
        update.activity.finish();
    }
}
