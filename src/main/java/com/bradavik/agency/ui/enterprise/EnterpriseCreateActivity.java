/*
 * Form that creates an enterprise, or shows an existing one when a DtoMyManageEnterpriseDetail
 * arrives in the intent. initData picks the mode. With a detail, fillForm copies its values into
 * both the views and updateRequest; without one, the contact fields are prefilled from the
 * logged-in user. City picks come back through onActivityResult, keyed on the address view's id,
 * and set the province, city and county ids. submitForm validates the fields in order and, in
 * create mode only, sends updateRequest through CreateEnterpriseCallback. The screen registers
 * with ActivityObserver in initData and unregisters in onDestroy.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoMyManageEnterpriseDetail;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUpdateManageEnterprise;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.ActivityObserver;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseCreateActivity extends BaseActivity {

    @ViewInject(R.id.editEnterpriseFullName)
    EditText orgFullNameEdit;
    @ViewInject(R.id.editEnterpriseShortName)
    EditText shortNameEdit;
    @ViewInject(R.id.textEnterpriseAddressName)
    TextView addressText;
    @ViewInject(R.id.editContactName)
    EditText contactNameEdit;
    @ViewInject(R.id.editContact)
    EditText contactPhoneEdit;
    @ViewInject(R.id.editEmail)
    EditText emailEdit;
    @ViewInject(R.id.btnSubmit)
    Button submitButton;

    /**
     * Single request object that fillForm, onActivityResult and submitForm all write into; it is
     * the object sent by createEnterprise.
     */
    private EntityUpdateManageEnterprise updateRequest;
    private DtoMyManageEnterpriseDetail enterpriseDetail;

    private CityDatabase cityHelper;

    private int orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_create);
        subTag="创建企业页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; the shown code only uses it in fillForm to set
        // updateRequest.orgID.
        orgId = intent.getIntExtra("orgID", 0);

        ActivityObserver.getInstance().register(this);

        enterpriseDetail = (DtoMyManageEnterpriseDetail) intent.getSerializableExtra("dtoMyManageEnterpriseDetail");

        updateRequest = new EntityUpdateManageEnterprise();

        cityHelper=new CityDatabase(context);

        if (enterpriseDetail != null) {
            submitButton.setText("立即修改");
            fillForm();
        } else {
            submitButton.setText("立即创建");
            EntityUserInfo userInfo= UserInfoManager.getInstance().getUserInfo();
            if(userInfo!=null){
                contactNameEdit.setText(userInfo.personalName);
                contactPhoneEdit.setText(userInfo.mobilePhone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;

            case R.id.btnSubmit:
                submitForm();
                break;

            case R.id.textEnterpriseAddressName:
                // The address view's id doubles as the request code, and onActivityResult switches
                // on that same id.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 3), R.id.textEnterpriseAddressName);
                break;
        }
    }

    private void fillForm() {

        updateRequest.orgID = orgId;

        orgFullNameEdit.setText(enterpriseDetail.orgFullName);
        updateRequest.orgFullName = enterpriseDetail.orgFullName;

        shortNameEdit.setText(enterpriseDetail.orgShortName);
        updateRequest.orgShortName = enterpriseDetail.orgShortName;

        // A townID of 0 means no stored location, so the region ids stay unset and the address
        // text is left empty.
        if (enterpriseDetail.townID != 0) {
            EntityNewCity city = cityHelper.queryCity(enterpriseDetail.townID, "");
            // An empty FirstName marks a two-level record: SecondId is the province, ID is the
            // city and county is 0. Otherwise the record is three levels deep: FirstId is the
            // province, SecondId the city and ID the county.
            if (TextUtils.isEmpty(city.FirstName)) {
                updateRequest.provinceID = city.SecondId;
                updateRequest.cityID = city.ID;
                updateRequest.countyID = 0;
            } else {
                updateRequest.provinceID = city.FirstId;
                updateRequest.cityID = city.SecondId;
                updateRequest.countyID = city.ID;
            }
            // Shows the parent name and the record's own name separated by a space.
            addressText.setText(city.SecondName + " " + city.Name);
        }

        contactNameEdit.setText(enterpriseDetail.contactPerson);
        updateRequest.contactPerson = enterpriseDetail.contactPerson;

        contactPhoneEdit.setText(enterpriseDetail.contactTel);
        updateRequest.contactTel = enterpriseDetail.contactTel;
    }

    private void submitForm() {
        // Each value is copied into updateRequest before it is checked. A failed check still
        // leaves the trimmed text in the request until the next submit.
        updateRequest.orgFullName = orgFullNameEdit.getText().toString().trim();
        if (!FormValidator.checkFullName(context, false, updateRequest.orgFullName)) {
            return;
        }

        updateRequest.orgShortName = shortNameEdit.getText().toString().trim();
        if (!FormValidator.checkShortName(context, false, updateRequest.orgShortName)) {
            return;
        }

        String contactName = contactNameEdit.getText().toString().trim();
        if (!FormValidator.validateName(context, false, contactName, "真实")) {
            return;
        } else {
            updateRequest.contactPerson = contactName;
        }

        String contactPhone = contactPhoneEdit.getText().toString().trim();
        // The phone number is only checked for being non-empty.
        if (TextUtils.isEmpty(contactPhone)) {
            showShortToast("请输入联系方式");
            return;
        } else {
            updateRequest.contactTel = contactPhone;
        }

        String email = emailEdit.getText().toString().trim();
        if (!FormValidator.checkEmail(context, true, email)) {
            return;
        } else {
            updateRequest.email = email;
        }

        // In edit mode nothing is sent; a toast is shown instead, so only create mode reaches the
        // network call.
        if (enterpriseDetail != null) {
            DialogUtils.showToast(context, "暂不支持修改企业信息");
        } else {
            createEnterprise();
        }
    }

    private void createEnterprise(){
        EnterpriseApi.getInstance().createEnterprise(updateRequest,new CreateEnterpriseCallback(this,context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK && data!=null){
            switch (requestCode){
                case R.id.textEnterpriseAddressName:
                    String cityName=data.getStringExtra("cityName");
                    EntityNewCity city= (EntityNewCity) data.getSerializableExtra("city");
                    addressText.setText(cityName);
                    // Same two-level versus three-level id mapping as fillForm, applied to the
                    // newly picked city.
                    if(TextUtils.isEmpty(city.FirstName)){
                        updateRequest.provinceID=city.SecondId;
                        updateRequest.cityID=city.ID;
                        updateRequest.countyID=0;
                    }else{
                        updateRequest.provinceID=city.FirstId;
                        updateRequest.cityID=city.SecondId;
                        updateRequest.countyID=city.ID;
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the observer drops this screen when it is
        // destroyed.
        ActivityObserver.getInstance().unregister(this);
    }
}
