package com.bradavik.agency.observer;

/**
 * A screen that shows account figures (balance, amount owed) and refreshes them when they change.
 */
public interface AccountUpdateListener {
    void update();
}
