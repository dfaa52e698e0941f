/*
 * Lists the user's agency orders for one business type in two tabs, current records and history
 * records, each an AutoListView with its own adapter over record lists held by
 * UIEntityAgencyOrderList. One field selects the active tab and two others keep a page number per
 * tab; pull-to-refresh resets the active tab's page to 1, load-more increments it, and each change
 * is passed to loadListData. Any code can set the static isRefreshPending flag so the next resume
 * reloads the active tab. The owed-amount strip is redrawn on resume and on each DataManager
 * update.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.text.NumberFormatUtils;
import com.dxl.utils.view.AutoListView;
import com.dxl.utils.view.AutoListView.OnLoadListener;
import com.dxl.utils.view.AutoListView.OnRefreshListener;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.OrderListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.data.DataObserver;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.uientity.service.UIEntityAgencyOrderList;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 社保代缴订单列表页面
 * 
 */
public class AgencyOrderListActivity extends BaseActivity implements OnLoadListener, OnRefreshListener, DataObserver {

	@ViewInject(R.id.listViewExecuteRecord)
	public AutoListView executeRecordList;
	@ViewInject(R.id.listViewHistoryRecord)
	public AutoListView historyRecordList;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;
	@ViewInject(R.id.textExecuteRecord)
	public TextView executeRecordText;
	@ViewInject(R.id.imageExecuteRecord)
	public ImageView executeRecordImage;
	@ViewInject(R.id.textHistoryRecord)
	public TextView historyRecordText;
	@ViewInject(R.id.imageHistoryRecord)
	public ImageView historyRecordImage;
	@ViewInject(R.id.textViewTitle)
	public TextView titleView;
	/**
	 * Built in initData over orderListUi.entityExecuteRecord and entityHistoryRecord respectively,
	 * both with the list_item_agency_order layout.
	 */
	public OrderListAdapter executeAdapter;
	public OrderListAdapter historyAdapter;

	@ViewInject(R.id.textAccountNum)
	private TextView accountNumView;
	@ViewInject(R.id.textNeedPayMoney)
	private TextView needPayView;
	@ViewInject(R.id.relativeAccount)
	private RelativeLayout accountLayout;

	public DataManager dataManager;
	UIEntityAgencyOrderList orderListUi;

	/**
	 * Taken from the businessTypeFlag extra and passed on to AgencySelectInsuredActivity when a
	 * new order is started.
	 */
	int businessType;
	/**
	 * Selects the active tab: 1 for the current-record list, 2 for history; onLoad and onRefresh
	 * switch on it and it is the first argument of loadListData.
	 */
	private int executeRecordPage = 1;
	/**
	 * Page numbers per tab, starting at 1; onLoad increments the active one and onRefresh resets
	 * it to 1.
	 */
	private int executePage = 1;
	private int historyPage = 1;

