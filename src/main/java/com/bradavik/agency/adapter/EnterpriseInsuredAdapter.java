/*
 * Fills each employee row with the person's name and mobile number. Each is shown as empty text
 * when null, and nothing else in the entity is read.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityInsured;

import java.util.Collection;

/**
 * Rows of an enterprise's employees: name and mobile.
 */
public class EnterpriseInsuredAdapter extends MAdapter<EntityInsured> {

    public EnterpriseInsuredAdapter(AbsListView view, Collection<EntityInsured> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityInsured item, boolean isScrolling, int position) {
        // Both fields fall back to "", so a missing name or mobile leaves that cell blank instead
        // of reaching the holder as null.
        holder.setText(R.id.textName, item.name == null ? "" : item.name);
        holder.setText(R.id.textPhone, item.mobile == null ? "" : item.mobile);
    }
}
