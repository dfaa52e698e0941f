/*
 * Binds the person's bonuses through MAdapter's convert callback: the title, the money with a yuan
 * sign, the get and deadline dates in one line, and a status label.
 */
package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityWithdrawDeposit;

import java.util.Collection;

/**
 * The person's bonuses: title, amount, dates, and whether each is withdrawn, expired or can
 * still be withdrawn.
 */
public class BonusListAdapter extends MAdapter<EntityWithdrawDeposit> {

    public BonusListAdapter(AbsListView view, Collection<EntityWithdrawDeposit> data, int itemLayoutId) {
        super(view, data, itemLayoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityWithdrawDeposit item, boolean isScrolling, int position) {
        holder.setText(R.id.textTitle, item.title);
        holder.setText(R.id.textMoney, "￥" + NumberUtils.formatFloatNumber(item.money));
        // Both dates go into one text field, as stored.
        holder.setText(R.id.textDeadline, "获得日期：" + item.getDate + "  截止日期：" + item.deadline);
        String status;
        // Withdrawn is checked first, so a bonus that is both withdrawn and overdue shows as
        // withdrawn. Only a bonus that is neither shows as withdrawable.
        if (item.isGet) {
            status = "已提现";
        } else if (item.isOverdue) {
            status = "已过期";
        } else {
            status = "可提现";
        }
        holder.setText(R.id.textStatus, status);
    }
}
