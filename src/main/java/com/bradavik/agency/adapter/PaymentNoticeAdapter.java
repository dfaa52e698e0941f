/*
 * Lists EntityGeneralOrderPaymentList items through MAdapter, writing each item's name and its
 * amount into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderPaymentList;

import java.util.Collection;

/** Rows of the items of a payment notice: the item and its amount. */
public class PaymentNoticeAdapter extends MAdapter<EntityGeneralOrderPaymentList> {

    public PaymentNoticeAdapter(AbsListView view, Collection<EntityGeneralOrderPaymentList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderPaymentList item, boolean isScrolling, int position) {
        holder.setText(R.id.textItemName, text(item.itemName));
        // A missing itemMoney shows as ￥0; otherwise string concatenation would print the word
        // null after the yuan sign.
        holder.setText(R.id.textItemMoney, "￥" + (item.itemMoney == null ? "0" : item.itemMoney));
    }

    /**
     * Turns a null item name into empty text.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
