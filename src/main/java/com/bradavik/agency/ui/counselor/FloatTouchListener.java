/*
 * Moves the floating view by the finger's offset from where the touch began, clamped to the
 * screen. It also reports whether the gesture was a drag.
 */
package com.bradavik.agency.ui.counselor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the floating counselor button with the finger; a touch that barely moves stays a tap.
 */
class FloatTouchListener implements View.OnTouchListener {

    private static final int TAP_SLOP = 10;

    private final FloatWindowService service;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    FloatTouchListener(FloatWindowService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                // The window position at touch-down is the base; each move adds the total offset
                // from that point rather than a per-step delta.
                startX = service.layoutParams.x;
                startY = service.layoutParams.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                // Once the finger passes 10 pixels on either axis, the gesture stays a drag until
                // the next touch-down, even if the finger returns.
                if (Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP) {
                    moved = true;
                }
                // Clamping keeps the view wholly on screen. For example, with screenWidth 1080,
                // width 100, startX 1000 and dx 50, x becomes min(980, 1050) = 980.
                service.layoutParams.x = Math.max(0, Math.min(service.screenWidth - service.layoutParams.width, startX + dx));
                service.layoutParams.y = Math.max(0, Math.min(service.screenHeight - service.layoutParams.height, startY + dy));
                service.windowManager.updateViewLayout(service.floatView, service.layoutParams);
                break;
            default:
                break;
        }
        // After a drag, returning true consumes the release, so it is not taken as a click. A tap
        // returns false and the view's click listener runs.
        return moved;
    }
}
