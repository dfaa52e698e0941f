/*
 * Completes an announcement edit. After a successful answer it shows a toast, raises the
 * needRefresh flags of both the list screen and the detail screen, and closes the editor with its
 * own animation pair. A refusal toasts errmsg and keeps the editor open.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to changing an announcement: on success the list and the detail reload and the
 * editor closes.
 */
class UpdateNoticeCallback extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final ReleaseOrUpdateNoticeActivity activity;

    UpdateNoticeCallback(ReleaseOrUpdateNoticeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "修改成功");
        // Both flags are set before finish, so they are already true when the screens underneath
        // become visible again.
        EnterpriseNoticeListActivity.needRefresh = true;
        EnterpriseNoticeDetailActivity.needRefresh = true;
        activity.finish();
        // overridePendingTransition has to follow finish to replace the default animation for this
        // close.
        activity.overridePendingTransition(R.anim.anim_null, R.anim.anim_top_out);
    }
}
