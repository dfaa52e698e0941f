/*
 * Fills each fee row with the product, its item, the state name, the creation date and the fee.
 * Each text field shows empty when null, and the fee is formatted with 元 appended.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntitySpecialServiceOrder;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of the general-order fees: the product, its item, the state, the date and the fee. */
public class GeneralOrderFeeManifestAdapter extends MAdapter<EntitySpecialServiceOrder> {

    public GeneralOrderFeeManifestAdapter(AbsListView view, Collection<EntitySpecialServiceOrder> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntitySpecialServiceOrder item, boolean isScrolling, int position) {
        holder.setText(R.id.textProductName, item.productName == null ? "" : item.productName);
        holder.setText(R.id.textItemNominal, item.itemNominal == null ? "" : item.itemNominal);
        // The state arrives as a ready-made name on the entity, so no status codes are mapped
        // here.
        holder.setText(R.id.textStatus, item.statusName == null ? "" : item.statusName);
        // createdDate is shown as delivered, with no date formatting in this adapter.
        holder.setText(R.id.textTime, item.createdDate == null ? "" : item.createdDate);
        holder.setText(R.id.textMoney, NumberUtils.formatFloatNumber(item.money) + "元");
    }
}
