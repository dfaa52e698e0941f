package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityGeneralOrderList;

import java.util.Collection;

/**
 * Rows of general service orders: the product, the state, the last word about the order and
 * when the order was made. An enterprise's rows also name the person who made the order. The
 * employee's agency records (EntityAgencyOrder) show in the same rows: the city and scheme, the
 * state, the amount and the due date.
 */
public class ServiceRecordAdapter<T> extends MAdapter<T> {
    private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    public ServiceRecordAdapter(AbsListView view, Collection<T> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    public void setTokenType(ConstantTokenType tokenType) {
        this.tokenType = tokenType;
    }

    @Override
    public void convert(AdapterHolder holder, T row, boolean isScrolling, int position) {
        if (row instanceof EntityAgencyOrder) {
            EntityAgencyOrder order = (EntityAgencyOrder) row;
            String place = order.toCityName == null ? "" : order.toCityName;
            holder.setText(R.id.textOrderName, order.schemeName == null ? place : place + " " + order.schemeName);
            holder.setText(R.id.textOrderStatus, order.currentStatusName == null ? "" : order.currentStatusName);
            holder.setText(R.id.textOrderDes, "¥" + order.payment);
            holder.setText(R.id.textOrderCreateTime, order.dueDate == null ? "" : order.dueDate);
            return;
        }
        EntityGeneralOrderList item = (EntityGeneralOrderList) row;
        String name = item.productShortName != null ? item.productShortName : item.productOuterName;
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN && item.userName != null) {
            name = (name == null ? "" : name) + "（" + item.userName + "）";
        }
        holder.setText(R.id.textOrderName, name == null ? "" : name);
        holder.setText(R.id.textOrderStatus, item.statusName == null ? "" : item.statusName);
        holder.setText(R.id.textOrderDes, item.lastCommunicationContent != null ? item.lastCommunicationContent
                : (item.orderDesc == null ? "" : item.orderDesc));
        holder.setText(R.id.textOrderCreateTime, item.createdDate == null ? "" : item.createdDate);
    }
}
