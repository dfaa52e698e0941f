package com.bradavik.agency.observer;

/**
 * A screen that shows unread-message badges and refreshes them when the counts change.
 */
public interface MessageUpdateListener {
    void updateMassage();
}
