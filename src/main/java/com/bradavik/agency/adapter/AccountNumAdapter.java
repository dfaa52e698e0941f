/*
 * Feeds a list view from a list the caller hands over through setData, one row per account number,
 * with row views inflated once and then reused. Each bind gives the row's delete image a fresh
 * click listener that reports that row's position to the AccountItemListener. The adapter never
 * changes the data itself, so the owner removes the entry and refreshes the list.
 */
package com.bradavik.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityAccountNum;

import java.util.ArrayList;
import java.util.List;

/**
 * The account numbers used before, one a row, each with a delete button that the listener handles.
 */
public class AccountNumAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final AccountItemListener listener;
    /**
     * Starts empty, so getCount is 0 before the first setData.
     */
    private List<EntityAccountNum> data = new ArrayList<>();

    public AccountNumAdapter(LayoutInflater inflater, AccountItemListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setData(List<EntityAccountNum> data) {
        // A null list becomes an empty one, so getCount and getItem need no null checks. The list
        // reference is kept as given, so the caller's later edits show after notifyDataSetChanged.
        this.data = data == null ? new ArrayList<EntityAccountNum>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public EntityAccountNum getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; a recycled row is rebound in place below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_account_num, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.textAccountNum)).setText(getItem(position).accountNum);
        // The listener is replaced on every bind, so a reused row reports its current position and
        // not the one it was first built for.
        convertView.findViewById(R.id.imageDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, position);
            }
        });
        return convertView;
    }
}
