/*
 * Shows one employee's payment history for an enterprise account as a paged list, with a filter
 * panel for register type and payment scheme. initData reads the account and employee ids, binds
 * recordAdapter to the shared records list, builds both filter grids and requests page 1. Requests
 * read only savedRegisterType and savedSchemeId, and the Save branch of onClick copies the pending
 * selected values into them. Refresh resets pageNo to 1 and load-more increments it. showRecords
 * and showEmptyState use pageNo to choose between replacing and appending rows.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PayTypeGridAdapter;
import com.bradavik.agency.adapter.SchemeGridAdapter;
import com.bradavik.agency.adapter.PaymentRecordAdapter2;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 历史缴费记录页面
 */
public class TrusteeshipPaymentRecordHistoryActivity extends BaseActivity 
		implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener{
	@ViewInject(R.id.relativeTitle) MyRelativeTitle		titleBar;
	@ViewInject(R.id.relativeSelectType) RelativeLayout selectTypeLayout;
	@ViewInject(R.id.relativeNoData) RelativeLayout 	noDataLayout;
	@ViewInject(R.id.listViewRecord) AutoListView 		listView;
	@ViewInject(R.id.gridRegisterType) GridView 		registerTypeGrid;
	@ViewInject(R.id.gridPaymentSchemeType) GridView 	paymentSchemeGrid;
	
	
	/**
	 * Both ids default to 0 when the intent lacks the extra, and both are sent with every record
	 * request.
	 */
	private int accountId;			//企业
	private int employeeId;			//在册人员
	PayTypeGridAdapter 			registerTypeAdapter; 		//登记方式
	List<String> 				registerTypeNames;
	SchemeGridAdapter 			schemeAdapter; 				//缴费方案
	private PaymentRecordAdapter2 	recordAdapter;
	
	/**
	 * One-based page index; any value other than 1 makes the display methods append to records
	 * instead of clearing it.
	 */
	int pageNo = 1;
	/**
	 * Page response that showRecords reads, so it must hold the current page before showRecords
	 * runs.
	 */
	DtoHistoryPaymentRecordList recordList;
	
	/**
	 * The saved pair is what loadRecords sends: savedSchemeId 0 and savedRegisterType -1 are the
	 * filters of the first request.
	 */
	private int savedSchemeId = 0;
	int selectedRegisterType = -1; 
	private int savedRegisterType = -1;
	int selectedSchemeId = 0; 

	/**
	 * The same list instance is handed to recordAdapter, so clear and addAll here change what the
	 * adapter shows on its next refresh.
	 */
	List<EntityHistoryPaymentRecord> records = new ArrayList<>();
	/**
	 * Starts empty when given to schemeAdapter, so the scheme grid has no items until this list is
	 * filled and refreshed.
	 */
	List<EntityTrusteeshipPaymentScheme> paymentSchemes = new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_record_history);
		subTag = "历史缴费记录页面";
		init();
	}
	
	@Override
	protected void initData() {
		Intent intent = getIntent();
		accountId  = intent.getIntExtra("accountId", 0);
		employeeId = intent.getIntExtra("employeeId", 0);
		
		recordAdapter = new PaymentRecordAdapter2(listView, records, R.layout.list_item_payment_history);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		listView.setAdapter(recordAdapter);
		
		setupFilters();
		loadRecords();
	}
	
	@Override
	protected void initListener() {
		registerTypeGrid.setOnItemClickListener(new RegisterTypeClickListener(this));
		paymentSchemeGrid.setOnItemClickListener(new PaymentSchemeClickListener(this));
		listView.setOnItemClickListener(new RecordItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			// The return button first closes an open filter panel, the same way onBackPressed
			// does, and only finishes when the panel is hidden.
			if(selectTypeLayout.getVisibility()==View.VISIBLE){
				titleBar.setRightBtnText("筛选");
				selectTypeLayout.setVisibility(View.GONE);
			} else {
				finish();
			}
			break;
		case R.id.btnRight:	//筛选/保存
			// The right button's text doubles as the panel state: "筛选" means the panel is closed,
			// so a click opens it; any other text means it is open, so a click saves.
			if(TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
				titleBar.setRightBtnText("保存");
				selectTypeLayout.setVisibility(View.VISIBLE);
			} else {  //保存
				// Resetting to page 1 makes showRecords clear the old rows instead of appending
				// the filtered results to them.
				pageNo = 1;
				titleBar.setRightBtnText("筛选");
				selectTypeLayout.setVisibility(View.GONE);
				
				savedSchemeId = selectedSchemeId;
				savedRegisterType = selectedRegisterType;
				loadRecords();
			}
			break;
		// Closing the panel this way copies nothing into the saved filters, so the pending grid
		// choice is not applied.
		case R.id.viewView:
			titleBar.setRightBtnText("筛选");
			selectTypeLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	
	private void setupFilters() {
		// 登记方式
		registerTypeNames = new ArrayList<>();
		registerTypeNames.add("全部");
		registerTypeNames.add("正常缴纳");
		registerTypeNames.add("补缴");
		registerTypeAdapter = new PayTypeGridAdapter(registerTypeGrid,
				registerTypeNames, R.layout.grid_item_pay_type);
		registerTypeGrid.setAdapter(registerTypeAdapter);
		
		// 缴费类型
        schemeAdapter = new SchemeGridAdapter(paymentSchemeGrid,
                paymentSchemes, R.layout.grid_item_pay_type);
        paymentSchemeGrid.setAdapter(schemeAdapter);
		
		InsuranceDataManager.getInstance().queryAccountSchemes(accountId, 1, new SchemeLoadCallback(this, context));
	}
	
	private void loadRecords() {
		// Uses the saved filters, so a grid selection has no effect until Save copies it over.
		InsuranceDataManager.getInstance().loadHistoryPaymentRecords(accountId, employeeId, savedSchemeId, savedRegisterType, pageNo, new RecordLoadCallback(this, context));
	}
	
	//显示无数据状态
	final void showEmptyState(){
		noDataLayout.setVisibility(View.VISIBLE);
		// On page 1 the list is emptied and the pull-to-refresh header completes; on a later page
		// the loaded rows stay and only the load-more footer completes.
		if(pageNo==1){
			records.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		listView.setFooterState(0);
		recordAdapter.refresh(records);
	}
	
	//显示数据
	final void showRecords(){
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		if(pageNo==1){
			records.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		// Example: pages of 10 with totalCount 25 give 20 rows after page 2, so footer state 2;
		// page 3 adds 5, 25 >= 25, so footer state 1.
		records.addAll(recordList.itemList);
		if(records.size()>=recordList.totalCount){
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		recordAdapter.refresh(records);
	}
	
	@Override
	public void onLoad() {
		// The page is advanced before the request, so loadRecords fetches the next page.
		pageNo++;
		loadRecords();
	}
	
	@Override
	public void onRefresh() {
		pageNo = 1;
		
		loadRecords();
	}
	
	@Override
	public void onBackPressed() {
		if(selectTypeLayout.getVisibility()==View.VISIBLE){
			titleBar.setRightBtnText("筛选");
			selectTypeLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

}
