/*
 * Fills each joinable-enterprise row with the enterprise's short name and its owner's name.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityByPrerequisiteEnterprise;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/**
 * Enterprises in the service a person may join: the enterprise's short name and its owner.
 */
public class EnterpriseJoinAdapter extends MAdapter<EntityByPrerequisiteEnterprise> {

    public EnterpriseJoinAdapter(AbsListView view, Collection<EntityByPrerequisiteEnterprise> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityByPrerequisiteEnterprise item, boolean isScrolling, int position) {
        // Unlike the owner below, the short name is passed with no null check, so it reaches the
        // holder exactly as delivered.
        holder.setText(R.id.textCompanyName, item.orgShortName);
        holder.setText(R.id.textEmployeeInfo, item.orgOwnername == null ? "" : item.orgOwnername);
    }
}
