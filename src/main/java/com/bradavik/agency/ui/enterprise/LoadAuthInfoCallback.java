/*
 * Stores a successful authentication answer on the licence step and copies its company name, short
 * name, legal person, ID number, credit code and address into the step's text fields. A failed
 * answer is dropped with no message, and the fields keep what the user had typed.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Context;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.entity.EntityNewCity;

/**
 * What the enterprise sent for authentication before (or its registered data): fills the
 * licence step's fields, so a new authentication starts from it.
 */
class LoadAuthInfoCallback extends AccountDataManager.AccountDataCallBack<DtoCompanyAuthInfo> {

    private final AuthenticationBusinessLicenseActivity activity;

    LoadAuthInfoCallback(AuthenticationBusinessLicenseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoCompanyAuthInfo result) {
        if (!result.isSuccess()) {
            return;
        }
        // Both fields are set to the same object. companyAuthInfo is what SubmitAuthCallback later
        // passes on to the pictures step.
        activity.pendingAuthInfo = result;
        activity.companyAuthInfo = result;
        activity.fullNameEdit.setText(result.orgFullName);
        activity.shortNameEdit.setText(result.orgShortName);
        activity.legalPersonEdit.setText(result.legalPersonName);
        activity.legalPersonCardEdit.setText(result.legalPersonID);
        activity.creditCodeEdit.setText(result.creditNumber);
        activity.addressEdit.setText(result.companyAddress);
        // An id of 0 or below skips the city lookup, and a null lookup result also leaves the text
        // unchanged. Otherwise the text is SecondName and Name joined by one space.
        if (result.companyCityId > 0) {
            EntityNewCity city = activity.cityHelper.queryCity(result.companyCityId, "");
            if (city != null) {
                activity.chooseAddressText.setText(city.SecondName + " " + city.Name);
            }
        }
    }
}
