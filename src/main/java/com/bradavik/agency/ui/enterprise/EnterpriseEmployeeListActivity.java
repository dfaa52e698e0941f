/*
 * Shows a paged, pull-to-refresh list of an organisation's employees, ten per page, fetched
 * through BusinessRecordApi. loadPage starts a request for currentPage, and onListLoaded turns the
 * response held in employeeListDto into list rows. onRefresh resets currentPage to 1 and onLoad
 * advances it. Both share the employees list that the adapter displays.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dxl.utils.common.CollectionUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeListAdapter;
import com.bradavik.agency.api.BusinessRecordApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.entity.EntityEmployee;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseEmployeeListActivity extends BaseActivity implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	@ViewInject(R.id.listViewEmployee)
	public AutoListView employeeListView;

	public EmployeeListAdapter adapter;
	private int ownerOrgId;
	/**
	 * onListLoaded reads the latest page from this field, which this class never assigns, so it
	 * must hold the response before that call.
	 */
	DtoEnterpriseEmployeeList employeeListDto;

	public List<EntityEmployee> employees = new ArrayList<EntityEmployee>();
	private int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_employee_list);
		subTag = "企业员工通讯录列表";
		init();
	}

	@Override
	protected void initListener() {
		employeeListView.setOnItemClickListener(new EmployeeItemClickListener(
				this));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing extra leaves ownerOrgId at 0.
		ownerOrgId = intent.getIntExtra("ownerOrgId", 0);
		String key = intent.getStringExtra("employeeName"); // 获取传过来的员工姓名
		adapter = new EmployeeListAdapter(employeeListView, employees,
				R.layout.list_item_employee, key);
		employeeListView.setAdapter(adapter);
		employeeListView.setOnRefreshListener(this);
		employeeListView.setOnLoadListener(this);
		loadPage(currentPage);
	}

	private void loadPage(int pageNo) {
		BusinessRecordApi.getInstance().getEnterpriseEmployeeList(ownerOrgId, pageNo, 10, 
				new EmployeeListCallback(this, context));
	}

	/**
	 * Page 1 clears the old rows before adding, so a refresh replaces the list, while later pages
	 * append. With totalCount 25, pages 1 and 2 leave 10 and 20 rows, below 25, so the footer gets
	 * state 2; page 3 brings 25 and state 1.
	 */
	final void onListLoaded() {
		if (CollectionUtils.isEmpty(employeeListDto.itemList))
			showEmptyList();
		else {
			if (currentPage == 1) {
				employees.clear();
				employeeListView.onRefreshComplete();
			} else {
				employeeListView.onLoadComplete();
			}
			employees.addAll(employeeListDto.itemList);
			if (employees.size() < employeeListDto.totalCount) {
				employeeListView.setFooterState(2);
			} else {
				employeeListView.setFooterState(1);
			}
			adapter.refresh(employees);
		}
	}

	/**
	 * An empty later page keeps the rows already loaded; only page 1 clears them.
	 */
	public void showEmptyList() {
		if (currentPage == 1) {
			employees.clear();
			employeeListView.onRefreshComplete();
		} else {
			employeeListView.onLoadComplete();
		}
		employeeListView.setFooterState(0);
		adapter.refresh(employees);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		}
	}

	@Override
	public void onLoad() {
		// currentPage is advanced before the request, so onListLoaded and showEmptyList see the
		// page that was asked for.
		currentPage++;
		loadPage(currentPage);
	}

	@Override
	public void onRefresh() {
		currentPage = 1; // 刷新后currentPage为1
		loadPage(currentPage);
	}

}
