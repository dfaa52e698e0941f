package com.bradavik.agency.ui.enterprise;

/**
 * Shows the administrator's main screen's message badge again after the unread count changed.
 */
class UnreadCountRunnable implements Runnable {
    private final ManagerMainActivity host;

    UnreadCountRunnable(ManagerMainActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.initMsgData();
    }
}
