package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityMessageCount;

/**
 * Holds the logged-in user's unread message counts in memory; filled at login, cleared at logout.
 */
public class MessageCountManager {
    private static final MessageCountManager instance = new MessageCountManager();
    private EntityMessageCount value;

    public static MessageCountManager getInstance() {
        return instance;
    }

    public EntityMessageCount getMessageCount() {
        return value;
    }

    public void set(EntityMessageCount value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
