/*
 * Lists departments with a check box in each row and keeps the check state in a SparseBooleanArray
 * keyed by position. A tap on a box does not change that state here: it calls the
 * AccountItemListener with the box and the row. The owner then writes the state back through
 * setChecked and refreshes. setData clears every check, because positions then point at new rows.
 */
package com.bradavik.agency.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEmployeeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments with a check box each; a tap on the box (R.id.checkDepartment) tells the listener
 * with the row, and the listener keeps the choice.
 */
public class DepartmentAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final AccountItemListener listener;
    private List<EntityEmployeeGroup> data = new ArrayList<EntityEmployeeGroup>();
    /**
     * Keyed by row position rather than by department, so it stays correct only while the list
     * order holds. A missing key reads as false.
     */
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public DepartmentAdapter(LayoutInflater inflater, AccountItemListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    /** A new list: no row is checked until setChecked. */
    public void setData(List<EntityEmployeeGroup> data) {
        this.data = data == null ? new ArrayList<EntityEmployeeGroup>() : data;
        checked.clear();
    }

    public void setChecked(int position, boolean isChecked) {
        // Shows on screen only after the owner refreshes the list; a position beyond the data is
        // stored but never shown.
        checked.put(position, isChecked);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public EntityEmployeeGroup getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_department_check, parent, false);
        final int row = position;
        final EntityEmployeeGroup group = data.get(position);
        ((TextView) view.findViewById(R.id.textDepartmentName)).setText(group.subGroupCount > 0
                ? group.name + "（" + group.subGroupCount + "个下级部门）" : group.name);
        final CheckBox box = (CheckBox) view.findViewById(R.id.checkDepartment);
        // Reset from the stored state on every bind, so a reused row does not keep the previous
        // row's check. A CheckBox toggles itself on click before its listener runs, so it shows
        // the new state until the next bind.
        box.setChecked(checked.get(position));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the box itself, so the listener can read isChecked.
                listener.onItemClick(box, row);
            }
        });
        return view;
    }
}
