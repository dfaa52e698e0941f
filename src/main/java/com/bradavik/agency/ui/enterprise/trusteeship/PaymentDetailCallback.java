/*
 * Handles the answer to a payment record's detail request. On success with rows, it stores the
 * returned insurance rows in the activity and adds a sum row for the BZ0008 business type. It then
 * shows the rows through an EnterpriseOrderDetailAdapter on the activity's particularsList. A
 * refused answer shows its errmsg as a short toast, and answers that arrive once the activity is
 * finishing are dropped.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseOrderDetailAdapter;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentDetail;

import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.dto.DtoTrusteeshipPaymentDetail;

/** The insurances of the payment record, listed by the screen (with a sum row for social security). */
class PaymentDetailCallback extends InsuranceDataManager.InsuranceDataCallBack<DtoTrusteeshipPaymentDetail> {
    /**
     * The activity whose detailList, particularsList and totals this callback reads and writes.
     */
    private final TrusteeshipPaymentDetailActivity activity;

    PaymentDetailCallback(TrusteeshipPaymentDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoTrusteeshipPaymentDetail result) {
        // Returning before super.onResult keeps a closing screen from building its list or showing
        // a toast.
        if (activity.isFinishing()) {
            return;
        }
        super.onResult(result);
        if (result == null) {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }

    @Override
    protected void processResult(DtoTrusteeshipPaymentDetail result) {
        // A successful answer with an empty itemList still replaces detailList, but it leaves the
        // list view untouched and hidden.
        if (result.isSuccess() && result.itemList != null) {
            // detailList now refers to the same list object as result.itemList, so the append
            // below changes both.
            activity.detailList = result.itemList;
            if (!result.itemList.isEmpty()) {
                // Only bizType BZ0008, compared by enum name, gets the extra row; TextUtils.equals
                // returns false for a null bizType.
                if (TextUtils.equals(result.bizType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                    EntityTrusteeshipPaymentDetail sum = new EntityTrusteeshipPaymentDetail();
                    sum.insuranceName = "合计";
                    sum.calculationType = 10;
                    // Both totals are taken before add() runs, so the new row is not yet in
                    // detailList while they are computed.
                    sum.personalPayment = activity.totalPersonalPayment();
                    sum.enterprisePayment = activity.totalEnterprisePayment();
                    activity.detailList.add(sum);
                }
                EnterpriseOrderDetailAdapter adapter = new EnterpriseOrderDetailAdapter(activity.particularsList,
                        activity.detailList, R.layout.list_item_enterprise_agency_order_details);
                // The adapter receives the same bizType that decided whether a sum row was added.
                adapter.setAccountType(result.bizType);
                activity.particularsList.setAdapter(adapter);
                // The list is made visible only here, after a successful answer with at least one
                // row.
                activity.particularsList.setVisibility(View.VISIBLE);
            }
        } else {
            if (result != null) {
                activity.showShortToast(result.errmsg);
            }
        }
    }
}
