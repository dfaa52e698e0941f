/*
 * Shows an existing agency order and lets the user cancel it, request a stop, pay, or upload
 * files. The order arrives as the entity1 extra; a UIEntityAgencyOrderDetails loads its details
 * and exposes the order plus the canCancel and canStop flags that the cancel button consults. The
 * activity registers as a DataManager observer in initData and unregisters in onDestroy, and each
 * update callback, like each resume, redraws the account strip from the balance and amount owed
 * held in BaseApplication. The expand toggles read the order's own personal fields rather than a
 * separate insured entity.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.text.NumberFormatUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.data.DataObserver;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.message.UploadFileActivity;
import com.bradavik.agency.uientity.service.UIEntityAgencyOrderDetails;
import com.lidroid.xutils.view.annotation.ViewInject;

public class AgencyOrderDetailsActivity extends BaseActivity implements DataObserver {

	@ViewInject(R.id.textOrderId)
	public TextView orderIdView;
	@ViewInject(R.id.textOrderStatus)
	public TextView orderStatusView;
	@ViewInject(R.id.textInsuredAvatar)
	public TextView insuredAvatarView;
	@ViewInject(R.id.textInsuredName)
	public TextView insuredNameView;
	@ViewInject(R.id.textInsuredPhone)
	public TextView insuredPhoneView;
	@ViewInject(R.id.textInsuredIdNum)
	public TextView insuredIdNumView;
	@ViewInject(R.id.textInsuredCity)
	public TextView insuredCityView;
	@ViewInject(R.id.textInsuredCompany)
	public TextView insuredCompanyView;
	@ViewInject(R.id.textCity)
	public TextView cityView;
	@ViewInject(R.id.textExecuteMonth)
	public TextView executeMonthView;
	@ViewInject(R.id.textBaseNumber)
	public TextView baseNumberView;
	@ViewInject(R.id.textRemark)
	public TextView remarkView;
	@ViewInject(R.id.textPayment)
	public TextView paymentView;
	@ViewInject(R.id.textServiceFee)
	public TextView serviceFeeView;
	@ViewInject(R.id.listParticulars)
	public ListView particularsList;
	@ViewInject(R.id.btnCancel)
	public Button cancelButton;
	@ViewInject(R.id.textViewTitle)
	public TextView titleView;
	@ViewInject(R.id.btnExpand)
	public Button expandButton;
	@ViewInject(R.id.textAccountNum)
	private TextView accountNumView;
	@ViewInject(R.id.textNeedPayMoney)
	private TextView needPayView;
	@ViewInject(R.id.relativeAccount)
	private RelativeLayout accountLayout;
	@ViewInject(R.id.relativeIdNum)
	public RelativeLayout idNumLayout;
	@ViewInject(R.id.relativeInsuredCity)
	public RelativeLayout insuredCityLayout;
	@ViewInject(R.id.relativeCompany)
	public RelativeLayout companyLayout;
	@ViewInject(R.id.btnPersonalInfoExpand)
	public Button personalInfoExpandButton;

	/**
	 * Created in initData; onClick reads its entityAgencyOrder and its canCancel and canStop
	 * flags, so no click handler may run before initData.
	 */
	UIEntityAgencyOrderDetails detailsUi;

	/**
	 * Shared singleton; the registration in initData is paired with removeObserver in onDestroy.
	 */
	public DataManager dataManager;
	public boolean expanded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_details);
		subTag = "社保代缴订单创建结果页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing flag defaults to 0, treated as no order chosen: a long toast is shown and
		// finish() is requested.
		int businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
		if (businessTypeFlag == 0) {
			showLongToast("请选择您要查询的订单");
			finish();
		}
		dataManager = DataManager.getInstance();
		// Registration makes update(), and so refreshAccountInfo, run whenever the manager
		// notifies its observers.
		dataManager.addObserver(this);
		EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) intent.getSerializableExtra("entity1");
		// The values checked later by the expand toggle come from detailsUi.entityAgencyOrder.
		detailsUi = new UIEntityAgencyOrderDetails(this, entityAgencyOrder, businessTypeFlag);
		detailsUi.loadOrderDetails();
	}

	/**
	 * The strip only appears when something is owed, so needPayMoney 0 hides it. A zero balance is
	 * written as the literal " ￥0" with a leading space; any other balance and the owed amount go
	 * through NumberFormatUtils.formatMoney with "￥" prepended.
	 */
	private void refreshAccountInfo() {
		if (BaseApplication.needPayMoney != 0) {
			accountLayout.setVisibility(View.VISIBLE);
			accountNumView.setText(BaseApplication.accountBalance == 0 ? " ￥0" : "￥"
					+ NumberFormatUtils.formatMoney(BaseApplication.accountBalance));
			needPayView.setText("￥" + NumberFormatUtils.formatMoney(BaseApplication.needPayMoney));
		} else {
			accountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.btnPay:
			startActivity(new Intent(context, AccountRecordListActivity.class));
			break;
		case R.id.btnPersonalInfoExpand:
			// Drawables are fetched from resources on every click here rather than cached.
			if (expanded) {
				expanded = false;
				personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
						R.drawable.arrow_down), null);
				idNumLayout.setVisibility(View.GONE);
				insuredCityLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.GONE);
			} else {
				expanded = true;
				personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
						R.drawable.arrow_up), null);
				// Expanding shows a row only when the order's matching field is non-empty; the
				// residence row needs both province and city names.
				if (!TextUtils.isEmpty(detailsUi.entityAgencyOrder.personalIdCardNo)) {
					idNumLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(detailsUi.entityAgencyOrder.personalCompany)) {
					companyLayout.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(detailsUi.entityAgencyOrder.regResidenceProvinceName)
						&& !TextUtils.isEmpty(detailsUi.entityAgencyOrder.regResidenceCityName)) {
					insuredCityLayout.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btnExpand:
			// The particulars list's visibility is the toggle state, with the arrow pointing up
			// while it is shown.
			if (particularsList.getVisibility() == View.VISIBLE) {
				expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
						R.drawable.arrow_down), null);
				particularsList.setVisibility(View.GONE);
			} else {
				particularsList.setVisibility(View.VISIBLE);
				expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(
						R.drawable.arrow_up), null);
			}
			break;
		case R.id.btnUploadFile:
			startActivity(new Intent(context, UploadFileActivity.class));
			break;
		case R.id.btnCancel:
			// canCancel is checked first, so when both flags are true only the cancel dialog
			// appears; when both are false the click does nothing. The confirm button goes to a
			// listener given this activity and the second button gets a null listener.
			if (detailsUi.canCancel) {
				AlertDialogHelper.showConfirmDialog(context, "取消订单", "取消操作不可逆转，如有需要，请重新创建订单。\n是否立即取消？", "立即取消", "稍后再说",
						new CancelOrderListener(this), null);
			} else if (detailsUi.canStop) {
				AlertDialogHelper.showConfirmDialog(context, "申请停缴", "该操作并不会对您当前的订单状态造成影响，我们会尽快与您联系确认，请您耐心等待。\n是否申请停缴？",
						"申请停缴", "稍后再说", new StopRequestListener(this), null);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on resume picks up changes to the shared amounts, not only those signalled
		// through update().
		refreshAccountInfo();
	}

	@Override
	public void update() {
		refreshAccountInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataManager.removeObserver(this);
	}
}
