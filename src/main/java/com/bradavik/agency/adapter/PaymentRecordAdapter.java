/*
 * Lists EntityGeneralOrderPaymentRecordList items through MAdapter. The name, amount, paid state
 * and update time of each payment go into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderPaymentRecordList;

import java.util.Collection;

/** Rows of the payments of an order: the item, the amount, paid or not, and when. */
public class PaymentRecordAdapter extends MAdapter<EntityGeneralOrderPaymentRecordList> {

    public PaymentRecordAdapter(AbsListView view, Collection<EntityGeneralOrderPaymentRecordList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderPaymentRecordList item, boolean isScrolling, int position) {
        holder.setText(R.id.textPaymentName, text(item.paymentItemName));
        holder.setText(R.id.textPaymentMoney, "￥" + (item.paymentMoney == null ? "0" : item.paymentMoney));
        // Only a paymentStatus equal to the string 1 counts as paid; null or any other value shows
        // 未付款. Calling equals on the literal keeps a null status from throwing.
        holder.setText(R.id.textPaymentStatus, "1".equals(item.paymentStatus) ? "已付款" : "未付款");
        // The colour follows the same test: green for paid and text_money otherwise, read from the
        // resources of the row's view.
        holder.setTextColor(R.id.textPaymentStatus, holder.getConvertView().getResources().getColor(
                "1".equals(item.paymentStatus) ? R.color.green : R.color.text_money));
        holder.setText(R.id.textTime, text(item.updatedDate));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
