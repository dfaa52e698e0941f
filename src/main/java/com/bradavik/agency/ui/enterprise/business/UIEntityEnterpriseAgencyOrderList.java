/*
 * Drives the enterprise service screen for one business type (1 social security, 2 housing fund, 3
 * income tax), which switches between an order-history list and a web introduction page.
 * showOrderInfo and showIntroduceInfo toggle the two tabs. loadListData passes its action to both
 * the request and its callback, and onOrderListLoaded / onOrderListLoadFailed then either replace
 * or extend entityHistoryRecord. The introduction page is keyed by city: setDefaultCity loads the
 * stored default city or queries records for the located city, and judgeIfNeedLoadWebView reloads
 * only when nowCityId differs from lastCityId.
 */
package com.bradavik.agency.ui.enterprise.business;

import com.bradavik.agency.utils.HttpUtils;
import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityIdLoader;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

class UIEntityEnterpriseAgencyOrderList extends BaseUIEntity {

	/**
	 * Holds every page loaded so far and is the list handed to the adapter; a refresh (action 1)
	 * clears it first.
	 */
	List<EntityAgencyOrder> entityHistoryRecord = new ArrayList<>();
	public EnterpriseOrderListIntroduceActivity activity;
	public int businessTypeFlag;

	/**
	 * lastCityId is the city whose page was last loaded by judgeIfNeedLoadWebView. It starts at 0,
	 * so any non-zero nowCityId triggers a first load. nowCityId is only read in this class.
	 */
	int lastCityId = 0;
	int nowCityId;

	final CityDatabase operateCitiesDatabase;

	UIEntityEnterpriseAgencyOrderList(EnterpriseOrderListIntroduceActivity activity,int businessTypeFlag){
		this.businessTypeFlag = businessTypeFlag;
		this.activity = activity;
		this.operateCitiesDatabase = new CityDatabase(activity);
	}

	@Override
	public void updateUI() {
		// A flag outside 1 to 3 leaves the button and title text unchanged.
		switch (businessTypeFlag){
			case 1:
				activity.createOrderButton.setText("立即缴社保");
				activity.titleBar.setTitleText("社保服务");
				break;
			case 2:
				activity.createOrderButton.setText("立即缴公积金");
				activity.titleBar.setTitleText("公积金服务");
				break;
			case 3:
				activity.createOrderButton.setText("立即缴个税");
				activity.titleBar.setTitleText("个税服务");
				break;
		}
	}

	void showOrderInfo() {
		// An empty history shows the placeholder in place of the list; the introduction views are
		// hidden either way.
		if (ListUtils.isEmpty(entityHistoryRecord)) {
			activity.orderListView.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		} else {
			activity.orderListView.setVisibility(View.VISIBLE);
			activity.noDataLayout.setVisibility(View.GONE);
		}
		activity.introduceScrollView.setVisibility(View.GONE);
		activity.createOrderButton.setVisibility(View.GONE);
		activity.serviceIntroduceText.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
		activity.orderRecordText.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
		activity.serviceIntroduceImage.setVisibility(View.GONE);
		activity.orderRecordImage.setVisibility(View.VISIBLE);
	}

	void showIntroduceInfo() {
		activity.orderListView.setVisibility(View.GONE);
		activity.noDataLayout.setVisibility(View.GONE);
		activity.introduceScrollView.setVisibility(View.VISIBLE);
		activity.createOrderButton.setVisibility(View.VISIBLE);
		activity.serviceIntroduceText.setTextColor(ContextCompat.getColor(activity, R.color.text_blue));
		activity.orderRecordText.setTextColor(ContextCompat.getColor(activity, R.color.text_color));
		activity.serviceIntroduceImage.setVisibility(View.VISIBLE);
		activity.orderRecordImage.setVisibility(View.GONE);
		// Switching to the introduction tab may reload the page if the city changed while the tab
		// was hidden.
		judgeIfNeedLoadWebView();
	}

	/**
	 * 加载数据
	 * @param action 1-刷新，其他-加载更多
	 */
	void loadListData(int action) {
		// Always uses the enterprise token. action is given to the callback as well, so the result
		// handler knows whether to replace or append.
		switch (businessTypeFlag) {
			case 1:
				AgencyOrderApi2.getInstance().loadSocialOrderList(ConstantTokenType.ENTERPRISE_TOKEN,0,action,new LoadSocialOrderListCallback(this,activity,action));
				break;
			case 2:
				AgencyOrderApi2.getInstance().loadFundOrderList(ConstantTokenType.ENTERPRISE_TOKEN,0,action,new LoadFundOrderListCallback(this,activity,action));
				break;
			case 3:
				AgencyOrderApi2.getInstance().loadTaxOrderList(ConstantTokenType.ENTERPRISE_TOKEN,0,action,new LoadTaxOrderListCallback(this,activity,action));
				break;
		}
	}

	private void handleRefresh(int action){
		// Only a refresh switches to the order tab; load-more results leave the current tab in
		// place.
		if (action == 1){
			showOrderInfo();
		}
	}

