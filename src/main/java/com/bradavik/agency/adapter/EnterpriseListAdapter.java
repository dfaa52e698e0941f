package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityAddEnterpriseList;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/**
 * The person's enterprises: the enterprise's name, the person's name and position there, and the
 * state (1 works there, otherwise the application waits or was refused).
 */
public class EnterpriseListAdapter extends MAdapter<EntityAddEnterpriseList> {

    public EnterpriseListAdapter(AbsListView view, Collection<EntityAddEnterpriseList> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityAddEnterpriseList item, boolean isScrolling, int position) {
        holder.setText(R.id.textCompanyName, item.shorterName != null ? item.shorterName : item.companyName);
        holder.setText(R.id.textEmployeeInfo, (item.name == null ? "" : item.name)
                + (item.option == null ? "" : "  " + item.option));
        holder.setText(R.id.textState, item.currentStates == 1 ? "已加入" : item.currentStates == 2 ? "已拒绝" : "审核中");
    }
}
