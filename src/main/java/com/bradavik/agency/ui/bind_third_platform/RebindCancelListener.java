package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

/**
 * "否" of the rebind question: the binding stays as it is and the user goes on, logged in.
 */
class RebindCancelListener implements View.OnClickListener {

    private final WeChatBindActivity activity;

    RebindCancelListener(WeChatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToLoginPage();
    }
}
