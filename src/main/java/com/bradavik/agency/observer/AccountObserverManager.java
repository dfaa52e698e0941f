package com.bradavik.agency.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that show account figures and tells them when the account changed.
 */
public class AccountObserverManager {

    private static AccountObserverManager instance;

    private final List<AccountUpdateListener> listeners = new ArrayList<AccountUpdateListener>();

    private final List<MessageUpdateListener> badgeListeners = new ArrayList<MessageUpdateListener>();

    public static AccountObserverManager getInstance() {
        if (instance == null) {
            instance = new AccountObserverManager();
        }
        return instance;
    }

    public void register(AccountUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** A screen with unread badges (the main screen): it refreshes its badges when the account changed. */
    public void register(MessageUpdateListener listener) {
        if (listener != null && !badgeListeners.contains(listener)) {
            badgeListeners.add(listener);
        }
    }

    public void unregister(AccountUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Removes a screen with unread badges, e.g. when the main screen is destroyed. */
    public void unregisterBadge(MessageUpdateListener listener) {
        badgeListeners.remove(listener);
    }

    /** Tells every registered screen that the account changed; source is the one that changed it. */
    public void notifyObservers(Object source) {
        for (AccountUpdateListener listener : new ArrayList<AccountUpdateListener>(listeners)) {
            listener.update();
        }
        for (MessageUpdateListener listener : new ArrayList<MessageUpdateListener>(badgeListeners)) {
            listener.updateMassage();
        }
    }
}
