/*
 * Fills each agency-order row with the insured person's name, the status name, the paying city,
 * the start month and a ￥-prefixed amount. The text fields fall back to empty when null.
 */
package com.bradavik.agency.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityAgencyOrder;

import java.util.Collection;

/**
 * Rows of agency orders: the insured person, the order's status, the paying city, the start
 * month and the amount.
 */
public class OrderRecordAdapter extends MAdapter<EntityAgencyOrder> {

    public OrderRecordAdapter(AbsListView view, Collection<EntityAgencyOrder> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /** The identity (person or enterprise) whose orders the rows are. */
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, EntityAgencyOrder item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, item.personalName == null ? "" : item.personalName);
        holder.setText(R.id.textStatus, item.currentStatusName == null ? "" : item.currentStatusName);
        holder.setText(R.id.textCity, item.toCityName == null ? "" : item.toCityName);
        // The month shows only when excuteYear is non-empty. For example, excuteYear "Y" and
        // excuteMonth 3 give "Y年3月". A null or empty year gives empty text whatever the month.
        holder.setText(R.id.textMonth, TextUtils.isEmpty(item.excuteYear) ? ""
                : item.excuteYear + "年" + item.excuteMonth + "月");
        // The ￥ sign goes before the formatted payment, whereas the fee adapters here append 元
        // after it.
        holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(item.payment));
    }
}
