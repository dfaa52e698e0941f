/*
 * Turns a single tap on a tab in the tab row of TrusteeshipBusinessHandleActivity into a call to
 * tabRefreshAdapter with the tapped position, without consuming any touch event.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** A tap on a kind of task of the tab row: that kind's list is shown. */
class BusinessTabTouchListener implements RecyclerView.OnItemTouchListener {
    private final TrusteeshipBusinessHandleActivity activity;
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    BusinessTabTouchListener(TrusteeshipBusinessHandleActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        // Because onSingleTapUp returns true, gestureDetector.onTouchEvent reports true only for
        // the lifting event of a completed tap. It reports false for the down event, a scroll or a
        // fling.
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only events that fall over a child, so a tap in empty space between
        // tabs never counts.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            // NO_POSITION comes back for a child whose adapter position is not known, such as
            // during a pending layout, and such a tap is skipped.
            if (position != RecyclerView.NO_POSITION) {
                activity.tabRefreshAdapter(position);
            }
        }
        // Returning false leaves every event to the RecyclerView and its children, so scrolling
        // the tab row keeps working.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
