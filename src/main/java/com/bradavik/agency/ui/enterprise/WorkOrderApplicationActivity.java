/*
 * Collects a phone number, an email and a remark for a work order on the product named in the
 * intent extras, and sends it with the enterprise token. initData closes the screen if productId
 * is empty; otherwise it sets the title and fills in the phone and email from the cached user
 * info. submitWorkOrder checks the fields, then uses the account-specific request when accountId
 * is positive and the plain request otherwise, passing attribution in both cases.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyEditText;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/*******************************************************************************
 * 工单创建页面
 ********************************************************************************/
public class WorkOrderApplicationActivity extends BaseActivity {

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;
	@ViewInject(R.id.editPhoneNumber)
	EditText phoneEdit;
	@ViewInject(R.id.editEmail)
	EditText emailEdit;
	@ViewInject(R.id.editApplyRemark)
	MyEditText remarkEdit;

	/**
	 * attribution starts as "", but initData replaces it with the intent extra, which is null when
	 * the caller did not set one.
	 */
	private String productId, attribution = "";
	/**
	 * Stays 0 when the extra is absent, as it is when opened from the senior membership page, so
	 * the plain request is used then.
	 */
	private int accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_work_order_application);
		subTag = "工单创建页面";
		init();
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String productName = intent.getStringExtra("productName");
		productId = intent.getStringExtra("productId");
		accountId = intent.getIntExtra("accountId", 0);//账户编号
		if (TextUtils.isEmpty(productId)) {
			DialogUtils.showToast(context, "网络加载出错,请稍后重试");
			finish();
		} else {
			attribution = intent.getStringExtra("attribution");
			// Without a product name the title is just "咨询"; with one, the name is added after a
			// colon.
			titleBar.setTitleText(TextUtils.isEmpty(productName) ? "咨询"
					: "咨询：" + productName);

			// 获取用户信息
			EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
			if (userInfo != null) {
				String email = userInfo.email;//电子邮件
				String mobliePhone = userInfo.mobilePhone;//手机号
				// 手机
				phoneEdit.setText(TextUtils.isEmpty(mobliePhone) ? ""
						: mobliePhone);
				// 电子邮件
				emailEdit.setText(TextUtils.isEmpty(email) ? "" : email);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonReturn:
			finish();
			break;

		case R.id.btnSubmit:
		case R.id.textBtnSave:
			submitWorkOrder();// 提交工单信息
			break;
		default:
			break;
		}
	}

	private void submitWorkOrder() {
		// 手机号码
		String phone = phoneEdit.getText().toString().trim();
		// 电子邮件
		String email = emailEdit.getText().toString().trim();
		// 备注
		String remark = remarkEdit.getText().toString().trim();

		// Phone and email are optional: empty values pass, but non-empty ones must have a valid
		// format. The remark is required. Only the first failing check shows a message.
		if (!TextUtils.isEmpty(phone) && !StringUtils.isPhoneNumber(phone)) {
			DialogUtils.showToast(context, "请输入正确的手机号码");
		} else if (!TextUtils.isEmpty(email)
				&& !StringUtils.isEmailAdressFormat(email)) {
			DialogUtils.showToast(context, "请输入正确的电子邮箱");
		} else if (TextUtils.isEmpty(remark)) {
			showShortToast("请填写服务说明");
		} else {
			// A positive account number ties the order to that account through a separate endpoint
			// and callback.
			if (accountId > 0) {//账户编号大于零的时候
				ApiService.getInstance().submitAccountWorkOrder(accountId, ConstantTokenType.ENTERPRISE_TOKEN,
						productId, phone, email, remark, attribution,
						new WorkOrderSuccessCallback(this, this));
			} else {
				ApiService.getInstance().submitWorkOrder(ConstantTokenType.ENTERPRISE_TOKEN, productId, phone, email, remark, attribution,
						new WorkOrderDirectCallback(this, this));
			}
		}
	}

}
