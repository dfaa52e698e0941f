/*
 * Shows one employee's details by id. The id comes from the launching intent, and a zero id closes
 * the screen; otherwise an employee-detail request is sent with an EmployeeDetailCallback.
 * showDetails fills the base fields, the department text and three sections (household
 * registration, bank card, contact) from insured and detailDto, switching each section between its
 * filled and empty layout. Edit buttons and empty placeholders open separate update screens with
 * the current entities, and the static reloadOnResume flag makes onResume fetch again. When
 * launched with the order-creation source tag, leaving by back or return hands insured back as the
 * result.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.util.DialogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工详细信息界面
 */

public class EmployeeDetailInfoActivity extends BaseActivity {
	@ViewInject(R.id.textName)
	TextView nameView;
	@ViewInject(R.id.textPhone)
	TextView phoneView;
	@ViewInject(R.id.textIdCard)
	TextView idCardView;
	@ViewInject(R.id.textPosition)
	TextView positionView;
	@ViewInject(R.id.textRegisterCity)
	TextView registerCityView;
	@ViewInject(R.id.textRegisterProperties)
	TextView registerPropertiesView;
	@ViewInject(R.id.relativeRegisterInfo)
	RelativeLayout registerInfoLayout;
	@ViewInject(R.id.textAccount)
	TextView accountView;
	@ViewInject(R.id.textBelongBank)
	TextView bankNameView;
	@ViewInject(R.id.textBankCardNum)
	TextView bankCardNumView;
	@ViewInject(R.id.relativeBankInfo)
	RelativeLayout bankInfoLayout;
	@ViewInject(R.id.textEmail)
	TextView emailView;
	@ViewInject(R.id.textQQ)
	TextView qqView;
	@ViewInject(R.id.textWeChat)
	TextView weChatView;
	@ViewInject(R.id.textTel)
	TextView telView;
	@ViewInject(R.id.textAddress)
	TextView addressView;
	@ViewInject(R.id.relativeContactInfo)
	RelativeLayout contactInfoLayout;

	@ViewInject(R.id.relativeNoRegisterInfo)
	RelativeLayout noRegisterInfoLayout;
	@ViewInject(R.id.relativeNoBankInfo)
	RelativeLayout noBankInfoLayout;
	@ViewInject(R.id.relativeNoContactInfo)
	RelativeLayout noContactInfoLayout;

	@ViewInject(R.id.textDepartment)
	TextView departmentView;

	/**
	 * 隐藏自己这一个界面，可以刷新界面
	 */
	public static boolean reloadOnResume = false;

	/**
	 * Zero means missing: getIntExtra falls back to 0, and initData then finishes the screen
	 * instead of loading.
	 */
	private int employeeId;
	/**
	 * 标志着从哪个界面跳转过来的
	 */
	private String sourceTag;
	/**
	 * showDetails reads detailDto and insured without null checks, so both must be set before it
	 * runs; insured is also passed to the editors and returned as the result.
	 */
	DtoInsured detailDto;
	EntityInsured insured;

	/**
	 * Cleared and refilled from detailDto.groupList on every showDetails, so repeated loads do not
	 * duplicate entries. It is handed to the base-info editor as a Serializable list, which the
	 * ArrayList supports.
	 */
	List<EntityEnterpriseGroup> groups = new ArrayList<>();

