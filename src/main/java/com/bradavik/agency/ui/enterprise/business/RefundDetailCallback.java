/*
 * Passes the refund detail answer to the refund detail page. onResult drops it once the page is
 * finishing, and processResult calls showDetail only when the answer succeeded and carries an
 * item.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoOrderRefundDetail;
import com.bradavik.agency.util.DialogUtils;

/**
 * The refund as the server has it: the page shows it; otherwise the server's reason is shown.
 */
class RefundDetailCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoOrderRefundDetail> {

    private final ReFundDetailActivity activity;

    RefundDetailCallback(ReFundDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoOrderRefundDetail result) {
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoOrderRefundDetail result) {
        if (!result.isSuccess() || result.item == null) {
            // A success with no item shows a fixed retry message in place of errmsg. A failure
            // shows the server's errmsg.
            DialogUtils.showToast(context, result.isSuccess() ? "数据加载失误，请稍后重试！" : result.errmsg);
            return;
        }
        activity.showDetail(result);
    }
}
