/*
 * Edits an employee's household registration. The city is picked through CityChooseActivity and
 * the registration type through a list dialog, each only when the EntityInsuredAuthority from the
 * intent allows it. The employee id comes from the intent and the company id from preferences, and
 * either being 0 closes the screen. The picked city id is written into the EntityInsured from the
 * intent. submitRegisterInfo sends that object with AccountDataManager.updateRegisterInfo once
 * both a city and a type are set.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改户口城市页面
 */
public class UpdateRegisterInfoActivity extends BaseActivity {
    int selectedType; // 户口类型
    Resources resources;
    private String[] registeredNatureOptions;

    private int employeeId; // 员工ID
    private int companyId; // 公司ID

    EntityInsured insured;
    /**
     * Permission flags for the two pickers; when this is null, taps on the city and type fields do
     * nothing, not even a toast.
     */
    private EntityInsuredAuthority authority;


    @ViewInject(R.id.textRegisteredType)
    TextView registeredTypeView;
    @ViewInject(R.id.textCity)
    TextView cityView; // 城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_register_info);
        subTag = "修改户口城市页面";
        init();
    }

    @Override
    protected void initData() {
        resources = getResources();
        // Labels offered by the registration type dialog, loaded before the form is filled.
        registeredNatureOptions = resources.getStringArray(R.array.registered_nature);
        Intent intent = getIntent();
        companyId = BaseApplication.preferences.getCompanyId();
        employeeId = intent.getIntExtra("employeeId", 0);
        if (employeeId == 0 || companyId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            this.finish();
        } else {
            insured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            authority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
            if (insured == null) {
                insured = new EntityInsured();
            }
            populateForm();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            case R.id.btnSave:
                submitRegisterInfo();
                break;
            case R.id.textCity:
                if (authority != null) {
                    if (authority.canEditCity) {
                        // The layout id serves as the request code; onActivityResult matches the
                        // same value, so changing one without the other loses the picked city.
                        startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3).putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN), R.layout.activity_update_enterprise_employee);
                    } else {
                        showShortToast("该员工暂时不支持修改户口城市");
                    }
                }
                break;
            case R.id.textRegisteredType:
                if (authority != null) {
                    if (authority.canEditHKXZ) {
                        DialogUtils.showListDialog(this, "选择户口性质",
                                registeredNatureOptions,
                                new RegisteredTypePickCallback(this));
                    } else {
                        showShortToast("该员工暂时不支持修改户口性质");
                    }
                }
                break;
            default:
                break;
        }
    }

    private void submitRegisterInfo() {


        // Both checks matter: the text may come from names pre-filled in populateForm, while
        // fromCityId is what gets sent. For example, a pre-filled city name with fromCityId 0
        // still gets the choose-city toast.
        if (!TextUtils.isEmpty(cityView.getText().toString().trim()) && insured.fromCityId != 0) {
            // The type is checked only after the city passes, so with neither set the user sees
            // the city message first.
            if (insured.registeredResidenceId == 0) {
                showShortToast("请选择户口性质");
                return;
            }

            AccountDataManager.getInstance().updateRegisterInfo(companyId, insured, new RegisterSaveCallback(this, context));

        } else {
            showShortToast("请选择户口城市");
        }
    }

    private void populateForm() {
        if (insured != null) {
            insured.employeeId = employeeId;// 设置员工ID


            // The label is set only when both the province and city names are present; otherwise
            // it stays as the layout set it.
            if (!TextUtils.isEmpty(insured.fromProvinceName) && !TextUtils.isEmpty(insured.fromCityName)) {
                cityView.setText(insured.fromProvinceName + " " + insured.fromCityName);
            }
            // Id 1 shows the urban label and 2 the rural one, 0 clears the field, and any other id
            // leaves the existing text.
            switch (insured.registeredResidenceId) {
                case 0:
                    registeredTypeView.setText("");
                    break;
                case 1:
                    registeredTypeView.setText("城镇户口");
                    break;
                case 2:
                    registeredTypeView.setText("农村户口");
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with non-null data is handled; a cancelled picker keeps the previous city
        // text and id.
        switch (resultCode) {
            case RESULT_OK:
                if (data != null)
                    switch (requestCode) {
                        case R.layout.activity_update_enterprise_employee:
                            String city = data.getStringExtra("cityName");
                            EntityNewCity entityCity = (EntityNewCity) data.getSerializableExtra("city");
                            // Only the id is stored; fromProvinceName and fromCityName are left
                            // unchanged, and the shown text comes from the cityName extra instead.
                            insured.fromCityId = entityCity.ID;
                            cityView.setText(city);
                            break;
                        default:
                            break;
                    }
                break;
            default:
                break;
        }

    }

}
