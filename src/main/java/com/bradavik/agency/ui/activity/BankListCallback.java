/*
 * Turns the server's bank list into two parallel arrays on SetBankInfoActivity, bankNames and
 * bankIds, where index i of each belongs to the same bank. BankPickListener reads both arrays at
 * the tapped position, so that pairing must hold. Each success replaces both arrays with fresh
 * ones. On refusal or a null list the earlier arrays stay, and result.errmsg is shown.
 */
package com.bradavik.agency.ui.activity;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityBank;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

/**
 * The banks a card can be of, kept as the names and ids the picker shows.
 */
class BankListCallback extends AccountDataManager.AccountDataCallBack<DtoResult<List<EntityBank>>> {

    private final SetBankInfoActivity activity;

    BankListCallback(SetBankInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<List<EntityBank>> result) {
        if (result.isSuccess() && result.dataObject != null) {
            // Both arrays are sized from the same count and filled in one loop, so their lengths
            // and order match.
            int size = result.dataObject.size();
            activity.bankNames = new String[size];
            activity.bankIds = new String[size];
            for (int i = 0; i < size; i++) {
                activity.bankNames[i] = result.dataObject.get(i).bankName;
                activity.bankIds[i] = result.dataObject.get(i).bankId;
            }
        } else {
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}
