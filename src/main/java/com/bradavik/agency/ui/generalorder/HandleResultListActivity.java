/*
 * Shows a paged, pull-to-refresh list of handling results for one order. onCreate picks a layout
 * from the token type in the launch intent. initData checks the order id, binds the adapter and
 * listeners, and requests page one through ApiService with a ResultLoadCallback given this
 * activity. showLoadSuccess and showLoadFailure update resultList, the footer and the empty view,
 * while onLoad and onRefresh move pageIndex before each new request.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ResultListAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderResultList;
import com.bradavik.agency.entity.EntityGeneralOrderResultList;
import com.bradavik.agency.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 处理结果列表页面
 *
 */
public class HandleResultListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
	@ViewInject(R.id.listViewHandleResult)
	AutoListView resultListView;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;

	/**
	 * Not assigned in this class. showLoadSuccess reads its itemList and totalCount, so it must
	 * hold the latest page before that method runs.
	 */
	DtoGeneralOrderResultList resultDto;

	/**
	 * One-based page to request next. onLoad and onRefresh change it before each request, and a
	 * failed later page steps it back.
	 */
	private int pageIndex = 1;
	private ResultListAdapter adapter;
	private Intent intent;

	ConstantTokenType tokenType;

	private String orderId;

	public List<EntityGeneralOrderResultList> resultList = new ArrayList<EntityGeneralOrderResultList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// A missing or unknown token type falls to the last branch, which replaces it with
		// PERSONAL_TOKEN so later API calls get a non-null type.
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_handle_result_list_enterprise);
		}
		else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
			setContentView(R.layout.activity_handle_result_list_employee);
		}
		else {
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_handle_result_list);
		}
		subTag = "处理结果列表页面";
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
		adapter = new ResultListAdapter(resultListView, resultList, R.layout.list_item_handle_result);
		resultListView.setOnRefreshListener(this);
		resultListView.setOnLoadListener(this);
		resultListView.setAdapter(adapter);
		loadResults();
	}

	@Override
	protected void initListener() {
		resultListView.setOnItemClickListener(new ResultItemClickListener(this));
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

	private void loadResults() {
		ApiService.getInstance().getResultList(tokenType, orderId, pageIndex, new ResultLoadCallback(this, this));
	}

	/**
	 * 数据加载失败
	 */
	final void showLoadFailure() {
		if (pageIndex == 1) {
			noDataLayout.setVisibility(View.VISIBLE);
			resultList.clear();
			resultListView.onRefreshComplete();
		}
		else {
			// onLoad raised the index before this request, so lowering it here makes the next
			// onLoad ask for the same page again: with page 2 loaded, a failed load of page 3
			// returns the index to 2.
			pageIndex--;
			resultListView.onLoadComplete();
		}
		resultListView.setFooterState(0);
		adapter.refresh(resultList);
	}

	/**
	 * 数据加载成功
	 */
	final void showLoadSuccess() {
		noDataLayout.setVisibility(View.GONE);
		resultListView.setVisibility(View.VISIBLE);

		if (pageIndex == 1) {
			resultList.clear();
			resultListView.onRefreshComplete();
		}
		else {
			resultListView.onLoadComplete();
		}
		resultList.addAll(resultDto.itemList);
		try {
			// Footer state 1 once every row is loaded, 2 while more remain. With totalCount "25",
			// 20 rows give 2, and the next page bringing 5 more gives 1. A null or non-numeric
			// totalCount throws, and the catch also picks 1.
			if (resultList.size() >= Integer.parseInt(resultDto.totalCount)) {
				resultListView.setFooterState(1);
			}
			else {
				resultListView.setFooterState(2);
			}
		}
		catch (Exception e) {
			resultListView.setFooterState(1);
			MLog.e("HandleResultListActivity", "successLoadData" + e.toString());
			MobclickAgent.reportError(context, "TAG=处理结果列表页面 successLoadData " + e);
		}
		adapter.refresh(resultList);
	}

	@Override
	public void onLoad() {
		pageIndex++;
		loadResults();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadResults();
	}

}
