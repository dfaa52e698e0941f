package com.bradavik.agency.ui.enterprise;

import android.content.DialogInterface;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * "确定" of the delete question: deletes the announcement, then closes the detail and has the list
 * reload.
 */
class DeleteNoticeConfirmListener implements DialogInterface.OnClickListener {

    private final EnterpriseNoticeDetailActivity activity;

    DeleteNoticeConfirmListener(EnterpriseNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountDataManager.getInstance().deleteNotice(activity.noticeId,
                new AccountDataManager.AccountDataCallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        if (!result.isSuccess()) {
                            DialogUtils.showToast(context, result.errmsg);
                            return;
                        }
                        DialogUtils.showToast(context, "删除成功");
                        EnterpriseNoticeListActivity.needRefresh = true;
                        activity.finish();
                    }
                });
    }
}
