package com.bradavik.agency.ui.employee;

/**
 * A pushed message arrived: the space is reloaded when the screen next shows, and the message
 * hint is redrawn now.
 */
class MessageRefreshTask implements Runnable {

    private final EmployeeServiceActivity activity;

    MessageRefreshTask(EmployeeServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EmployeeServiceActivity.needRefresh = true;
        activity.updateUnreadMessageHint();
    }
}
