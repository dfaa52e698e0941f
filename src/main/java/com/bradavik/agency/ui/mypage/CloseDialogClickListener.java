package com.bradavik.agency.ui.mypage;

import android.view.View;

/**
 * The close mark of the invitation to bind the official account.
 */
class CloseDialogClickListener implements View.OnClickListener {

    private final MyPageFragment fragment;

    CloseDialogClickListener(MyPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.messageDialog != null && fragment.messageDialog.isShowing()) {
            fragment.messageDialog.dismiss();
        }
    }
}
