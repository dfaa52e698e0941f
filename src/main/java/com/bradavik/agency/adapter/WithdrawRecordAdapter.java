/*
 * Fills each row of withdrawal applications: the applied amount, the fee and the sum received, the
 * bank with the card's last digits, the dates, and the state.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityWithdrawRecord;

import java.util.Collection;

/**
 * The person's withdrawal applications: amount, fee, card, dates and state of each.
 */
public class WithdrawRecordAdapter extends MAdapter<EntityWithdrawRecord> {

    public WithdrawRecordAdapter(AbsListView view, Collection<EntityWithdrawRecord> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityWithdrawRecord item, boolean isScrolling, int position) {
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.applyMoney));
        holder.setText(R.id.textServiceFee, "手续费 ￥" + NumberUtils.formatFloatNumber(item.serviceFee)
                + "  到账 ￥" + NumberUtils.formatFloatNumber(item.money));
        // Only the last four characters of the card number are shown, so "12345678" becomes
        // "(5678)". A null or shorter number adds nothing after the bank name.
        String card = item.cardNumber == null || item.cardNumber.length() < 4 ? ""
                : "(" + item.cardNumber.substring(item.cardNumber.length() - 4) + ")";
        holder.setText(R.id.textBank, item.bankName + card);
        // The arrival date is appended only once successDate is set; until then the row shows just
        // the application date.
        holder.setText(R.id.textDate, "申请日期：" + item.applyDate
                + (item.successDate == null ? "" : "  到账日期：" + item.successDate));
        String state;
        // State 1 is processing, 2 is received and 3 is failed; every other value falls to the
        // applied label.
        switch (item.state) {
            case 1:
                state = "处理中";
                break;
            case 2:
                state = "已到账";
                break;
            case 3:
                state = "失败";
                break;
            default:
                state = "已申请";
                break;
        }
        holder.setText(R.id.textState, state);
    }
}
