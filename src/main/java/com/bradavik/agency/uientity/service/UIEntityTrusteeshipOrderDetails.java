/*
 * Fills the trusteeship order details screen from an EntityTrusteeshipOrder and fetches its cost
 * breakdown. businessTypeFlag picks the title, the request sent by loadOrderDetails (flags 4 to 7
 * only) and the help page opened by openDetailsPage. entityTrusteeshipOrderDetailsItemList is
 * package-private and assigned nowhere in this class. updateUI appends a total row to it and hands
 * it to the list adapter, so it must already hold items for the breakdown to appear.
 */
package com.bradavik.agency.uientity.service;

import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityAgencyOrderDetailsItem;
import com.bradavik.agency.entity.EntityTrusteeshipOrder;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.ui.business.agency_order.TrusteeshipOrderDetailsActivity;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.List;

public class UIEntityTrusteeshipOrderDetails extends BaseUIEntity
{
	public TrusteeshipOrderDetailsActivity activity;
	public EntityTrusteeshipOrder entityTrusteeshipOrder;
	// 业务类型
	public int businessTypeFlag;

	List<EntityAgencyOrderDetailsItem> entityTrusteeshipOrderDetailsItemList;

	public UIEntityTrusteeshipOrderDetails(TrusteeshipOrderDetailsActivity activity,
			EntityTrusteeshipOrder entityOrder, int businessTypeFlag)
	{
		this.activity = activity;
		this.entityTrusteeshipOrder = entityOrder;
		this.businessTypeFlag = businessTypeFlag;
	}

