/*
 * Shows a senior membership page with two tabs: an introduction web page and a paged list of
 * service periods. initData loads the web page, makes this activity the list's refresh and
 * load-more listener, and fetches page 1. onRefresh resets pageIndex to 1 and onLoad increments
 * it; both then call loadServicePeriods. showServicePeriods and showLoadError read pageIndex to
 * decide whether a result replaces the list or is appended to it. The static needReload flag lets
 * onResume fetch again once it has been set.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.VipApplicationAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoVipServicePeriodList;
import com.bradavik.agency.entity.EntityVipServicePeriod;
import com.bradavik.agency.ui.enterprise.counselor.EnterpriseCounselorActivity;
import com.bradavik.agency.view.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/*******************************************************************************
 * 高级会员企业页面
 ********************************************************************************/
public class SeniorVipEnterpriseActivity extends BaseActivity implements
		AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

	public static final String webUrl = ConstantsUrls.SENIOR_VIP_URL;
	/**
	 * Static, so any code can set it before this screen resumes; onResume checks it and clears it.
	 */
	public static boolean needReload = false;

	@ViewInject(R.id.webViewVip)
	BaseWebView webViewVip;
	@ViewInject(R.id.scrollViewService)
	RelativeLayout scrollViewService;
	
	@ViewInject(R.id.textServiceIntroduce)
	TextView textServiceIntroduce;
	@ViewInject(R.id.viewServiceIntroduce)
	View viewServiceIntroduce;
	@ViewInject(R.id.textServiceDeadline)
	TextView textServiceDeadline;
	@ViewInject(R.id.viewServiceDeadline)
	View viewServiceDeadline;
	
	@ViewInject(R.id.listViewDeadline)
	AutoListView listViewDeadline;
	@ViewInject(R.id.relativeNoData)
	RelativeLayout relativeNoData;

	/**
	 * Resolved once in initView; the selected tab's label is shown in blue and the other tab's
	 * label in the hint color.
	 */
	private int hintColor, blueColor;

	/**
	 * One-based page number: a value of 1 means the next result replaces periodItems, and anything
	 * higher means it is appended.
	 */
	private int pageIndex = 1;
	/**
	 * Holds every page loaded so far; the adapter is built on this list and refreshed with it
	 * after each response.
	 */
	List<EntityVipServicePeriod> periodItems = new ArrayList<EntityVipServicePeriod>();
	private VipApplicationAdapter periodAdapter;
	/**
	 * showServicePeriods reads itemList and totalCount from this, so it must be assigned before
	 * that method is called.
	 */
	DtoVipServicePeriodList servicePeriodList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senior_vip_enterprise);
		subTag = "高级会员企业页面";
		init();
	}

	@Override
	protected void initView() {
		hintColor = ContextCompat.getColor(context,
				R.color.text_hint_color_deep);
		blueColor = ContextCompat.getColor(context, R.color.text_blue);
	}

	@Override
	protected void initData() {
		// Clearing the flag here stops a flag left set from an earlier visit from making onResume
		// fetch page 1 a second time right after this first load.
		needReload = false;//重置刷新标志
		
		//加载webview网页
		webViewVip.loadUrl(webUrl);

		period_adapter: {
			// 服务期限
			periodAdapter = new VipApplicationAdapter(listViewDeadline,
					periodItems, R.layout.list_item_vip_application);
			//设置列表刷新加载监听器
			listViewDeadline.setOnRefreshListener(this);
			listViewDeadline.setOnLoadListener(this);
			// 设置适配器
			listViewDeadline.setAdapter(periodAdapter);
		}

		// pageIndex is still 1 here, so the result fills an empty list.
		loadServicePeriods();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativeCounselor://顾问背景
			// Both the cached home info and its counselor must exist, or the counselor screen
			// would get no data.
			if (BaseApplication.enterpriseHomeInfo != null && BaseApplication.enterpriseHomeInfo.guwen != null) {
				startActivity(new Intent(context, EnterpriseCounselorActivity.class).putExtra("entityCounselorInfo", BaseApplication.enterpriseHomeInfo.guwen).putExtra("showTab", 2));
			} else {
				showShortToast("信息有误,请稍后重试");
			}
			break;
		case R.id.btnServiceIntroduce:
			showIntroduceTab();
			break;
		// The add icon and the apply button fall through to the same work order form, with a fixed
		// product id and the enterprise token.
		case R.id.imageAddOrder:
		case R.id.btnApplicationService://申请服务
			//跳转到申请工单页面
			startActivity(new Intent(context, WorkOrderApplicationActivity.class)
					.putExtra("productId", "72").putExtra("productName", "高级会员申请").putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
			break;
		case R.id.btnServiceDeadline:
			showDeadlineTab();
			break;

		default:
			break;
		}
	}
	

	/** 加载服务期限 */
	private void loadServicePeriods() {
		//获取高级会员服务期限详情列表
		AccountDataManager.getInstance().getVipServicePeriods(pageIndex, new VipPeriodCallback(this, context));
	}

	/*******************************************************************************
	 * 显示无数据
	 ********************************************************************************/
	final void showLoadError() {
		// The no-data panel belongs to the deadline tab, which is the tab showing whenever the
		// introduction panel is hidden.
		if (scrollViewService.getVisibility() != View.VISIBLE) {// 服务期限页签显示时
			relativeNoData.setVisibility(View.VISIBLE);// 显示无数据
		}
		// If the first page fails, the old rows are dropped so the list shows empty; if a later
		// page fails, the rows already loaded stay and only the load-more spinner stops.
		if (pageIndex == 1) {// 刷新时
			periodItems.clear();// 清空旧数据
			listViewDeadline.onRefreshComplete();
		} else {
			listViewDeadline.onLoadComplete();
		}
		
		//设置页脚显示的文字
		listViewDeadline.setFooterState(0);//设置列表页脚状态
		periodAdapter.refresh(periodItems);// 加载列表
	}

	/*******************************************************************************
	 * 显示服务期限
	 ********************************************************************************/
	final void showServicePeriods() {
		relativeNoData.setVisibility(View.GONE);//隐藏无数据
		if (scrollViewService.getVisibility() != View.VISIBLE) {// 服务期限页签显示时
			listViewDeadline.setVisibility(View.VISIBLE);
		}
		
		if (pageIndex == 1) {// 刷新时
			periodItems.clear();// 清空旧数据
			listViewDeadline.onRefreshComplete();
		} else {
			listViewDeadline.onLoadComplete();// 载入完成
		}
		// Example: with totalCount 25 and pages of 10 rows, the list holds 20 rows after page 2
		// (fewer than 25, so footer state 2 lets more load), and 25 after page 3 (so footer state
		// 1).
		periodItems.addAll(servicePeriodList.itemList);// 添加新数据
		if (periodItems.size() >= servicePeriodList.totalCount) {// 若加载列表大于等于总数据数
			//显示没有更多
			listViewDeadline.setFooterState(1);//设置列表页脚状态
		} else {
			listViewDeadline.setFooterState(2);//设置列表页脚状态
		}
		periodAdapter.refresh(periodItems);// 加载列表
	}

	//显示服务期限
	final void showDeadlineTab() {
		textServiceIntroduce.setTextColor(hintColor);
		viewServiceIntroduce.setVisibility(View.GONE);
		textServiceDeadline.setTextColor(blueColor);
		viewServiceDeadline.setVisibility(View.VISIBLE);
		
		scrollViewService.setVisibility(View.GONE);//隐藏服务介绍界面
		//显示无数据或列表
		if (ListUtils.isEmpty(periodItems)) {
			relativeNoData.setVisibility(View.VISIBLE);
			listViewDeadline.setVisibility(View.GONE);
		} else {//加载列表
			relativeNoData.setVisibility(View.GONE);
			listViewDeadline.setVisibility(View.VISIBLE);
		}
	}

	//显示服务介绍
	final void showIntroduceTab() {
		textServiceIntroduce.setTextColor(blueColor);
		viewServiceIntroduce.setVisibility(View.VISIBLE);
		textServiceDeadline.setTextColor(hintColor);
		viewServiceDeadline.setVisibility(View.GONE);
		
		scrollViewService.setVisibility(View.VISIBLE);//显示服务介绍界面
		relativeNoData.setVisibility(View.GONE);//隐藏无数据
		listViewDeadline.setVisibility(View.GONE);//隐藏列表
	}

	//列表滑动到页脚时加载下一页数据
	@Override
	public void onLoad() {
		// The raised index is what the show methods later compare against 1, so that the response
		// is appended.
		pageIndex++;
		//再次加载获取服务期限列表
		loadServicePeriods();
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// Going back to page 1 makes the response replace every cached row.
		pageIndex = 1;
		//再次加载获取服务期限列表
		loadServicePeriods();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(needReload) {//如果需要刷新
			// The flag is cleared before the fetch so that a later resume does not repeat it.
			needReload = false;
			//再次加载获取服务期限列表
			loadServicePeriods();
		}
	}
}
