/*
 * Binds the payment breakdown by insurance through MAdapter's convert callback: the insurance
 * type's name, then the individual's and the company's amounts.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;

import java.util.Collection;

/**
 * A payment breakdown by insurance: each row shows the insurance's name, the individual's and
 * the company's money.
 */
public class BaseNumberDetailAdapter extends MAdapter<EntityBaseNumberPaymentDetail> {

    public BaseNumberDetailAdapter(AbsListView view, Collection<EntityBaseNumberPaymentDetail> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityBaseNumberPaymentDetail item, boolean isScrolling, int position) {
        holder.setText(R.id.textCategory, item.insuranceTypeName);
        // String.valueOf writes each amount in Java's default number form, with no formatting or
        // unit added.
        holder.setText(R.id.textPersonalPayment, String.valueOf(item.individualMoney));
        holder.setText(R.id.textEnterprisePayment, String.valueOf(item.companyMoney));
    }
}
