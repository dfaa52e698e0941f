/*
 * Edits an insured person's details, with most of the logic delegated to UIEntityInsuredUpdate.
 * initData reads the EntityInsured from the "entity1" extra and builds that helper around this
 * activity. It then has the helper fill the form, fetch the company list and load the person's
 * information. Each click on city, company or household type is first checked against the helper's
 * entityInsuredAuthority, and a toast replaces the action when editing is forbidden. The city
 * chooser's result is written into the helper's uploadEntityInsured, and both save buttons call
 * saveInsured.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.uientity.insured.UIEntityInsuredUpdate;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 参保人修改个人信息
 */
public class InsuredUpdateInfoActivity extends BaseActivity {
	/** 姓名 */
	@ViewInject(R.id.editInsuredName)
	public EditText editInsuredName;
	/** 身份证 */
	@ViewInject(R.id.editInsuredIdNum)
	public EditText editInsuredIdNum;
	/** 联系方式 */
	@ViewInject(R.id.editInsuredPhone)
	public EditText editInsuredPhone;
	/** 公司名称 */
	@ViewInject(R.id.editTextCompany)
	public EditText editTextCompany;
	/** 历史公司选择 */
	@ViewInject(R.id.buttonChoiceHistoryCompany)
	public ImageView buttonChoiceHistoryCompany;
	/** 户口所在地 */
	@ViewInject(R.id.textCity)
	public TextView textCity;
	/** 户口性质 */
	@ViewInject(R.id.textRegisteredType)
	public TextView textRegisteredType;
	/** 更多资料 */
	@ViewInject(R.id.relativeMoreInfo)
	public RelativeLayout relativeMoreInfo;
	/**
	 * Label of the expand/collapse row; onClick swaps its text and arrow icon together with the
	 * panel's visibility.
	 */
	@ViewInject(R.id.textViewMoreInfo)
	public TextView textViewMoreInfo;
	/** 邮箱 */
	@ViewInject(R.id.editEmail)
	public EditText editEmail;
	/** 地址 */
	@ViewInject(R.id.editAddress)
	public EditText editAddress;
	/** QQ */
	@ViewInject(R.id.editQQ)
	public EditText editQQ;
	/** 微信 */
	@ViewInject(R.id.editWeChat)
	public EditText editWeChat;
	/** 电话 */
	@ViewInject(R.id.editTelephone)
	public EditText editTelephone;
	/** 参保人修改保存的实体类 */
	public UIEntityInsuredUpdate uiEntityInsuredUpdate;
	/**
	 * Taken from the "drawable" extra; it is 0 when that extra is absent.
	 */
	public int sourceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insured_update_info);
		subTag = "参保人信息修改页面";
		init();
	}

	@Override
	protected void initData() {
		// 从Intent里获得传递过来的参保人信息
		Intent intent = getIntent();
		EntityInsured entity1 = (EntityInsured) intent.getSerializableExtra("entity1");
		sourceType = intent.getIntExtra("drawable", 0);
		// The helper receives this activity, and the view fields above are public.
		uiEntityInsuredUpdate = new UIEntityInsuredUpdate(this, entity1);
		uiEntityInsuredUpdate.updateUI();
		uiEntityInsuredUpdate.getCompanyList();
		uiEntityInsuredUpdate.loadInsuredInfo();
		// Set after updateUI, getCompanyList and loadInsuredInfo, so any of those that reads acTag
		// still sees its earlier value.
		uiEntityInsuredUpdate.acTag = intent.getStringExtra("acTag");
	}

	@Override
	public void onClick(View v) {
		// Read on every click; while it is null, every permission check below passes and the
		// action goes ahead.
		EntityInsuredAuthority entityInsuredAuthority = uiEntityInsuredUpdate.entityInsuredAuthority;
		switch (v.getId()) {
		case R.id.buttonReturn:
			finish();
			break;
		/** 选择户口所在地 */
		case R.id.textCity:
			// When city editing is forbidden, the break skips opening the chooser.
			if (entityInsuredAuthority != null && !entityInsuredAuthority.canEditCity) {
				showLongToast("您当前正在办理业务,所以无法修改户口所在地");
				break;
			}
			// The layout id doubles as the request code, and onActivityResult matches it to
			// recognise the city result.
			startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3),
					R.layout.activity_insured_update_info);
			break;
		case R.id.editInsuredName:
			// Only a toast is shown here; this branch does not itself stop input into the name
			// field.
			if (entityInsuredAuthority != null && !entityInsuredAuthority.canEditName) {
				showLongToast("您当前正在办理业务,所以无法修改姓名");
			}
			break;
		case R.id.editInsuredIdNum:
			// As with the name field, this only warns and does not block typing.
			if (entityInsuredAuthority != null && !entityInsuredAuthority.canEditCardNo) {
				showLongToast("您当前正在办理业务,所以无法修改身份证");
			}
			break;
		/** 选择公司 */
		case R.id.buttonChoiceHistoryCompany:

			if (entityInsuredAuthority != null && !entityInsuredAuthority.canEditCompany) {
				showLongToast("您当前正在办理业务,所以无法修改工作单位");
				break;
			}
			// If stored companies exist, a picker of them is shown; otherwise a dialog explains
			// what may be entered as the work unit.
			if (!ListUtils.isEmpty(uiEntityInsuredUpdate.companyList)) {
				DialogUtils.showItemDialog(context, "选择工作单位", uiEntityInsuredUpdate.companyList, new CompanyChoiceCallback(this));
			} else {
				DialogUtils.showDialog(context, "工作单位可填写品牌、店铺名称或任何一家任职过的单位名称");
			}
			break;
		// 选择户口性质
		case R.id.textRegisteredType:
			if (entityInsuredAuthority != null && !entityInsuredAuthority.canEditHKXZ) {
				showLongToast("您当前正在办理业务,所以无法修改户口性质");
				break;
			}
			// The choices come from the registered_nature string array, and the picked item goes
			// to RegisteredNatureCallback.
			DialogUtils.showItemDialog(this, "选择户口性质", getResources().getStringArray(R.array.registered_nature), new RegisteredNatureCallback(this));
			break;
		/** 展开填写更多资料 */
		case R.id.relativeShowMoreInfo:
			// Toggles the extra-info panel; the label and arrow always change with it so they
			// match the panel's state.
			if (relativeMoreInfo.getVisibility() == View.VISIBLE) {
				relativeMoreInfo.setVisibility(View.GONE);
				textViewMoreInfo.setText("展开填写更多资料");
				textViewMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pull_down_nor, 0);
			} else {
				relativeMoreInfo.setVisibility(View.VISIBLE);
				textViewMoreInfo.setText("收起");
				textViewMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_pull_up_nor, 0);
			}
			break;
		case R.id.buttonSave:
		// The bottom save button and the title's right button share one save path.
		case R.id.btnRight:
			uiEntityInsuredUpdate.saveInsured();
			break;
		}
	}

	/**
	 * 处理界面传递回的信息
	 * @param requestCode
	 * @param resultCode  判断是否有传递回来的数据
	 * @param intent 传递回来的 所有数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A local copy of the field, which shadows it within this method.
		UIEntityInsuredUpdate uiEntityInsuredUpdate = this.uiEntityInsuredUpdate;
		// Cancelled results, or results with no data, are ignored and the form is left unchanged.
		if (resultCode == RESULT_OK && intent != null) {
			switch (requestCode) {
			// 选择户口所在地
			case R.layout.activity_insured_update_info:
				String cityName = intent.getStringExtra("cityName");
				EntityNewCity entityNewCity = (EntityNewCity) intent.getSerializableExtra("city");
				// Example: with FirstName empty and SecondId/SecondName filled, the second level
				// is stored as the province; with FirstName filled, the first level is used
				// instead.
				if (TextUtils.isEmpty(entityNewCity.FirstName)) {
					// 一级名称为空时，以二级作为省份
					uiEntityInsuredUpdate.uploadEntityInsured.fromProvinceId = entityNewCity.SecondId;
					uiEntityInsuredUpdate.uploadEntityInsured.fromProvinceName = entityNewCity.SecondName;
				} else {
					// 否则以一级作为省份
					uiEntityInsuredUpdate.uploadEntityInsured.fromProvinceId = entityNewCity.FirstId;
					uiEntityInsuredUpdate.uploadEntityInsured.fromProvinceName = entityNewCity.FirstName;
				}
				// The city id and name always come from the entity's own ID and Name, whichever
				// branch set the province.
				uiEntityInsuredUpdate.uploadEntityInsured.fromCityId = entityNewCity.ID;
				uiEntityInsuredUpdate.uploadEntityInsured.fromCityName = entityNewCity.Name;
				// The displayed text comes from the separate "cityName" extra, not from
				// entityNewCity.Name.
				textCity.setText(cityName);
				break;
			}
		}
	}
}
