package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoMyManageEnterprise;
import com.bradavik.agency.manager.AppliedEnterpriseCache;

import org.greenrobot.eventbus.EventBus;

/**
 * The person's enterprises again after one was created: kept for identity choice, which is told
 * (updateCreateEnterprise) to show them.
 */
class CreatedEnterpriseListCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoMyManageEnterprise> {

    CreatedEnterpriseListCallback(Context context) {
        super(context);
    }

    @Override
    protected void processResult(DtoMyManageEnterprise result) {
        if (result.isSuccess()) {
            AppliedEnterpriseCache.getInstance().set(result.itemList);
            EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateCreateEnterprise);
        }
    }
}
