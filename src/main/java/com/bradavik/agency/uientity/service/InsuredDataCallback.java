/*
 * Shows how many files the insured person has uploaded, on either the create-order result screen
 * or the order details screen. Each constructor records one owning entity and that screen's info
 * TextView. On success the reply is stored on whichever entity was set, and the text view is made
 * visible with the count.
 */
package com.bradavik.agency.uientity.service;

import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;

/**
 * The files uploaded for the insured person: how many there are is shown on the order page.
 */
class InsuredDataCallback extends InsuredService.InsuredServiceCallBack<DtoUserFiles> {

    /**
     * Only one of createResult and orderDetails is set, by whichever constructor was used; the
     * other stays null.
     */
    private UIEntityCreateAgencyOrderResult createResult;
    private UIEntityAgencyOrderDetails orderDetails;
    private final TextView insuredInfoText;

    InsuredDataCallback(UIEntityCreateAgencyOrderResult createResult, AgencyCreateOrderResultActivity activity) {
        super(activity);
        this.createResult = createResult;
        this.insuredInfoText = activity.insuredInfoText;
    }

    InsuredDataCallback(UIEntityAgencyOrderDetails orderDetails, AgencyOrderDetailsActivity activity) {
        super(activity);
        this.orderDetails = orderDetails;
        this.insuredInfoText = activity.textInsuredInfo;
    }

    @Override
    protected void processResult(DtoUserFiles result) {
        // On failure the text view keeps its earlier visibility and text, and neither entity
        // changes.
        if (!result.isSuccess()) {
            return;
        }
        if (createResult != null) {
            createResult.dtoUserFiles = result;
        } else {
            orderDetails.dtoUserFiles = result;
        }
        insuredInfoText.setVisibility(View.VISIBLE);
        // A count of 3 reads 已上传3份资料; a count of zero or less reads 暂未上传资料.
        insuredInfoText.setText(result.totalCount > 0 ? "已上传" + result.totalCount + "份资料" : "暂未上传资料");
    }
}
