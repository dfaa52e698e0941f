package com.bradavik.agency.ui.generalorder;

import android.content.Context;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentStatus;

/**
 * The payment has been answered: when paid the notice is reloaded and the payment list marked for
 * a reload; otherwise the server's message (e.g. the balance is short) is shown.
 */
class PayButtonCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderPaymentStatus> {
    private final PaymentNoticeActivity activity;

    PayButtonCallback(PaymentNoticeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderPaymentStatus result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.showShortToast("付款成功");
        PaymentRecordActivity.needRefresh = true;
        GeneralServiceIntroduceActivity.isNeedRefresh = true;
        activity.loadPaymentDetail();
    }
}
