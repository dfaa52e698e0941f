package com.bradavik.agency.ui.service;

import android.content.Context;
import android.text.TextUtils;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.service.OrderService;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to a commercial-insurance application: on success the person is told and the page
 * closes; otherwise the server's reason is shown and the form stays.
 */
class ApplyResultCallback extends OrderService.OrderServiceCallBack<DtoResult<String>> {

    private final CIApplyForActivity activity;

    ApplyResultCallback(CIApplyForActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<String> result) {
        if (result.isSuccess()) {
            DialogUtils.showToast(context, "申请已提交，顾问会尽快与您联系");
            activity.finish();
        } else {
            DialogUtils.showToast(context, TextUtils.isEmpty(result.errmsg) ? "申请提交失败，请稍后重试" : result.errmsg);
        }
    }
}
