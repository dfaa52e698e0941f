/*
 * Click handler that dismisses the bonus tab's messageDialog, checking first that it exists and is
 * showing, so a repeated click or an absent dialog does nothing.
 */
package com.bradavik.agency.ui.activity;

import android.view.View;

/**
 * The "确定" of the too-small-balance message: closes it.
 */
class WithdrawLimitConfirmListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    WithdrawLimitConfirmListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
