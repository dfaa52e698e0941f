package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentDetail;

import java.util.Collection;

/** Rows of the insurances of a payment: the name, then the enterprise's and the person's money (for a housing fund account also the ratios). */
public class EnterpriseOrderDetailAdapter extends MAdapter<EntityTrusteeshipPaymentDetail> {

    public EnterpriseOrderDetailAdapter(AbsListView view, Collection<EntityTrusteeshipPaymentDetail> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /** The kind of account the payment is of: "BZ0008" social security, "BZ0009" housing fund. */
    private String accountType;

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipPaymentDetail item, boolean isScrolling, int position) {
        holder.setText(R.id.textInsuranceName, text(item.insuranceName));
        boolean housingFund = "BZ0009".equals(accountType);
        holder.setText(R.id.textCompanyMoney, NumberUtils.formatFloatNumber(item.enterprisePayment)
                + (housingFund && item.calculationType != 10 ? "(" + NumberUtils.formatFloatNumber(item.enterpriseRatio) + "%)" : ""));
        holder.setText(R.id.textIndividualMoney, NumberUtils.formatFloatNumber(item.personalPayment)
                + (housingFund && item.calculationType != 10 ? "(" + NumberUtils.formatFloatNumber(item.personalRatio) + "%)" : ""));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
