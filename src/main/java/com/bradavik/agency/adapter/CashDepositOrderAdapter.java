package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityDepositOrder;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.Collection;

/**
 * The person's deposit orders: each row shows the business, the time and the money, a charge
 * (tradeType 1) with "-" and a refund with "+".
 */
public class CashDepositOrderAdapter extends MAdapter<EntityDepositOrder> {

    public CashDepositOrderAdapter(AbsListView view, Collection<EntityDepositOrder> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityDepositOrder item, boolean isScrolling, int position) {
        holder.setText(R.id.textBusinessType, item.businessName);
        holder.setText(R.id.textTime, DateFormatUtils.formatDate(item.tradeTime));
        holder.setText(R.id.textPayment, (item.tradeType == 1 ? "-" : "+")
                + NumberUtils.formatFloatNumber(item.tradeMoney) + "元");
    }
}
