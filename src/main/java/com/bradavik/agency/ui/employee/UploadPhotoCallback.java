package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employee's new photo was uploaded (or not).
 */
class UploadPhotoCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final EmployeeMyInfoActivity host;

    UploadPhotoCallback(EmployeeMyInfoActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult result) {
        DialogUtils.showToast(context, result.isSuccess() ? "头像已更新" : result.errmsg);
    }
}
