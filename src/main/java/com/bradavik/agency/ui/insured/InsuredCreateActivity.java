/*
 * Screen for entering a new insured person's name and phone. Pressing the confirm button trims
 * both inputs and validates them through FormValidator. Only when both pass are they sent to
 * AgencyOrderApi.createInsured, with an InsuredCreateCallback given this activity and its context.
 * A result coming back from any page started later is passed straight back to the caller, and this
 * screen closes.
 */
package com.bradavik.agency.ui.insured;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

/** 添加参保人页面
 */
public class InsuredCreateActivity extends BaseActivity {

    @ViewInject(R.id.editInsuredName) EditText nameEdit;
    @ViewInject(R.id.editInsuredPhone) EditText phoneEdit;
    @ViewInject(R.id.imageClearPhone) ImageView clearPhoneIcon;

    String name;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_create);
        subTag = "参保人创建页面";
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(InsuredCreateActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.imageClearPhone:
                phoneEdit.setText("");
                break;
            case R.id.buttonCustom:
                // Both values are trimmed before validation, so input made only of spaces reaches
                // the validator as an empty string.
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();

                // Because && short-circuits, the phone is checked only after the name passes, so
                // at most one failing check runs per click.
                if (FormValidator.validateName(context, false, name, "参保人")
                        && FormValidator.checkPhone(context, true, phone)) {

                    AgencyOrderApi.getInstance().createInsured(name, phone, new InsuredCreateCallback(this, context));  //创建参保人
                }

                break;
        }
    }

    // 将返回结果转发给上一页面并关闭自己
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked, so every result is handed back unchanged,
        // including a cancelled one with null data.
        setResult(resultCode, data);
        finish();
    }
}
