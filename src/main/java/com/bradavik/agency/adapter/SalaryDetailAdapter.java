/*
 * Lists EntityInsurance items through MAdapter as the rows of a salary breakdown, one insurance
 * category per row with its base and both payments.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityInsurance;

import java.util.Collection;

/**
 * The salary calculator's breakdown: each row shows the item's name, its base, the company's and
 * the person's payment ("--" for none).
 */
public class SalaryDetailAdapter extends MAdapter<EntityInsurance> {

    public SalaryDetailAdapter(AbsListView view, Collection<EntityInsurance> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityInsurance item, boolean isScrolling, int position) {
        holder.setText(R.id.textType, item.categoryName);
        // Zero shows as -- and any other value goes through NumberUtils.formatFloatNumber. The
        // same rule holds for the base and both payment columns, so a category with base 0 shows
        // -- in the base column.
        holder.setText(R.id.textBaseNumber, item.enterpriseBase == 0 ? "--" : NumberUtils.formatFloatNumber(item.enterpriseBase));
        holder.setText(R.id.textCompany, item.enterprisePayment == 0 ? "--" : NumberUtils.formatFloatNumber(item.enterprisePayment));
        holder.setText(R.id.textPerson, item.personPayment == 0 ? "--" : NumberUtils.formatFloatNumber(item.personPayment));
    }
}
