/*
 * Lets the user set the account email or change it. A current email passed by the caller prefills
 * the field and switches the hint to the change wording. On submit the trimmed input is checked
 * with FormValidator.checkEmail, and only a passing value is sent to InsuredService.setEmail, with
 * SetEmailCallback handling the reply.
 */
package com.bradavik.agency.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class PersonSetEmailActivity extends BaseActivity {

    @ViewInject(R.id.editEmail)
    EditText emailView;
    @ViewInject(R.id.textTips)
    TextView tipsView;

    String email;
    EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set_email);

        subTag = "用户设置邮箱页面";

        init();
    }

    @Override
    protected void initData() {
        email = getIntent().getStringExtra("email");
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }

        if (!TextUtils.isEmpty(email)) {
            emailView.setText(email);
            tipsView.setText("请输入要更换的电子邮箱并验证");
        } else {
            tipsView.setText("设置电子邮箱后可以用来登录");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Trimming before validation means leading or trailing spaces are neither rejected
                // nor sent.
                email = emailView.getText().toString().trim();
                if (FormValidator.checkEmail(context, false, email)) {
                    // 设置邮箱
                    InsuredService.getInstance().setEmail(email, new SetEmailCallback(this, this));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
