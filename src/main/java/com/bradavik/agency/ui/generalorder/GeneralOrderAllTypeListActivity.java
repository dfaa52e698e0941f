/*
 * Lists every general order type in one pull-to-refresh list with no paging. initData binds a
 * GeneralOrderAdapter to the shared orderTypes list and starts the request to GeneralOrderService,
 * passing OrderTypeCallback. showData copies orderTypeResult.itemList into that list, and
 * showNoData empties it. Each pull-to-refresh repeats the same request.
 */
package com.bradavik.agency.ui.generalorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.GeneralOrderAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.service.GeneralOrderService;
import com.bradavik.agency.dto.DtoGeneralOrderAllTypeList;
import com.bradavik.agency.entity.EntityGeneralOrderAllType;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GeneralOrderAllTypeListActivity extends BaseActivity implements
		AutoListView.OnRefreshListener {
	@ViewInject(R.id.listViewGeneralOrder)
	public AutoListView listView;

	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;

	private GeneralOrderAdapter listAdapter;

	DtoGeneralOrderAllTypeList orderTypeResult;

	/**
	 * The adapter is built on this same list object, so both display methods clear and refill it
	 * in place instead of replacing it.
	 */
	public List<EntityGeneralOrderAllType> orderTypes = new ArrayList<EntityGeneralOrderAllType>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_order_all_type_list);

		subTag = "通用订单的所有列表";
		init();
	}

	@Override
	protected void initData() {
		listAdapter = new GeneralOrderAdapter(listView, orderTypes,
				R.layout.list_item_general_order_all_type);
		listView.setOnRefreshListener(this);
		// Turns off load-more, because a single request returns the whole list.
		listView.setLoadEnable(false);
		listView.setAdapter(listAdapter);

		loadData();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new OrderTypeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		default:
			break;
		}
	}

	private void loadData() {
		GeneralOrderService.getInstance().getAllTypeList(new OrderTypeCallback(this, this));
	}

	final void showNoData() {
		noDataLayout.setVisibility(View.VISIBLE);
		orderTypes.clear();
		listAdapter.refresh(orderTypes);
	}

	final void showData() {
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		// Stops the pull-to-refresh indicator.
		listView.onRefreshComplete();

		orderTypes.clear();
		// orderTypeResult and its itemList must be set before this is called, or this line throws.
		orderTypes.addAll(orderTypeResult.itemList);
		listAdapter.refresh(orderTypes);
	}

	@Override
	public void onRefresh() {
		loadData();
	}
}