	final void onOrderListLoaded(DtoAgencyOrderList dto,int action){
		// Shows the list even if this page is empty, because the placeholder is handled by
		// showOrderInfo.
		activity.noDataLayout.setVisibility(View.GONE);
		activity.orderListView.setVisibility(View.VISIBLE);
		if (action == 1) {
			entityHistoryRecord.clear();
			activity.orderListView.onRefreshComplete();
		} else {
			activity.orderListView.onLoadComplete();
		}
		entityHistoryRecord.addAll(dto.itemList);
		// Footer state 1 means everything is loaded, and 2 means more remain. For example, 20 of
		// 25 gives 2, and after a further page of 5 the list holds 25 and gets 1.
		if (entityHistoryRecord.size() >= dto.totalCount) {
			activity.orderListView.setFooterState(1);
		} else {
			activity.orderListView.setFooterState(2);
		}
		activity.orderAdapter.refresh(entityHistoryRecord);
	}

	/**
	 * A refresh failure empties and hides the list. A load-more failure keeps earlier items in
	 * sight. The empty view is hidden while currentTab is 1.
	 */
	final void onOrderListLoadFailed(int action){
		if (activity.currentTab == 1){
			activity.noDataLayout.setVisibility(View.GONE);
		}else if (action == 1) {
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}
		if (action == 1) {
			entityHistoryRecord.clear();
			activity.orderListView.onRefreshComplete();
		} else {
			activity.orderListView.onLoadComplete();
		}
		// Any failure sets footer state 0, whether it was a refresh or a load-more.
		activity.orderListView.setFooterState(0);
		activity.orderAdapter.refresh(entityHistoryRecord);
		if (action == 1) {
			// Hiding the list after the adapter refresh leaves the adapter empty as well as hidden
			// after a failed refresh.
			activity.orderListView.setVisibility(View.GONE);
		}
	}

	/**
	 * webview 设置
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebViewSettings()
	{
		WebSettings settings = activity.introduceWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

		// The cache mode is chosen from connectivity at call time; when offline, cached pages are
		// preferred over the network.
		if (HardwareStateCheck.isConectInternet(activity)){
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		}else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先读取本地缓存
		}

		settings.setDomStorageEnabled(true); //开启DOM storage
		settings.setDatabaseEnabled(true); //是否开启DatabaseStorage API功能
		String databasePath = AppConstants.WEB_CACHE_PATH;
		// The database and app caches share the single WEB_CACHE_PATH directory.
		settings.setDatabasePath(databasePath);
		settings.setAppCachePath(databasePath); //设置App caches缓存目录
		settings.setAppCacheEnabled(true); //开启App cache
		activity.introduceWebView.setWebViewClient(new LoadUrlWebViewClient(this));
	}

	void setDefaultCity() {
		EntityNewCity city = null;
		// Each business type has its own application-wide default city; an unmatched flag leaves
		// city null.
		switch (businessTypeFlag) {
			case 1:
				city = BaseApplication.defaultSocialCity;
				break;
			case 2:
				city = BaseApplication.defaultFundCity;
				break;
			case 3:
				city = BaseApplication.defaultTaxCity;
				break;
		}
		if (city == null) {
			// Without a default city, no page is loaded here; a business-record query is sent for
			// the located city id instead.
			queryRecordsByCity(new CityIdLoader(operateCitiesDatabase).getCityId());
		} else {
			updateCityTitle(city);
			loadServiceUrl(city.ID);
		}
	}

	private void queryRecordsByCity(int cityId) {
		String bizCode = "";
		// The business code is the enum constant's name; a flag outside 1 to 3 sends an empty
		// code.
		switch (businessTypeFlag) {
			case 1:
				bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
				break;
			case 2:
				bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
				break;
			case 3:
				bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
				break;
		}
		AgencyRecordService.getInstance().queryBusinessRecords(ConstantTokenType.ENTERPRISE_TOKEN,cityId,bizCode,new QueryRecordsCallback(this,activity));
	}

	private void updateCityTitle(EntityNewCity tempEntityCity) {
		// Names longer than 4 characters are cut to 3 plus "...", so a 5-character name shows as
		// its first 3 characters and "...", while a 4-character name is shown whole.
		if (tempEntityCity.Name.length() > 4) {
			activity.titleBar.setRightBtnText(tempEntityCity.Name.substring(0,3)+"...");
		} else {
			activity.titleBar.setRightBtnText(tempEntityCity.Name);
		}
	}

	final void loadServiceUrl(int cityId) {
		// The loading dialog is shown before the page load starts; the URL is the business page
		// with cityId appended as a query parameter, and stays empty for a flag outside 1 to 3.
		DialogUtils.showLoading(activity);
		String url = "";
		switch (businessTypeFlag){
			case 1:
				url = HttpUtils.getUrl("web/agent/service_social.html?cityId=")+cityId;
				break;
			case 2:
				url = HttpUtils.getUrl("web/agent/service_fund.html?cityId=")+cityId;
				break;
			case 3:
				url = HttpUtils.getUrl("web/agent/service_tax.html?cityId=")+cityId;
				break;
		}
		activity.introduceWebView.loadUrl(url);
	}

	void judgeIfNeedLoadWebView() {
		// lastCityId is updated only after a load, so a change made while the web view is not
		// visible is still picked up on a later call.
		if (lastCityId != nowCityId) {
			if (activity.introduceWebView.getVisibility() == View.VISIBLE) {
				loadServiceUrl(nowCityId);
				lastCityId = nowCityId;
			}
		}
	}
}
