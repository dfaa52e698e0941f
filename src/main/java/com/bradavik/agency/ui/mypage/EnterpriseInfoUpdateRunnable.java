package com.bradavik.agency.ui.mypage;

/**
 * Redraws the employee section after the person's enterprise information changed.
 */
class EnterpriseInfoUpdateRunnable implements Runnable {

    private final MyPageFragment fragment;

    EnterpriseInfoUpdateRunnable(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.setEmployeeServiceShow();
        }
    }
}
