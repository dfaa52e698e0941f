package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

/**
 * "以后再说": the binding stays; the dialog has closed.
 */
class UnbindCancelListener implements View.OnClickListener {

    private final BindOfficialAccountActivity activity;

    UnbindCancelListener(BindOfficialAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
