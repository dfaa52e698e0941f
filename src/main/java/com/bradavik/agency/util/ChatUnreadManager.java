package com.bradavik.agency.util;

import com.bradavik.agency.constants.ConstantsState;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts the user's unread counselor chat messages; cleared when the chat is read and at logout.
 */
public class ChatUnreadManager {
    private static final ChatUnreadManager instance = new ChatUnreadManager();
    int unreadCount;

    public static ChatUnreadManager getInstance() {
        return instance;
    }

    public void clear() {
        unreadCount = 0;
    }

    /** Tells the screens that show the unread count to show it again. */
    public void refreshUnreadCount() {
        EventBus.getDefault().post(ConstantsState.EventBusMsgWhatEnum.updateRongYunUnreadMsgCount);
    }
}
