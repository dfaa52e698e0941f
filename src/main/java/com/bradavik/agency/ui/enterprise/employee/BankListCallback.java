/*
 * Turns the server's bank list into two parallel arrays on the bank form, where names[i] and
 * codes[i] describe the same bank. The picker later reads both arrays by the one index it is
 * given.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityBank;

import java.util.List;

/**
 * The banks to choose from: their names and codes, kept by the bank form for its picker.
 */
class BankListCallback extends AccountDataManager.AccountDataCallBack<DtoResult<List<EntityBank>>> {
    private final UpdateBankInfoActivity activity;

    BankListCallback(UpdateBankInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoResult<List<EntityBank>> result) {
        // A refusal or a missing list returns at once, so the form's earlier arrays stay as they
        // were.
        if (!result.isSuccess() || result.dataObject == null) {
            return;
        }
        int size = result.dataObject.size();
        String[] names = new String[size];
        String[] codes = new String[size];
        // For three banks, both arrays have length 3, and entry 2 of each is filled from the third
        // bank.
        for (int i = 0; i < size; i++) {
            names[i] = result.dataObject.get(i).bankName;
            codes[i] = result.dataObject.get(i).bankId;
        }
        activity.bankNames = names;
        activity.bankCodes = codes;
    }
}
