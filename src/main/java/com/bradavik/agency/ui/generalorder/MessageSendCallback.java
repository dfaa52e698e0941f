/*
 * Handles the answer to sending a message. The send button is enabled again on any answer, and on
 * success the input is cleared and the first returned record is appended through the presenter.
 */
package com.bradavik.agency.ui.generalorder;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.dto.DtoGeneralOrderMessageList;

/** The words have been sent: the input empties and the new record shows at the end of the talk. */
class MessageSendCallback extends ApiService.ApiServiceCallBack<DtoGeneralOrderMessageList> {
    private final GeneralMessagePresenter presenter;

    MessageSendCallback(GeneralMessagePresenter presenter) {
        super(presenter.activity);
        this.presenter = presenter;
    }

    @Override
    public void onResult(DtoGeneralOrderMessageList result) {
        presenter.activity.sendButton.setEnabled(true);
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoGeneralOrderMessageList result) {
        // A success with an empty list also counts as a failure, and the typed words stay in the
        // input so they can be sent again.
        if (!result.isSuccess() || ListUtils.isEmpty(result.itemList)) {
            presenter.activity.showShortToast(result.errmsg);
            return;
        }
        presenter.activity.messageInput.setText("");
        presenter.addMessage(result.itemList.get(0));
    }
}
