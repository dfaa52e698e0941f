package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityGeneralOrderAllType;

import java.util.Collection;

/** Rows of the kinds of general service: the name, the kind, and how many orders the person has of it. */
public class GeneralOrderAdapter extends MAdapter<EntityGeneralOrderAllType> {

    public GeneralOrderAdapter(AbsListView view, Collection<EntityGeneralOrderAllType> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderAllType item, boolean isScrolling, int position) {
        holder.setText(R.id.textName, text(item.outerName));
        holder.setText(R.id.textType, text(item.typeName));
        holder.setText(R.id.textOrderCount, item.orderCnt == null || "0".equals(item.orderCnt) ? "" : item.orderCnt + "个订单");
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