	/**
	 * Being static, it can be set without a reference to this activity; onResume reloads the
	 * active tab when it is true, and initData and onRefresh clear it.
	 */
	public static boolean isRefreshPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		subTag = "社保订单列表页面";
		init();
	}

	@Override
	protected void initData() {
		BaseApplication.activityList.add(this);
		// Cleared on start because this new instance loads its first page itself at the end of
		// initData.
		isRefreshPending = false;
		
		businessType = getIntent().getIntExtra("businessTypeFlag", 0);
		// Returning after finish() leaves dataManager null, which is why onDestroy checks it
		// before unregistering.
		if (businessType == 0) {
			showLongToast("请选择您要查询的业务");
			finish();
			return;
		}
		dataManager = DataManager.getInstance();
		dataManager.addObserver(this);

		orderListUi = new UIEntityAgencyOrderList(this, businessType);
		orderListUi.updateUI();

		executeAdapter = new OrderListAdapter(executeRecordList, orderListUi.entityExecuteRecord,
				R.layout.list_item_agency_order);
		historyAdapter = new OrderListAdapter(historyRecordList, orderListUi.entityHistoryRecord,
				R.layout.list_item_agency_order);
		// The list's own footerView is removed, the order footer is added, then footerView is
		// re-added, so the custom footer sits above the list's footer; this happens before
		// setAdapter, which older ListView versions require for footers.
		executeRecordList.removeFooterView(executeRecordList.footerView);
		executeRecordList.addFooterView(LayoutInflater.from(this).inflate(R.layout.list_item_agency_order_footer, null));
		executeRecordList.addFooterView(executeRecordList.footerView);
		executeRecordList.setAdapter(executeAdapter);
		executeRecordList.setOnLoadListener(this);
		executeRecordList.setOnRefreshListener(this);

		// The history list keeps only its default footer.
		historyRecordList.setAdapter(historyAdapter);
		historyRecordList.setOnLoadListener(this);
		historyRecordList.setOnRefreshListener(this);
		// Initial load is tab 1, page 1.
		orderListUi.loadListData(executeRecordPage, executePage);
	}

	private void refreshAccountInfo() {
		// Same rule as elsewhere: nothing owed hides the strip, and a zero balance shows the
		// literal " ￥0".
		if (BaseApplication.needPayMoney != 0) {
			accountLayout.setVisibility(View.VISIBLE);
			accountNumView.setText(BaseApplication.accountBalance == 0 ? " ￥0" : "￥"
					+ NumberFormatUtils.formatMoney(BaseApplication.accountBalance));
			needPayView.setText("￥" + NumberFormatUtils.formatMoney(BaseApplication.needPayMoney));
		} else {
			accountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnCreateNewOrderTop:
			startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("businessTypeFlag",
					businessType));
			break;
		case R.id.btnPay:
			startActivity(new Intent(context, AccountRecordListActivity.class));
			break;
		// Selects tab 1, swaps visibility, text colours and indicator, and hides the no-data view;
		// data is requested only while this tab's list is empty, so returning to a filled tab does
		// not refetch.
		case R.id.btnExecuteRecord:
			executeRecordPage = 1;
			executeRecordList.setVisibility(View.VISIBLE);
			historyRecordList.setVisibility(View.GONE);
			executeRecordText.setTextColor(getResources().getColor(R.color.green));
			historyRecordText.setTextColor(getResources().getColor(R.color.text_color));
			executeRecordImage.setVisibility(View.VISIBLE);
			historyRecordImage.setVisibility(View.GONE);
			if (noDataLayout.getVisibility() == View.VISIBLE) {
				noDataLayout.setVisibility(View.GONE);
			}
			if (orderListUi.entityExecuteRecord.isEmpty()) {
				orderListUi.loadListData(executeRecordPage, executePage);
			}
			break;
		case R.id.btnHistoryRecord:
			// Selects tab 2; the first visit loads historyPage, which stays 1 until onLoad has run
			// on this tab.
			executeRecordPage = 2;
			executeRecordList.setVisibility(View.GONE);
			historyRecordList.setVisibility(View.VISIBLE);
			executeRecordText.setTextColor(getResources().getColor(R.color.text_color));
			historyRecordText.setTextColor(getResources().getColor(R.color.green));
			executeRecordImage.setVisibility(View.GONE);
			historyRecordImage.setVisibility(View.VISIBLE);
			if (noDataLayout.getVisibility() == View.VISIBLE) {
				noDataLayout.setVisibility(View.GONE);
			}
			if (orderListUi.entityHistoryRecord.isEmpty()) {
				orderListUi.loadListData(executeRecordPage, historyPage);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initListener() {
		// Each list gets its own click listener object, both given this activity.
		executeRecordList.setOnItemClickListener(new ExecuteRecordItemClickListener(this));
		historyRecordList.setOnItemClickListener(new HistoryRecordItemClickListener(this));
	}

	@Override
	public void onLoad() {
		switch (executeRecordPage) {
		case 1:
			executePage++;
			orderListUi.loadListData(executeRecordPage, executePage);
			break;
		case 2:
			historyPage++;
			orderListUi.loadListData(executeRecordPage, historyPage);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the flag first means a refresh triggered from onResume does not repeat on the
		// next resume.
		isRefreshPending = false;
		switch (executeRecordPage) {
		case 1:
			executePage = 1;
			orderListUi.loadListData(executeRecordPage, executePage);
			break;
		case 2:
			historyPage = 1;
			orderListUi.loadListData(executeRecordPage, historyPage);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the active tab from page 1 when another screen set the flag while this one was
		// in the background.
		if (isRefreshPending) {
			onRefresh();
		}
		refreshAccountInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (dataManager != null) {
			dataManager.removeObserver(this);
		}
	}

	@Override
	public void update() {
		refreshAccountInfo();
	}

}
