/*
 * Watches touches on the category row. When the gesture detector reports a single tap over a
 * category cell, it tells the fragment to switch to that category and scroll it to the centre. It
 * always returns false from interception, so the RecyclerView keeps its scrolling and its items
 * still receive the touch.
 */
package com.bradavik.agency.ui.information;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a category of the tab row into a switch to that category. Scrolling the row
 * is left to the RecyclerView.
 */
class QuestionTabTouchListener extends RecyclerView.SimpleOnItemTouchListener {

    private final QuestionFragment fragment;
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    QuestionTabTouchListener(QuestionFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes the detector's onTouchEvent report true for the up event of
                // a single tap, which is the event this listener acts on.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Before the categories have loaded there is nothing to switch to.
        if (!gestureDetector.onTouchEvent(e) || fragment.entityQuestionTypeLists == null) {
            return false;
        }
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(child);
        // The bound check keeps the adapter position inside the category list that the fragment
        // will index.
        if (position != RecyclerView.NO_POSITION && position < fragment.entityQuestionTypeLists.size()) {
            fragment.questionTabRefreshAdapter(position);
            fragment.scrollToCenter();
        }
        return false;
    }
}
