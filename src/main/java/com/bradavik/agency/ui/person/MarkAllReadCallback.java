/*
 * Handles the server's answer to marking every message read. After success, each entry already
 * held in the page's list is flagged read and the adapter is redrawn. A failure only toasts
 * errmsg.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.entity.EntityMessage;

/**
 * Marking all messages read: the shown ones turn read.
 */
public class MarkAllReadCallback extends MessageApi.MessageApiCallBack<DtoResult> {
    private final MessageListActivity activity;

    public MarkAllReadCallback(MessageListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        // Only entries already in activity.messages are changed, and only after the server reports
        // success.
        for (EntityMessage message : activity.messages) {
            message.isRead = true;
        }
        activity.messageAdapter.refresh(activity.messages);
        DialogUtils.showToast(context, "已全部标记为已读");

    }
}
