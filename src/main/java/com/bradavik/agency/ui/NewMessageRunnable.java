package com.bradavik.agency.ui;

import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.receive.MessageRouter;

/**
 * Marks a push message that arrived while the main screen runs: a counselor message lights the
 * counselor entry, any other one the to-do badge.
 */
class NewMessageRunnable implements Runnable {
    private final MainActivity host;
    private final EntityXGReceiveMessage message;

    NewMessageRunnable(MainActivity host, EntityXGReceiveMessage message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        if (TextUtils.equals(MessageRouter.ONLINE_COUNSELOR, message.url)) {
            host.imageCounselor.setImageResource(R.drawable.home_ic_consult_20);
        } else {
            host.imageToDoMessagePrompt.setVisibility(View.VISIBLE);
        }
    }
}
