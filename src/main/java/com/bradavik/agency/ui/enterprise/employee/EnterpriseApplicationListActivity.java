/*
 * Lists employee applications for the enterprise id held in preferences, paging through an
 * AutoListView. pageIndex is shared state: refresh and resume reset it to 1, load-more increments
 * it, and loadApplications sends it with an ApplicationListCallback. showApplications and
 * showEmpty read pageIndex to choose between replacing and appending rows and to pick which
 * completion to signal. showApplications also reads listDto, so listDto must be set before it is
 * called.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ApplicationClickListener;
import com.bradavik.agency.adapter.ApplicationListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoRequisitionList;
import com.bradavik.agency.entity.EntityRequisitionList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工申请列表页面
 */
public class EnterpriseApplicationListActivity extends BaseActivity implements AutoListView.OnLoadListener,AutoListView.OnRefreshListener{
	@ViewInject(R.id.listViewApplication) AutoListView listView;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout noDataLayout;

	public static boolean reloadOnResume = false;

	private ApplicationListAdapter adapter;
	int enterpriseId;
	DtoRequisitionList listDto;
	/**
	 * Pages start at 1, and page 1 means the held rows are replaced rather than extended.
	 */
	int pageIndex = 1;
	List<EntityRequisitionList> applications = new ArrayList<>();

	/**
	 * 申请列表项的监听器
	 */
	private ApplicationClickListener itemListener = new ApplicationClickHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_application_list);
		subTag = "企业员工申请列表页面";
		init();
	}

	@Override
	protected void initData() {
		// Reset before the first load so onResume does not fetch the same page a second time.
		reloadOnResume = false;
		enterpriseId = BaseApplication.preferences.getEnterpriseId();
		if (enterpriseId == 0) {
			showShortToast("数据加载失误,请稍后重试!");
			finish();
		} else {
			adapter = new ApplicationListAdapter(LayoutInflater.from(this),
					itemListener);
			// The adapter gets the same list instance that later loads clear and fill.
			adapter.setList(applications);
			listView.setOnLoadListener(this);
			listView.setOnRefreshListener(this);
			listView.setAdapter(adapter);
			loadApplications();
		}

	}

	@Override
	protected void initListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:// 返回
				finish();
				break;
		}
	}

	///// load applications /////
	final void loadApplications() {
		AccountDataManager.getInstance().getApplicationList(enterpriseId, pageIndex,
				new ApplicationListCallback(this, context));
	}

	final void showApplications() {
		listView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		// Page 1 comes from a refresh or resume, so old rows are dropped and the refresh header is
		// completed. Any later page completes the load-more footer instead.
		if(pageIndex == 1){
			this.applications.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}

		this.applications.addAll(listDto.itemList);
		// Footer state 1 once the held rows reach totalCount, 2 otherwise. For example, with
		// totalCount 25 and 20 rows held, the state is 2.
		if(applications.size() >= listDto.totalCount){
			listView.setFooterState(1);
		} else {
			listView.setFooterState(2);
		}
		adapter.setList(applications);
		adapter.notifyDataSetChanged();
 	}

	final void showEmpty() {
		noDataLayout.setVisibility(View.VISIBLE);
		// Only page 1 empties the list; an empty later page keeps the rows already loaded while
		// the no-data layout is shown.
		if(pageIndex == 1){
			applications.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}

		listView.setFooterState(0);
		adapter.setList(applications);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onLoad() {
		// Advances before the request so the show methods called afterwards treat the result as an
		// appended page.
		pageIndex ++;
		loadApplications();
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadApplications();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(reloadOnResume){
			reloadOnResume = false;
			pageIndex = 1;
			loadApplications();
		}
	}
}
