package com.bradavik.agency.ui.activity;

import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * The "知道了" of the withdrawal rules: closes the rules.
 */
class RulesConfirmListener implements View.OnClickListener {

    private final ActivityBonusFragment fragment;

    RulesConfirmListener(ActivityBonusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
