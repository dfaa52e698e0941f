/*
 * Opens a consultation through ConsultManager from the account screen, passing the activity and
 * the flag true as they are. The dialog itself is not dismissed in this listener.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.content.DialogInterface;

import com.bradavik.agency.ui.counselor.ConsultManager;

/**
 * "去咨询" of the frozen-amount notice: opens the conversation with the counselor.
 */
class ConsultClickListener implements DialogInterface.OnClickListener {

    private final EnterpriseAccountActivity activity;

    ConsultClickListener(EnterpriseAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ConsultManager.getInstance().open(activity, true);
    }
}
