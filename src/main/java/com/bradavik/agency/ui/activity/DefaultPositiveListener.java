package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * The positive button of the bonus tab's message dialog when the caller gave no listener: closes it.
 */
class DefaultPositiveListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    DefaultPositiveListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
