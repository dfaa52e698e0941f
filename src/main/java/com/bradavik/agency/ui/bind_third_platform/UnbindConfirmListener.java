/*
 * On the unbind button, sends the unbind request and, on success, keeps the screen's isBound flag,
 * both layouts and MyPageFragment.needRefresh in step, then confirms with a toast; a refusal only
 * shows the server's errmsg.
 */
package com.bradavik.agency.ui.bind_third_platform;

import android.view.View;

import com.bradavik.agency.api.ApiManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.mypage.MyPageFragment;
import com.bradavik.agency.util.DialogUtils;

/**
 * "解绑": the official account is unbound; the screen then shows the unbound part and the "me"
 * page reloads its binding.
 */
class UnbindConfirmListener implements View.OnClickListener {

    private final BindOfficialAccountActivity activity;

    UnbindConfirmListener(BindOfficialAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiManager.getInstance().unbindWeChat(2, new ApiManager.ApiManagerCallBack<DtoResult>(activity) {
            @Override
            protected void processResult(DtoResult result) {
                if (result.isSuccess()) {
                    // isBound is cleared along with the layouts, so that a later QR answer, which
                    // picks its layout by this flag, shows the unbound part rather than the bound
                    // one.
                    activity.isBound = false;
                    activity.bindLayout.setVisibility(View.GONE);
                    activity.notBindLayout.setVisibility(View.VISIBLE);
                    MyPageFragment.needRefresh = true;
                    DialogUtils.showToast(activity, "已解除绑定");
                } else {
                    // A refusal leaves isBound and the layouts as they were.
                    DialogUtils.showToast(activity, result.errmsg);
                }
            }
        });
    }
}
