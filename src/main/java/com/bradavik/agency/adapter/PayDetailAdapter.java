/*
 * Binds payment records to rows showing the payment date and the amount with 元 appended. The list
 * is taken by reference from the constructor or setList and may be null. setList does not redraw;
 * notifyDataSetChanged must follow it.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_PaymentRecord;

import java.util.List;

/**
 * One plan's payments: date and amount.
 */
public class PayDetailAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Entity_PaymentRecord> list;

    public PayDetailAdapter(Context context, List<Entity_PaymentRecord> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<Entity_PaymentRecord> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as 0 rows, so the list view asks for no row views until a list is
        // set.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_pay_detail, parent, false);
        }
        // Each bind looks up both TextViews with findViewById again, since no holder is cached on
        // the row.
        Entity_PaymentRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView_date)).setText(record.paymentdate);
        ((TextView) convertView.findViewById(R.id.textView_payment)).setText(record.payment + "元");
        return convertView;
    }
}
