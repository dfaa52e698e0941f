/*
 * Handles the calculation reply on the detail screen: the result is stored as payLine, a fresh
 * send message is made before refreshAmounts fills the totals, and the breakdown list is rebuilt
 * from the activity's three bases.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.content.Context;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.dto.DtoCalcPayLine;
import com.bradavik.agency.entity.EntityInsurance;
import com.bradavik.agency.entity.EntityInsuranceSendToMessage;

import java.util.ArrayList;

/**
 * The calculation: kept, the totals shown (they also fill the message to send, made here), and
 * the breakdown listed.
 */
class CalcResultCallback extends AgencyOrderApi2.AgencyOrderApi2CallBack<DtoCalcPayLine> {

    private final SICalcDetailActivity activity;

    CalcResultCallback(Context context, SICalcDetailActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoCalcPayLine result) {
        // On failure, payLine, the message and the list all keep what the previous reply left.
        if (!result.isSuccess()) {
            activity.showShortToast(result.errmsg);
            return;
        }
        activity.payLine = result;
        // A new message object for each reply, made before refreshAmounts fills it, keeps a
        // repeated calculation from mixing in the previous one's totals.
        activity.sendMessage = new EntityInsuranceSendToMessage();
        activity.refreshAmounts();
        ArrayList<EntityInsurance> list = activity.buildInsuranceList(activity.insuranceBase, activity.fundBase,
                activity.personTaxBase);
        // InsuranceListAdapter is an inner class of the activity, hence the activity.new form;
        // each reply sets a new adapter.
        activity.infoList.setAdapter(activity.new InsuranceListAdapter(activity.infoList, list,
                R.layout.list_item_salary_details));
    }
}
