/*
 * Collects a phone number, an email and a remark for a service request and submits them through
 * ApiService. onCreate picks the layout by tokenType, defaulting to the personal one. initData
 * requires a productId extra, shows the product name and fills in phone and email from
 * UserInfoManager's stored user. On submit, both the phone and the email checks must pass and the
 * remark must be non-empty before applyGeneralService is called with the product, contact data,
 * attribution and tokenType.
 */
package com.bradavik.agency.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务申请页面
 */
public class GeneralServiceApplicationActivity extends BaseActivity {


    @ViewInject(R.id.textServiceName)
    public TextView serviceNameView;
    @ViewInject(R.id.editPhoneNumber)
    public EditText phoneEdit;
    @ViewInject(R.id.editEmail)
    public EditText emailEdit;
    @ViewInject(R.id.editApplyRemark)
    public MyEditText remarkEdit;

    private String productId;
    private android.content.Intent intent;
    ConstantTokenType tokenType;


    /**
     * Overwritten in initData by the intent extra, which getStringExtra returns as null when the
     * caller did not supply it.
     */
    private String attribution = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        // Any value other than enterprise or employee, including null, selects the personal layout
        // and sets tokenType to PERSONAL_TOKEN, which is later sent with the request.
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // 方便个人端  企业端  员工端统一处理
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            // 企业
            setContentView(R.layout.activity_service_application_enterprise);
        } else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            // 员工
            setContentView(R.layout.activity_service_application_employee);
        } else {
            // 个人
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_service_application);
        }
        subTag = "通用订单申请服务页面";

        init();
    }


    @Override
    protected void initData() {
        String productName = intent.getStringExtra("productName");
        productId = intent.getStringExtra("productId");
        attribution = intent.getStringExtra("attribution");

        // Without productId no request can be made, so the page shows a toast and closes
        // immediately.
        if (TextUtils.isEmpty(productId)) {
            DialogUtils.showToast(context, "网络加载出错,请稍后重试");
            finish();
            return;
        }

        // Falls back to a generic title when no product name was passed.
        serviceNameView.setText(TextUtils.isEmpty(productName) ? "申请服务" : productName);

        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();

        // With no stored user, the fields keep whatever the layout provides; a null or empty phone
        // or email becomes an empty field.
        if (entityUserInfo != null) {
            String email = entityUserInfo.email;
            String phoneNumber = entityUserInfo.mobilePhone;

            phoneEdit.setText(TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber);
            emailEdit.setText(TextUtils.isEmpty(email) ? "" : email);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.buttonReturn) {
            finish();

        } else if (i == R.id.btnSubmit || i == R.id.textBtnSave) {
            submitApplication();

        }

    }

    /**
     * 校验信息  开始提交申请
     */
    private void submitApplication() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        // The && short-circuits, so checkEmail runs only after the phone check passes. Each check
        // is given its own boolean flag as written here.
        if (FormValidator.checkPhone(context, false, phoneNumber)
                && FormValidator.checkEmail(context, true, email)) {

            // The remark is checked last and is required; an empty remark only shows a toast, and
            // nothing is sent.
            if (TextUtils.isEmpty(remark)) {
                showShortToast("请填写服务说明");
            } else {
                // The activity is passed as both arguments of ApplicationSubmitCallback.
                ApiService.getInstance().applyGeneralService(tokenType, productId, phoneNumber, email, remark, attribution, new ApplicationSubmitCallback(this, this));
            }

        }
    }


}
