package com.bradavik.agency.ui.person;

import android.view.View;

/**
 * "取消" of the re-authentication question: the name is not sent.
 */
public class CancelNameListener implements View.OnClickListener {
    private final PersonalPartInfoUpdateActivity activity;

    public CancelNameListener(PersonalPartInfoUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