	/**
	 * Passed to the base-info, register and bank editors; the contact editor is started without
	 * it.
	 */
	EntityInsuredAuthority insuredAuthority;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_employee_detail_info);
		subTag = "员工详细信息页面";
		init();
	}

	/**
	 * The acTag value becomes sourceTag, which decides whether leaving the screen returns insured
	 * as a result.
	 */
	public static void start(Context context, int employeeId, String acTag) {
		context.startActivity(new Intent(context, EmployeeDetailInfoActivity.class).putExtra("acTag", acTag).putExtra("employeeId", employeeId));
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		employeeId = intent.getIntExtra("employeeId", 0);
		sourceTag = intent.getStringExtra("acTag");

		if (employeeId == 0) {
			showShortToast("数据加载有误,请稍后重试!");
			finish();
		} else {
			// Cleared before the first load, so a flag left set by an earlier screen does not
			// cause a second fetch when onResume runs right after creation.
			reloadOnResume = false;
			loadEmployee();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:// 返回
			// 判断是否是从企业代理社保订单创建页面过来的，若是回传数据并销毁当前页面。
			if (TextUtils.equals(sourceTag, "企业代理社保订单创建页面")) {
				setResult(RESULT_OK, new Intent().putExtra("entity1",
						insured));
			}
			finish();
			break;
		case R.id.imageBtnEditBaseInfo:// 编辑基本信息
			// The editor receives a snapshot of the current objects; this screen shows the edits
			// only after a reload, such as the one onResume performs when reloadOnResume is set.
			startActivity(new Intent(context, UpdateBaseInfoActivity.class)
					.putExtra("employeeId", employeeId)
					.putExtra("entityInsured",
							insured)
					.putExtra("entityInsuredAuthority",
							insuredAuthority)
					.putExtra("entityGroupList",
							(Serializable) groups));
			break;
		case R.id.imageBtnRegisterTips:// 社保提示
			// Single-button info dialog; the second button text and the extra listener are null.
			DialogUtils.showDialog(context, "提示", "用于社保缴纳等业务", "确定", null, new RegisterTipsListener(this), null);
			break;
		// Tapping the empty-section placeholder opens the same editor as the edit button.
		case R.id.relativeNoRegisterInfo:
		case R.id.imageBtnEditRegisterInfo:// 编辑户籍信息
			startActivity(new Intent(context, UpdateRegisterInfoActivity.class)
					.putExtra("employeeId", employeeId)
					.putExtra("entityInsured",
							insured)
					.putExtra("entityInsuredAuthority",
							insuredAuthority));
			break;
		case R.id.imageBtnBankTips:// 银行卡提示
			DialogUtils.showDialog(context, "提示", "用于工资代发等业务", "确定", null, new BankTipsListener(this),
					null);
			break;
		case R.id.relativeNoBankInfo:
		case R.id.imageBtnEditBankInfo:// 编辑银行卡信息
			startActivity(new Intent(context, UpdateBankInfoActivity.class)
					.putExtra("employeeId", employeeId)
					.putExtra("entityInsured",
							insured)
					.putExtra("entityInsuredAuthority",
							insuredAuthority));
			break;
		case R.id.imageBtnContactTips:// 通讯录提示
			DialogUtils.showDialog(context, "提示", "用于企业通讯录", "确定", null, new ContactTipsListener(this),
					null);
			break;
		case R.id.relativeNoContactInfo:
		case R.id.imageBtnEditContactInfo:// 编辑通讯信息
			startActivity(new Intent(context, UpdateContactInfoActivity.class)
					.putExtra("employeeId", employeeId)
					.putExtra("entityInsured",
							insured));
			break;
		}
	}

	///// load employee //////
	private void loadEmployee() {
		// The int id is widened to long for the request, and the second argument is always 0.
		AccountDataManager.getInstance().getEmployeeDetail((long) employeeId, 0,
				new EmployeeDetailCallback(this, context));
	}

	public void showDetails() {
		// 初始化界面
		setTextIfNotEmpty(nameView, insured.name);
		setTextIfNotEmpty(phoneView, insured.mobile);
		setTextIfNotEmpty(idCardView, insured.identityCard);
		setTextIfNotEmpty(positionView, insured.postioin);
		groups.clear();
		if (!ListUtils.isEmpty(detailDto.groupList)) {
			groups.addAll(detailDto.groupList);
		}
		showDepartments();

		// The section counts as empty only when all three place names are blank and the residence
		// type is 0. Any one of them being set shows the filled layout.
		if (TextUtils.isEmpty(insured.fromProvinceName)
				&& TextUtils.isEmpty(insured.fromCityName)
				&& TextUtils.isEmpty(insured.fromCountryName)
				&& insured.registeredResidenceId == 0) {
			noRegisterInfoLayout.setVisibility(View.VISIBLE);
			registerInfoLayout.setVisibility(View.GONE);
		} else {
			noRegisterInfoLayout.setVisibility(View.GONE);
			registerInfoLayout.setVisibility(View.VISIBLE);
			// The city line is written only when both province and city are present. With just one
			// of them set, the view keeps whatever text it already had.
			if (!TextUtils.isEmpty(insured.fromProvinceName)
					&& !TextUtils.isEmpty(insured.fromCityName)) {
				registerCityView.setText(insured.fromProvinceName + " " + insured.fromCityName);
			}

			// Only the values 0, 1 and 2 have a case. Any other value, for example 3, leaves the
			// previous text in place.
			switch (insured.registeredResidenceId) {//户口性质
				case 0:
					registerPropertiesView.setText("");
					break;
				case 1:
					registerPropertiesView.setText("城镇户口");
					break;
				case 2:
					registerPropertiesView.setText("农村户口");
					break;
			}
		}

		// bankCode makes the section count as filled but is never displayed. A record with only
		// bankCode shows the filled layout with all three views left unchanged.
		if (TextUtils.isEmpty(insured.bankAccountName)
				&& TextUtils.isEmpty(insured.bankCardNo)
				&& TextUtils.isEmpty(insured.bankCode)
				&& TextUtils.isEmpty(insured.bankFullname)) {
			noBankInfoLayout.setVisibility(View.VISIBLE);
			bankInfoLayout.setVisibility(View.GONE);
		} else {
			noBankInfoLayout.setVisibility(View.GONE);
			bankInfoLayout.setVisibility(View.VISIBLE);
			setTextIfNotEmpty(accountView, insured.bankAccountName);
			setTextIfNotEmpty(bankCardNumView, insured.bankCardNo);
			setTextIfNotEmpty(bankNameView, insured.bankFullname);
		}

		if (TextUtils.isEmpty(insured.email)
				&& TextUtils.isEmpty(insured.qqNo)
				&& TextUtils.isEmpty(insured.wechatNo)
				&& TextUtils.isEmpty(insured.telephoneNo)
				&& TextUtils.isEmpty(insured.address)) {
			noContactInfoLayout.setVisibility(View.VISIBLE);
			contactInfoLayout.setVisibility(View.GONE);
		} else {
			noContactInfoLayout.setVisibility(View.GONE);
			contactInfoLayout.setVisibility(View.VISIBLE);
			setTextIfNotEmpty(emailView, insured.email);
			setTextIfNotEmpty(qqView, insured.qqNo);
			setTextIfNotEmpty(weChatView, insured.wechatNo);
			setTextIfNotEmpty(telView, insured.telephoneNo);
			setTextIfNotEmpty(addressView, insured.address);
		}
	}

	/**
	 * Blank values leave the view untouched rather than clearing it. A field that becomes blank on
	 * a later reload therefore keeps its earlier text on this screen.
	 */
	private void setTextIfNotEmpty(TextView view, String str) {
		if (!TextUtils.isEmpty(str)) {
			view.setText(str);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is public and static, so other screens can request a refresh. Resetting it
		// before loading makes one request produce exactly one fetch.
		if (reloadOnResume) {
			reloadOnResume = false;
			loadEmployee();
		}
	}

	private void showDepartments() {
		// Joins group names with newlines: groups "A" and "B" give "A\nB", and an empty list sets
		// the view to blank. A blank first name leaves dep empty, so the next name replaces it
		// without a leading newline.
		String dep = "";
		for (EntityEnterpriseGroup entity : groups) {
			if (TextUtils.isEmpty(dep)) {
				dep = entity.groupName;
			} else {
				dep = dep + "\n" + entity.groupName;
			}
		}
		departmentView.setText(dep);
	}

	@Override
	public void onBackPressed() {
		// Mirrors the return button. The order-creation source receives insured with RESULT_OK,
		// and any other source falls back to the default back behaviour.
		if (TextUtils.equals(sourceTag, "企业代理社保订单创建页面")) {
			setResult(RESULT_OK, new Intent().putExtra("entity1",
					insured));
			finish();
		} else{
			super.onBackPressed();
		}
	}
}
