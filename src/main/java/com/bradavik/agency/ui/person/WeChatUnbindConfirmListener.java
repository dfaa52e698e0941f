package com.bradavik.agency.ui.person;

import android.view.View;

import com.bradavik.agency.util.WeChatHelper;

/**
 * "确定" of the WeChat rebind question: asks WeChat to authorize the account to bind instead.
 */
public class WeChatUnbindConfirmListener implements View.OnClickListener {
    private final PersonSettingActivity activity;

    public WeChatUnbindConfirmListener(PersonSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WeChatHelper.login(activity);
    }
}
