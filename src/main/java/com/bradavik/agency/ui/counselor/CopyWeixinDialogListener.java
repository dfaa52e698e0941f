package com.bradavik.agency.ui.counselor;

import android.view.View;

import com.dxl.utils.utils.MLog;

/**
 * "立即咨询" of the note that the official account was copied: WeChat opens.
 */
class CopyWeixinDialogListener implements View.OnClickListener {

    private final SICounselorActivity activity;

    CopyWeixinDialogListener(SICounselorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            com.tencent.b.b.h.d.a(activity, "WX_APP_ID_PLACEHOLDER").b();
        } catch (Exception e) {
            MLog.e("CopyWeixinDialogListener", "onClick " + e);
        }
    }
}
