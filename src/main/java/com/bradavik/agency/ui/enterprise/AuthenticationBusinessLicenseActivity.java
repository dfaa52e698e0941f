/*
 * Collects a company's business-licence details, checks each field and submits them as the
 * company's authentication record. initData reads the org id from stored preferences and stops the
 * screen when it is 0; otherwise it creates the companyAuthInfo holder and requests the existing
 * record through LoadAuthInfoCallback. The address button opens CityChooseActivity with request
 * code 17. onActivityResult writes the picked city id into that same companyAuthInfo.
 * submitAuthInfo then fills in the typed fields and sends the object through SubmitAuthCallback.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class AuthenticationBusinessLicenseActivity extends BaseActivity {

    @ViewInject(R.id.editEnterpriseFullName)
    EditText fullNameEdit;
    @ViewInject(R.id.editEnterpriseShortName)
    EditText shortNameEdit;
    @ViewInject(R.id.editEnterpriseLegalPerson)
    EditText legalPersonEdit;
    @ViewInject(R.id.editLegalPersonCard)
    EditText legalPersonCardEdit;
    @ViewInject(R.id.editSocialCreditCode)
    EditText creditCodeEdit;
    @ViewInject(R.id.textChooseAddress)
    TextView chooseAddressText;
    @ViewInject(R.id.editEnterpriseAddress)
    EditText addressEdit;

    DtoCompanyAuthInfo pendingAuthInfo;
    /**
     * Shared holder built up across onActivityResult (city id) and submitAuthInfo (text fields),
     * so a city picked before pressing next is kept in the submitted object.
     */
    DtoCompanyAuthInfo companyAuthInfo;

    CityDatabase cityHelper;

    int orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_business_license);
        subTag = "企营业执照页面";
        init();
    }

    @Override
    protected void initData() {
        ActivityRegistry.getInstance().addActivity(this);

        Intent intent = getIntent();
        orgId = BaseApplication.preferences.getOrgId();
        // An org id of 0 means none is stored; returning here skips creating companyAuthInfo and
        // the load request, and finish closes the screen.
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
            return;
        }

        intent.getBooleanExtra("isNeedReAuth", false);

        // Created before loadAuthInfo and before any click can arrive, so the city result and the
        // submit step always have an object to write into.
        companyAuthInfo = new DtoCompanyAuthInfo();

        cityHelper = new CityDatabase(context);

        loadAuthInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnNextStep:
                submitAuthInfo();
                break;

            case R.id.textChooseAddress:
                // request code 17: city chosen for the company address
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 3), 17);
                break;
        }
    }

    private void loadAuthInfo() {

        AccountDataManager.getInstance().getCompanyAuthInfo(orgId, new LoadAuthInfoCallback(this, context));
    }

    /**
     * Checks run top to bottom and stop at the first failure, which shows its own message. Each
     * value that passes is written into companyAuthInfo at once. A later failure therefore leaves
     * the earlier fields already updated.
     */
    private void submitAuthInfo() {

        String fullName = fullNameEdit.getText().toString().trim();
        String shortName = shortNameEdit.getText().toString().trim();
        if (!FormValidator.checkFullName(context, false, fullName)) {
            return;
        } else {
            companyAuthInfo.orgFullName = fullName;
        }

        if (!FormValidator.checkShortName(context, true, shortName)) {
            return;
        } else {
            companyAuthInfo.orgShortName = shortName;
        }

        String legalPerson = legalPersonEdit.getText().toString().trim();
        if (!FormValidator.validateName(context, false, legalPerson, "企业法人")) {
            return;
        } else {
            companyAuthInfo.legalPersonName = legalPerson;
        }

        String legalPersonCard = legalPersonCardEdit.getText().toString().trim();
        if (!FormValidator.validateIdCard(context, true, legalPersonCard)) {
            return;
        } else {
            companyAuthInfo.legalPersonID = legalPersonCard;
        }

        String creditCode=creditCodeEdit.getText().toString().trim();
        // The credit code is only checked for being non-empty; no format check is applied.
        if(TextUtils.isEmpty(creditCode)){
            showShortToast("请填写组社会信用代码");
            return;
        }

        companyAuthInfo.creditNumber = creditCode;
        // The street address is not validated, so an empty string is sent when the field is blank.
        companyAuthInfo.companyAddress = addressEdit.getText().toString().trim();
        companyAuthInfo.isChangeStatus = true;

        AccountDataManager.getInstance().submitCompanyAuthInfo(companyAuthInfo, new SubmitAuthCallback(this, context));


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, missing data and a null city are ignored, leaving any earlier choice
        // in place.
        if (resultCode == RESULT_OK && data != null) {
            EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
            String cityName = data.getStringExtra("cityName");
            if (city != null) {
                // 17 matches the request code used when the address button opens the city picker.
                if (requestCode == 17) {
                    if (city != null) {
                        companyAuthInfo.companyCityId = city.ID;
                        chooseAddressText.setText(cityName);
                    }
                }
            }
        }
    }


}
