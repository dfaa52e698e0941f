package com.bradavik.agency.ui.counselor;

import android.view.View;

import com.dxl.utils.utils.MLog;

/**
 * "立即添加": WeChat opens, where the copied counselor id can be added as a friend.
 */
class AddWeChatListener implements View.OnClickListener {

    private final SICounselorFragment fragment;

    AddWeChatListener(SICounselorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            com.tencent.b.b.h.d.a(fragment.getActivity(), "WX_APP_ID_PLACEHOLDER").b();
        } catch (Exception e) {
            MLog.e("AddWeChatListener", "onClick " + e);
        }
    }
}
