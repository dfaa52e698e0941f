/*
 * Fills each row of make-up, refund or late fee tasks with the person's name, one amount picked
 * from the order by the business type, and the state name.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.Collection;

/** Rows of make-up (5), refund (6) or late fee (7) tasks: the person, the money and the state. */
public class TrusteeshipPayBackAdapter extends MAdapter<EntityTrusteeshipOrderList> {

    public TrusteeshipPayBackAdapter(AbsListView view, Collection<EntityTrusteeshipOrderList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /** 5 make-up, 6 refund (the default), 7 late fee. */
    private int businessType = 6;

    /**
     * Set this before rows are bound. The type is read in convert each time, and any value other
     * than 5 or 7 selects the refund fee.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    @Override
    public void convert(AdapterHolder holder, EntityTrusteeshipOrderList item, boolean isScrolling, int position) {
        String name = item.orderInfo == null ? "" : text(item.orderInfo.employeeName);
        // The amount stays 0 when the order has no orderInfo. For example, businessType 7 shows
        // latefee and 6 shows refundfee.
        double money = 0;
        if (item.orderInfo != null) {
            money = businessType == 5 ? item.orderInfo.makeupfee
                    : businessType == 7 ? item.orderInfo.latefee : item.orderInfo.refundfee;
        }
        holder.setText(R.id.textInsuredName, name);
        holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(money) + "元");
        holder.setText(R.id.textStatus, text(item.orderStatusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
