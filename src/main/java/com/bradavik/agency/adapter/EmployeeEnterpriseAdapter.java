package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;

import java.util.Collection;

/**
 * The enterprises the person is bound to as an employee: the enterprise's name and the person's
 * name and departments there.
 */
public class EmployeeEnterpriseAdapter extends MAdapter<EntityEnterpriseBindInfo> {

    public EmployeeEnterpriseAdapter(AbsListView view, Collection<EntityEnterpriseBindInfo> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEnterpriseBindInfo item, boolean isScrolling, int position) {
        holder.setText(R.id.textEnterpriseName, item.orgFullName);
        holder.setText(R.id.textEmployeeName, item.employeeName
                + (item.groupNames == null || item.groupNames.isEmpty() ? "" : "  " + item.groupNames));
    }
}
