package com.bradavik.agency.ui.generalorder;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderCanCancel;

/** Whether the order may be closed or deleted has come back: the menu shows the buttons that fit. */
class OrderStatusCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderCanCancel> {
    private final GeneralMessagePresenter presenter;

    OrderStatusCallback(GeneralMessagePresenter presenter) {
        super(presenter.activity);
        this.presenter = presenter;
    }

    @Override
    protected void processResult(DtoGeneralOrderCanCancel result) {
        if (!result.isSuccess() || result.item == null) {
            presenter.showOrderStatus("0");
            return;
        }
        presenter.showOrderStatus(result.item.status);
    }
}
