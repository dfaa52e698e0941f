package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentRecordList;

/**
 * One page of the payments of the order has come back: the totals (to pay, paid) are shown, then
 * the payments, or the no-data view when there are none.
 */
class RecordLoadCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderPaymentRecordList> {
    private final PaymentRecordActivity activity;

    RecordLoadCallback(PaymentRecordActivity activity, PaymentRecordActivity context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoGeneralOrderPaymentRecordList result) {
        if (result == null) {
            activity.showLoadFailure();
        }
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderPaymentRecordList result) {
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            activity.showLoadFailure();
            return;
        }
        activity.totalNeedPaymentText.setText("￥" + (result.payTotalMoney == null ? "0" : result.payTotalMoney));
        activity.totalHavePaidText.setText("￥" + (result.payPaidMoney == null ? "0" : result.payPaidMoney));
        if (ListUtils.isEmpty(result.itemList)) {
            activity.showLoadFailure();
            return;
        }
        activity.resultDto = result;
        activity.showLoadSuccess();
    }
}
