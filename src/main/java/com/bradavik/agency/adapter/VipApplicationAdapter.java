/*
 * Fills each row of VIP service periods: the application date, the service span, the state, the
 * fee and the note. Dates are formatted by DateFormatUtils.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityVipServicePeriod;
import com.bradavik.agency.util.DateFormatUtils;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;

import java.util.Collection;

/** Rows of the senior VIP service periods: applied on, the period, its state, the fee and the note. */
public class VipApplicationAdapter extends MAdapter<EntityVipServicePeriod> {

    public VipApplicationAdapter(AbsListView view, Collection<EntityVipServicePeriod> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityVipServicePeriod item, boolean isScrolling, int position) {
        holder.setText(R.id.textCreateDate, "申请时间：" + (item.createDate == null ? "" : DateFormatUtils.formatDate(item.createDate)));
        String begin = item.beginDate == null ? "" : DateFormatUtils.formatDate(item.beginDate);
        String end = item.endDate == null ? "" : DateFormatUtils.formatDate(item.endDate);
        // Whether the span is known is judged from the begin date alone. With no begin date the
        // row says the period is yet to be fixed, even if an end date is present.
        holder.setText(R.id.textServiceDate, begin.isEmpty() ? "服务期限：待确定" : "服务期限：" + begin + " 至 " + end);
        // Status 1 reads as in service and 2 as expired; any other value, 0 included, reads as
        // pending.
        holder.setText(R.id.textStatus, item.status == 1 ? "服务中" : item.status == 2 ? "已到期" : "待处理");
        holder.setText(R.id.textVipFee, "服务费：" + NumberUtils.formatFloatNumber(item.vipFee) + "元");
        holder.setText(R.id.textDescription, item.description == null ? "" : item.description);
    }
}
