package com.bradavik.agency.ui.enterprise;

import android.view.View;

import com.bradavik.agency.entity.EntityXGReceiveMessage;

/**
 * Marks a push message that arrived while the administrator's main screen runs: the message
 * badge shows.
 */
class NewMessageRunnable implements Runnable {
    private final ManagerMainActivity host;
    private final EntityXGReceiveMessage message;

    NewMessageRunnable(ManagerMainActivity host, EntityXGReceiveMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        host.imageMessagePrompt.setVisibility(View.VISIBLE);
    }
}
