package com.bradavik.agency.ui.account;

import android.content.Context;

import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The answer to sending the account to pay into to the user's phone or mailbox.
 */
class SendInfoCallback extends AccountService.AccountServiceCallBack<DtoResult> {

    SendInfoCallback(Context context) {
        super(context);
    }

    @Override
    protected void processResult(DtoResult result) {
        DialogUtils.showToast(context, result.isSuccess() ? "发送成功，请注意查收" : result.errmsg);
    }
}
