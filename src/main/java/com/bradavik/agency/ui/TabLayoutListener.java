package com.bradavik.agency.ui;

import android.view.ViewTreeObserver;

/**
 * Notes the height of the main screen's bottom bar once it is laid out, then stops listening.
 */
class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MainActivity host;
    private final ViewTreeObserver observer;

    TabLayoutListener(MainActivity host, ViewTreeObserver observer) {
        this.host = host;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        host.radioGroupHeight = host.radioGroup.getHeight();
        // The observer given may have been replaced by a new one since; remove from the live one.
        ViewTreeObserver live = observer.isAlive() ? observer : host.radioGroup.getViewTreeObserver();
        live.removeOnGlobalLayoutListener(this);
    }
}
