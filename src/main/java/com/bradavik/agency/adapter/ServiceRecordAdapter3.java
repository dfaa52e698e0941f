/*
 * Fills each row of a list of paid months from one record: the billing month, the province and
 * city, the base and the paid amount. Both sums go through NumberUtils.formatFloatNumber. A
 * missing month or place name shows as empty text, not the word null.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;

import java.util.Collection;

/** Rows of the person's paid months of a business: the month, the city, the base and the amount. */
public class ServiceRecordAdapter3 extends MAdapter<EntityServiceAgencyRecordItem> {

    public ServiceRecordAdapter3(AbsListView view, Collection<EntityServiceAgencyRecordItem> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityServiceAgencyRecordItem item, boolean isScrolling, int position) {
        holder.setText(R.id.textMonth, item.bilingDate == null ? "" : item.bilingDate);
        // The province carries its trailing space only when present, so province "A" with city "B"
        // gives "A B", and a missing province gives just "B".
        holder.setText(R.id.textCity, (item.toProvinceName == null ? "" : item.toProvinceName + " ")
                + (item.toCityName == null ? "" : item.toCityName));
        holder.setText(R.id.textBaseNumber, "基数 ￥" + NumberUtils.formatFloatNumber(item.baseNumber));
        holder.setText(R.id.textPayment, "￥" + NumberUtils.formatFloatNumber(item.paymentAmount));
    }
}
