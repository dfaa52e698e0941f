/*
 * Fills each row of staff increase or decrease tasks with the person's name, the execution month
 * behind a label, and the state. One field chooses which month label is shown.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.Collection;

/** Rows of increase (or, with business type 2, decrease) tasks: the person, the month and the state. */
public class TrusteeshipIncreaseAdapter extends MAdapter<EntityTrusteeshipOrderList> {

    public TrusteeshipIncreaseAdapter(AbsListView view, Collection<EntityTrusteeshipOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /** 1 increase tasks (the default), 2 decrease tasks. */
    private int businessType = 1;

    /**
     * Only the value 2 switches to the decrease label. The field is read as each row is bound, so
     * rows already on screen keep their old label until the list draws them again.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipOrderList item, boolean isScrolling, int position) {
        String name = item.orderInfo == null ? "" : text(item.orderInfo.employeeName);
        holder.setText(R.id.textInsuredName, name);
        holder.setText(R.id.textMonth, (businessType == 2 ? "减员月份：" : "增员月份：") + text(item.executionMonth));
        holder.setText(R.id.textStatus, text(item.orderStatusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
