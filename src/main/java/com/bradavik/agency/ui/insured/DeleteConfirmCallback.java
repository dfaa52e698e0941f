package com.bradavik.agency.ui.insured;

import android.view.View;

/** The user confirmed deleting the shown insured person. */
class DeleteConfirmCallback implements View.OnClickListener {
    private final InsuredDetailsActivity activity;

    DeleteConfirmCallback(InsuredDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.details.deleteInsured();
    }
}
