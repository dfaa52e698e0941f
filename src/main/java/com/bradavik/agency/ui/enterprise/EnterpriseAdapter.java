package com.bradavik.agency.ui.enterprise;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.dxl.utils.view.CommonAdapter;
import com.dxl.utils.view.ViewHolder;

import java.util.Collection;

/**
 * The enterprises an employee is bound to, for the older home's company switcher.
 */
public class EnterpriseAdapter extends CommonAdapter<EntityEnterpriseBindInfo> {

    public EnterpriseAdapter(AbsListView view, Collection<EntityEnterpriseBindInfo> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(ViewHolder helper, EntityEnterpriseBindInfo item, boolean isScrolling, int position) {
        helper.setText(R.id.textCompanyName, item.orgFullName);
    }
}
