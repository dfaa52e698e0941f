/*
 * Writes what the enterprise's red packages are worth into the account screen's red package text
 * once the server answers. The amount is formatted with NumberUtils and followed by 元.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.content.Context;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoMoneyAccountRedPackage;

/**
 * The enterprise's red packages: the account overview's 我的红包 row shows what the usable ones
 * are worth.
 */
class RedPackageMoneyCallback extends AccountDataManager.AccountDataCallBack<DtoMoneyAccountRedPackage> {

    private final EnterpriseAccountActivity activity;

    RedPackageMoneyCallback(EnterpriseAccountActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoMoneyAccountRedPackage result) {
        // A failed answer leaves the text unchanged, so the row keeps whatever it showed before.
        if (result.isSuccess()) {
            activity.redPackageMoneyText.setText(NumberUtils.formatFloatNumber(result.vouchersMoney) + "元");
        }
    }
}
