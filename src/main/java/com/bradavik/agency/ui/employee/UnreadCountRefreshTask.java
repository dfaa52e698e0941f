package com.bradavik.agency.ui.employee;

/**
 * The chat's unread count changed: the message hint is redrawn.
 */
class UnreadCountRefreshTask implements Runnable {

    private final EmployeeServiceActivity activity;

    UnreadCountRefreshTask(EmployeeServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateUnreadMessageHint();
    }
}
