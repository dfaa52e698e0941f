/*
 * Fills each row of a month's insurance list with the category name and the personal and
 * enterprise payments.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityInsurance;

import java.util.Collection;

/** Rows of one month's insurances: the kind, the personal and the enterprise payment. */
public class ParticularsAdapter extends MAdapter<EntityInsurance> {

    public ParticularsAdapter(AbsListView view, Collection<EntityInsurance> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityInsurance item, boolean isScrolling, int position) {
        // A null category becomes empty text. Both payments go through
        // NumberUtils.formatFloatNumber and, unlike the fee adapters, get no unit or currency
        // sign.
        holder.setText(R.id.textCategory, item.categoryName == null ? "" : item.categoryName);
        holder.setText(R.id.textPersonalPayment, NumberUtils.formatFloatNumber(item.personalPayment));
        holder.setText(R.id.textEnterprisePayment, NumberUtils.formatFloatNumber(item.enterprisePayment));
    }
}
