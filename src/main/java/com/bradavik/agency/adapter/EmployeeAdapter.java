/*
 * Holds a mixed list of department and employee objects and shows a filtered copy of it. select
 * rebuilds the shown list from the data: every row when editable, only non-department rows
 * otherwise. setData, setEditable and notifyDataSetChanged all call select, so the count, the
 * items and the views always come from the filtered list. A caller that edits the data list in
 * place must call notifyDataSetChanged for the change to show.
 */
package com.bradavik.agency.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * The rows of an enterprise's staff list: departments (EntityEmployeeGroup, with their head
 * count) and employees (EntityEmployee, with mobile and position). When not editable, the
 * department rows are left out and only employees show.
 */
public class EmployeeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * All rows as given, in order; shown is derived from it.
     */
    private List<Object> data = new ArrayList<Object>();
    /**
     * The rows actually displayed. Positions in getCount, getItem and getView refer to this list,
     * not to data.
     */
    private final List<Object> shown = new ArrayList<Object>();
    private boolean editable = true;

    public EmployeeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<Object> data) {
        this.data = data == null ? new ArrayList<Object>() : data;
        select();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        select();
    }

    private void select() {
        shown.clear();
        for (Object row : data) {
            // For example, data [deptA, emp1, emp2] shows three rows when editable and two (emp1,
            // emp2) when not.
            if (editable || !(row instanceof EntityEmployeeGroup)) {
                shown.add(row);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Filters before the base class tells the observers, so the list view reads the new count.
        select();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_enterprise_employee, parent, false);
        }
        TextView textName = (TextView) convertView.findViewById(R.id.textEmployeeName);
        TextView textInfo = (TextView) convertView.findViewById(R.id.textEmployeeInfo);
        Object row = shown.get(position);
        if (row instanceof EntityEmployeeGroup) {
            EntityEmployeeGroup group = (EntityEmployeeGroup) row;
            textName.setText(group.name);
            textInfo.setText(group.count + "人");
        } else {
            // data must hold only these two types, since every row that is not a department is
            // cast to EntityEmployee.
            EntityEmployee employee = (EntityEmployee) row;
            textName.setText(employee.name);
            String mobile = TextUtils.isEmpty(employee.mobile) ? "" : employee.mobile;
            String position2 = TextUtils.isEmpty(employee.position) ? "" : employee.position;
            // Mobile and position are joined by two spaces. With no position only the mobile
            // shows, and with neither the text is empty.
            textInfo.setText(TextUtils.isEmpty(position2) ? mobile : mobile + "  " + position2);
        }
        return convertView;
    }
}
