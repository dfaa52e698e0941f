/*
 * Handles employee verification against an enterprise the user has bound. initData loads the bound
 * enterprises from EnterpriseBindInfoCache, closes the screen if there are none, and selects and
 * shows the first one. With more than one enterprise, the company name becomes a picker fed by
 * companyNames and CompanyPickListener. showEnterprise displays the full name and requests the
 * organization's info through OrgInfoCallback. submitAuth sends the selected enterprise's short
 * name, employee id and org id with the shown name and ID number.
 */
package com.bradavik.agency.ui.person;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AuthenticationMode3Activity extends BaseActivity {

	@ViewInject(R.id.textMode3CompanyName)
	private TextView companyNameText;
	@ViewInject(R.id.textMode3Name)
	TextView nameText;
	@ViewInject(R.id.textMode3CardNumber)
	TextView cardText;
	@ViewInject(R.id.textTips)
	TextView tipsText;
	@ViewInject(R.id.btnMode3Sure)
	Button submitButton;

	/**
	 * Short names in the same order as bindInfos, so a picked index maps to the matching entry. It
	 * stays null when only one enterprise is bound.
	 */
	String[] companyNames;
	List<EntityEnterpriseBindInfo> bindInfos;
	/**
	 * The enterprise whose ids submitAuth sends. It is set whenever initData returns without
	 * finishing.
	 */
	EntityEnterpriseBindInfo selectedInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_authentication_mode3);
		subTag = "个人认证页面(员工认证)";
		init();
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		bindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
		if (ListUtils.isEmpty(bindInfos)) {
			showShortToast("请您先绑定企业再进行认证");
			finish();
			return;
		}
		int size = bindInfos.size();
		selectedInfo = bindInfos.get(0);
		// With two or more enterprises the picker is enabled and shows a drop-down arrow. With
		// exactly one, the name is fixed and not clickable.
		if (size > 1) {
			companyNameText.setClickable(true);
			companyNameText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					ContextCompat.getDrawable(context, R.drawable.arrow_down), null);
			companyNames = new String[size];
			for (int i = 0; i < size; i++) {
				EntityEnterpriseBindInfo info = bindInfos.get(i);
				companyNames[i] = info.orgShortName;
			}
		} else {
			companyNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			companyNameText.setClickable(false);
		}
		showEnterprise(selectedInfo);
	}

	final void showEnterprise(EntityEnterpriseBindInfo info) {
		companyNameText.setText(info.orgFullName);
		// Each shown enterprise triggers a fresh org-info request for its ownerOrgId.
		EnterpriseApi.getInstance().getOrgInfo(info.ownerOrgId,
				new OrgInfoCallback(AuthenticationMode3Activity.this, context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;

		case R.id.textMode3CompanyName:// 公司名称
			// Guards the single-enterprise case, where companyNames is never built.
			if (ListUtils.isEmpty(companyNames)) {
				showShortToast("请先绑定企业");
				return;
			}
			DialogUtils.showItemDialog(context, "公司列表", companyNames, new CompanyPickListener(this));
			break;
		case R.id.btnMode3Sure:
			submitAuth();
			break;
		}

	}

	// 提交认证
	private void submitAuth() {
		// The name and ID number are read from display-only text views, not from user input.
		String name = nameText.getText().toString().trim();
		String card = cardText.getText().toString().trim();

		InsuredService.getInstance().submitEmployeeAuth(selectedInfo.orgShortName, selectedInfo.ownerEmployeeId, card,
				name, selectedInfo.ownerOrgId,
				new EmployeeAuthCallback(AuthenticationMode3Activity.this, this, name, card));
	}

}
