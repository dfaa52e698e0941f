package com.bradavik.agency.ui.counselor;

import io.rong.imlib.model.Message;

/**
 * A message of the RongCloud chat (received, or the echo of one sent): it is put below the
 * messages shown and scrolled to.
 */
class MessageRunnable implements Runnable {

    private final ConversationRYActivity activity;
    private final Message message;

    MessageRunnable(ConversationRYActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.uiEntityConversation.messageList.add(message);
        activity.historyMessageAdapter.notifyDataSetChanged();
        activity.listViewMessage.setSelection(activity.uiEntityConversation.messageList.size() - 1);
    }
}
