/*
 * Handles the server's answer to the three actions started from the message screen. The action
 * code chosen at construction decides what happens after a success, and any failure only toasts
 * the server's message. Closing or deleting an order sets the static isNeedRefresh flags of the
 * record list and introduce screens.
 */
package com.bradavik.agency.ui.generalorder;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityGeneralOrderMessageList;

/**
 * The answer to closing the order (it is reloaded), deleting it (the page closes) or deleting a
 * record of the talk (it leaves the list); the lists of orders are marked for a reload.
 */
class OrderActionCallback extends ApiService.ApiServiceCallBack<DtoResult> {
    /**
     * Action codes. OrderConfirmListener passes CLOSE_ORDER or DELETE_ORDER.
     */
    static final int CLOSE_ORDER = 1;
    static final int DELETE_ORDER = 2;
    static final int DELETE_MESSAGE = 3;

    private final GeneralMessagePresenter presenter;
    private final int action;
    /**
     * The record to remove. It is read only for DELETE_MESSAGE and is null for the order actions.
     */
    private final EntityGeneralOrderMessageList message;

    OrderActionCallback(GeneralMessagePresenter presenter, int action, EntityGeneralOrderMessageList message) {
        super(presenter.activity);
        this.presenter = presenter;
        this.action = action;
        this.message = message;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            presenter.activity.showShortToast(result.errmsg);
            return;
        }
        switch (action) {
            case CLOSE_ORDER:
                presenter.activity.showShortToast("订单已关闭");
                GeneralServiceRecordListActivity.isNeedRefresh = true;
                GeneralServiceIntroduceActivity.isNeedRefresh = true;
                presenter.loadOrderInfo();
                presenter.refreshOrderStatus();
                // After a close, the talk is loaded again with the record anchor emptied and
                // loadDirection reset to 1 before loadMessages runs with it.
                presenter.lastRecordId = "";
                presenter.loadDirection = 1;
                presenter.loadMessages(false, presenter.loadDirection);
                break;
            case DELETE_ORDER:
                presenter.activity.showShortToast("订单已删除");
                GeneralServiceRecordListActivity.isNeedRefresh = true;
                GeneralServiceIntroduceActivity.isNeedRefresh = true;
                // A deleted order has nothing left to show, so its screen closes.
                presenter.activity.finish();
                break;
            case DELETE_MESSAGE:
                presenter.removeMessage(message);
                break;
            default:
                break;
        }
    }
}
