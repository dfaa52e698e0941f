/*
 * Backs the create-order confirmation screen for social insurance, housing fund or income tax
 * orders (businessTypeFlag 1, 2 or 3). It copies insured, order and payment-tier data into the
 * views of the AgencyCreateOrderResultActivity it holds, and sends the matching network requests
 * with callback objects that receive this instance and the activity. updateUI must run before
 * preparePaymentDetailInfo, because only updateUI looks up toEntityCity, which that method
 * requires. setTips and updateSchemeName read descriptionsList and dtoSchemeList, which nothing in
 * this class assigns. afterSave saves an optional service fee, opens the insured details page and
 * raises refresh flags on three screens.
 */
package com.bradavik.agency.uientity.service;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.Base64;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.dto.DtoIsInServicePeriod;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyCreatePaymentDetailActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.insured.InsuredDetailsActivity;
import com.bradavik.agency.ui.insured.InsuredListFragment;
import com.bradavik.agency.ui.service.ServiceFragment;
import com.bradavik.agency.util.DialogUtils;

import java.util.Calendar;
import java.util.List;

/**
 * 投保城市、缴费档次等
 * 
 */
public class UIEntityCreateAgencyOrderResult extends BaseUIEntity
{
	// 动态文本描述
	public List<EntityDescription> descriptionsList;

	// 业务能否扣费校验
	public DtoIsInServicePeriod dtoIsInServicePeriod;
	// 可办理的保障方案
	DtoSchemeList dtoSchemeList;
	DtoUserFiles dtoUserFiles;

	/***************** 服务端传的数据模型，展示列表用<-----------------------------> */
	// 缴费档次详情
	DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail;

	/**
	 * Filled by updateUI from the local city database and null until then;
	 * preparePaymentDetailInfo returns early while it is null.
	 */
	public EntityNewCity toEntityCity;
	// 基本数据
	public EntityInsured entityInsured;
	// 订单信息
	public EntityAgencyOrder entityAgencyOrder;

	// 结果说明
	public String tips;

	// 业务类型，1、社保缴费，2、公积金缴费，3、个税缴费
	public int businessTypeFlag;

	/***************** localData、不需要向服务端传参数<-----------------------------> */
	public AgencyCreateOrderResultActivity activity;

	/**
	 * Created once in the constructor from the activity and used by updateUI to resolve
	 * entityAgencyOrder.toCityId into province and city names.
	 */
	private final CityDatabase operateCitiesDatabase;
	// 缴存数据
	private EntityPaymentDetail entityPaymentDetail;

	/**
	 * entityInsured and entityAgencyOrder must be non-null, because employeeId is copied between
	 * them right away.
	 */
	public UIEntityCreateAgencyOrderResult(AgencyCreateOrderResultActivity activity,
			EntityInsured entityInsured, EntityAgencyOrder entityAgencyOrder,
			DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail, int businessTypeFlag)
	{
		this.activity = activity;
		this.entityInsured = entityInsured;
		this.entityAgencyOrder = entityAgencyOrder;
		this.dtoBaseNumberPaymentDetail = dtoBaseNumberPaymentDetail;
		// loadServiceFeeInfo and loadInsuredDataInfo read employeeId from the order, so this copy
		// is what makes them send the insured person's id.
		this.entityAgencyOrder.employeeId = entityInsured.employeeId;

		this.businessTypeFlag = businessTypeFlag;
		operateCitiesDatabase = new CityDatabase(activity);
	}

