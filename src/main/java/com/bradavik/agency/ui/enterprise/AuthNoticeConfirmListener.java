package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

/**
 * "知道了" of the notice that an authenticated enterprise's field cannot be changed.
 */
class AuthNoticeConfirmListener implements DialogInterface.OnClickListener {

    private final EnterpriseManageActivity activity;

    AuthNoticeConfirmListener(EnterpriseManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
