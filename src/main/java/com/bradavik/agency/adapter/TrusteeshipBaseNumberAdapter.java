/*
 * Fills each row of the base number change tasks from one order: the insured person's name, the
 * old and new base numbers joined by an arrow, and the order's state name.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.Collection;

/** Rows of new base number tasks: the person, the old and the new base number and the state. */
public class TrusteeshipBaseNumberAdapter extends MAdapter<EntityTrusteeshipOrderList> {

    public TrusteeshipBaseNumberAdapter(AbsListView view, Collection<EntityTrusteeshipOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipOrderList item, boolean isScrolling, int position) {
        holder.setText(R.id.textInsuredName, item.orderInfo == null ? "" : text(item.orderInfo.employeeName));
        // Both the name and the base numbers come from orderInfo, so when it is null both fields
        // are left empty instead of failing. Otherwise the text reads old number, arrow, new
        // number.
        holder.setText(R.id.textBaseNumber, item.orderInfo == null ? ""
                : NumberUtils.formatFloatNumber(item.orderInfo.oldBaseNumber) + " → "
                + NumberUtils.formatFloatNumber(item.orderInfo.baseNumber));
        holder.setText(R.id.textStatus, text(item.orderStatusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
