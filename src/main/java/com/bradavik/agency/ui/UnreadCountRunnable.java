package com.bradavik.agency.ui;

/**
 * Shows the main screen's badges again after the unread chat count changed.
 */
class UnreadCountRunnable implements Runnable {
    private final MainActivity host;

    UnreadCountRunnable(MainActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.initMsgData();
    }
}
