/*
 * Fills each row of back payment tasks with the person's name, the month being paid for, the total
 * payment and the state, all taken from one order entry.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.Collection;

/** Rows of back payment tasks: the person, the month paid for, the money and the state. */
public class TrusteeshipPayPastAdapter extends MAdapter<EntityTrusteeshipOrderList> {

    public TrusteeshipPayPastAdapter(AbsListView view, Collection<EntityTrusteeshipOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipOrderList item, boolean isScrolling, int position) {
        // The name is the only field taken from orderInfo, so a missing orderInfo blanks just the
        // name; the month, payment and state still show.
        holder.setText(R.id.textInsuredName, item.orderInfo == null ? "" : text(item.orderInfo.employeeName));
        holder.setText(R.id.textMonth, "补缴月份：" + text(item.executionMonth));
        holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(item.totalPayment) + "元");
        holder.setText(R.id.textStatus, text(item.orderStatusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
