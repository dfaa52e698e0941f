/*
 * Reads and saves enterprise-wide visibility settings for employees: address book, personnel
 * records, announcements, and which contact fields the address book shows. loadSettings requests
 * the current settings for the preferences enterprise id through a ShowItemLoadCallback. The save
 * button copies every toggle and checkbox into showItem and posts it with a ShowItemSaveCallback.
 * The contact-list toggle gets its own change listener in initListener.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业权限设置页面，针对员工是否可以查看通讯录、人事记录、企业公告
 */
public class EnterpriseAuthoritySettingActivity extends BaseActivity {
	@ViewInject(R.id.toggleEmployeeContactList)
	ToggleButton contactListToggle;
	@ViewInject(R.id.cbPhone) CheckBox phoneCheck;
	@ViewInject(R.id.cbTel) CheckBox telCheck;
	@ViewInject(R.id.cbQQ) CheckBox qqCheck;
	@ViewInject(R.id.cbWeChat) CheckBox wechatCheck;
	@ViewInject(R.id.cbEmail) CheckBox emailCheck;
	@ViewInject(R.id.cbAddress) CheckBox addressCheck;
	@ViewInject(R.id.cbDepartment) CheckBox departmentCheck;
	@ViewInject(R.id.cbPosition) CheckBox positionCheck;
	@ViewInject(R.id.relativeContactDetail) RelativeLayout contactDetailLayout;
	@ViewInject(R.id.togglePersonnelRecords)
	ToggleButton personnelToggle;
	@ViewInject(R.id.toggleEnterpriseNotice)
	ToggleButton noticeToggle;
	private int enterpriseId;

	/**
	 * Holds the loaded settings. saveSettings creates a new one if none has arrived yet, so a save
	 * before loading finishes still sends the current control states.
	 */
	DtoEnterpriseShowItem showItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_authority_setting);
		subTag = "企业权限设置页面";
		init();
	}

	@Override
	protected void initData() {
		// The id comes from stored preferences, not from the launching intent.
		enterpriseId = BaseApplication.preferences.getEnterpriseId();
		loadSettings();
	}

	@Override
	protected void initListener() {
		contactListToggle.setOnCheckedChangeListener(new ContactListToggleListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.buttonReturn:// 返回
				finish();
				break;
			case R.id.btnRight:// 保存
				saveSettings();
				break;
		}
	}

	////// 网络请求 ////
	// 加载
	private void loadSettings() {
		EnterpriseApi.getInstance().getShowItem(enterpriseId, new ShowItemLoadCallback(this, context));
	}

	// 保存
	private void saveSettings() {
		if (showItem == null) showItem = new DtoEnterpriseShowItem();

		// Every field is overwritten from the controls, so the saved object reflects only what is
		// on screen, not what was loaded.
		showItem.seeAddressBook = contactListToggle.isChecked();
		showItem.seePersonnelRecord = personnelToggle.isChecked();
		showItem.seeAnnouncement = noticeToggle.isChecked();

		// The field checkboxes are copied even when the address-book toggle is off.
		showItem.seeABook_mobile = phoneCheck.isChecked();
		showItem.seeABook_tel = telCheck.isChecked();
		showItem.seeABook_qq = qqCheck.isChecked();
		showItem.seeABook_wechat = wechatCheck.isChecked();
		showItem.seeABook_email = emailCheck.isChecked();
		showItem.seeABook_address = addressCheck.isChecked();
		showItem.seeABook_department = departmentCheck.isChecked();
		showItem.seeABook_job = positionCheck.isChecked();

		// Saving goes through AccountDataManager, while loading goes through EnterpriseApi.
		AccountDataManager.getInstance().saveShowItem(enterpriseId, showItem, new ShowItemSaveCallback(this, context));
	}
}
