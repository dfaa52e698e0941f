package com.bradavik.agency.ui.employee;

/**
 * Shows the enterprise counselor page's new-message state again after the unread count changed.
 */
class UnreadRefreshRunnable implements Runnable {
    private final EnterprisePersonnelCounselorFragment fragment;

    UnreadRefreshRunnable(EnterprisePersonnelCounselorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.setHaveNewMessage();
    }
}
