package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityBusinessPersonPayment;

import java.util.List;

/**
 * Gets the kinds of charge fees (deal type 1): the filter of that tab lists 全部 and them, and the
 * tab 全部 lists them too.
 */
class DictionaryCallback1 extends AccountDataManager.AccountDataCallBack<DtoResult<List<EntityBusinessPersonPayment>>> {
    private final OtherBusinessFeeManifestActivity activity;

    DictionaryCallback1(OtherBusinessFeeManifestActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<List<EntityBusinessPersonPayment>> result) {
        if (!result.isSuccess()) {
            return;
        }
        activity.payItems.clear();
        activity.payItems.add(new EntityBusinessPersonPayment("", "全部"));
        if (result.dataObject != null) {
            activity.payItems.addAll(result.dataObject);
            activity.allItems.addAll(result.dataObject);
        }
        activity.typeAdapter.notifyDataSetChanged();
    }
}
