/*
 * Fills each breakdown row with the insurance type name and the individual and company amounts.
 * Both amounts are passed through NumberUtils.formatFloatNumber, with no unit added.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;

import java.util.Collection;

/**
 * An order's payment breakdown by insurance: each row shows the insurance's name, the personal
 * and the company payment (yuan).
 */
public class EnterpriseOrderDetailsAdapter extends MAdapter<EntityBaseNumberPaymentDetail> {

    public EnterpriseOrderDetailsAdapter(AbsListView view, Collection<EntityBaseNumberPaymentDetail> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityBaseNumberPaymentDetail item, boolean isScrolling, int position) {
        // The name is passed as it is, with no null fallback. Only the two amounts go through the
        // formatter.
        holder.setText(R.id.textInsuranceName, item.insuranceTypeName);
        holder.setText(R.id.textIndividualMoney, NumberUtils.formatFloatNumber(item.individualMoney));
        holder.setText(R.id.textCompanyMoney, NumberUtils.formatFloatNumber(item.companyMoney));
    }
}
