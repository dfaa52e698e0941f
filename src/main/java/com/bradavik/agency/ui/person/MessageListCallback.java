/*
 * Handles one page of messages from the server. A successful, non-empty itemList is stored on the
 * page and shown. A failure, a null list or an empty list all lead to showNoData.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.MessageApi;
import com.bradavik.agency.dto.DtoMessage;

/**
 * One page of messages: shown, or the no-data view when the page is empty.
 */
public class MessageListCallback extends MessageApi.MessageApiCallBack<DtoMessage> {
    private final MessageListActivity activity;

    public MessageListCallback(MessageListActivity activity, MessageListActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMessage result) {
        if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
            // messageDto is replaced only here, so after a failed or empty answer it keeps the
            // previous value.
            activity.messageDto = result;
            activity.showMessages();
        } else {
            activity.showNoData();
        }

    }
}
