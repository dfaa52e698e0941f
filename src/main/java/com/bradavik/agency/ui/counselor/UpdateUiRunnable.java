package com.bradavik.agency.ui.counselor;

/**
 * The chat's unread count changed: the card's new-message mark is redrawn.
 */
class UpdateUiRunnable implements Runnable {

    private final SICounselorFragment fragment;

    UpdateUiRunnable(SICounselorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setHaveNewMessage();
    }
}
