/*
 * Lists the user's general orders page by page in an AutoListView, always requesting with the
 * personal token. initData sets up the adapter and loads page 1. Pull-to-refresh resets pageNo to
 * 1 and scroll-load increments it, and both call loadOrders. The callback receives this activity;
 * onLoadSuccess and showEmptyState use pageNo to decide between replacing and appending rows. The
 * static isNeedRefresh flag lets other code ask for a reload the next time this screen resumes.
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
import com.bradavik.agency.adapter.ServiceRecordAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.entity.EntityGeneralOrderList;
import com.bradavik.agency.view.MyRelativeTitle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单服务记录列表界面
 * 
 */
public class GeneralServiceRecordListActivity extends BaseActivity implements AutoListView.OnLoadListener,
		AutoListView.OnRefreshListener {


	/**
	 * Public and static, so any code can set it; onResume consumes it and reloads page 1.
	 */
	public static boolean isNeedRefresh=false;//是否需要进行刷新标志
	@ViewInject(R.id.relativeTitle)
	public MyRelativeTitle titleBar;
	@ViewInject(R.id.listViewOrderRecord)
	public AutoListView listView;
	@ViewInject(R.id.relativeNoData)
	public RelativeLayout noDataLayout;

	private ServiceRecordAdapter adapter;

	// DTO
	DtoGeneralOrderList orderListDto;
	// 页码
	private int pageNo = 1;
	// 订单数据
	public List<EntityGeneralOrderList> orderList = new ArrayList<EntityGeneralOrderList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_record_list);
		subTag = "服务记录订单列表页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("generalName");
		if (!TextUtils.isEmpty(title)) {
			titleBar.setTitleText(title);
		}
		
		// Cleared at start because this instance loads page 1 anyway; a stale true would make the
		// onResume that follows load it a second time.
		isNeedRefresh=false;
		//此处只支持个人的操作
		adapter = new ServiceRecordAdapter(listView, orderList,
				R.layout.list_item_general_service_record_list);
		listView.setOnLoadListener(this);
		listView.setOnRefreshListener(this);
		adapter.setTokenType(ConstantTokenType.PERSONAL_TOKEN);
		listView.setAdapter(adapter);
		loadOrders();
	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(new GeneralOrderItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.buttonReturn:
			finish();;
			break;

		default:
			break;
		}
	}

	// 加载订单
	private void loadOrders() {
		ApiService.getInstance().getGeneralOrderList(ConstantTokenType.PERSONAL_TOKEN, "0", pageNo,
				new GeneralOrderListCallback(this,this));
	}

	// 数据加载成功的处理
	final void onLoadSuccess() {
		// Expects orderListDto to hold the page just fetched. Page 1 replaces the list and
		// finishes the refresh; other pages are appended and finish the load.
		noDataLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		if (pageNo == 1) {
			orderList.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		// 添加历史消息list
		orderList.addAll(orderListDto.itemList);
		// 是否值得后续的滑动加载新数据
		try{
			// The footer state is 1 when every order is loaded and 2 when more remain. For
			// example, totalCount "25" with 10 rows loaded gives 2, and after 25 rows it gives 1.
			// An unparsable totalCount also gives 1, so paging stops.
			if (orderList.size() >= Integer.parseInt(orderListDto.totalCount)) {
				listView.setFooterState(1);
			} else {
				listView.setFooterState(2);
			}			
		}catch(Exception e){
			listView.setFooterState(1);
			MLog.e("GeneralServiceRecordListActivity", "successHistoryLoadData"+e.toString());
			MobclickAgent.reportError(context, "TAG=服务记录订单列表页面 successHistoryLoadData "+e);
		}
		adapter.refresh(orderList);
	}

	// 数据为空的状态
	final void showEmptyState() {
		// The no-data view shows on an empty first page or when nothing is loaded at all. An empty
		// later page keeps earlier rows; for example, page 3 coming back empty after 20 rows hides
		// it.
		noDataLayout.setVisibility(pageNo == 1 || orderList.isEmpty() ? View.VISIBLE : View.GONE);// 显示"无数据图片"
		if (pageNo == 1) {
			orderList.clear();
			listView.onRefreshComplete();
		} else {
			listView.onLoadComplete();
		}
		listView.setFooterState(1);
		adapter.refresh(orderList);
	}

	// 上拉加载的监听事件
	@Override
	public void onLoad() {
		// pageNo is advanced before the request, so the result handlers see the page that was
		// asked for.
		++pageNo;
		loadOrders();
	}

	// 下拉刷新的监听事件
	@Override
	public void onRefresh() {
		pageNo = 1;
		loadOrders();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if(isNeedRefresh){//需要进行刷新处理的时候
			isNeedRefresh=false;
			onRefresh();
		}
	}

}