	public void updateUI()
	{

		// Flags other than 1, 2 and 3 leave the title as it was.
		switch (businessTypeFlag)
		{
		case 1:
			activity.titleText.setText("创建社保订单");
			break;

		case 2:
			activity.titleText.setText("创建公积金订单");
			break;

		case 3:
			activity.titleText.setText("创建个税订单");
			break;

		default:
			break;
		}

		// 被保险人信息【必须】
		activity.insuredAvatarText.setText(entityInsured.name.substring(0, 1));
		activity.insuredNameText.setText(entityInsured.name);
		if (TextUtils.isEmpty(entityInsured.mobile))
		{
			activity.insuredPhoneText.setVisibility(View.GONE);
		}
		else
		{
			activity.insuredPhoneText.setVisibility(View.VISIBLE);
			activity.insuredPhoneText.setText(entityInsured.mobile);
		}
		if (TextUtils.isEmpty(entityInsured.identityCard))
		{
			activity.insuredIdNumText.setVisibility(View.GONE);
		}
		else
		{
			activity.insuredIdNumText.setVisibility(View.VISIBLE);
			activity.insuredIdNumText.setText(entityInsured.identityCard);
		}
		if (TextUtils.isEmpty(entityInsured.company))
		{
			activity.insuredCompanyText.setVisibility(View.GONE);
		}
		else
		{
			activity.insuredCompanyText.setVisibility(View.VISIBLE);
			activity.insuredCompanyText.setText(entityInsured.company);
		}

		// 省份、城市可能有为空的情况
		if (!TextUtils.isEmpty(entityInsured.fromProvinceName) && !TextUtils.isEmpty(entityInsured.fromCityName))
		{
			String info = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;
			// registeredResidenceId is a 1-based index into R.array.registered_nature, so 0 adds
			// no bracket and 2 picks the array's second entry.
			if (entityInsured.registeredResidenceId != 0)
			{
				info += "["
						+ activity.getResources().getStringArray(R.array.registered_nature)[entityInsured.registeredResidenceId
								- 1] + "]";
			}
			activity.insuredCityText.setText(info);

			activity.insuredCityText.setVisibility(View.VISIBLE);
		}
		else
		{
			activity.insuredCityText.setVisibility(View.GONE);
		}
		// 缴存城市
		toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
		// queryCity may return null, and then cityText keeps whatever it already showed.
		if (toEntityCity != null)
		{
			String cityName = toEntityCity.SecondName + " " + toEntityCity.Name;
			// The first-payment suffix is added only for social insurance and housing fund orders,
			// never for income tax.
			if ((businessTypeFlag == 1 || businessTypeFlag == 2)
					&& entityAgencyOrder.isNew == 1)
			{
				cityName += " (首次缴纳)";
			}
			activity.cityText.setText(cityName);
		}
		// 基数
		activity.baseNumberText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元");
		// 备注
		activity.remarkText.setText(entityAgencyOrder.personalContact);

		// 执行月份
		activity.executeMonthText.setText(dtoBaseNumberPaymentDetail.excuteDate);

		// 缴费档次详情
		activity.paymentText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment) + "元");
		// With no itemList entries there is no breakdown to open, so the expand button is hidden
		// and the payment text is disabled.
		if (ListUtils.isEmpty(dtoBaseNumberPaymentDetail.itemList))
		{
			activity.expandButton.setVisibility(View.GONE);
			activity.paymentText.setEnabled(false);
		}
		else
		{
			activity.expandButton.setVisibility(View.VISIBLE);
			activity.paymentText.setEnabled(true);
		}

		// 业务须知
		setTips();

		// 保证金为0不显示
        if (dtoBaseNumberPaymentDetail.deposit != 0.0)
        {
            activity.cashDepositText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.deposit) + "元");
            activity.cashDepositLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.cashDepositLayout.setVisibility(View.GONE);
        }
	}

	/**
	 * 布局显示
	 */
	private void setTips()
	{
		// Resetting tips makes each call rebuild the text instead of appending to the previous
		// one. An empty result after the loop also selects the default text.
		tips = "";
		// 解析返回的描述
		try
		{
			if (!ListUtils.isEmpty(descriptionsList))
			{
				int size = descriptionsList.size();
				for (int i = 0; i < size; i++)
				{
					EntityDescription entityDescription = descriptionsList.get(i);

					// Only entries flagged isNees are shown. The deadline line is put in once,
					// before the first such entry, and later entries are joined with <br> because
					// the result is rendered as HTML.
					if (entityDescription.isNees)
					{
						// 拥有多条须知信息，分行展示
						if (TextUtils.isEmpty(tips))
						{
							tips = getDeadlineTip() + "<br>";
							// The description is Base64 text. Decoding it with the platform
							// default charset gives the HTML fragment.
							tips += new String(Base64.decode(entityDescription.description));
						}
						else
						{
							tips += "<br>" + new String(Base64.decode(entityDescription.description));
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			// Any failure, such as invalid Base64, is logged and the tips gathered so far are
			// kept. If none were gathered, the default text below is used.
			MLog.e("UIEntityCreateAgencyOrderResult", "setTips" + e.toString());
		}

		if (TextUtils.isEmpty(tips))
		{
			tips = getDeadlineTip() + "<br>";

			// The show-all button is hidden when only the default text is displayed.
			activity.showAllInfoButton.setVisibility(View.GONE);
			// 必要性信息为空，填充默认提示
			tips += activity.getResources().getString(R.string.text_for_business_description);
			activity.tipsText.setText(Html.fromHtml(tips));
		}
		else
		{
			activity.showAllInfoButton.setVisibility(View.VISIBLE);
			activity.tipsText.setText(Html.fromHtml(tips));
		}
	}

	private String getDeadlineTip()
	{
		String tip = "";

		// deductionType -1, 0 and 1 map to month offsets 1, 0 and -1. Any other value gives an
		// empty string, which setTips still follows with <br>.
		switch (activity.deductionType)
		{
		case -1:
			tip = getTimeLimit(dtoBaseNumberPaymentDetail.excuteDate, 1);
			break;

		case 0:
			tip = getTimeLimit(dtoBaseNumberPaymentDetail.excuteDate, 0);
			break;

		case 1:
			tip = getTimeLimit(dtoBaseNumberPaymentDetail.excuteDate, -1);
			break;

		default:
			break;
		}

		return tip;
	}

	private String getTimeLimit(String date, int type)
	{
		String result = "";
		// date must contain year digits, 年, month digits and 月. Without 年, indexOf returns -1 and
		// substring throws.
		if (!TextUtils.isEmpty(date))
		{
			String year = date.substring(0, date.indexOf("年"));
			String month = date.substring(date.indexOf("年") + 1, date.indexOf("月"));

			Calendar time = Calendar.getInstance();
			// The 1-based month goes into the 0-based Calendar.MONTH unchanged, so this is the
			// first day of the following month. Adding type months and stepping back one day lands
			// in the parsed month shifted by type. For month 3, type 0 gives 3, type 1 gives 4 and
			// type -1 gives 2; month 12 with type 1 gives month 1 of the next year.
			time.set(Integer.valueOf(year), Integer.valueOf(month), 1);

			time.add(Calendar.MONTH, type);
			time.add(Calendar.DAY_OF_YEAR, -1);

			MLog.i("UIEntityCreateAgencyOrderResult", "getTimeLimit time = " + time);
			int y = time.get(Calendar.YEAR);
			int m = time.get(Calendar.MONTH) + 1;

			// Only year and month come from the calculation; the day is the activity's endDay.
			result = "截止扣费日期：" + y + "年" + m + "月" + activity.endDay + "日";
		}

		return result;

	}

	/**
	 * 保存订单
	 */
	public void saveOrder()
	{
		// Each flag uses its own create call and callback class; flags outside 1 to 3 send
		// nothing.
		switch (businessTypeFlag)
		{
		case 1:
			AgencyOrderService.getInstance()
					.createShebao(activity.tokenType, entityAgencyOrder,
							new SaveSocialOrderCallback(this, activity));
			break;

		case 2:
			AgencyOrderService.getInstance().createGongjijin(activity.tokenType, entityAgencyOrder,
							new SaveFundOrderCallback(this, activity));
			break;

		case 3:
			AgencyOrderService.getInstance().createGeshui(activity.tokenType, entityAgencyOrder,
							new SaveTaxOrderCallback(this, activity));
			break;

		default:
			break;
		}
	}

	/***
	 * 订单保存后的处理
	 */
	final void afterSave()
	{
		// When a service fee can be set, it is saved through its own request; otherwise account
		// observers are notified here.
		if (activity.canSetServiceFee)
		{
			// 模拟一次数据初始化
			if (activity.entityServiceFeeParams == null)
			{
				// The params are built only when none exist yet, so values already set on the
				// activity are reused.
				activity.fillServiceFeeParams();
			}
			AgencyRecordService2.getInstance().saveServiceFee(activity.entityServiceFeeParams,
							new SaveServiceFeeCallback(this, activity));
		}
		else
		{
			AccountObserverManager.getInstance().notifyObservers(activity);
		}

		// 跳转到被保险人详情页面，并刷新服务列表
		activity.startActivity(new Intent(activity, InsuredDetailsActivity.class)
				.putExtra("acTag", "社保代理订单创建结果页面")
				.putExtra("entity1", entityInsured).putExtra("position", 1));

		// 要求订单列表和服务列表刷新
		ServiceFragment.needRefresh = true;
		InsuredListFragment.needRefresh = true;
		AgencyOrderListActivity.needRefresh = true;

		DialogUtils.showToast(activity, "已保存");
		BaseApplication.finishAllActivities();
	}

	/**
	 * Set by loadServiceFeeInfo from businessTypeFlag. For any other flag it keeps its earlier
	 * value, which is null before the first assignment.
	 */
	private String bizCode;

	/**
	 * 服务费相关接口调用
	 */
	public void loadServiceFeeInfo()
	{
		// Year and month are joined with a hyphen to form the execute date sent with the fee
		// query.
		String excuteDate = entityAgencyOrder.excuteYear + "-" + entityAgencyOrder.excuteMonth;

		if (businessTypeFlag == 1)
		{
			bizCode = "BZ0001";
		}
		else if (businessTypeFlag == 2)
		{
			bizCode = "BZ0002";
		}
		else if (businessTypeFlag == 3)
		{
			bizCode = "BZ0003";
		}

		AgencyRecordService2.getInstance().loadServiceFee(String.valueOf(entityAgencyOrder.employeeId), entityAgencyOrder.toCityId,
				bizCode, excuteDate, 0,
				new ServiceFeeInfoCallback(this, activity));

	}

	/**
	 * 获取对应id的被保险人数据
	 */
	public void loadInsuredDataInfo()
	{

		InsuredService.getInstance().getUserFiles(
				activity.tokenType, (int) entityAgencyOrder.employeeId,
				1, new InsuredDataCallback(this, activity));
	}

	/**
	 * 生成“n个月(起始年.月~结束年.月)”形式的区间文本
	 */
	public String calcDate(int month, int year, int monthOfYear)
	{
		// monthOfYear is 1-based, hence the -1. Adding month months and stepping back a day gives
		// the last covered month, so calcDate(3, Y, 11) ends in month 1 of year Y+1 and reads
		// 3个月(Y.11~(Y+1).1).
		Calendar cal = Calendar.getInstance();
		cal.set(year, monthOfYear - 1, 1);
		cal.add(Calendar.MONTH, month);
		cal.add(Calendar.DAY_OF_YEAR, -1);

		return month + "个月" + "(" + year + "." + monthOfYear + "~" + cal.get(Calendar.YEAR) + "."
				+ (cal.get(Calendar.MONTH) + 1) + ")";
	}

	/**
	 * 合计费用，可设置服务费时包含服务费
	 * 
	 * @param money 服务费
	 */
	public void setTotalMoney(double money)
	{
		// money is added only when a service fee can be set; otherwise it is ignored and the total
		// is the tier payment alone.
		if (activity.canSetServiceFee)
		{
			activity.totalMoneyText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment + money) + "元");
		}
		else
		{
			activity.totalMoneyText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment) + "元");
		}
	}

	/**
	 * 准备缴费档次明细
	 */
	public void preparePaymentDetailInfo()
	{
		// The detail object is created once and reused across calls, which is why its lists are
		// cleared below before refilling.
		if (entityPaymentDetail == null)
		{
			entityPaymentDetail = new EntityPaymentDetail();
		}

		// Because toEntityCity is set only by updateUI, calling this before updateUI returns
		// without opening the detail page.
		if (entityInsured == null || dtoBaseNumberPaymentDetail == null || entityAgencyOrder == null
				|| toEntityCity == null)
		{
			return;
		}

		entityPaymentDetail.insureName = entityInsured.name;
		entityPaymentDetail.insureIdCard = entityInsured.identityCard;
		entityPaymentDetail.paymentTime = dtoBaseNumberPaymentDetail.excuteDate;
		String paymentCity = "";
		// The city text is SecondName and Name joined by a space, or Name alone when SecondName is
		// empty. With only SecondName, the result keeps a trailing space.
		if (!TextUtils.isEmpty(toEntityCity.SecondName))
		{
			paymentCity = toEntityCity.SecondName;
		}

		if (TextUtils.isEmpty(paymentCity))
		{
			paymentCity = TextUtils.isEmpty(toEntityCity.Name) ? "" : toEntityCity.Name;
		}
		else
		{
			paymentCity += " " + (TextUtils.isEmpty(toEntityCity.Name) ? "" : toEntityCity.Name);
		}

		// 缴费城市
		entityPaymentDetail.paymentCity = paymentCity;
		// 缴费基数
		entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber)
				+ "元";
		// 缴费总额
		entityPaymentDetail.paymentMoney = "" + NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment);

		// itemList is cleared and not refilled in this method; the tier items go into
		// entityBaseNumberPaymentDetailList instead.
		if (!ListUtils.isEmpty(entityPaymentDetail.itemList))
		{
			entityPaymentDetail.itemList.clear();
		}

		if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList))
		{
			entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
		}

		entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(dtoBaseNumberPaymentDetail.itemList);

		// The detail object reaches the next screen as an Intent extra, so its type must be
		// Serializable or Parcelable.
		activity.startActivity(
				new Intent(activity, AgencyCreatePaymentDetailActivity.class).putExtra("entityPaymentDetail", entityPaymentDetail));

	}

	/**
	 * 获取对应筛选参数的方案列表
	 */
	public void loadSchemeListByCityId(int toCityId)
	{

		// Flags outside 1 to 3 request no scheme list.
		switch (businessTypeFlag)
		{
		case 1:
			AgencyOrderService.getInstance().loadSocialSecuritySchemeList(activity.tokenType, toCityId,
					new SocialSchemeListCallback(this, activity));
			break;

		case 2:
			AgencyOrderService.getInstance().loadAccumulationFundSchemeList(activity.tokenType, toCityId,
							new FundSchemeListCallback(this, activity));
			break;

		case 3:
			AgencyOrderService.getInstance().loadIncomeTaxSchemeList(
					activity.tokenType, toCityId,
							new TaxSchemeListCallback(this, activity));
			break;

		default:
			break;
		}

	}

	final void updateSchemeName()
	{
		/*
		 * 选择方案规则： 1）当方案数量为1时，不展示方案； 2）当方案数量大于1时，展示已选方案名称
		 */

		if (dtoSchemeList == null || ListUtils.isEmpty(dtoSchemeList.itemList))
		{
			// With no scheme list, or an empty one, the scheme row is hidden.
			activity.schemeLayout.setVisibility(View.GONE);
			return;
		}

		if (dtoSchemeList.itemList.size() > 1)
		{
			// With several schemes but no schemeName, the row's visibility is left as it was.
			if (!TextUtils.isEmpty(entityAgencyOrder.schemeName))
			{
				activity.schemeLayout.setVisibility(View.VISIBLE);
				activity.schemeText.setText(entityAgencyOrder.schemeName);
			}
		}
		else
		{
			// A single scheme leaves nothing to choose, so the row is hidden.
			activity.schemeLayout.setVisibility(View.GONE);
		}

	}
}
