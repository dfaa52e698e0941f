/*
 * Shows the departments chosen so far from a list set by setData, one reusable row each. Every
 * bind gives the row's remove button a new listener that sends its position to the
 * AccountItemListener. The adapter never changes the data, so the caller removes the entry from
 * its list and refreshes.
 */
package com.bradavik.agency.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen departments, by name; "移除" (R.id.btnRemoveDepartment) tells the listener with the row.
 */
public class ChosenDepartmentAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final AccountItemListener listener;
    /**
     * Empty until setData.
     */
    private List<EntityEnterpriseGroup> data = new ArrayList<EntityEnterpriseGroup>();

    public ChosenDepartmentAdapter(LayoutInflater inflater, AccountItemListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setData(List<EntityEnterpriseGroup> data) {
        // A null list becomes an empty one; otherwise the reference is kept, so removals the
        // caller makes show after a refresh.
        this.data = data == null ? new ArrayList<EntityEnterpriseGroup>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public EntityEnterpriseGroup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_chosen_department, parent, false);
        ((TextView) view.findViewById(R.id.textDepartmentName)).setText(data.get(position).groupName);
        // Copied into a final local so the anonymous listener can capture it.
        final int row = position;
        // Replaced on each bind, so a reused row reports its current position.
        view.findViewById(R.id.btnRemoveDepartment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, row);
            }
        });
        return view;
    }
}
