/*
 * Once the server confirms that all messages are marked read, sets the read flag of every message
 * held in the list and redraws it. On a refusal it only shows the server's error text.
 */
package com.bradavik.agency.ui.enterprise.message;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityMessage;

/**
 * All the enterprise's messages marked read: the rows shown lose their unread mark.
 */
class MarkAllReadCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final EnterpriseMessageActivity activity;

    MarkAllReadCallback(EnterpriseMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        // Only the locally loaded messages are changed, and no reload is requested here.
        for (EntityMessage message : activity.entityMessageList) {
            message.isRead = true;
        }
        activity.adapter.refresh(activity.entityMessageList);
        activity.showShortToast("已全部标记为已读");
    }
}
