/*
 * Collects employer profile details and sends them through EnterpriseApi, either adding a new
 * record or updating the one named by the "orgID" extra. initData picks the mode. A nonzero orgID
 * starts a detail load. Zero pre-fills the real name from the cached user info and hides the
 * enterprise section and the tip. Clicks open a status picker or a city chooser, and the chooser's
 * result reaches onActivityResult, which stores region IDs through applyCity. submit validates the
 * input, may ask a verified user to confirm a name change, then calls updateEnterpriseInfo or
 * saveEnterpriseInfo depending on orgId.
 */
package com.bradavik.agency.ui.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUpdateEnterpriseInfo;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.ui.other.CityChooseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 完善雇主信息
 * */
public class FillEnterpriseInformationActivity extends BaseActivity {
    @ViewInject(R.id.editTrueName)
    EditText trueNameEdit;
    
    @ViewInject(R.id.textProfessionalStatusName)
    TextView professionalStatusText;

    @ViewInject(R.id.editEnterpriseName)
    EditText enterpriseNameEdit;

    @ViewInject(R.id.textEnterpriseAddressProvince)
    TextView enterpriseProvinceText;

    @ViewInject(R.id.editCompanyAddress)
    EditText companyAddressEdit;

    @ViewInject(R.id.editCurrentPosition)
    EditText currentPositionEdit;

    @ViewInject(R.id.editHRName)
    EditText hrNameEdit;

    @ViewInject(R.id.editHRPhone)
    EditText hrPhoneEdit;

    @ViewInject(R.id.rlEnterpriseInfo)
    RelativeLayout enterpriseInfoLayout;

    @ViewInject(R.id.textTips)
    TextView tipsText;
    
    /**
     * Selected occupation type; only the value 1 makes submit read and validate the enterprise
     * fields, and a first-time fill resets it to 0.
     */
    int vocationalType;
    /**
     * Request body shared by add and update; submit fills it field by field, and the first check
     * in submit reads this object's vocationalType rather than the field above.
     */
    EntityUpdateEnterpriseInfo updateEnterpriseInfo;
    String trueName;
    int orgId;
    String[] professionalStatusNames;
	DtoAddEnterpriseDetail addEnterpriseDetail;
	CityDatabase enterpriseAdapter;

