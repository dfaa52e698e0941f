package com.bradavik.agency.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityMoneyAccountItem;
import com.bradavik.agency.entity.Entity_AccountRecord;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The account's records: account type and kind of change, time, amount and the balance after it.
 * An enterprise's rows also name who made the change.
 */
public class AccountRecordAdapter extends MAdapter<EntityMoneyAccountItem> {

	private ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

	public AccountRecordAdapter(AbsListView view, Collection<EntityMoneyAccountItem> data, int itemLayoutId) {
		super(view, data, itemLayoutId);
	}

	/** The older quick-insurance screen's form: rows of the personal account, set by setList. */
	public AccountRecordAdapter(Context context) {
		super(null, null, R.layout.list_item_account_record);
	}

	/** Shows the older API's account records: business type and handler, date, amount, balance. */
	public void setList(List<Entity_AccountRecord> records) {
		List<EntityMoneyAccountItem> items = new ArrayList<EntityMoneyAccountItem>();
		for (Entity_AccountRecord record : records) {
			EntityMoneyAccountItem item = new EntityMoneyAccountItem();
			item.accountRecordId = record.id;
			item.accountTypeName = record.activitytypename;
			item.accountCodeName = record.paybyname;
			item.changeDate = record.paydate;
			item.payment = parseMoney(record.payment);
			item.currentBalance = record.balance;
			items.add(item);
		}
		refresh(items);
	}

	public void clearData() {
		refresh(null);
	}

	/** The older API sends amounts as text; text that is no number counts as 0. */
	private static double parseMoney(String text) {
		try {
			return Double.parseDouble(text);
		} catch (Exception e) {
			return 0;
		}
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
