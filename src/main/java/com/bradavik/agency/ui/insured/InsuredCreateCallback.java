package com.bradavik.agency.ui.insured;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;

/**
 * The new insured person is saved: the page returns it as entity1 to the page that opened it
 * (which refreshes its list or goes on with it), and closes.
 */
class InsuredCreateCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final InsuredCreateActivity activity;

    InsuredCreateCallback(InsuredCreateActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.showShortToast("添加成功");
        InsuredListFragment.needRefresh = true;
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("entity1", result.item));
        activity.finish();
    }
}
