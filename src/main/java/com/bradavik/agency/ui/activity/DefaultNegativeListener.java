package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * The negative button of the bonus tab's message dialog when the caller gave no listener: closes it.
 */
class DefaultNegativeListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    DefaultNegativeListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
