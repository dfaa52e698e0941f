/*
 * Handles the chosen scheme's configuration on the create-order page. It stores the configuration
 * item, shows the first-payment section, wires both new-join radio buttons and, if the user has
 * already answered, works out the months right away. A failed reply or a missing item shows a
 * toast and leaves the section as it was.
 */
package com.bradavik.agency.uientity.service;

import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoServiceConfiguration;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Keeps the deduction deadlines of the chosen scheme and works out the payment months.
 */
class SocialSecurityConfigCallback extends AgencyOrderService.AgencyOrderServiceCallBack<DtoServiceConfiguration> {

    private final UIEntityCreateAgencyOrder uiEntity;
    private final AgencyCreateOrderActivity activity;

    SocialSecurityConfigCallback(UIEntityCreateAgencyOrder uiEntity, AgencyCreateOrderActivity activity) {
        super(activity);
        this.uiEntity = uiEntity;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoServiceConfiguration result) {
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.isSuccess() ? "配置读取失败，请联系社保顾问" : result.errmsg);
            return;
        }
        uiEntity.entityServiceConfiguration = result.item;
        // The months wait for the new-join choice; each of its two answers works them out.
        activity.firstPayLayout.setVisibility(View.VISIBLE);
        // The listener writes 1 or 0 into the order's isNew and calls calcMonth with it, so one
        // click both records the answer and recomputes the months.
        activity.findViewById(R.id.radioNewJoinYes).setOnClickListener(new NewJoinClickListener(uiEntity, 1));
        activity.findViewById(R.id.radioNewJoinNo).setOnClickListener(new NewJoinClickListener(uiEntity, 0));
        // A value of 0 or 1 left from an earlier answer is reused so the months match the new
        // deadlines. A negative value means no answer yet, and nothing is computed.
        if (uiEntity.entityAgencyOrder.isNew >= 0) {
            uiEntity.calcMonth(uiEntity.entityAgencyOrder.isNew);
        }
    }
}
