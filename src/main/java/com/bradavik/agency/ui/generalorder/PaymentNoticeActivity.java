/*
 * Shows the payment notice for one payment id, with its fee lines in a list and a pay button.
 * onCreate picks the layout by token type from the intent, defaulting to the personal one.
 * initData checks the payment id, binds the fee adapter and requests the detail through ApiService
 * with a PaymentDetailCallback. Pressing the pay button sends payOrder for the same id and token
 * type.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PaymentNoticeAdapter;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityGeneralOrderPaymentList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 付款通知页面
 *
 */
public class PaymentNoticeActivity extends BaseActivity {
	@ViewInject(R.id.textTime)
	TextView timeText;
	@ViewInject(R.id.listViewServiceFeeList)
	ListView serviceFeeList;

	@ViewInject(R.id.textTotalMoney)
	TextView totalMoneyText;
	@ViewInject(R.id.textPayStatus)
	TextView payStatusText;
	@ViewInject(R.id.textPayStatusTag)
	TextView payStatusTagText;
	@ViewInject(R.id.textPayTimeTag)
	TextView payTimeTagText;
	@ViewInject(R.id.textPayTime)
	TextView payTimeText;
	@ViewInject(R.id.textPayTypeTag)
	TextView payTypeTagText;
	@ViewInject(R.id.textPayType)
	TextView payTypeText;
	@ViewInject(R.id.textPaymentInfo)
	TextView paymentInfoText;
	@ViewInject(R.id.btnPay)
	Button payButton;
	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;

	/**
	 * Set in initData from the launch intent; both the detail request and the pay request use it.
	 */
	private String paymentId;

	PaymentNoticeAdapter adapter;
	private Intent intent;

	ConstantTokenType tokenType;

	/** 收费明细列表 */
	List<EntityGeneralOrderPaymentList> paymentList = new ArrayList<EntityGeneralOrderPaymentList>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
		if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
			setContentView(R.layout.activity_payment_notice_enterprise);
		}
		else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
			setContentView(R.layout.activity_payment_notice_employee);
		}
		else {
			// Any type other than enterprise or employee, including none, is treated as personal
			// here, and that value is what the API calls receive.
			tokenType = ConstantTokenType.PERSONAL_TOKEN;
			setContentView(R.layout.activity_payment_notice);
		}
		subTag = "付款通知页面";
		init();
	}

	@Override
	protected void initData() {
		paymentId = intent.getStringExtra("paymentId");
		// An empty id ends the activity right away, so the adapter is never created and no detail
		// request is made.
		if (TextUtils.isEmpty(paymentId)) {
			DialogUtils.showToast(context, "数据加载有误,请稍后重试");
			finish();
			return;
		}
		adapter = new PaymentNoticeAdapter(serviceFeeList, paymentList, R.layout.list_item_payment_notice);
		serviceFeeList.setAdapter(adapter);
		loadPaymentDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnPay:
				// The pay request does not wait for the detail to load; it only needs the payment
				// id and token type set earlier.
				ApiService.getInstance().payOrder(tokenType, paymentId, new PayButtonCallback(this, context));
				break;

			default:
				break;
		}
	}

	/**
	 * 获取付款详情
	 */
	final void loadPaymentDetail() {
		// Each call starts a new request with a fresh callback; nothing here clears paymentList
		// first.
		ApiService.getInstance().getPaymentDetail(tokenType, paymentId, new PaymentDetailCallback(this, this));
	}
}
