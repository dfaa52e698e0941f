/*
 * Collects a user name and submits it. On submit the field text is checked by
 * FormValidator.checkUserName, and only a passing value goes to InsuredService.setUserName, whose
 * result is handled by SetUserNameCallback.
 */
package com.bradavik.agency.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.util.FormValidator;

import org.xutils.view.annotation.ViewInject;

public class PersonSetUserNameActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.editUserName)
    private EditText userNameView;

    String userName;
    EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set_username);

        subTag = "修改用户名及密码页面";

        init();
    }

    @Override
    protected void initData() {
        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Unlike the other forms in this package the text is not trimmed, so surrounding
                // spaces reach the validator and the service exactly as typed.
                userName = userNameView.getText().toString();
                if (FormValidator.checkUserName(context, false, userName)) {
                    // 设置用户名
                    InsuredService.getInstance().setUserName(userName, new SetUserNameCallback(this, context));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
