/*
 * Lets an employee edit one group of their own insured-person details, chosen by the updateType
 * extra passed through start. initData reads the insured record and the permission object from the
 * intent and fills only the matching inputs through fillFields. It then reveals one section (1
 * name, 2 ID number, 3 household registration, 4 bank card, 5 contact details) and loads the bank
 * list for type 4. Permission flags gate the city and registration-type picks, and the city result
 * returns in onActivityResult. save validates only the active section's fields into insured, then
 * updateInfo sends updateType, the stored user ID and the whole record through EnterpriseApi.
 */
package com.bradavik.agency.ui.employee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业内人员可以自己编辑信息
 * */
public class UpdateEmployeeMyInfoActivity extends BaseActivity {
	
    @ViewInject(R.id.editEmployeeName)
    EditText employeeNameEdit;
    
    @ViewInject(R.id.relativeUpdateName)
    RelativeLayout updateNameLayout;
    
    @ViewInject(R.id.editEmployeeId)
    EditText employeeIdEdit;
    
    @ViewInject(R.id.relativeUpdateId)
    RelativeLayout updateIdLayout;
    
    @ViewInject(R.id.textCity)
    TextView cityText;
    
    @ViewInject(R.id.textRegisteredType)
    TextView registeredTypeText;
    
    @ViewInject(R.id.relativeUpdateHouse)
    RelativeLayout updateHouseLayout;
    
    @ViewInject(R.id.relativeBankInfo)
    RelativeLayout bankInfoLayout;
    
    @ViewInject(R.id.editBankAccountName)
    EditText bankAccountNameEdit;
    
    @ViewInject(R.id.textBelongBank)
    TextView bankNameText;
    
    @ViewInject(R.id.editBankCardNum)
    EditText bankCardNumEdit;
    
    @ViewInject(R.id.editEmail)
    EditText emailEdit;

    @ViewInject(R.id.editQQ)
    EditText qqEdit;

    @ViewInject(R.id.editWeChat)
    EditText wechatEdit;

    @ViewInject(R.id.editTelephone)
    EditText telephoneEdit;

    @ViewInject(R.id.editAddress)
    EditText addressEdit;
    
    @ViewInject(R.id.relativeUpdateContact)
    RelativeLayout updateContactLayout;
    
    /**
     * Drives every switch in this class; 0 or any value outside 1 to 5 shows no section, and save
     * then sends the record without any checks.
     */
    private int updateType;// 更新类型，需要显示对应的材料
    /**
     * Taken from the stored preferences rather than from insured, so the update is keyed to the
     * logged-in account.
     */
    private int userId;
    
