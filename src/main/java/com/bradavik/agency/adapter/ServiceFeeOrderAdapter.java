package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityServiceFeeOrders;

import java.util.Collection;

/**
 * The person's service-fee orders: each row shows the insured person, why the order was made
 * (applied for or changed), the money, a charge (transactionType 1) with "-" and a refund with
 * "+", and the state (pending, done or deleted).
 */
public class ServiceFeeOrderAdapter extends MAdapter<EntityServiceFeeOrders> {

    public ServiceFeeOrderAdapter(AbsListView view, Collection<EntityServiceFeeOrders> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityServiceFeeOrders item, boolean isScrolling, int position) {
        boolean charge = item.transactionType == 1;
        holder.setText(R.id.textInsuredName, item.employeeName);
        holder.setText(R.id.textReason, item.createReason == 1 ? "申请服务期" : "变更服务期");
        holder.setText(R.id.textMoney, (charge ? "-" : "+") + NumberUtils.formatFloatNumber(item.money) + "元");
        String status;
        if (item.isImplemented == 0) {
            status = charge ? "待扣费" : "待退费";
        } else if (item.isImplemented == 1) {
            status = charge ? "已扣费" : "已退费";
        } else {
            status = "已删除";
        }
        holder.setText(R.id.textStatus, status);
    }
}
