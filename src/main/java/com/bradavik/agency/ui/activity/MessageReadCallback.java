package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.manager.MessageCountManager;

/**
 * The answer of marking an activity message read (the row is already shown read): the unread
 * activity count goes down by one and the list is redrawn.
 */
class MessageReadCallback extends MessageApi.MessageApiCallBack<DtoResult> {

    private final ActivityMessageFragment fragment;

    MessageReadCallback(ActivityMessageFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            return;
        }
        EntityMessageCount count = MessageCountManager.getInstance().getMessageCount();
        if (count != null && count.activityMsgCount > 0) {
            count.activityMsgCount--;
        }
        if (fragment.isAdded()) {
            fragment.activityMessageAdapter.refresh(fragment.entitySystemMessageList);
        }
    }
}
