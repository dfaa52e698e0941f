/*
 * Reports the logo upload result with a toast only: errmsg on failure, a fixed success text
 * otherwise. Nothing is stored on the management screen and no refresh flag is set.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to uploading the enterprise's logo.
 */
class UploadLogoHandler extends AccountDataManager.AccountDataCallBack<DtoResult> {

    private final EnterpriseManageActivity activity;

    UploadLogoHandler(EnterpriseManageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        DialogUtils.showToast(context, "企业Logo上传成功");
    }
}
