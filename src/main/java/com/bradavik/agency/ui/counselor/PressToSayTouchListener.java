/*
 * Forwards every touch on the record button to the owning chat screen's onTouchEvent(View,
 * MotionEvent) and returns its answer unchanged.
 */
package com.bradavik.agency.ui.counselor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Holding "按住说话": the screen records, follows the finger (up: cancel) and sends on release.
 */
class PressToSayTouchListener implements View.OnTouchListener {

    private final ConversationActivity activity;
    private final ConversationRYActivity ryActivity;

    PressToSayTouchListener(ConversationActivity activity) {
        this.activity = activity;
        this.ryActivity = null;
    }

    PressToSayTouchListener(ConversationRYActivity activity) {
        this.activity = null;
        this.ryActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Exactly one of the two fields is set, by whichever constructor was used, so this picks
        // either the xchat screen or the RongCloud screen.
        return activity != null ? activity.onTouchEvent(v, event) : ryActivity.onTouchEvent(v, event);
    }
}
