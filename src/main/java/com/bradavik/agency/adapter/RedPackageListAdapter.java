/*
 * Lists EntityRedPackage items through MAdapter, writing the type, face value, balance, both dates
 * and status into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityRedPackage;

import java.util.Collection;

/**
 * The person's red packages: type, value, balance, dates and status of each.
 */
public class RedPackageListAdapter extends MAdapter<EntityRedPackage> {

    public RedPackageListAdapter(AbsListView view, Collection<EntityRedPackage> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityRedPackage item, boolean isScrolling, int position) {
        holder.setText(R.id.textType, item.vouchersType);
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.vouchersValue));
        // Value and balance both go through NumberUtils.formatFloatNumber; the balance line
        // carries its own label and the 元 suffix.
        holder.setText(R.id.textBalance, "余额：" + NumberUtils.formatFloatNumber(item.vouchersBalance) + "元");
        // Both dates share one text view on two lines split by a newline, the acquisition date
        // first and the expiry date second.
        holder.setText(R.id.textDate, "获取日期：" + item.getDate + "\n有效期至：" + item.expiredDate);
        holder.setText(R.id.textStatus, item.vouchersStatus);
    }
}
