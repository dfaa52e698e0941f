/*
 * Shows EntityBusinessPerson items in an AbsListView through MAdapter. The constructor passes the
 * list view, the data and the row layout to the superclass, and convert writes one person's fields
 * into the row's text views.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityBusinessPerson;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of a pay manifest: the person, the position and the money of the person's businesses. */
public class PayManifestAdapter extends MAdapter<EntityBusinessPerson> {

    public PayManifestAdapter(AbsListView view, Collection<EntityBusinessPerson> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    /**
     * Name and position fall back to empty text, so a missing field never passes null to setText.
     */
    @Override
    public void convert(AdapterHolder holder, EntityBusinessPerson item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, item.name == null ? "" : item.name);
        holder.setText(R.id.textPosition, item.position == null ? "" : item.position);
        // The money column is the yuan sign followed by totalMoney as formatted by
        // NumberUtils.formatFloatNumber; unlike name and position, it has no empty fallback.
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.totalMoney));
    }
}
