/*
 * Fills each manifest row with the business name, the amount paid and the total. Both amounts are
 * formatted the same way and carry a ￥ sign.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of a month's business manifest: the business, what was paid and the total. */
public class EnterpriseBusinessManifestAdapter extends MAdapter<EntityEnterpriseBusinessManifest> {

    public EnterpriseBusinessManifestAdapter(AbsListView view, Collection<EntityEnterpriseBusinessManifest> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityEnterpriseBusinessManifest item, boolean isScrolling, int position) {
        holder.setText(R.id.textBusinessName, item.bizCodeName == null ? "" : item.bizCodeName);
        // Paid and total get fixed labels, 已缴 (paid) and 合计 (total), then ￥ and the formatted
        // number. This lets the two amounts be told apart in the row.
        holder.setText(R.id.textPaid, "已缴 ￥" + NumberUtils.formatFloatNumber(item.paid));
        holder.setText(R.id.textTotal, "合计 ￥" + NumberUtils.formatFloatNumber(item.total));
    }
}
