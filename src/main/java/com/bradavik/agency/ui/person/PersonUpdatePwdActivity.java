/*
 * Lets the user change the password by entering the old and new one. Two eye buttons toggle each
 * field between masked and plain text independently, tracked by newPwdHidden and oldPwdHidden. On
 * submit both fields are trimmed and passed to validatePasswords. That method returns true once it
 * has shown an error toast, so InsuredService.updatePassword is called only when it returns false.
 */
package com.bradavik.agency.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class PersonUpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.editOldPwd)
    private EditText oldPwdView;
    @ViewInject(R.id.editNewPwd)
    private EditText newPwdView;
    @ViewInject(R.id.btnVisiblePassword)
    ImageView newPwdVisibleButton;
    @ViewInject(R.id.btnVisiblePasswordOld)
    ImageView oldPwdVisibleButton;

    /**
     * true means the field is masked; each flag must stay in step with its field's transformation
     * method and its button icon.
     */
    private boolean newPwdHidden = true;
    private boolean oldPwdHidden = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_update_pwd);

        subTag = "修改密码页面";

        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                String oldPwd = oldPwdView.getText().toString().trim();
                String newPwd = newPwdView.getText().toString().trim();

                // The negation matters: validatePasswords reports a failed check as true, so the
                // request is sent only when it returns false.
                if(!validatePasswords(oldPwd, newPwd)) {
                    InsuredService.getInstance().updatePassword(oldPwd, newPwd, new UpdatePwdCallback(this, this));
                }
                break;
            case R.id.btnVisiblePassword:
                if (newPwdHidden) {
                    newPwdHidden = false;
                    newPwdVisibleButton.setImageResource(R.drawable.ic_pwd_visiable);
                    newPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // setSelection puts the cursor after the last character once the
                    // transformation is swapped; the old-password toggle does not move the cursor.
                    newPwdView.setSelection(newPwdView.getText().length());
                } else {
                    newPwdHidden = true;
                    newPwdVisibleButton.setImageResource(R.drawable.ic_pwd_hide);
                    newPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPwdView.setSelection(newPwdView.getText().length());
                }
                break;
            case R.id.btnVisiblePasswordOld:
                if (oldPwdHidden) {
                    oldPwdHidden = false;
                    oldPwdVisibleButton.setImageResource(R.drawable.ic_pwd_visiable);
                    oldPwdView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    oldPwdHidden = true;
                    oldPwdVisibleButton.setImageResource(R.drawable.ic_pwd_hide);
                    oldPwdView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: empty old password, empty new password,
     * StringUtils.isNumAndLetter, then length 6 to 16 inclusive. Each failure shows its own toast
     * and returns true; only when all pass does it return false. For example, a new password that
     * passes the earlier checks fails at 5 or 17 characters and passes at 6 or 16.
     */
    private boolean validatePasswords(String oldPwd, String newPwd) {
        if (TextUtils.isEmpty(oldPwd)) {
            showShortToast("请输入旧密码");
        } else if (TextUtils.isEmpty(newPwd)) {
            showShortToast("请输入新密码");
        } else if (!StringUtils.isNumAndLetter(newPwd)) {
            showLongToast("密码中不能包含中文");
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            showShortToast("新密码长度要求6~16位");
        } else {
            return false;
        }
        return true;
    }
}
