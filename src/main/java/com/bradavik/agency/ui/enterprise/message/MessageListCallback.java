package com.bradavik.agency.ui.enterprise.message;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoMessage;
import com.dxl.utils.utils.ListUtils;

/**
 * Gets a page of the enterprise's messages: shows it, or the empty view when the page holds none
 * or the server refused.
 */
class MessageListCallback extends AccountDataManager.AccountDataCallBack<DtoMessage> {
    private final EnterpriseMessageActivity activity;

    MessageListCallback(EnterpriseMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMessage result) {
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            if (!result.isSuccess()) {
                activity.showShortToast(result.errmsg);
            }
            activity.failureLoadData();
            return;
        }
        activity.dtoMessage = result;
        activity.successLoadData();
    }
}
