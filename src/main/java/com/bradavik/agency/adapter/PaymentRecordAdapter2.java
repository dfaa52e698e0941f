/*
 * Lists a person's EntityHistoryPaymentRecord items through MAdapter. Each row shows the execution
 * month, the repay name, the total payment and the status name in the row layout passed to the
 * constructor. It shares its entity with PaymentPlanAdapter but shows other fields.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;
import com.dxl.utils.utils.NumberUtils;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;

import java.util.Collection;

/** Rows of payment records of a person: the month, the kind of payment, the money and the state. */
public class PaymentRecordAdapter2 extends MAdapter<EntityHistoryPaymentRecord> {

    public PaymentRecordAdapter2(AbsListView view, Collection<EntityHistoryPaymentRecord> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityHistoryPaymentRecord item, boolean isScrolling, int position) {
        holder.setText(R.id.textMonth, text(item.executionMonth));
        holder.setText(R.id.textRepay, text(item.isRepayName));
        // The amount is allTotalPay formatted by NumberUtils.formatFloatNumber with the 元 suffix;
        // the text fields around it show empty text when null.
        holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(item.allTotalPay) + "元");
        holder.setText(R.id.textStatus, text(item.statusName));
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
