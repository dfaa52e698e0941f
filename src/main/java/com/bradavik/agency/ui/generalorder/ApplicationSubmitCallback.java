package com.bradavik.agency.ui.generalorder;

import android.content.Intent;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderDetail;

/**
 * The application has been answered: on success the lists of orders are marked for a reload, the
 * new order opens and the form closes; otherwise the server's message is shown.
 */
class ApplicationSubmitCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderDetail> {
    private final GeneralServiceApplicationActivity activity;

    ApplicationSubmitCallback(GeneralServiceApplicationActivity activity, GeneralServiceApplicationActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoGeneralOrderDetail result) {
        if (!result.isSuccess() || result.item == null) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.showShortToast("申请已提交");
        GeneralServiceIntroduceActivity.isNeedRefresh = true;
        GeneralServiceRecordListActivity.isNeedRefresh = true;
        activity.startActivity(new Intent(activity, GeneralServiceRecordDetailActivity.class)
                .putExtra("orderId", result.item.orderId)
                .putExtra("parentTypeId", result.item.parentTypeId)
                .putExtra("tokenType", activity.tokenType));
        activity.finish();
    }
}
