/*
 * Lists EntityOrderRefund items through MAdapter. The month, creation date, status label and
 * amount of each refund go into the row layout passed to the constructor.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityOrderRefund;

import java.util.Collection;

/** Rows of an order's refunds: the month, the day of the refund, its state and the money. */
public class RefundListAdapter extends MAdapter<EntityOrderRefund> {

    /**
     * Status labels indexed by status minus one: status 1 is 待审核 and status 4 is 已取消.
     */
    private static final String[] STATES = {"待审核", "已审核", "已完成", "已取消"};

    public RefundListAdapter(AbsListView view, Collection<EntityOrderRefund> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityOrderRefund item, boolean isScrolling, int position) {
        // With a year, the month shows as year-month, so year Y and month M give Y-M; without a
        // year, only the month is shown.
        holder.setText(R.id.textMonth, (item.excuteYear == null ? "" : item.excuteYear + "-") + item.excuteMonth);
        holder.setText(R.id.textDate, item.createDate == null ? "" : item.createDate);
        // Status values outside 1 to STATES.length, such as 0 or 5, show empty text instead of
        // indexing past the array.
        holder.setText(R.id.textStatus, item.status >= 1 && item.status <= STATES.length ? STATES[item.status - 1] : "");
        holder.setText(R.id.textPayment, NumberUtils.formatFloatNumber(item.payment) + "元");
    }
}
