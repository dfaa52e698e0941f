package com.bradavik.agency.ui.enterprise;

import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The confirm button of EnterpriseDetailsActivity's delete dialog: deletes the enterprise and
 * closes the screen when the server has done so.
 */
public class ConfirmDeleteListener implements View.OnClickListener {

    private final EnterpriseDetailsActivity activity;

    public ConfirmDeleteListener(EnterpriseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DataManager.getInstance().deleteEnterprise(activity.orgId,
                new DataManager.DataManagerCallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        if (result.isSuccess()) {
                            DialogUtils.showToast(context, "删除成功");
                            activity.finish();
                        } else {
                            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "删除失败，请稍后重试" : result.errmsg);
                        }
                    }
                });
    }
}
