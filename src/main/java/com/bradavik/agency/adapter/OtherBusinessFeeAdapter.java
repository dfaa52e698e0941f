/*
 * Fills each fee row with the business name, whether it was charged or refunded, the related
 * person, the formatted creation date, and the fee with 元 appended.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityOtherFee;
import com.bradavik.agency.util.DateFormatUtils;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of the other fees: the kind, charge or refund, the person, the date and the amount. */
public class OtherBusinessFeeAdapter extends MAdapter<EntityOtherFee> {

    public OtherBusinessFeeAdapter(AbsListView view, Collection<EntityOtherFee> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityOtherFee item, boolean isScrolling, int position) {
        holder.setText(R.id.textType, item.bizCodeName == null ? "" : item.bizCodeName);
        // A dealType of 2 shows 退费 (refund) and 1 shows 扣费 (charge). Any other value, 0 included,
        // falls through to 其他费用 (other fee).
        holder.setText(R.id.textPayType, item.dealType == 2 ? "退费" : item.dealType == 1 ? "扣费" : "其他费用");
        holder.setText(R.id.textRelativePerson, item.person == null ? "" : item.person);
        // The date goes through DateFormatUtils.formatDate rather than being shown raw as other
        // adapters here do.
        holder.setText(R.id.textTime, DateFormatUtils.formatDate(item.createDate));
        holder.setText(R.id.textMoney, NumberUtils.formatFloatNumber(item.fee) + "元");
    }
}
