/*
 * Shows the details of one enterprise, chosen by the "orgID" intent extra, and lets the user share
 * an employee invitation or send it back for a new application. initData checks the id, then asks
 * DataManager for the detail through EnterpriseDetailCallback. loadInvitation and
 * buildInvitationText have package visibility: the first requests invitation data through
 * InvitationCallback, and the second turns employeeInvitation into the text and link that the
 * share action sends. The static reloadOnResume flag lets the next onResume fetch the detail
 * again.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.constants.ApiConstants;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoMyManageEnterpriseDetail;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * 管理的企业列表详情
 */
public class AlreadyJoinEnterpriseDetailsActivity extends BaseActivity {
	@ViewInject(R.id.textEnterpriseFullName)
	TextView enterpriseFullName;
	@ViewInject(R.id.textEnterpriseShortName)
	TextView enterpriseShortName;
	@ViewInject(R.id.textStatus)
	TextView status;
	@ViewInject(R.id.textUserNameName)
	TextView userName;
	@ViewInject(R.id.textContact)
	TextView contact;
	@ViewInject(R.id.textAddress)
	TextView address;
	@ViewInject(R.id.textEmail)
	TextView email;

	@ViewInject(R.id.textTitle)
	TextView title;

	@ViewInject(R.id.linearDeleteOrUpdate)
	LinearLayout deleteOrUpdateLayout;
	@ViewInject(R.id.relativeDeleteEnterpriseInfo)
	RelativeLayout deleteEnterpriseInfoLayout;

	@ViewInject(R.id.rlAuditingResult)
	RelativeLayout auditingResultLayout;
	@ViewInject(R.id.textResultTips)
	TextView resultTips;

	@ViewInject(R.id.relativeAddTips)
	RelativeLayout addTipsLayout;

	@ViewInject(R.id.relativeInvitation)
	RelativeLayout invitationLayout;

	/**
	 * Static, so it is shared by every instance; onResume clears it before reloading, so one
	 * request causes exactly one reload.
	 */
	public static boolean reloadOnResume = false;

	int orgId;

	OperateSharedPreferance localStore;

	/**
	 * 企业详情信息
	 */
	DtoMyManageEnterpriseDetail enterpriseDetail;

	/**
	 * 员工邀请信息
	 */
	DtoEmployeeInvitationInfo employeeInvitation;

	private String invitationText;
	private String invitationUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_list_detail);

		subTag = "管理的企业列表详情页面";
		init();
	}

	@Override
	protected void initData() {
		// A missing extra gives 0, which the check below treats as invalid: the user sees a toast
		// and the screen closes before any request is made.
		orgId = getIntent().getIntExtra("orgID", 0);
		if (orgId <= 0) {
			showLongToast("信息加载错误，请稍后重试！");
			finish();
			return;
		}

		// Clears a request left over from an earlier instance, since this fresh load already gets
		// current data.
		reloadOnResume = false;

		title.setText("企业详情");

		localStore = new OperateSharedPreferance(context);

		loadDetail();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativeInvitation:
			// Sharing needs an invitation with a non-empty key, because buildInvitationText puts
			// that key into invitationUrl.
			if (employeeInvitation == null || TextUtils.isEmpty(employeeInvitation.key)) {
				DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
			} else {
				ShareHelper.share(context, "乐安企业邀请", invitationText, ApiConstants.ROOT_CLIENT,
						invitationUrl, "", R.layout.activity_enterprise_employee_list);
			}

			break;
		case R.id.relativeApplyAgain:
			// Sends the loaded detail and the org id to the creation screen so the application can
			// be filled in and submitted again.
			intent = new Intent(context, EnterpriseCreateActivity.class).putExtra("dtoMyManageEnterpriseDetail", enterpriseDetail)
					.putExtra("orgID", orgId);
			startActivity(intent);
			break;
		case R.id.btnSendWebAddress:
			ShareHelper.share(context, "", "乐安企业服务网址", ApiConstants.ROOT_CLIENT, "http://www.agency-service.example",
					"", R.layout.activity_enterprise_list_detail);
			break;
		default:
			break;
		}
	}

	private void loadDetail() {
		DataManager.getInstance().getEnterpriseDetail(orgId, new EnterpriseDetailCallback(this, context));
	}

	final void loadInvitation() {
		DataManager.getInstance().getEmployeeInvitation(orgId, new InvitationCallback(this, context));
	}

	final void buildInvitationText() {
		// An empty or null name becomes "", and a missing company name becomes "未知企业", so the
		// sentence below never contains "null".
		String userName = TextUtils.isEmpty(employeeInvitation.name) ? "" : employeeInvitation.name;
		String companyName = TextUtils.isEmpty(employeeInvitation.companyName) ? "未知企业" : employeeInvitation.companyName;

		invitationText = "您好，您在『" + companyName + "』的同事" + userName + "邀请您使用乐安的员工社保服务。";
		
		invitationUrl = employeeInvitation.url + "?key=" + employeeInvitation.key;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (reloadOnResume) {
			reloadOnResume = false;
			loadDetail();
		}
	}
}
