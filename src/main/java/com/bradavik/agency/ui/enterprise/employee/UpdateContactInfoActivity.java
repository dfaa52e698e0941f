/*
 * Edits an employee's contact details. The employee id comes from the intent and the company id
 * from stored preferences; if either is 0, the screen closes with a toast. Otherwise five text
 * fields are filled from the EntityInsured passed in the intent. On save, the trimmed field text
 * is copied back into that same object, which is then sent with
 * AccountDataManager.updateContactInfo. Only the email is checked before sending.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改员工的联系信息
 */
public class UpdateContactInfoActivity extends BaseActivity {

    private int employeeId; // 员工ID
    private int companyId;	// 公司ID

    /**
     * Edited in place: it comes from the intent or is created empty, gets employeeId in
     * populateForm, and is the object that saveContactInfo fills and sends.
     */
    private EntityInsured insured;

    @ViewInject(R.id.editEmail)
    EditText email;		 // 邮箱
    @ViewInject(R.id.editQQ)
    EditText qqNo;		 // QQ号码
    @ViewInject(R.id.editWeChat)
    EditText wechatNo;	 // 微信
    @ViewInject(R.id.editTelephone)
    EditText telephoneNo; // 联系电话
    @ViewInject(R.id.editAddress)
    EditText address;	 // 地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_enterprise_employee);
        subTag = "修改员工联系人信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        companyId = BaseApplication.preferences.getCompanyId();
        employeeId = intent.getIntExtra("employeeId", 0);
        // getIntExtra returns 0 when the extra is missing, so a missing employee id takes this
        // exit too. finish() does not end the method, which is why the form setup sits in the else
        // branch.
        if (employeeId == 0 || companyId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            this.finish();
        } else {
            insured = (EntityInsured) intent.getSerializableExtra("entityInsured");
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
                saveContactInfo();
                break;
            default:
                break;
        }
    }


    private void populateForm() {
        if (insured != null) {
            insured.employeeId = employeeId;// 设置员工ID
            setTextIfNotEmpty(email, insured.email);
            setTextIfNotEmpty(qqNo, insured.qqNo);
            setTextIfNotEmpty(wechatNo, insured.wechatNo);
            setTextIfNotEmpty(telephoneNo, insured.telephoneNo);
            setTextIfNotEmpty(address, insured.address);
        }
    }

    /**
     * A null or empty value leaves the field as the layout set it rather than writing an empty
     * string into it.
     */
    private void setTextIfNotEmpty(EditText editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
        }
    }

    private String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void saveContactInfo() {
        String emailAddress = getTrimmedText(email);
        // A failed check changes nothing in insured and sends nothing. The other four fields are
        // sent trimmed and may be empty.
        if (!FormValidator.checkEmail(context, true, emailAddress)) {
            return;
        }
        insured.email = emailAddress;
        insured.qqNo = getTrimmedText(qqNo);
        insured.wechatNo = getTrimmedText(wechatNo);
        insured.telephoneNo = getTrimmedText(telephoneNo);
        insured.address = getTrimmedText(address);

        // insured already holds the new values here, so they stay in memory whatever the update's
        // outcome.
        AccountDataManager.getInstance().updateContactInfo(companyId, insured, new ContactSaveCallback(
                this, context));
    }
}
