package com.bradavik.agency.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that show unread-message badges and tells them when the counts changed.
 */
public class ChatMessageObserverManager {

    private static ChatMessageObserverManager instance;

    private final List<MessageUpdateListener> observers = new ArrayList<MessageUpdateListener>();

    public static ChatMessageObserverManager getInstance() {
        if (instance == null) {
            instance = new ChatMessageObserverManager();
        }
        return instance;
    }

    public void addObserver(MessageUpdateListener observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(MessageUpdateListener observer) {
        observers.remove(observer);
    }

    /** Tells every registered screen that the unread counts changed. */
    public void notifyObservers() {
        for (MessageUpdateListener observer : new ArrayList<MessageUpdateListener>(observers)) {
            observer.updateMassage();
        }
    }
}
