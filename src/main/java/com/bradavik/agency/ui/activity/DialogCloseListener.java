package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * The close mark of the bonus tab's message dialog.
 */
class DialogCloseListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    DialogCloseListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