    EntityInsured insured;// 员工的相关信息
    private EntityInsuredAuthority insuredAuthority;
    String[] bankNames;
    String[] optionNames;
    private String[] registeredNatures;// 户口性质
	int pendingType;
	Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_employee_my_info);
        subTag = "修改员工的个人信息页面";
        init();
    }

	/**
	 * 修改内容的权限
	 * insured 员工的基本信息
	 * insuredAuthority 员工需要修改信息的权限
	 * */
	public static void start(Context context, int updateType, EntityInsured insured, EntityInsuredAuthority insuredAuthority) {
		Intent intent = new Intent(context, UpdateEmployeeMyInfoActivity.class);
		intent.putExtra("updateType", updateType);
		intent.putExtra("entity1", insured);
		intent.putExtra("entity2", insuredAuthority);
		context.startActivity(intent);
	}

    @Override
    protected void initData() {
        Intent intent = getIntent();
        resources = getResources();
        registeredNatures = resources.getStringArray(R.array.registered_nature);// 户口性质
        
        updateType = intent.getIntExtra("updateType", 0);
        userId = BaseApplication.preferences.getUserId();
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        insuredAuthority = (EntityInsuredAuthority) intent.getSerializableExtra("entity2");
        // An empty record keeps fillFields and save from reading null. insuredAuthority gets no
        // such default, and while it is null the city and registration-type pickers do not open.
        if (insured == null) {
        	insured = new EntityInsured();
        }
        fillFields();
        switch (updateType) {
			case 1://姓名
				updateNameLayout.setVisibility(View.VISIBLE);
				break;
			case 2://证件号
				updateIdLayout.setVisibility(View.VISIBLE);
				break;
			case 3://户口
				updateHouseLayout.setVisibility(View.VISIBLE);
				break;
			case 4://银行卡
				bankInfoLayout.setVisibility(View.VISIBLE);
				loadBankList();
				break;
			case 5://联系方式
				updateContactLayout.setVisibility(View.VISIBLE);
				break;
			default:
				break;
		}
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnSave:
				save();
				break;
			case R.id.textCity:// 选择城市
				// Without a permission object the tap is ignored silently; with one, canEditCity
				// false shows a toast instead of opening the chooser.
				if (insuredAuthority != null) {
					if (!insuredAuthority.canEditCity) {// 员工没有权限修改城市
						showShortToast("该员工暂时不支持修改户口城市");
						return;
					}
				} else {
					return;
				}
				// The layout ID serves as the request code, and onActivityResult matches it to
				// route the city result back.
				startActivityForResult(new Intent(context, CityChooseActivity.class)
				 .putExtra("isShow", true)
				 .putExtra("CityType", 3).putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN),//城市
				 R.layout.activity_update_employee_my_info);
				break;
			case R.id.textRegisteredType:// 户口性质
				if (insuredAuthority != null) {
					if (!insuredAuthority.canEditHKXZ) {// 员工没有权限修改户口性质
						showShortToast("该员工暂时不支持修改户口性质");
						return;
					}
				} else {
					return;
				}
				DialogUtils.showItemDialog(this, "选择户口性质", registeredNatures, new RegisteredTypePickListener(this));
				break;
			case R.id.textBelongBank://所属银行
				// A missing permission object shows a toast here, unlike the other pickers.
				// canEditBankCode false or an empty bank list does nothing, and the list is only
				// requested for type 4.
				if (insuredAuthority != null) {
					if (insuredAuthority.canEditBankCode) { // 员工有权限修改银行
						if (!ListUtils.isEmpty(bankNames)) {
							DialogUtils.showItemDialog(context, "请选择银行", bankNames, new BankPickListener(this));
						}
					}
				} else {
					showShortToast("该员工暂不支持修改所属银行信息");
				}
				break;
				
			default:
				break;
        }
    }
    
    private void save() {
    	String name;
    	// Only the section chosen by updateType is read; name holds each field's trimmed text in
    	// turn, and every case stores or rejects it before reading the next.
    	switch (updateType) {
    		case 1://姓名
    			name = employeeNameEdit.getText().toString().trim();
    			if (FormValidator.validateName(context, false, name, "")) {
    				insured.name = name;
				} else {
					return;
				}
				break;
    		case 2://证件号
    			name = employeeIdEdit.getText().toString().trim();
    			if (FormValidator.validateIdCard(context, true, name)) {
    				insured.identityCard = name;
    			} else {
					return;
				}
				break;
    		case 3://户口
    			// Both the shown city text and fromCityId must be set. Only onActivityResult
    			// writes the ID here, so a record that arrived with a nonzero fromCityId also
    			// passes. A registeredResidenceId of 0 means no type is chosen, matching the blank
    			// label in fillFields.
    			if (TextUtils.isEmpty(cityText.getText().toString().trim())
    					|| insured.fromCityId == 0) {
    				showShortToast("请选择户口城市");
					return;
				}
    			if (insured.registeredResidenceId == 0) {
					showShortToast("请选择户口性质");
					return;
				}
				break;
			case 4://银行卡
				name = bankAccountNameEdit.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					showShortToast("请填写账户名称");
					return;
				} else {
					insured.bankAccountName = name;
				}
				
				name = bankNameText.getText().toString().trim();
				// The bank counts as chosen only when the code in insured and the visible name are
				// both present; the account name above is already written into insured even if
				// this check fails.
				if (TextUtils.isEmpty(insured.bankCode)
						|| TextUtils.isEmpty(name)) {
					showShortToast("请选择所属银行");
					return;
				}
				
				name = bankCardNumEdit.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					showShortToast("请填写银行卡号");
					return;
				} else {
					insured.bankCardNo = name;
				}
				break;
			case 5://联系方式
				name = emailEdit.getText().toString().trim();
				if (FormValidator.checkEmail(context, true, name)) {
					insured.email = name;
    			} else {
					return;
				}
				// Only email is validated; the other contact fields are stored as typed, including
				// empty text.
				insured.qqNo = qqEdit.getText().toString().trim();
				insured.wechatNo = wechatEdit.getText().toString().trim();
				insured.telephoneNo = telephoneEdit.getText().toString().trim();
				insured.address = addressEdit.getText().toString().trim();
				break;
			default:
				break;
		}
		updateInfo();
	}
    
    /**
     * 填充信息
     * */
    private void fillFields() {
    	if (insured != null) {
    		switch (updateType) {
			case 1://姓名
				employeeNameEdit.setText(insured.name);
				break;
			case 2://证件号
				employeeIdEdit.setText(insured.identityCard);
				break;
			case 3://户口
				if (!TextUtils.isEmpty(insured.fromProvinceName)
						&& !TextUtils.isEmpty(insured.fromCityName)) {
					cityText.setText(insured.fromProvinceName + " " + insured.fromCityName);
				}
				// 0 clears the label, 1 and 2 show the urban or rural label, and any other value
				// leaves the layout's text.
				switch (insured.registeredResidenceId) {
				case 0:
					registeredTypeText.setText("");
					break;
				case 1:// 城镇户口
					registeredTypeText.setText("城镇户口");
					break;
				case 2:// 农村户口
					registeredTypeText.setText("农村户口");
					break;
				default:
					break;
				}
				break;
			case 4://银行卡
				bankAccountNameEdit.setText(insured.bankAccountName);
				bankNameText.setText(insured.bankFullname);
				bankCardNumEdit.setText(insured.bankCardNo);
				break;
			case 5://联系方式
				emailEdit.setText(insured.email);
				qqEdit.setText(insured.qqNo);
				wechatEdit.setText(insured.wechatNo);
				telephoneEdit.setText(insured.telephoneNo);
				addressEdit.setText(insured.address);
				break;
			default:
				break;
			}
            
		}
    	if (insuredAuthority != null) {
        	switch (updateType) {
			case 1://姓名
				
				break;
			case 2://证件号
				
				break;
			case 3://户口
				
				break;
			case 4://银行卡
				
				
				break;
			case 5://联系方式
				
				
				
				break;
			default:
				break;
			}
		}
    }
    
    private void loadBankList() {
    	AccountDataManager.getInstance().loadBankList("", new BankListCallback(this, context));
	}
    
    private void updateInfo() {
    	EnterpriseApi.getInstance().updateInsured(updateType, userId, insured, new UpdateInsuredCallback(this, context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
        	switch (requestCode) {
				case R.layout.activity_update_employee_my_info://城市
					String cityName = data.getStringExtra("cityName");
    				EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
    				// When no city object comes back, only the label changes and fromCityId keeps
    				// its old value, so the type 3 check in save can still reject the pick.
    				if (city != null) {
    					insured.fromCityId = city.ID;
					}
    				cityText.setText(cityName);
					break;
				default:
					break;
			}
        }
    }
}
