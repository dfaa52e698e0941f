/*
 * Sends the close or delete request for the current order when the confirm button is tapped. It
 * uses the activity's token type and order id and an OrderActionCallback that has no message.
 */
package com.bradavik.agency.ui.generalorder;

import android.view.View;

import com.bradavik.agency.api.ApiService;

/** "确定" of the dialog asking to close or to delete the order: the request goes out. */
class OrderConfirmListener implements View.OnClickListener {
    private final GeneralMessagePresenter presenter;
    private final int action;

    OrderConfirmListener(GeneralMessagePresenter presenter, int action) {
        this.presenter = presenter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        presenter.activity.menuDetail.setVisibility(View.GONE);
        OrderActionCallback callback = new OrderActionCallback(presenter, action, null);
        // Every action other than CLOSE_ORDER is sent as a delete request.
        if (action == OrderActionCallback.CLOSE_ORDER) {
            ApiService.getInstance().closeOrder(presenter.activity.tokenType, presenter.activity.orderId, callback);
        } else {
            ApiService.getInstance().deleteOrder(presenter.activity.tokenType, presenter.activity.orderId, callback);
        }
    }
}
