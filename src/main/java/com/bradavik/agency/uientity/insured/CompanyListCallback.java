/*
 * Turns the server's insured-company reply into a String array of company names and stores it as
 * the update form's companyList, the choices offered by its picker.
 */
package com.bradavik.agency.uientity.insured;

import android.content.Context;

import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.dto.DtoInsured;

/** The companies named before have come back: they are the choices of the company picker. */
class CompanyListCallback extends AgencyOrderApi.AgencyOrderApiCallBack<DtoInsured> {
    private final UIEntityInsuredUpdate update;

    CompanyListCallback(UIEntityInsuredUpdate update, Context context) {
        super(context);
        this.update = update;
    }

    @Override
    protected void processResult(DtoInsured result) {
        // On failure or a null list, companyList keeps whatever it held before and no message is
        // shown.
        if (!result.isSuccess() || result.list == null) {
            return;
        }
        // One name per item, in the server's order; an empty list gives an empty array.
        String[] companies = new String[result.list.size()];
        for (int i = 0; i < companies.length; i++) {
            companies[i] = result.list.get(i).company;
        }
        update.companyList = companies;
    }
}
