/*
 * Fills each account row with the enterprise's display name and its balance, followed by 元.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseAccountInfo;

import java.util.Collection;

/**
 * The money accounts of the person's enterprises: name and balance.
 */
public class EnterpriseAccountAdapter extends MAdapter<EntityEnterpriseAccountInfo> {

    public EnterpriseAccountAdapter(AbsListView view, Collection<EntityEnterpriseAccountInfo> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEnterpriseAccountInfo item, boolean isScrolling, int position) {
        // The short name wins only when it is non-null and non-empty. For example, a short name ""
        // with the full name "A Co." shows "A Co.".
        holder.setText(R.id.textOrgName, item.orgShortName != null && !item.orgShortName.isEmpty()
                ? item.orgShortName : item.orgFullName);
        // The balance goes through NumberUtils.formatFloatNumber before the unit is appended.
        holder.setText(R.id.textBalance, NumberUtils.formatFloatNumber(item.balance) + "元");
    }
}
