/*
 * Edits one enterprise field, picked by the "UpdateEnterpriseInfoType" extra (values 1 to 10).
 * initData needs both the organization id from preferences and the enterprise DTO from the intent;
 * if either is missing it shows a toast and closes. showCurrentField shows only the matching row,
 * sets the title, fills in the editor and copies the current value into updateInfo. On save,
 * saveCurrentField checks the input, writes it into updateInfo and calls submitUpdate, which sends
 * updateType, enterpriseId and updateInfo. For the address type, the city comes from
 * CityChooseActivity, and its result sets updateInfo.cityId.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityNewUpdateEnterpriseInfo;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改企业信息
 * */
public class UpdateEnterpriseInfoActivity extends BaseActivity {

	@ViewInject(R.id.editEnterpriseFullName)
	EditText fullNameEdit;
	@ViewInject(R.id.editEnterpriseShortName)
	EditText shortNameEdit;
	@ViewInject(R.id.textEnterpriseAddressName)
	TextView addressText;
	@ViewInject(R.id.editCompanyAddress)
	EditText addressEdit;
	@ViewInject(R.id.editContact)
	EditText contactEdit;
	@ViewInject(R.id.editContactTel)
	EditText contactTelEdit;
	@ViewInject(R.id.editEmail)
	EditText emailEdit;
	@ViewInject(R.id.editContactName)
	EditText contactNameEdit;
	@ViewInject(R.id.editEnterpriseLegalPerson)
	EditText legalPersonEdit;
	@ViewInject(R.id.editLegalPersonCard)
	EditText legalPersonCardEdit;
	@ViewInject(R.id.editSocialCreditCode)
	EditText creditCodeEdit;

	@ViewInject(R.id.relativeTitle)
	MyRelativeTitle titleBar;
	@ViewInject(R.id.relativeCompanyFullName)
	RelativeLayout fullNameLayout;
	@ViewInject(R.id.relativeCompanyShortName)
	RelativeLayout shortNameLayout;
	@ViewInject(R.id.relativeCompanyAddress)
	RelativeLayout addressLayout;
	@ViewInject(R.id.relativeContactName)
	RelativeLayout contactNameLayout;
	@ViewInject(R.id.relativeContactPhone)
	RelativeLayout contactPhoneLayout;
	@ViewInject(R.id.relativeContactTel)
	RelativeLayout contactTelLayout;
	@ViewInject(R.id.relativeContactEmail)
	RelativeLayout emailLayout;
	@ViewInject(R.id.relativeCompanyLegalPerson)
	RelativeLayout legalPersonLayout;
	@ViewInject(R.id.relativeLegalPersonCard)
	RelativeLayout legalPersonCardLayout;
	@ViewInject(R.id.relativeSocialCreditCode)
	RelativeLayout creditCodeLayout;

	/**
	 * Created only when the screen's data is valid; used by the address type to turn the saved
	 * townId into a readable name.
	 */
	private CityDatabase cityDao;// 城镇数据表的Dao
	
