/*
 * Fills two parallel arrays on the host from the bank list, where bankNames[i] and optionNames[i]
 * belong to the same bank. BankPickListener relies on this when it reads both arrays at the picked
 * position.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityBank;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

/**
 * The banks a salary card can be of: their names for the picker and their ids (codes) beside
 * them.
 */
class BankListCallback extends AccountDataManager.AccountDataCallBack<DtoResult<List<EntityBank>>> {

    private final UpdateEmployeeMyInfoActivity host;

    BankListCallback(UpdateEmployeeMyInfoActivity host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void processResult(DtoResult<List<EntityBank>> result) {
        if (result.isSuccess() && result.dataObject != null) {
            int size = result.dataObject.size();
            // New arrays replace the old ones on each success; an empty list gives arrays of
            // length 0.
            host.bankNames = new String[size];
            host.optionNames = new String[size];
            for (int i = 0; i < size; i++) {
                host.bankNames[i] = result.dataObject.get(i).bankName;
                host.optionNames[i] = result.dataObject.get(i).bankId;
            }
        } else {
            // A success that carries no data also lands here and toasts errmsg, leaving any
            // earlier arrays in place.
            DialogUtils.showToast(context, result.errmsg);
        }
    }
}
