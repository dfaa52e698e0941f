/*
 * Handles the income-tax base-number reply while an order is being created. It stores the reply,
 * its range and its descriptions on the order entity, then shows the minimum income and a hint.
 * Unlike HousingFundBaseNumberCallback it reads no ratio, and its built hint gives only a lower
 * bound.
 */
package com.bradavik.agency.uientity.service;

import android.text.TextUtils;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoBaseNumAndDescribe;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the base-number range and the notes of the month, and asks for the base number.
 */
class IncomeTaxBaseNumberCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoBaseNumAndDescribe> {

    private final UIEntityCreateAgencyOrder uiEntity;
    private final AgencyCreateOrderActivity activity;

    IncomeTaxBaseNumberCallback(UIEntityCreateAgencyOrder uiEntity, AgencyCreateOrderActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoBaseNumAndDescribe result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        uiEntity.dtoBaseNumAndDescribe = result;
        uiEntity.numbers = result.item;
        uiEntity.descriptions = result.descriptions;
        // The fields are stored before this check, so a reply with no range still leaves numbers
        // set to null.
        if (result.item == null) {
            DialogUtils.showToast(context, "缴费基数配置失误,请稍后重试");
            return;
        }
        activity.lowBaseNumberText.setText("最低" + NumberUtils.formatFloatNumber(result.item.minNumber) + "元");
        // A non-empty notice wins; otherwise the hint asks for an income not below the formatted
        // minNumber.
        uiEntity.showBaseNumberHint(TextUtils.isEmpty(result.notice)
                ? "请输入不低于" + NumberUtils.formatFloatNumber(result.item.minNumber) + "元的收入" : result.notice);
    }
}
