/*
 * Lets the user edit one employee's bank details: account name, bank and card number. initData
 * needs a non-zero employeeId extra and a non-zero stored org id, otherwise it shows a toast and
 * finishes. It then takes the insured record and edit permissions from the intent, fills the form
 * and requests the bank list. The bank is chosen in a list dialog, and saveBankInfo checks the
 * fields before sending the updated record.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAuthority;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改银行信息界面
 */
public class UpdateBankInfoActivity extends BaseActivity {


    @ViewInject(R.id.editBankAccountName)
    EditText bankAccountNameEdit;
    @ViewInject(R.id.textBelongBank)
    TextView bankNameText;
    @ViewInject(R.id.editBankCardNum)
    EditText bankCardNoEdit;

    private int orgId, employeeId;
    EntityInsured insured;
    private EntityInsuredAuthority authority;
    String[] bankNames;
    String[] bankCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_bank_info);
        subTag = "修改银行信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orgId = BaseApplication.preferences.getOrgId();
        employeeId = intent.getIntExtra("employeeId", 0);
        if (employeeId == 0 || orgId == 0) {
            showShortToast("数据加载有误,请稍后重试!");
            finish();
        } else { // 基本信息可以展示
            // Without an insured extra an empty record is used, so fillForm and saveBankInfo can
            // still write into it.
            insured = (EntityInsured) intent.getSerializableExtra("entityInsured");
            authority = (EntityInsuredAuthority) intent.getSerializableExtra("entityInsuredAuthority");
            if (insured == null) {
                insured = new EntityInsured();
            }
            fillForm();
            loadBankList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                saveBankInfo();
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textBelongBank:
                if (authority != null) { //权限还在
                    // With permission, the dialog opens only once bankNames has entries; without
                    // edit permission, or before the list has loaded, the tap does nothing.
                    if (authority.canEditBankCode) {
                        if (!ListUtils.isEmpty(bankNames))
                            DialogUtils.showListDialog(context, "请选择银行", bankNames, new BankPickCallback(this));
                    }
                } else {
                    showShortToast("该员工暂不支持修改所属银行信息");
                }
                break;
        }
    }

    /**
     * 填充表单
     */
    private void fillForm() {
        if (insured != null) {
            // The intent's employee id is written into the record so the saved update carries it
            // even when the passed record lacked it.
            insured.employeeId = employeeId;

            setTextIfNotEmpty(bankAccountNameEdit, insured.bankAccountName);
            setTextIfNotEmpty(bankNameText, insured.bankFullname);
            setTextIfNotEmpty(bankCardNoEdit, insured.bankCardNo);
        }
        // Without an authority object both fields keep the enabled state they already have.
        if (authority != null) {
            if (authority.canEditBankAccountName) {
                bankAccountNameEdit.setEnabled(true);
            } else {
                bankAccountNameEdit.setEnabled(false);
            }
            if (authority.canEditBankCardNo) {
                bankCardNoEdit.setEnabled(true);
            } else {
                bankCardNoEdit.setEnabled(false);
            }
        }
    }

    /**
     * An empty value leaves the view's current text in place. EditText is tested first because it
     * is itself a TextView; both branches call setText.
     */
    private void setTextIfNotEmpty(View view, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (view instanceof EditText) {
                ((EditText) view).setText(value);
            } else if (view instanceof TextView) {
                ((TextView) view).setText(value);
            }
        }
    }

    private void loadBankList() {
        AccountDataManager.getInstance().loadBankList("", new BankListCallback(this, context));
    }

    /**
     * 校验并保存银行信息
     */
    private void saveBankInfo() {
        // Checks run in the order account name, bank, card number and stop at the first missing
        // one. The account name is written into insured before the bank check, so a later failure
        // still leaves it changed on the record.
        String bankAccountName = bankAccountNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(bankAccountName)) {
            showShortToast("请填写账户名称");
            return;
        } else {
            insured.bankAccountName = bankAccountName;
        }

        String bankFullName = bankNameText.getText().toString().trim();
        // A bank counts as chosen only when insured.bankCode is set and the shown bank name is
        // non-blank; a name prefilled from bankFullname with no code fails here.
        if (TextUtils.isEmpty(insured.bankCode) || TextUtils.isEmpty(bankFullName)) {
            showShortToast("请选择所属银行");
            return;
        }

        String bankCardNo = bankCardNoEdit.getText().toString().trim();
        if (TextUtils.isEmpty(bankCardNo)) {
            showShortToast("请填写银行卡号");
            return;
        } else {
            insured.bankCardNo = bankCardNo;
        }

        AccountDataManager.getInstance().updateBankInfo(orgId, insured, new BankInfoSaveCallback(this, context));
    }
}
