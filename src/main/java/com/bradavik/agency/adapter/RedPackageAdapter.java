package com.bradavik.agency.adapter;

import android.widget.AbsListView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.entity.EntityRedPackage;

import java.util.Collection;

/**
 * Red packet list adapter: type with its balance, dates, value, and a state mark (usable, expired,
 * used).
 */
public class RedPackageAdapter extends MAdapter<EntityRedPackage> {

	public RedPackageAdapter(AbsListView view, Collection<EntityRedPackage> data, int itemLayoutId) {
		super(view, data, itemLayoutId);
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
