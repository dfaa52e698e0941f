/*
 * Takes the order's refund list from the server and acts on it in one of two ways. It shows the
 * refund row with the total money in 元 and keeps the list for that row to open, or it hides the
 * row and drops the list when the answer failed or held no refunds. Answers that arrive while the
 * details page is finishing are ignored.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoOrderRefundList;

/**
 * The refunds of the order: the refund row shows their total and opens their list.
 */
class LoadDocumentListCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoOrderRefundList> {

    private final UIEntityEnterpriseAgencyOrderDetails uiEntity;

    LoadDocumentListCallback(UIEntityEnterpriseAgencyOrderDetails uiEntity, EnterpriseOrderDetailsActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
    }

    @Override
    public void onResult(DtoOrderRefundList result) {
        if (uiEntity.activity.isFinishing()) {
            return;
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoOrderRefundList result) {
        if (result.isSuccess() && !ListUtils.isEmpty(result.itemList)) {
            uiEntity.entityOrderRefundList = result.itemList;
            uiEntity.activity.textRefund.setText(NumberUtils.formatFloatNumber(result.totalMoney) + "元");
            uiEntity.activity.relativeRefund.setVisibility(View.VISIBLE);
        } else {
            // Clearing the stored list as well as hiding the row keeps the two in step, so no
            // older refund list stays behind.
            uiEntity.entityOrderRefundList = null;
            uiEntity.activity.relativeRefund.setVisibility(View.GONE);
        }
    }
}
