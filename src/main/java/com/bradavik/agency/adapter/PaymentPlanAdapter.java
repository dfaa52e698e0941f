/*
 * Lists EntityHistoryPaymentRecord items through MAdapter as plan rows. Each row gets the employee
 * name, the scheme name and the total payment, written into the row layout passed to the
 * constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;

import java.util.Collection;

/** Rows of a payment plan: the person, the scheme and the money of both sides. */
public class PaymentPlanAdapter extends MAdapter<EntityHistoryPaymentRecord> {

    public PaymentPlanAdapter(AbsListView view, Collection<EntityHistoryPaymentRecord> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityHistoryPaymentRecord item, boolean isScrolling, int position) {
        holder.setText(R.id.textInsuredName, text(item.employeeName));
        holder.setText(R.id.textScheme, text(item.schemeName));
        // allTotalPay is formatted by NumberUtils.formatFloatNumber and followed by 元; the name
        // and scheme above fall back to empty text, but this field has no such guard.
        holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(item.allTotalPay) + "元");
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
