/*
 * Fills each row of the bill to pay from one manifest entry: the business name, the unpaid amount
 * and the total. Both amounts are formatted by NumberUtils.formatFloatNumber and placed behind
 * their labels.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of the bill to pay: the business, what is still unpaid and the total. */
public class ShouldPayBillAdapter extends MAdapter<EntityEnterpriseBusinessManifest> {

    public ShouldPayBillAdapter(AbsListView view, Collection<EntityEnterpriseBusinessManifest> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEnterpriseBusinessManifest item, boolean isScrolling, int position) {
        // A missing business name shows as empty text rather than null.
        holder.setText(R.id.textBusinessName, item.bizCodeName == null ? "" : item.bizCodeName);
        holder.setText(R.id.textUnpay, "应付 ￥" + NumberUtils.formatFloatNumber(item.unpay));
        holder.setText(R.id.textTotal, "合计 ￥" + NumberUtils.formatFloatNumber(item.total));
    }
}