	public void updateUI()
	{
		// Flags 1, 4 and 6 share the social insurance title, and 5 and 7 share the housing fund
		// title; other values leave the title unchanged.
		switch (businessTypeFlag)
		{
		case 1:
		case 4:
		case 6:
			activity.titleView.setTitleText("社保缴费明细");
			break;

		case 3:
			activity.titleView.setTitleText("个税缴费明细");
			break;

		case 5:
		case 7:
			activity
					.titleView.setTitleText("公积金缴费明细");
			break;

		default:
			break;
		}

		// 订单状态
		int status = entityTrusteeshipOrder.currentStatus;
		String statusName = entityTrusteeshipOrder.currentStatusName;

		activity.orderStatusView.setText(statusName);

		// Status ids are grouped by colour. Pending deduction, under review and deducted are
		// green; payment in progress and succeeded are blue; the stop and refund-in-progress
		// states are orange; closed, failed and refunded are gray.
		if (status == ConstantsState.AgencyOrderType.待扣费.id
				|| status == ConstantsState.AgencyOrderType.审核中.id
				|| status == ConstantsState.AgencyOrderType.已扣费.id)
		{		
			activity.orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_green);
		}
		else if (status == ConstantsState.AgencyOrderType.缴费办理中.id
				|| status == ConstantsState.AgencyOrderType.缴费成功.id)
		{			
			activity.orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_blue);
		}
		else if (status == ConstantsState.AgencyOrderType.停缴办理中.id
				|| status == ConstantsState.AgencyOrderType.退费处理中.id
				|| status == ConstantsState.AgencyOrderType.本月将停缴.id
				|| status == ConstantsState.AgencyOrderType.本月已停缴.id)
		{			
			activity.orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_orange);
		}
		else if (status == ConstantsState.AgencyOrderType.已关闭.id
				|| status == ConstantsState.AgencyOrderType.缴费失败.id
				|| status == ConstantsState.AgencyOrderType.已退费.id)
		{			
			activity.orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
		}
		else
		{
			// Unknown statuses also get gray, and the server's status name is replaced by a fixed
			// no-record text.
			activity.orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
			activity.orderStatusView.setText("暂无记录");
		}

		// 被保险人信息
		activity.insuredNameView.setText(entityTrusteeshipOrder.personalName);

		if (TextUtils.isEmpty(entityTrusteeshipOrder.personalIdCardNo))
		{
			activity.insuredIdView.setVisibility(View.GONE);
		}
		else
		{
			activity.insuredIdView.setVisibility(View.VISIBLE);
			activity.insuredIdView.setText(entityTrusteeshipOrder.personalIdCardNo);
		}

		// 城市信息
		if (!TextUtils.isEmpty(entityTrusteeshipOrder.toCityIdParentName)
				&& !TextUtils.isEmpty(entityTrusteeshipOrder.toCityName))
		{
			// cityView is set only when both names exist; otherwise it keeps its previous text.
			String cityName = entityTrusteeshipOrder.toCityIdParentName + " "
					+ entityTrusteeshipOrder.toCityName;
			activity.cityView.setText(cityName);
		}

		// 是否首次缴纳
		if (entityTrusteeshipOrder.isNew == 1)
		{
			activity.newView.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.newView.setVisibility(View.GONE);
		}

		// 社保基数
		activity.baseNumberView.setText(NumberUtils.formatFloatNumber(entityTrusteeshipOrder.socialSecurityNumber)
				+ "元");

		// 缴费月份
		activity.executeMonthView.setText(DateFormatUtils.toYearMonth(entityTrusteeshipOrder.planMonth));

		// Both sums are taken before the total row is appended, so the total does not count
		// itself.
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList))
		{
			EntityAgencyOrderDetailsItem total = new EntityAgencyOrderDetailsItem();
			total.categoryName = "总计";
			total.personalPayment = sumPersonalPayment();
			total.enterprisePayment = sumEnterprisePayment();
			// The list is changed in place, so the adapter shows the items followed by one total
			// row.
			entityTrusteeshipOrderDetailsItemList.add(total);

			activity.particularsList.setAdapter(new com.bradavik.agency.adapter.AgencyOrderDetailsAdapter(
					activity.particularsList, entityTrusteeshipOrderDetailsItemList,
					R.layout.list_item_enterprise_agency_order_details));
		}

	}

	/**
	 * 访问网络请求，获取订单详情
	 */
	public void loadOrderDetails()
	{
		// Flags 1 and 3 make no request. Flags 4 and 5 use the enterprise queries and 6 and 7 the
		// other two, each with its own callback class.
		switch (businessTypeFlag)
		{
		case 4:
			AgencyOrderApi2.getInstance().queryEnterpriseShengOrderDetails(entityTrusteeshipOrder.orderId,
					new EnterpriseSocialOrderDetailsCallback(this, activity));
			break;

		case 5:
			AgencyOrderApi2.getInstance().queryEnterpriseJijinOrderDetails(entityTrusteeshipOrder.orderId,
							new EnterpriseFundOrderDetailsCallback(this, activity));
			break;

		case 6:
			AgencyOrderApi2.getInstance().queryShebaoOrderDetails(entityTrusteeshipOrder.orderId,
					new SocialOrderDetailsCallback(this, activity));
			break;

		case 7:
			AgencyOrderApi2.getInstance().queryJijinOrderDetails(entityTrusteeshipOrder.orderId,
					new FundOrderDetailsCallback(this, activity));
			break;

		default:
			break;
		}

	}

	/**
	 * Adds every item's personalPayment and passes the sum through
	 * NumberUtils.omit2DotAfterNumber; an empty list returns 0.0 without that call.
	 */
	private double sumPersonalPayment()
	{
		double sum = 0.0;
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList))
		{
			for (int i = 0; i < entityTrusteeshipOrderDetailsItemList.size(); i++)
			{
				sum += entityTrusteeshipOrderDetailsItemList.get(i).personalPayment;
			}

			sum = NumberUtils.omit2DotAfterNumber(sum);
		}

		return sum;
	}

	/**
	 * Works like sumPersonalPayment but over enterprisePayment.
	 */
	private double sumEnterprisePayment()
	{
		double sum = 0.0;
		if (!ListUtils.isEmpty(entityTrusteeshipOrderDetailsItemList))
		{
			for (int i = 0; i < entityTrusteeshipOrderDetailsItemList.size(); i++)
			{
				sum += entityTrusteeshipOrderDetailsItemList.get(i).enterprisePayment;
			}

			sum = NumberUtils.omit2DotAfterNumber(sum);
		}

		return sum;
	}

	/**
	 * 加载详情说明页面
	 */
	final void openDetailsPage()
	{
		String pageName = "";

		// Flags 4 and 6 share one page name and 5 and 7 another; any other flag passes an empty
		// name.
		switch (businessTypeFlag)
		{
		case 4:
		case 6:
			pageName = "TG_Si_OrderDetails";
			break;

		case 5:
		case 7:
			pageName = "TG_Af_OrderDetails";
			break;

		default:
			break;
		}

		// The page is loaded into the activity's webContent view, and the 2 is passed to
		// OrderUrlLoader as is.
		OrderUrlLoader.getInstance().loadUrl(activity, pageName,
				2, activity.webContent);
	}
}
