/*
 * Closes whichever dialog its owner holds: the code dialog for the application screen, or the
 * message dialog for the bonus tab. Each constructor sets one owner and leaves the other null.
 */
package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * The close mark of the bonus tab's message dialog, or of the application screen's code dialog.
 */
class DialogCloseListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;
    private final ApplicationWithdrawDepositActivity activity;

    DialogCloseListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    DialogCloseListener(ApplicationWithdrawDepositActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity is checked first, and the return keeps the fragment branch, whose owner is
        // null here, from running.
        if (activity != null) {
            if (activity.verifyDialog != null && activity.verifyDialog.isShowing()) {
                activity.verifyDialog.dismiss();
            }
            return;
        }
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