	EntityUserInfo userInfo;
	EntityUserAuth userAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fill_enterprise_information);
        subTag = "填写企业信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Zero means there is no existing enterprise, so the page runs in add mode; any other
        // value switches to update mode and starts a detail load.
        orgId = intent.getIntExtra("orgID", 0);
        ActivityRegistry.getInstance().addActivity(this);

        updateEnterpriseInfo = new EntityUpdateEnterpriseInfo();
        
        professionalStatusNames = getResources().getStringArray(R.array.professional_status);
        enterpriseAdapter = new CityDatabase(context);
        userInfo = UserInfoManager.getInstance().getUserInfo();
        // The empty fallback lets the personalName reads here and the name-change comparison in
        // submit run without a null check.
        if (userInfo == null) {
			userInfo = new EntityUserInfo();
        }
        if (orgId != 0) {
            updateEnterpriseInfo.orgID = orgId;
            loadEnterpriseInfo();
        } else {// 首次填写信息，用户没有企业信息
        	if (!TextUtils.isEmpty(userInfo.personalName)) {
        		trueNameEdit.setText(userInfo.personalName);
        	}
            vocationalType = 0;
            updateEnterpriseInfo.vocationalType = vocationalType;
            tipsText.setVisibility(View.GONE);
            enterpriseInfoLayout.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.buttonReturn:
				finish();
				break;
			case R.id.btnSave:
				submit();
				break;
			case R.id.textProfessionalStatusName:
				DialogUtils.showItemDialog(this, "请选择当前职业状态", professionalStatusNames, new ProfessionalStatusSelectListener(this));
				break;
			case R.id.textEnterpriseAddressProvince:
				startActivityForResult(new Intent(context, CityChooseActivity.class)
	 			.putExtra("isShow", true)
	 			.putExtra("CityType", 3), R.id.textEnterpriseAddressProvince);
				break;
			default:
				break;
        }
    }
    
    /**
     * 提交前校验输入数据的合法性
     * */
    private void submit() {
        // Values below 1 mean no status has been chosen; in add mode initData leaves it at 0, so a
        // status must be picked before anything is sent.
        if (updateEnterpriseInfo.vocationalType < 1) {
        	DialogUtils.showToast(context, "请选择您的职业类型");
            return;
        }
        // Each validator shows its own message and returns false, so the first failing field stops
        // submission and leaves the later fields unset in the request.
        if (vocationalType == 1) {
        	// 真实姓名
        	trueName = trueNameEdit.getText().toString().trim();
        	if (!FormValidator.validateName(context, true, trueName, "真实")) {
        		return;
        	}
        	updateEnterpriseInfo.name = trueName;
        	
        	// 当前职位
        	updateEnterpriseInfo.position = currentPositionEdit.getText().toString().trim();
        	//验证当前职位
            if(!FormValidator.checkPosition(context, true, updateEnterpriseInfo.position)){
				return;
			}

            // 企业名称
            String companyName = enterpriseNameEdit.getText().toString().trim();
            if (!FormValidator.checkFullName(context, false, companyName)) {
                return;
            }
            updateEnterpriseInfo.companyName = companyName;
            // Region IDs come from the last applyCity call and stay 0 if no city was chosen.
            updateEnterpriseInfo.orgID = orgId;
            updateEnterpriseInfo.companyAddress = companyAddressEdit.getText().toString().trim();
            updateEnterpriseInfo.provinceID = provinceId;
            updateEnterpriseInfo.cityID = cityId;
            updateEnterpriseInfo.countyID = countyId;
            
            // 填写HR信息
            String hrName = hrNameEdit.getText().toString().trim();
        	updateEnterpriseInfo.hrName = hrName;
        	if (!FormValidator.validateName(context, true, hrName, "负责人")) {
        		return;
        	}
        	updateEnterpriseInfo.hrTel = hrPhoneEdit.getText().toString().trim();
        }
        
        userAuth = UserAuthManager.getInstance().getUserAuth();// 实名认证信息
        // trueName is assigned only in the type 1 branch, so for other types this prompt is
        // skipped unless an earlier submit stored a name. uthStatus 2 is the state in which a
        // changed name needs confirmation. The dialog listeners then take over, and submit returns
        // without sending.
        if (!TextUtils.isEmpty(trueName) && userAuth != null 
        		&& userAuth.uthStatus == 2 && userInfo != null) {// 更改了人员姓名，需要重新认证
        	if (!TextUtils.equals(userInfo.personalName, trueName)) {
        		DialogUtils.showConfirmDialog(context, "温馨提示", "您的账户已经实名认证，" 
						+ "如果修改真实姓名，则需要重新认证"
        				+ "，是否确认提交信息？", "确认", "取消", 
        				new ConfirmSubmitListener(this), new CancelSubmitListener(this));
        		return;
        	}
        }
        
        if (orgId != 0) {// 更新雇主信息
        	updateEnterpriseInfo();
		} else {// 新增雇主信息
			saveEnterpriseInfo();
		}
    }
    
    final void saveEnterpriseInfo() {
    	EnterpriseApi.getInstance().addEnterprise(updateEnterpriseInfo, new AddEnterpriseCallback(this, context));
    }
    
    final void updateEnterpriseInfo() {
    	EnterpriseApi.getInstance().updateEnterprise(updateEnterpriseInfo, new UpdateEnterpriseCallback(this, this));
    }
    
    /**
     * 获取雇主信息
     * */
    private void loadEnterpriseInfo() {
    	EnterpriseApi.getInstance().getEnterpriseDetail(orgId, new LoadEnterpriseCallback(this, this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser or missing data leaves the previous region text and IDs untouched.
        if (resultCode == Activity.RESULT_OK && data != null) {
        	switch (requestCode) {
				case R.id.textEnterpriseAddressProvince:
					String cityName1 = data.getStringExtra("cityName");
					EntityNewCity city1 = (EntityNewCity) data.getSerializableExtra("city");
					enterpriseProvinceText.setText(cityName1);
					applyCity(city1);
					break;
				default:
					break;
			}
        }
    }
    private int provinceId;
    private int cityId;
    private int countyId;
    
    /**
     * Maps the chosen city to region IDs by depth. An empty FirstName means a two-level pick, so
     * SecondId is the province, ID is the city and the county is 0. Otherwise the three levels
     * come from FirstId, SecondId and ID. Returns SecondName and Name joined by a space, so a
     * county pick gives its city's name followed by its own.
     */
    final String applyCity(EntityNewCity city) {
    	if (TextUtils.isEmpty(city.FirstName)) {
			provinceId = city.SecondId;
			cityId = city.ID;
			countyId = 0;
		} else {
			provinceId = city.FirstId;
			cityId = city.SecondId;
			countyId = city.ID;
		}
    	return city.SecondName + " " + city.Name;
    }
}
