/*
 * Result callback for saving a bank card. On success it hands the card details back through
 * setResult to the screen that started SetBankInfoActivity, then closes it. On refusal it shows
 * the server's errmsg as a toast and leaves the form open.
 */
package com.bradavik.agency.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;

/**
 * The card was saved: the picker returns its number, bank and bank id and finishes.
 */
class SaveBankCallback extends AccountTopUpService.AccountTopUpServiceCallBack<DtoResult> {

    private final SetBankInfoActivity activity;
    /**
     * The number and owner are the ones captured when the request was made, while the bank name
     * and id are read from the screen when the answer arrives.
     */
    private final String bankNo;
    private final String cardOwner;

    SaveBankCallback(SetBankInfoActivity activity, Context context, String bankNo, String cardOwner) {
        super(context);
        this.activity = activity;
        this.bankNo = bankNo;
        this.cardOwner = cardOwner;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (result.isSuccess()) {
            activity.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("bankNo", bankNo)
                    .putExtra("bankName", activity.bankText.getText().toString())
                    .putExtra("bankId", activity.selectedBankId)
                    .putExtra("cardOwner", cardOwner));
            activity.finish();
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}
