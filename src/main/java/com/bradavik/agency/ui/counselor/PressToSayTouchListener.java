package com.bradavik.agency.ui.counselor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding "按住说话": the screen records, follows the finger (up: cancel) and sends on release.
 */
class PressToSayTouchListener implements View.OnTouchListener {

    private final ConversationActivity activity;

    PressToSayTouchListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.onTouchEvent(v, event);
    }
}
