package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

/**
 * "是" of the rebind question: this WeChat user is bound to the account instead.
 */
class RebindConfirmListener implements View.OnClickListener {

    private final WeChatBindActivity activity;

    RebindConfirmListener(WeChatBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginManager.getInstance().bindWeChat(activity.handler, activity.wechatUserInfo, true);
    }
}
