package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;

import com.bradavik.agency.util.DialogUtils;

/**
 * "立即添加" after the counselor's WeChat id was copied: opens WeChat, where the id can be pasted
 * into "添加朋友"; without WeChat on the phone the user is told so.
 */
class WeChatCopyDialogListener implements View.OnClickListener {
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    private final EnterprisePersonnelCounselorFragment fragment;

    WeChatCopyDialogListener(EnterprisePersonnelCounselorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = v.getContext().getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            DialogUtils.showToast(v.getContext(), "您的手机上没有安装微信客户端");
            return;
        }
        fragment.startActivity(intent);
    }
}
