/*
 * Handles the answer to saving the visibility settings. A failure shows the server's message and
 * leaves the screen open for another try. Success shows a confirmation toast and closes the
 * settings screen.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The saved visibility settings: the user is told, and the settings screen closes once saved.
 */
class ShowItemSaveCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {
    private final EnterpriseAuthoritySettingActivity activity;

    ShowItemSaveCallback(EnterpriseAuthoritySettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "保存成功");
        activity.finish();
    }
}
