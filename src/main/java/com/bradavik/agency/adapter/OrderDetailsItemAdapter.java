/*
 * Fills each breakdown row with the category name and the personal and enterprise payments.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityAgencyOrderDetailsItem;

import java.util.Collection;

/**
 * An order's payment breakdown by insurance: each row shows the insurance's name, the personal
 * and the enterprise payment.
 */
public class OrderDetailsItemAdapter extends MAdapter<EntityAgencyOrderDetailsItem> {

    public OrderDetailsItemAdapter(AbsListView view, Collection<EntityAgencyOrderDetailsItem> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityAgencyOrderDetailsItem item, boolean isScrolling, int position) {
        // The category name goes to the holder with no null fallback.
        holder.setText(R.id.textCategory, item.categoryName);
        // Both amounts are printed with String.valueOf, not NumberUtils.formatFloatNumber as in
        // the other payment adapters here, and they carry no unit or currency sign.
        holder.setText(R.id.textPersonalPayment, String.valueOf(item.personalPayment));
        holder.setText(R.id.textEnterprisePayment, String.valueOf(item.enterprisePayment));
    }
}
