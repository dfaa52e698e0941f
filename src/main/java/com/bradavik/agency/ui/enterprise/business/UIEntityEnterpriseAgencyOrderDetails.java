/*
 * Binds one agency order (social security, housing fund or income tax, chosen by businessTypeFlag
 * 1, 2 or 3) to the views of an EnterpriseOrderDetailsActivity and starts the network requests
 * that fill in or act on that order. The constructor maps the flag to a business code. updateUI
 * writes the title, status, insured person and cities, sets canStop/canCancel, and ends by
 * requesting the employee details. Each request method switches on the same flag and passes a
 * callback built from this entity and the activity. buildTipsText, preparePaymentDetailInfo and
 * updateSchemeName read package fields that this class never assigns (descriptionsList,
 * orderDetailsItemList, dtoSchemeList). preparePaymentDetailInfo also needs the toEntityCity that
 * updateUI looks up.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.Base64;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.dto.DtoOrderDescription;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityOrderRefund;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceWebFragment;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.bradavik.agency.util.DateFormatUtils;

import java.util.List;

class UIEntityEnterpriseAgencyOrderDetails extends BaseUIEntity {

	public EnterpriseOrderDetailsActivity activity;

	public EntityAgencyOrder entityAgencyOrder;
	public int businessTypeFlag;
	/**
	 * True only while the order status allows cancelling or stopping; it gates the deadline layout
	 * and the deadline line in the tips.
	 */
	public boolean isShowDeadlineDate = false;
	public boolean isPastOrder;
	/**
	 * At most one of canStop and canCancel is true; updateUI sets both on every call.
	 */
	public boolean canStop;
	public boolean canCancel;

	public List<EntityOrderRefund> entityOrderRefundList;
	/**
	 * Stays null when the flag is not 1, 2 or 3, and is then passed on as null by loadSchemeInfo
	 * and loadOrderDetailsById.
	 */
	private String bizCode;
	private CityDatabase operateCitiesDatabase;
	EntityNewCity fromEntityCity;
	/**
	 * Stays null if the destination city is not in the local database, and
	 * preparePaymentDetailInfo then does nothing.
	 */
	private EntityNewCity toEntityCity;
	/**
	 * Rebuilt from scratch on each buildTipsText call and rendered as HTML, so entries are joined
	 * with <br> rather than newlines.
	 */
	String tips;
	List<EntityDescription> descriptionsList;
	/**
	 * Read but never assigned here; an empty or null list disables the payment breakdown in
	 * updateUI.
	 */
	List<EntityBaseNumberPaymentDetail> orderDetailsItemList;
	/**
	 * Created lazily and reused on later calls, which is why its lists are cleared before they are
	 * refilled.
	 */
	private EntityPaymentDetail entityPaymentDetail;
	DtoSchemeList dtoSchemeList;
	DtoUserFiles dtoUserFiles;
	DtoAgencyNewOrderDetails dtoAgencyOrderDetails;
	DtoOrderDescription dtoOrderDescription;
	
	UIEntityEnterpriseAgencyOrderDetails(EnterpriseOrderDetailsActivity activity,EntityAgencyOrder entity,int businessTypeFlag) {
		super();
		this.activity = activity;
		this.entityAgencyOrder = entity;
		this.businessTypeFlag = businessTypeFlag;
		operateCitiesDatabase = new CityDatabase(activity);
		if (businessTypeFlag == 1){
			bizCode = "BZ0001";
		}else if (businessTypeFlag == 2){
			bizCode = "BZ0002";
		}else if (businessTypeFlag == 3){
			bizCode = "BZ0003";
		}
	}

	public void updateUI() {
		// There is no default branch, so a flag outside 1 to 3 leaves the title and the deposit
		// row as they were.
		switch (businessTypeFlag) {
			case 1:
				//社保
				activity.textTitle.setText("社保订单详情");
				// A deposit of 0 hides the deposit row; any other value is shown formatted with a
				// 元 suffix.
				if (entityAgencyOrder.deposit != 0) {
					activity.relativeCashDeposit.setVisibility(View.VISIBLE);
					activity.textCashDeposit.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit)+"元");
				} else {
					activity.relativeCashDeposit.setVisibility(View.GONE);
				}
				break;

			case 2:
				//公积金
				activity.textTitle.setText("公积金订单详情");
				if (entityAgencyOrder.deposit != 0) {
					activity.relativeCashDeposit.setVisibility(View.VISIBLE);
					activity.textCashDeposit.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.deposit)+"元");
				} else {
					activity.relativeCashDeposit.setVisibility(View.GONE);
				}
				break;

			case 3:
				//个税
				activity.textTitle.setText("个税订单详情");
				// Income tax orders never show a deposit, whatever the deposit field holds.
				activity.relativeCashDeposit.setVisibility(View.GONE);
				break;
		}
		activity.textOrderId.setText(entityAgencyOrder.docNo);
		// A registered order can only be stopped, not cancelled; income tax orders are the
		// exception and are always cancelled.
		isPastOrder = entityAgencyOrder.isRegistered;
		int status = entityAgencyOrder.currentStatus;
		activity.textOrderStatus.setText(entityAgencyOrder.currentStatusName);
		activity.textOrderStatus.setVisibility(View.VISIBLE);

		//订单状态为“待扣费”或“审核中”时可取消或停缴
		if (status == ConstantsState.AgencyOrderType.待扣费.id||status == ConstantsState.AgencyOrderType.审核中.id) {
			isShowDeadlineDate = true;
			activity.btnCancel.setVisibility(View.VISIBLE);
			if(businessTypeFlag == 3){
				canStop = false;
				canCancel = true;
				activity.btnCancel.setText("取消订单");
			} else {
				if (isPastOrder) {
					canStop = true;
					canCancel = false;
					activity.btnCancel.setText("申请停缴");
				} else {
					canStop = false;
					canCancel = true;
					activity.btnCancel.setText("取消订单");
				}
			}
		} else{
			isShowDeadlineDate = false;
			activity.btnCancel.setVisibility(View.GONE);
			canStop = false;
			canCancel = false;
		}
		//处理订单状态
		OrderStatusHelper.applyStatusStyle(status,activity.textOrderStatus);

		// The avatar shows the first character of the name, or an empty string when there is no
		// name, which avoids calling substring on an empty string.
		activity.textInsuredAvatar.setText(TextUtils.isEmpty(entityAgencyOrder.personalName)?"":entityAgencyOrder.personalName.substring(0, 1));
		activity.textInsuredName.setText(entityAgencyOrder.personalName);
		if (TextUtils.isEmpty(entityAgencyOrder.personalMobile)){
			activity.textInsuredPhone.setVisibility(View.GONE);
		}else {
			activity.textInsuredPhone.setVisibility(View.VISIBLE);
			activity.textInsuredPhone.setText(entityAgencyOrder.personalMobile);
		}
		if (TextUtils.isEmpty(entityAgencyOrder.personalIdCardNo)){
			activity.textInsuredIdNum.setVisibility(View.GONE);
		}else {
			activity.textInsuredIdNum.setVisibility(View.VISIBLE);
			activity.textInsuredIdNum.setText(entityAgencyOrder.personalIdCardNo);
		}
		String fromCityName;
		// When the city lookup returns null the insured city line is hidden instead of being shown
		// empty.
		fromEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.fromCityId, "");
        if (fromEntityCity!=null) {
			fromCityName = fromEntityCity.SecondName + " " + fromEntityCity.Name;
			if (entityAgencyOrder.regResidenceProperty != 0){
				// regResidenceProperty is a 1-based index into registered_nature, and 0 means no
				// value; for example, 2 selects array element 1.
				fromCityName += "("+activity.getResources().getStringArray(R.array.registered_nature)[entityAgencyOrder.regResidenceProperty-1]+")";
			}
            activity.textInsuredCity.setText(fromCityName);
			activity.textInsuredCity.setVisibility(View.VISIBLE);
        } else {
        	activity.textInsuredCity.setVisibility(View.GONE);
        }
        toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        // When the destination city is unknown, textCity keeps its previous text.
        if (toEntityCity!=null) {
        	String toCityName = toEntityCity.SecondName + " " + toEntityCity.Name;
			// The first-payment marker applies to social security and housing fund only, and only
			// when isNew is exactly 1.
			if (businessTypeFlag == 1 || businessTypeFlag == 2) {
				if (entityAgencyOrder.isNew == 1) {
					toCityName = toCityName + " (首次缴纳)";
				}
			}
        	activity.textCity.setText(toCityName);
        }
		activity.textBaseNumber.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber)+"元");
		activity.textRemark.setText(TextUtils.isEmpty(entityAgencyOrder.personalContact)?"":entityAgencyOrder.personalContact);
		activity.textExecuteMonth.setText(entityAgencyOrder.excuteYear+"年"+entityAgencyOrder.excuteMonth+"月");
		activity.textPayment.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.payment)+"元");
		// The expand button and the tappable payment amount depend on whatever
		// orderDetailsItemList holds at the time of the call, because updateUI does not load it.
		if (ListUtils.isEmpty(orderDetailsItemList)){
			activity.btnExpand.setVisibility(View.GONE);
			activity.textPayment.setEnabled(false);
		}else {
			activity.btnExpand.setVisibility(View.VISIBLE);
			activity.textPayment.setEnabled(true);
		}
		if (isShowDeadlineDate) {
			setAccountNum();
		} else {
			activity.layoutAccountNum.setVisibility(View.GONE);
		}
		// Every call to updateUI issues a new employee-detail request.
		loadInsuredDataInfo();
	}
	
	public void setAccountNum() {
		// Uses shared application timestamps; equal values count as past the deadline and hide the
		// layout.
		if (BaseApplication.currentTime >= BaseApplication.deadlineTime) {
			activity.layoutAccountNum.setVisibility(View.GONE);
		} else {
			activity.layoutAccountNum.setVisibility(View.VISIBLE);
		}
	}

	void cancelOrder() {
		// Sends the order id and its versions value; a flag outside 1 to 3 sends nothing.
		switch(businessTypeFlag){
			case 1:
				AgencyOrderApi2.getInstance().cancelSocialSecurityOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new CancelSocialOrderCallback(this,activity));
				break;
			case 2:
				AgencyOrderApi2.getInstance().cancelAccumulationFundOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new CancelFundOrderCallback(this,activity));
				break;
			case 3:
				AgencyOrderApi2.getInstance().cancelIncomeTaxOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new CancelTaxOrderCallback(this,activity));
				break;
		}
	}

	final void finishAndRefreshLists(){
		// Notifies the account observers and sets the static refresh flags of four other screens
		// before this activity finishes.
		AccountObserverManager.getInstance().notifyObservers(activity);
		EnterpriseEmployeeDetailsActivity.needRefreshAuthority = true;
		EnterpriseOrderListIntroduceActivity.needRefresh = true;
		EnterpriseAgencyOrderListActivity.shouldRefresh =true;
		EnterpriseServiceWebFragment.needRefresh = true;
		activity.finish();
	}

	void stopOrder() {
		// Mirrors cancelOrder, but calls the stop endpoints. updateUI offers stopping only for
		// registered social security or housing fund orders.
		switch(businessTypeFlag){
			case 1:
				AgencyOrderApi2.getInstance().stopSocialSecurityOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new StopSocialOrderCallback(this,activity));
				break;
			case 2:
				AgencyOrderApi2.getInstance().stopAccumulationFundOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new StopFundOrderCallback(this,activity));
				break;
			case 3:
				AgencyOrderApi2.getInstance().stopIncomeTaxOrder(activity.tokenType, entityAgencyOrder.orderId,entityAgencyOrder.versions,new StopTaxOrderCallback(this,activity));
				break;
		}
	}

	void loadOrderDetails() {
		// Loads by orderId, with a callback class for each business type.
		switch(businessTypeFlag){
			case 1:
				AgencyOrderService.getInstance().loadSocialSecurityOrderDetails(activity.tokenType, entityAgencyOrder.orderId,new LoadSocialOrderDetailsCallback(this,activity));
				break;
			case 2:
				AgencyOrderService.getInstance().loadAccumulationFundOrderDetails(activity.tokenType, entityAgencyOrder.orderId,new LoadFundOrderDetailsCallback(this,activity));
				break;
			case 3:
				AgencyOrderService.getInstance().loadIncomeTaxOrderDetails(activity.tokenType, entityAgencyOrder.orderId,new LoadTaxOrderDetailsCallback(this,activity));
				break;
		}
	}

	void loadInsuredDataInfo() {
		AccountDataManager.getInstance().getEmployeeDetail(entityAgencyOrder.employeeId,1,new LoadInsuredInfoCallback(this,activity));
	}

	final void loadSchemeInfo() {
		// Schemes are looked up for the destination city and the business code from the
		// constructor.
		AgencyRecordService.getInstance().loadSchemes(activity.tokenType, entityAgencyOrder.toCityId, bizCode,new LoadSchemeCallback(this,activity));
	}

	/**
	 * 配置业务说明
	 */
	final void buildTipsText() {
		tips = "";
		try {
			// Only entries whose isNees is true are included. The first one is prefixed with the
			// deadline line when the deadline is shown, and each later one is prefixed with <br>.
			if (!ListUtils.isEmpty(descriptionsList)) {
				int size = descriptionsList.size();
				for (int i = 0; i < size; i++){
					EntityDescription entityDescription = descriptionsList.get(i);
					// Being "first" is decided by tips still being empty, not by the index, so a
					// first entry that decodes to an empty string lets the next entry take the
					// deadline prefix.
					if (entityDescription.isNees) {
						if (TextUtils.isEmpty(tips)) {
							if (isShowDeadlineDate){
								tips += "截止扣费日期：" + DateFormatUtils.formatDate(entityAgencyOrder.dueDate)+"<br>";
							}
							// Descriptions are Base64 text decoded into bytes and turned into a
							// String with the platform default charset.
							tips += new String(Base64.decode(entityDescription.description));
						} else {
							tips += "<br>"+new String(Base64.decode(entityDescription.description));
						}
					}
				}
			}
		} catch (Exception e) {
			// If decoding fails, the loop stops, the error is logged, and tips keeps whatever it
			// had built so far.
			MLog.e("UIEntityAgencyOrderDetails", "setBusinessInfo"+e.toString());
		}

		// With no included entries, the default business description is shown and the show-all
		// button is hidden; for example, a shown deadline gives "截止扣费日期：<date><br>" followed by
		// that text.
		if (TextUtils.isEmpty(tips)) {
			if (isShowDeadlineDate){
				tips = "截止扣费日期：" + DateFormatUtils.formatDate(entityAgencyOrder.dueDate)+"<br>";
			}
			activity.btnShowAllInfo.setVisibility(View.GONE);
			tips += activity.getResources().getString(R.string.text_for_business_description);
			activity.textTips.setText(Html.fromHtml(tips));
		} else {
			activity.btnShowAllInfo.setVisibility(View.VISIBLE);
			activity.textTips.setText(Html.fromHtml(tips));
		}
	}

	void preparePaymentDetailInfo() {
		if (entityAgencyOrder != null) {
			// Without the destination city from updateUI or a non-null orderDetailsItemList,
			// nothing is launched and nothing is reported.
			if (toEntityCity != null && orderDetailsItemList != null && entityAgencyOrder != null) {

				if (entityPaymentDetail == null) {
					entityPaymentDetail = new EntityPaymentDetail();
				}
				entityPaymentDetail.insureName = entityAgencyOrder.personalName;
				entityPaymentDetail.insureIdCard = entityAgencyOrder.personalIdCardNo;
				entityPaymentDetail.paymentTime = entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth+"月";
				entityPaymentDetail.paymentCity = toEntityCity.SecondName + " " + toEntityCity.Name;
				entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber)+"元";
				// Unlike the base number, the payment amount is stored without the 元 suffix.
				entityPaymentDetail.paymentMoney = "" +NumberUtils.formatFloatNumber( entityAgencyOrder.payment);
				
				// itemList is only cleared here, not refilled, so stale items from an earlier call
				// cannot reach the next screen.
				if (!ListUtils.isEmpty(entityPaymentDetail.itemList)) {
					entityPaymentDetail.itemList.clear();
				}
				//详情
				if (!ListUtils.isEmpty(orderDetailsItemList)) {
					// The breakdown list is replaced rather than appended to, because
					// entityPaymentDetail is reused across calls.
					if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList)) {
						entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
					}
					entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(orderDetailsItemList);
				}
				EnterpriseOrderPaymentDetailActivity.launch(activity, entityPaymentDetail);
			}
		}
	}

	final void loadOrderDetailsById(int orderId){
		// All three cases send the same scheme-detail request (business code, scheme id, execution
		// year and month) and differ only in the callback class.
		switch(businessTypeFlag){
			case 1:
				AgencyOrderService.getInstance().loadSchemeDetails(activity.tokenType, bizCode, entityAgencyOrder.schemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,new LoadSocialDocumentCallback(this,activity));
				break;
			case 2:
				AgencyOrderService.getInstance().loadSchemeDetails(activity.tokenType, bizCode, entityAgencyOrder.schemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,new LoadFundDocumentCallback(this,activity));
				break;
			case 3:
				AgencyOrderService.getInstance().loadSchemeDetails(activity.tokenType, bizCode, entityAgencyOrder.schemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,new LoadTaxDocumentCallback(this,activity));
				break;
		}
	}

	final void updateSchemeName(){
		// The scheme row is shown only when there is more than one scheme and the order has a
		// scheme name. With one scheme or none it is hidden, and with several schemes but no name
		// its visibility is left unchanged.
		if (dtoSchemeList != null && !ListUtils.isEmpty(dtoSchemeList.itemList)){
			if (dtoSchemeList.itemList.size()>1){
				if (!TextUtils.isEmpty(entityAgencyOrder.schemeName)) {
					activity.relativeScheme.setVisibility(View.VISIBLE);
					activity.textScheme.setText(entityAgencyOrder.schemeName);
				}
			}else {
				activity.relativeScheme.setVisibility(View.GONE);
			}
		}else {
			activity.relativeScheme.setVisibility(View.GONE);
		}
	}

	public void loadUrl(){
		// The page id is chosen by business type; other flags pass an empty id.
		String id = "";
		if (businessTypeFlag == 1){
			id = "Si_OrderDetails";
		}else if (businessTypeFlag == 2){
			id = "Af_OrderDetails";
		}else if (businessTypeFlag == 3) {
			id = "It_OrderDetails";
		}
		OrderUrlLoader.getInstance().loadUrl(activity,id,3,activity.webView);
	}

	final void loadDocumentList(int id) {
		// Documents are requested by the given id and the order's docNo.
		AgencyOrderService.getInstance().loadDocumentList(id,0,0, entityAgencyOrder.docNo,new LoadDocumentListCallback(this,activity));
	}
}
