package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityMoneyAccountItem;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.Collection;

/**
 * The account's records: account type and kind of change, time, amount and the balance after it.
 * An enterprise's rows also name who made the change.
 */
public class AccountRecordAdapter extends MAdapter<EntityMoneyAccountItem> {

	private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

	public AccountRecordAdapter(AbsListView view, Collection<EntityMoneyAccountItem> data, int itemLayoutId) {
		super(view, data, itemLayoutId);
	}

	public void setTokenType(ConstantTokenType tokenType) {
		this.tokenType = tokenType;
	}

	@Override
	public void convert(AdapterHolder holder, EntityMoneyAccountItem item, boolean isScrolling, int position) {
		String name = item.accountTypeName + " | " + item.accountCodeName;
		if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN && item.payByName != null) {
			name = item.payByName + " | " + name;
		}
		holder.setText(R.id.textName, name);
		holder.setText(R.id.textTime, DateFormatUtils.formatDate(item.changeDate));
		holder.setText(R.id.textMoney, (item.payment > 0 ? "+" : "") + NumberUtils.formatFloatNumber(item.payment) + "元");
		holder.setText(R.id.textBalance, "余额：" + NumberUtils.formatFloatNumber(item.currentBalance) + "元");
	}
}
