/*
 * Binds department rows through MAdapter's convert callback: the name, blank when null, and the
 * head count with a person suffix.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEmployeeGroup;

import java.util.Collection;

/**
 * Rows of departments: the name and the head count.
 */
public class DepartmentListAdapter extends MAdapter<EntityEmployeeGroup> {

    public DepartmentListAdapter(AbsListView view, Collection<EntityEmployeeGroup> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEmployeeGroup item, boolean isScrolling, int position) {
        holder.setText(R.id.textDepartmentName, item.name == null ? "" : item.name);
        // The count is joined as is; for example, 12 gives "12人".
        holder.setText(R.id.textDepartmentCount, item.count + "人");
    }
}
