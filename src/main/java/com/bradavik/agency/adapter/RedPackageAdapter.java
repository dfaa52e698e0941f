package com.bradavik.agency.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityRedPackage;
import com.bradavik.agency.entity.Entity_RedPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Red packet list adapter: type with its balance, dates, value, and a state mark (usable, expired,
 * used).
 */
public class RedPackageAdapter extends MAdapter<EntityRedPackage> {

	public RedPackageAdapter(AbsListView view, Collection<EntityRedPackage> data, int itemLayoutId) {
		super(view, data, itemLayoutId);
	}

	/** The older quick-insurance screen's form: the person's red packets, set by setList. */
	public RedPackageAdapter(Context context) {
		super(null, null, R.layout.list_item_enterprise_red_package);
	}

	/** Shows the older API's red packets: type, balance, dates, value and comment. */
	public void setList(List<Entity_RedPackage> packages) {
		List<EntityRedPackage> items = new ArrayList<EntityRedPackage>();
		for (Entity_RedPackage redPackage : packages) {
			EntityRedPackage item = new EntityRedPackage();
			item.vouchersId = redPackage.id;
			item.vouchersType = redPackage.typename;
			item.vouchersBalance = redPackage.balance;
			item.vouchersValue = redPackage.value;
			item.vouchersStatus = redPackage.comment;
			item.getDate = redPackage.getdate;
			item.expiredDate = redPackage.expireddate;
			items.add(item);
		}
		refresh(items);
	}

	public void clearData() {
		refresh(null);
	}

	@Override
	public void convert(AdapterHolder holder, EntityRedPackage item, boolean isScrolling, int position) {
		holder.setText(R.id.textSummary, item.vouchersType + "（余额:" + NumberUtils.formatFloatNumber(item.vouchersBalance) + "元）");
		holder.setText(R.id.textValidTime, "赠送日期：" + item.getDate + "\n" + "有效期至：" + item.expiredDate);
		holder.setText(R.id.textMoney, NumberUtils.formatFloatNumber(item.vouchersValue));
		holder.setText(R.id.textState, item.vouchersStatus);
		// Any state other than the two matched shows the used mark.
		if ("可用".equals(item.vouchersStatus)) {
			holder.setViewBackground(R.id.textState, R.drawable.state_red_package_available);
		} else if ("已过期".equals(item.vouchersStatus)) {
			holder.setViewBackground(R.id.textState, R.drawable.state_red_package_pass);
		} else {
			holder.setViewBackground(R.id.textState, R.drawable.state_red_package_used);
		}
	}
}
