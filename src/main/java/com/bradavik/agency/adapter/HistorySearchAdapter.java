/*
 * Binds payment history records to rows showing month, city, type and amount with 元 appended. The
 * list comes in through the constructor or setList and is kept by reference. setList does not call
 * notifyDataSetChanged, so the list view picks up a new list only once that is called.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.Entity_HistoryRecord;

import java.util.List;

/**
 * The insurance query's payment history of one kind: month paid for, city, type and amount.
 */
public class HistorySearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This may be null, in which case getCount reports 0.
     */
    private List<Entity_HistoryRecord> list;

    public HistorySearchAdapter(Context context, List<Entity_HistoryRecord> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<Entity_HistoryRecord> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // Because a null list counts as 0 rows, the list view requests no row views, and so
        // reaches no list.get calls, until a list is set.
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
            convertView = inflater.inflate(R.layout.list_item_history_search, parent, false);
        }
        // No view holder is cached, so each bind looks up all four TextViews again with
        // findViewById.
        Entity_HistoryRecord record = list.get(position);
        ((TextView) convertView.findViewById(R.id.textView_month)).setText(record.excutemonth);
        ((TextView) convertView.findViewById(R.id.textView_city)).setText(record.tocityname);
        ((TextView) convertView.findViewById(R.id.textView_type)).setText(record.typename);
        ((TextView) convertView.findViewById(R.id.textView_payment)).setText(record.payment + "元");
        return convertView;
    }
}
