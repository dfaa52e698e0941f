package com.bradavik.agency.ui.service;

import android.view.View;

/**
 * Watches the height of the special-service list: when the list grows or shrinks, its section is
 * laid out again so the page below it moves with it.
 */
class ListLayoutChangeListener implements View.OnLayoutChangeListener {

    private final ServiceFragment fragment;

    ListLayoutChangeListener(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom - top != oldBottom - oldTop) {
            fragment.relativeSpecialService.post(new Runnable() {
                @Override
                public void run() {
                    fragment.relativeSpecialService.requestLayout();
                }
            });
        }
    }
}
