/*
 * Shows a paged list of payment records for one order, with text fields for the total due and
 * total paid. onCreate picks the layout by token type. initData checks the order id, binds the
 * adapter and listeners, and requests page one through ApiService with a RecordLoadCallback.
 * showLoadSuccess and showLoadFailure merge or drop rows and set the footer and empty view. The
 * static needRefresh flag makes the page reload from page one when it resumes.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PaymentRecordAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentRecordList;
import com.bradavik.agency.entity.EntityGeneralOrderPaymentRecordList;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 付款记录页面
 *
 */
public class PaymentRecordActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	/**
	 * Static and public, so any code in the app can request a reload. initData and onResume
	 * clear it, so each request causes one reload from page one.
	 */
	public static boolean needRefresh = false;

	@ViewInject(R.id.listViewPaymentRecord)
	public AutoListView recordListView;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;
	@ViewInject(R.id.textTotalNeedPayment)
	public TextView totalNeedPaymentText;
	@ViewInject(R.id.textTotalHavePaid)
	public TextView totalHavePaidText;

	private String orderId;

	/**
	 * Not assigned in this class. showLoadSuccess reads its itemList and totalCount, so it must
	 * hold the current page before that method runs.
	 */
	DtoGeneralOrderPaymentRecordList resultDto;
	private PaymentRecordAdapter adapter;
	ConstantTokenType tokenType;
	private Intent intent;

	public List<EntityGeneralOrderPaymentRecordList> recordList = new ArrayList<EntityGeneralOrderPaymentRecordList>();
	/**
	 * One-based page to request next. It is raised by onLoad, reset by onRefresh, and lowered
	 * again when a later page fails.
	 */
	private int pageIndex = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		// No token type or an unrecognised one takes the last branch and becomes PERSONAL_TOKEN,
		// so requests never get null.
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_payment_record_enterprise);
		}
		else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
			setContentView(R.layout.activity_payment_record_employee);
		}
		else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_payment_record);
		}
		subTag = "付款记录页面";
		init();
	}

	@Override
	protected void initData() {
		orderId = intent.getStringExtra("orderId");
		if (TextUtils.isEmpty(orderId)) {
			DialogUtils.showToast(context, "数据加载有误,请稍后重试");
			finish();
			return;
		}
		// Cleared because this load already starts from page one, so a stale flag does not cause a
		// second page-one request when onResume checks it.
		needRefresh = false;

		adapter = new PaymentRecordAdapter(recordListView, recordList, R.layout.list_item_payment_record);
		recordListView.setOnRefreshListener(this);
		recordListView.setOnLoadListener(this);
		recordListView.setAdapter(adapter);
		loadRecords();
	}

	@Override
	protected void initListener() {
		recordListView.setOnItemClickListener(new RecordItemClickListener(this));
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

	/**
	 * 获取付款记录数据
	 */
	private void loadRecords() {
		ApiService.getInstance().getPaymentRecords(tokenType, orderId, pageIndex, new RecordLoadCallback(this, this));
	}

	/**
	 * 数据加载失败
	 */
	final void showLoadFailure() {
		// After a first-page failure the list is empty. After a later-page failure the earlier
		// rows remain. The no-data layout is shown only after a first-page failure.
		if (pageIndex == 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			recordList.clear();
			recordListView.onRefreshComplete();
		}
		else {
			recordListView.onLoadComplete();
			// Undoes the increment made by onLoad: with two pages loaded, a failed page 3 puts the
			// index back to 2, so the next onLoad retries page 3.
			pageIndex--;
		}
		recordListView.setFooterState(0);
		adapter.refresh(recordList);
	}

	/**
	 * 数据加载成功
	 */
	final void showLoadSuccess() {
		recordListView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);

		if (pageIndex == 1) {
			recordList.clear();
			recordListView.onRefreshComplete();
		}
		else {
			recordListView.onLoadComplete();
		}
		recordList.addAll(resultDto.itemList);
		try {
			// Footer state 1 when the loaded rows reach totalCount, 2 otherwise. For example,
			// totalCount "12" with 10 rows gives 2, and 12 rows gives 1.
			if (recordList.size() >= Integer.parseInt(resultDto.totalCount)) {
				recordListView.setFooterState(1);
			}
			else {
				recordListView.setFooterState(2);
			}
		}
		catch (Exception e) {
			// A null or non-numeric totalCount lands here, and the footer is set as if every row
			// were loaded.
			recordListView.setFooterState(1);
			MLog.e("PaymentRecordActivity", "successLoadData" + e.toString());
		}
		adapter.refresh(recordList);
	}

	@Override
	public void onLoad() {
		pageIndex++;
		loadRecords();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadRecords();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is reset before onRefresh, so one request gives one reload. onRefresh sets the
		// index to 1, so the earlier rows are replaced, not kept.
		if (needRefresh) {
			needRefresh = false;
			onRefresh();
		}
	}
}
