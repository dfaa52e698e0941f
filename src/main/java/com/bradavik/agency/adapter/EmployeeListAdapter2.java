/*
 * Binds a mixed list of department groups and employees to rows of one layout, choosing per entry
 * by its runtime type. Callers pass the list with setData and the viewer's id with
 * setOwnerEmployeeId. getView reads both on every bind, so set both before the list is shown or
 * refreshed.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEmployee;
import com.bradavik.agency.entity.EntityEmployeeGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The colleague directory: departments (EntityEmployeeGroup, with their head count) and
 * colleagues (EntityEmployee, with their position); the user's own row says so.
 */
public class EmployeeListAdapter2 extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * This is never null, because setData swaps in an empty list for null. Any other list is kept
     * by reference, not copied.
     */
    private List<Object> data = new ArrayList<Object>();
    /**
     * This stays 0 until set. An employee whose id equals it gets （我） appended to the name.
     */
    private int ownerEmployeeId;

    public EmployeeListAdapter2(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Object> data) {
        // Nothing is redrawn here. The attached list shows the new entries only once
        // notifyDataSetChanged is called.
        this.data = data == null ? new ArrayList<Object>() : data;
    }

    public void setOwnerEmployeeId(int ownerEmployeeId) {
        this.ownerEmployeeId = ownerEmployeeId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.list_item_enterprise_employee, parent, false);
        TextView nameText = (TextView) view.findViewById(R.id.textEmployeeName);
        TextView infoText = (TextView) view.findViewById(R.id.textEmployeeInfo);
        // Any entry that is not a group is cast to EntityEmployee. The list may therefore hold
        // only these two types, and any other type throws ClassCastException.
        Object item = data.get(position);
        if (item instanceof EntityEmployeeGroup) {
            EntityEmployeeGroup group = (EntityEmployeeGroup) item;
            nameText.setText(group.name);
            infoText.setText(group.count + "人");
        } else {
            EntityEmployee employee = (EntityEmployee) item;
            nameText.setText(employee.id == ownerEmployeeId ? employee.name + "（我）" : employee.name);
            infoText.setText(employee.position == null ? "" : employee.position);
        }
        return view;
    }
}
