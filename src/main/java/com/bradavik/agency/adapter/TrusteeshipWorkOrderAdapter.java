/*
 * Fills each row of a hosting account's work order list with the order number, description,
 * creation date and state name, each taken directly from the order entry.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderList;

import java.util.Collection;

/** Rows of work orders of a hosting account: the number, what is asked, the time and the state. */
public class TrusteeshipWorkOrderAdapter extends MAdapter<EntityGeneralOrderList> {

    public TrusteeshipWorkOrderAdapter(AbsListView view, Collection<EntityGeneralOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderList item, boolean isScrolling, int position) {
        holder.setText(R.id.textOrderNo, text(item.orderNo));
        holder.setText(R.id.textOrderDesc, text(item.orderDesc));
        holder.setText(R.id.textCreateDate, text(item.createdDate));
        holder.setText(R.id.textStatus, text(item.statusName));
    }

    /**
     * Maps null to empty text, so an order missing any of these four fields shows a blank field
     * instead of the word null.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }
}
