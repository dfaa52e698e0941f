/*
 * Drives an order-list screen for one of three business types chosen by businessTypeFlag (1, 2 or
 * 3), switching the host activity between an order-record tab and a service-introduction tab that
 * shows a WebView page. loadListData passes each page request a callback holding this object and
 * the page number, and onOrderListLoaded and onOrderListLoadFailed use that page number to decide
 * between replacing and appending entityHistoryRecord before refreshing the adapter.
 * setDefaultCity uses a per-type default city from BaseApplication when one exists and otherwise
 * queries business records for a locally read city id. The WebView reloads only when nowCityId
 * differs from lastCityId and the view is visible, so nowCityId must be set before
 * judgeIfNeedLoadWebView runs.
 */
package com.bradavik.agency.uientity.service;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.HttpUtils;
import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.other.CityIdLoader;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class UIEntityAgencyOrderList extends BaseUIEntity {
	// 历史记录集合
	public List<EntityAgencyOrder> entityHistoryRecord = new ArrayList<EntityAgencyOrder>();

	/**
	 * Every view change in this class goes through this activity's public fields.
	 */
	public AgencyOrderListActivity activity;
	// 经营城市表的操作类
	final CityDatabase operateCitiesDatabase;

	// 上次选择的城市ID
	int lastCityId = 0;

	// 当前选择的城市ID
	public int nowCityId;

	// 标识该页面的类型，1为社会保险、2为公积金、3为个税
	public int businessTypeFlag;

	public UIEntityAgencyOrderList(AgencyOrderListActivity activity,
                                   int businessTypeFlag) {
		this.businessTypeFlag = businessTypeFlag;
		this.activity = activity;
		operateCitiesDatabase = new CityDatabase(activity);
	}

	// 根据业务类型设置按钮和标题文字
	public void updateUI() {
		// A flag outside 1 to 3 matches no case and leaves the button and title text unchanged;
		// the same holds for the other switches on this flag.
		switch (businessTypeFlag) {
		case 1:
			activity.btnCreateOrder
					.setText("立即缴社保");
			activity.relativeTitle
					.setTitleText("社保服务");
			break;
		case 2:
			activity.btnCreateOrder
					.setText("立即缴公积金");
			activity.relativeTitle
					.setTitleText("公积金服务");
			break;
		case 3:
			activity.btnCreateOrder
					.setText("立即缴个税");
			activity.relativeTitle
					.setTitleText("个税服务");
			break;
		}
	}

	/********************* 选项卡切换 **********************/
	/**
	 * 
	 * 功能描述：显示选项卡中的订单列表数据
	 */
	public void showOrderInfo() {

		// Any value other than 0 shows the account row.
		if (BaseApplication.agencyFeePermission == 0) {// 判断有没有权限查看代办费，如果不能查看，就把该控件隐藏
			activity.relativeAccount.setVisibility(View.GONE);
		} else {
			activity.relativeAccount.setVisibility(View.VISIBLE);
		}
		// Exactly one of the list and the no-data panel is shown, depending on whether any records
		// are held.
		if (ListUtils.isEmpty(entityHistoryRecord)) {
			activity.listViewOrderRecord.setVisibility(View.GONE);
			activity.relativeNoData.setVisibility(View.VISIBLE);
		} else {
			activity.listViewOrderRecord.setVisibility(View.VISIBLE);
			activity.relativeNoData.setVisibility(View.GONE);
		}

		// Hides the introduction content and marks the order tab as selected with green text and
		// its indicator image.
		activity.scrollViewIntroduce.setVisibility(View.GONE);
		activity.btnCreateOrder.setVisibility(View.GONE);
		activity.textServiceIntroduce.setTextColor(ContextCompat.getColor(
				activity, R.color.text_color));
		activity.textOrderRecord.setTextColor(ContextCompat.getColor(activity,
				R.color.green));

		activity.imageServiceIntroduce.setVisibility(View.GONE);
		activity.imageOrderRecord.setVisibility(View.VISIBLE);

	}

	/**
	 * 
	 * 功能描述：显示选项卡中的服务介绍数据
	 */
	public void showIntroduceInfo() {
		activity.relativeAccount.setVisibility(View.GONE);
		activity.listViewOrderRecord.setVisibility(View.GONE);
		activity.scrollViewIntroduce.setVisibility(View.VISIBLE);
		activity.btnCreateOrder.setVisibility(View.VISIBLE);
		activity.textServiceIntroduce.setTextColor(ContextCompat.getColor(
				activity, R.color.green));
		activity.textOrderRecord.setTextColor(ContextCompat.getColor(activity,
				R.color.text_color));
		activity.imageServiceIntroduce.setVisibility(View.VISIBLE);
		activity.imageOrderRecord.setVisibility(View.GONE);

		// Loads the introduction page only if the city changed since the last load.
		activity.relativeNoData.setVisibility(View.GONE);

		judgeIfNeedLoadWebView();
	}

	/**
	 * 功能描述：加载列表数据
	 * 
	 * @param page
	 */
	public void loadListData(int page) {
		switch (businessTypeFlag) {
		case 1:
			// The same page number goes into the request and the callback so the response can be
			// matched to its page.
			AgencyOrderApi2.getInstance().loadSocialOrderList(activity.tokenType, 0, page,
					new SocialOrderCallback(this, activity, page));
			break;
		case 2:
			AgencyOrderApi2.getInstance().loadFundOrderList(activity.tokenType, 0, page,
					new FundOrderCallback(this, activity, page));
			break;
		case 3:
			AgencyOrderApi2.getInstance().loadTaxOrderList(activity.tokenType, 0, page,
					new TaxOrderCallback(this, activity, page));
			break;
		}
	}

	final void onFirstPageLoaded(final DtoAgencyOrderList dto, int page) {
		// Only a first-page result switches the screen to the order tab; later pages leave the
		// current tab alone.
		if (page == 1) {
			showOrderInfo();
		}
	}

	final void onOrderListLoaded(final DtoAgencyOrderList dto, int page) {
		activity.relativeNoData.setVisibility(View.GONE);
		activity.listViewOrderRecord.setVisibility(View.VISIBLE);

		// Page 1 clears the list before adding so that a refresh replaces the records rather than
		// duplicating them; later pages append.
		if (page == 1) {
			entityHistoryRecord.clear();
			activity.listViewOrderRecord.onRefreshComplete();
		} else {
			activity.listViewOrderRecord.onLoadComplete();
		}
		entityHistoryRecord.addAll(dto.itemList);
		// Footer state 1 marks the end of the data. For example, with totalCount 25 and 10 items
		// per page, the size after pages 1 and 2 is 10 and then 20, giving state 2; after page 3
		// the size is 25, giving state 1.
		if (entityHistoryRecord.size() >= dto.totalCount) {
			activity.listViewOrderRecord.setFooterState(1);
		} else {
			activity.listViewOrderRecord.setFooterState(2);
		}
		activity.orderAdapter.refresh(entityHistoryRecord);

	}

	final void onOrderListLoadFailed(int page) {
		// In pageMode 1 the no-data panel stays hidden whatever the page; otherwise only a failed
		// first page shows it.
		if(activity.pageMode==1){
			activity.relativeNoData.setVisibility(View.GONE);
		}else if (page == 1) {
			activity.relativeNoData.setVisibility(View.VISIBLE);
		}

		// A failed first page empties the list so stale records are not displayed, and footer
		// state 0 is set for every failure.
		if (page == 1) {
			entityHistoryRecord.clear();
			activity.listViewOrderRecord.onRefreshComplete();
		} else {
			activity.listViewOrderRecord.onLoadComplete();
		}
		activity.listViewOrderRecord.setFooterState(0);
		activity.orderAdapter.refresh(entityHistoryRecord);

		if (page == 1) {
			// After a failed first page the list view is hidden, leaving only the no-data panel,
			// or nothing at all in pageMode 1.
			activity.listViewOrderRecord.setVisibility(View.GONE);
		}
	}

	/**
	 * 
	 * 功能描述：设置WebView细节
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void setWebViewSettings() {
		// The loading dialog is shown before the WebView client is attached.
		DialogUtils.showLoading(activity);
		WebSettings webSettings = activity.webViewIntroduce.getSettings();
		webSettings.setJavaScriptEnabled(true);// 支持JS脚本
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
		// When online the page loads normally; when offline, cached copies are preferred over the
		// network.
		if (HardwareStateCheck.isConectInternet(activity)) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// The web database and the app cache share one storage path.
		String appCachePath = AppConstants.WEB_CACHE_PATH;
		webSettings.setDatabasePath(appCachePath);
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAppCacheEnabled(true);

		activity.webViewIntroduce.setWebViewClient(new ServiceWebViewClient(
				this));
	}

	/**
	 * 
	 * 功能描述：设置默认城市
	 */
	public void setDefaultCity() {

		EntityNewCity entityDefaultCity = null;
		switch (businessTypeFlag) {
		case 1:
			entityDefaultCity = BaseApplication.defaultSocialCity;
			break;
		case 2:
			entityDefaultCity = BaseApplication.defaultFundCity;
			break;
		case 3:
			entityDefaultCity = BaseApplication.defaultTaxCity;
			break;
		}
		// With a known default city, its name is shown and its page is loaded at once; otherwise
		// the business-record query runs against the id from CityIdLoader, and this method loads
		// no page in that case.
		if (entityDefaultCity != null) {
			showCityName(entityDefaultCity);
			loadServiceUrl(entityDefaultCity.ID);
		} else {
			loadBusinessRecords(new CityIdLoader(operateCitiesDatabase).getCityId());
		}
	}

	/**
	 * 功能描述：调用业务规则接口
	 * 
	 * @param localCityId
	 */
	private void loadBusinessRecords(int localCityId) {
		String serviceType = "";
		// The record type sent with the query follows the business flag, one BZ constant per type.
		switch (businessTypeFlag) {
		case 1:
			serviceType = ConstantsState.EnterpriseBusinessRecordType.BZ0001
					.name();
			break;
		case 2:
			serviceType = ConstantsState.EnterpriseBusinessRecordType.BZ0002
					.name();
			break;
		case 3:
			serviceType = ConstantsState.EnterpriseBusinessRecordType.BZ0003
					.name();
			break;
		}
		AgencyRecordService.getInstance().queryBusinessRecords(
				activity.tokenType,
				localCityId,
				serviceType,
				new BusinessRecordCallback(this, activity));

	}

	/**
	 * 功能描述：显示城市名字
	 * 
	 * @param entityOperatingCity
	 */
	private void showCityName(EntityNewCity entityOperatingCity) {
		// Names longer than four characters are cut to the first three plus "...". A
		// five-character name shows three characters and the ellipsis, while a four-character name
		// appears in full.
		if (entityOperatingCity.Name.length() > 4) {
			activity.relativeTitle.setRightBtnText(entityOperatingCity.Name
					.substring(0, 3) + "...");
		} else {
			activity.relativeTitle.setRightBtnText(entityOperatingCity.Name);
		}
	}

	/**
	 * 
	 * 功能描述：加载服务方案web地址
	 * 
	 * @param cityId
	 */
	final void loadServiceUrl(int cityId) {
		DialogUtils.showLoading(activity);
		String url = "";
		switch (businessTypeFlag) {
		case 1:
			// The city id is appended to the query string, so cityId 12 produces the social page
			// path ending in "?cityId=12" after HttpUtils adds its prefix.
			url = HttpUtils.getUrl("web/agent/service_social.html?cityId=") + cityId;
			break;
		case 2:
			url = HttpUtils.getUrl("web/agent/service_fund.html?cityId=") + cityId;
			break;
		case 3:
			url = HttpUtils.getUrl("web/agent/service_tax.html?cityId=") + cityId;
			break;
		}
		activity.webViewIntroduce.loadUrl(url);
	}

	/**
	 * 
	 * 功能描述：判断是否需要刷新WebView
	 */
	public void judgeIfNeedLoadWebView() {
		// lastCityId is updated only after a load. A city change made while the WebView is hidden
		// is therefore picked up on the next call when it is visible. For example, if lastCityId
		// is 5, nowCityId is 8 and the view is hidden, nothing loads; once the view is visible,
		// city 8 loads and lastCityId becomes 8.
		if (lastCityId != nowCityId
				&& activity.webViewIntroduce.getVisibility() == View.VISIBLE) {
			loadServiceUrl(nowCityId);
			lastCityId = nowCityId;
		}
	}

}
