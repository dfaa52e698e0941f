package com.bradavik.agency.ui.enterprise;

import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * The cancel button of EnterpriseDetailsActivity's delete dialog: the enterprise stays.
 */
public class CancelDeleteListener implements View.OnClickListener {

    private final EnterpriseDetailsActivity activity;

    public CancelDeleteListener(EnterpriseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
