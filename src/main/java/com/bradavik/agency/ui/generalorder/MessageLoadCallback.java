/*
 * Receives one page of the order's message records for GeneralMessagePresenter and carries the
 * direction and anchor the request was made with, so the presenter can place the page. Calling
 * cancel before the answer arrives makes onResult drop the answer entirely. A failed answer clears
 * the presenter's pendingRequest and toasts the server's message.
 */
package com.bradavik.agency.ui.generalorder;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderMessageList;
import com.bradavik.agency.util.DialogUtils;

/** A page of the talk about the order has come back; dropped when the load was cancelled. */
public class MessageLoadCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderMessageList> {
    private final GeneralMessagePresenter presenter;
    private final int direction;
    private final String anchor;
    private boolean cancelled;

    MessageLoadCallback(GeneralMessagePresenter presenter, int direction, String anchor) {
        super(presenter.activity);
        this.presenter = presenter;
        this.direction = direction;
        this.anchor = anchor;
    }

    /** The answer, when it comes, is ignored. */
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onResult(DtoGeneralOrderMessageList result) {
        // A cancelled load returns before the loading dialog is dismissed and before the result is
        // passed on to the base handling.
        if (cancelled) {
            return;
        }
        DialogUtils.dismissLoading();
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderMessageList result) {
        if (!result.isSuccess()) {
            presenter.pendingRequest = null;
            presenter.activity.showShortToast(result.errmsg);
            return;
        }
        presenter.onMessagesLoaded(result.itemList, direction, anchor);
    }
}