	private DtoEnterpriseManageInfo enterpriseInfo;
	/**
	 * Starts with the field's current value and is overwritten on save; for the mobile and phone
	 * types it also carries the other contact number.
	 */
	EntityNewUpdateEnterpriseInfo updateInfo;
	/**
	 * Defaults to 0 when the extra is absent, which reaches the default branches, so no row is
	 * shown and Save sends nothing.
	 */
	int updateType;
	private int enterpriseId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_enterprise_info);
		subTag = "修改企业信息页面";
		init();
	}

	@Override
	protected void initData() {
		enterpriseId = BaseApplication.preferences.getOrgId();
		Intent intent = getIntent();
		updateType = intent.getIntExtra("UpdateEnterpriseInfoType", 0);
		enterpriseInfo = (DtoEnterpriseManageInfo) intent.getSerializableExtra("dtoEnterpriseManageInfo");
		// An enterpriseId of 0 means no organization id is stored, so nothing could be submitted
		// for it.
		if(enterpriseId != 0 && enterpriseInfo != null) {
			cityDao = new CityDatabase(context);// 城镇数据表的Dao
			updateInfo = new EntityNewUpdateEnterpriseInfo();// 保存基础信息
			showCurrentField();
		} else {//数据有误时
			showShortToast("数据加载有误,请稍后重试!");
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.buttonReturn:
			finish();
			break;
		case R.id.relativeChooseCompanyAddress://修改公司地址
			// 跳转到城镇选择页面
			startActivityForResult(
					new Intent(context, CityChooseActivity.class)
							.putExtra("isShow", true).putExtra("CityType", 3)
							.putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN), R.layout.activity_update_enterprise_info);
			break;
		case R.id.btnSave:// 保存修改数据
			saveCurrentField();// 保存各字段数据
			break;
		}
	}
	
	/** 根据修改信息的类型显示相应字段 */
	private void showCurrentField() {
		switch (updateType) {// 根据修改信息的类型显示相应字段
		case 1:// 企业全称
			fullNameLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业全称");
			fullNameEdit.setText(enterpriseInfo.orgFullName);// 显示企业全称
			updateInfo.orgFullName = enterpriseInfo.orgFullName;
			break;
		case 2:// 企业简称
			shortNameLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业简称");
			shortNameEdit.setText(enterpriseInfo.orgShortName);// 显示企业简称
			updateInfo.orgShortName = enterpriseInfo.orgShortName;
			break;	
		case 3:// 公司地址
			addressLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改公司地址");
			// Both fields are cleared first, so if no city is found the label stays empty and
			// saving asks the user to pick an address.
			addressText.setText("");
			addressEdit.setText("");
			// A townId of 0 or less means no city is saved, so the user has to choose one before
			// saving.
			if(enterpriseInfo.townId > 0) {//若城市标识大于零,获取城市信息
				EntityNewCity city = cityDao.queryCity(enterpriseInfo.townId, "");//获取城镇信息
				if(city != null) {//显示城镇名称
					// cityId is seeded only when the lookup finds a city, so it matches the label
					// being shown.
					updateInfo.cityId = city.ID;
					addressText.setText(city.SecondName + " " + city.Name);
				}
			}
			addressEdit.setText(enterpriseInfo.companyAddress);
			updateInfo.companyAddress = enterpriseInfo.companyAddress;
			break;
		case 4:// 联系人姓名
			contactNameLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业联系人姓名");
			contactNameEdit.setText(enterpriseInfo.contactPerson);
			updateInfo.contactPerson = enterpriseInfo.contactPerson;
			break;
		case 5:// 联系人手机
			contactPhoneLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业联系人手机");
			contactEdit.setText(enterpriseInfo.contactMobile);
			updateInfo.contactMobile = enterpriseInfo.contactMobile;
			break;
		case 6:// 联系人电话
			contactTelLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业联系人电话");
			contactTelEdit.setText(enterpriseInfo.contactTel);
			updateInfo.contactTel = enterpriseInfo.contactTel;
			break;
		case 7:// 电子邮件
			emailLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业联系人邮箱");
			emailEdit.setText(enterpriseInfo.email);
			updateInfo.email = enterpriseInfo.email;
			break;
		case 8:// 企业法人
			legalPersonLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改企业法人");
			legalPersonEdit.setText(enterpriseInfo.legalPersonName);
			updateInfo.legalPersonName = enterpriseInfo.legalPersonName;
			break;
		case 9:// 法人身份证
			legalPersonCardLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改法人身份证");
			legalPersonCardEdit.setText(enterpriseInfo.legalPersonID);
			updateInfo.legalPersonID = enterpriseInfo.legalPersonID;
			break;	
		case 10:// 社会信用代码
			creditCodeLayout.setVisibility(View.VISIBLE);
			titleBar.setTitleText("修改社会信用代码");
			creditCodeEdit.setText(enterpriseInfo.creditNumber);
			updateInfo.creditNumber = enterpriseInfo.creditNumber;
			break;
		default:
			break;
		}
	}

	/*******************************************************************************
	 * 保存修改数据
	 ********************************************************************************/
	private void saveCurrentField() {
		switch (updateType) {// 根据修改信息的类型保存相应字段
		case 1://企业全称
			String fullName = readText(fullNameEdit);
			if(FormValidator.checkFullName(context, false, fullName)) {
				updateInfo.orgFullName = fullName;
				submitUpdate();
			}
			break;
		case 2://企业简称
			String shortName = readText(shortNameEdit);
			if(FormValidator.checkShortName(context, true, shortName)) {
				// readText already returns a trimmed, non-null string, so this stores the input as
				// typed, including an empty one.
				updateInfo.orgShortName = TextUtils.isEmpty(shortName) ? "" : shortName;
				submitUpdate();
			}
			break;	
		case 3://公司地址
			// An address counts as present by its city label alone; the street text may be left
			// empty.
			String cityName = addressText.getText().toString().trim();
			if(TextUtils.isEmpty(cityName)) {
				showShortToast("请选择公司地址");
			} else {
				String address = readText(addressEdit);
				updateInfo.companyAddress = TextUtils.isEmpty(address) ? "" : address;
				submitUpdate();
			}
			break;
		case 4://联系人姓名
			String contactName = readText(contactNameEdit);
			if(FormValidator.validateName(context, true, contactName, "")) {
				updateInfo.contactPerson = TextUtils.isEmpty(contactName) ? "" : contactName;
				submitUpdate();
			}
			break;
		case 5://联系人手机
			String linkPhone = readText(contactEdit);
			// Example: an empty mobile number is accepted only if a phone number is on file; if it
			// is accepted, the mobile number is cleared to "". A non-empty mobile number must pass
			// isPhoneNumber.
			boolean ispass = true;//是否通过验证
			if(TextUtils.isEmpty(linkPhone)) {
				if(TextUtils.isEmpty(enterpriseInfo.contactTel)) {
					ispass = false;
					showShortToast("请填写要修改的手机号码");
				}
			} else if(!StringUtils.isPhoneNumber(linkPhone)) {
				ispass = false;
				showShortToast("请填写正确的手机号码");
			}
			if(ispass) {
				updateInfo.contactMobile = TextUtils.isEmpty(linkPhone) ? "" : linkPhone;
				// The stored phone number is sent along with the mobile number, so the submitted
				// pair keeps at least one way to reach the contact.
				updateInfo.contactTel = enterpriseInfo.contactTel;
				submitUpdate();
			}
			break;
		case 6://联系人电话
			String linkTel = readText(contactTelEdit);
			// This mirrors the mobile rule: the phone number may be cleared only if a mobile
			// number is on file, and no format check is applied to it.
			if(TextUtils.isEmpty(linkTel) && TextUtils.isEmpty(enterpriseInfo.contactMobile)) {
				showShortToast("请填写要修改的电话号码");
			} else {
				updateInfo.contactTel = TextUtils.isEmpty(linkTel) ? "" : linkTel;
				updateInfo.contactMobile = enterpriseInfo.contactMobile;
				submitUpdate();
			}
			break;
		case 7://电子邮件
			String emailAddress = readText(emailEdit);
			if(FormValidator.checkEmail(context, true, emailAddress)) {
				updateInfo.email = TextUtils.isEmpty(emailAddress) ? "" : emailAddress;
				submitUpdate();
			}
			break;
		case 8://企业法人
			String legalPersonName = readText(legalPersonEdit);
			if(FormValidator.validateName(context, true, legalPersonName, "")) {
				updateInfo.legalPersonName = TextUtils.isEmpty(legalPersonName) ? "" : legalPersonName;
				submitUpdate();
			}
			break;	
		case 9://法人身份证
			String personCard = readText(legalPersonCardEdit);
			if(FormValidator.validateIdCard(context, true, personCard)) {
				updateInfo.legalPersonID = TextUtils.isEmpty(personCard) ? "" : personCard;
				submitUpdate();
			}
			break;	
		case 10://社会信用代码
			String creditCode = readText(creditCodeEdit);
			// The credit code goes out with no check, and an empty code is accepted.
			updateInfo.creditNumber = TextUtils.isEmpty(creditCode) ? "" : creditCode;
			submitUpdate();
			break;
		default:
			break;
		}
	}

	/** 读取EditText值 */
	private String readText(EditText editText) {
		// Removes leading and trailing spaces, so input made only of spaces counts as empty.
		return editText.getText().toString().trim();
	}

	private void submitUpdate() {
		// updateType tells the request which single field in updateInfo is being changed.
		AccountDataManager.getInstance().updateEnterpriseInfo(updateType, enterpriseId, updateInfo,
				new UpdateEnterpriseInfoCallback(this, context));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty pick leaves the previous label and cityId unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case R.layout.activity_update_enterprise_info:// 城镇选择后
				String cityName = data.getStringExtra("cityName");// 区域名称
				addressText.setText(cityName);// 显示
				EntityNewCity city = (EntityNewCity) data
						.getSerializableExtra("city");
				// The chosen city's ID replaces any cityId seeded from the saved townId, while
				// cityName only changes what the label shows.
				updateInfo.cityId = city.ID;
				break;
			}
		}
	}
}
