/*
 * Passes a successfully loaded order to GeneralMessagePresenter.showOrderInfo. A failed answer, or
 * a success without an item, only toasts the server's message.
 */
package com.bradavik.agency.ui.generalorder;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderDetail;

/** The order has come back: it is shown on the detail page. */
class OrderInfoCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderDetail> {
    private final GeneralMessagePresenter presenter;

    OrderInfoCallback(GeneralMessagePresenter presenter) {
        super(presenter.activity);
        this.presenter = presenter;
    }

    @Override
    protected void processResult(DtoGeneralOrderDetail result) {
        // The null check keeps showOrderInfo from ever receiving a null order.
        if (!result.isSuccess() || result.item == null) {
            presenter.activity.showShortToast(result.errmsg);
            return;
        }
        presenter.showOrderInfo(result.item);
    }
}
