package com.bradavik.agency.ui.person;

import android.view.View;

/**
 * "取消" of the WeChat rebind question: the bound account stays.
 */
public class WeChatUnbindCancelListener implements View.OnClickListener {
    private final PersonSettingActivity activity;

    public WeChatUnbindCancelListener(PersonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
