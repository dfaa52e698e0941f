/*
 * Binds a WeChat identity to an existing account by logging in with a user name and password. The
 * confirm button calls LoginManager.login, and results arrive through handler in handleMessage. On
 * login success, the returned openIdList decides the next step: bind directly, leave if this
 * openid is already there, or ask whether to rebind. A bind success shows a tips dialog stored in
 * the shared DialogUtils.dialog field, which onBackPressed checks. returnToLoginPage leaves
 * through LoginActivity.pendingIntent when one is set, otherwise through MainActivity.
 */
package com.bradavik.agency.ui.bind_third_platform;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityOpenIdInfo;
import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.FindPwdSendSMSActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class WeChatBindActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editUserName)
    EditText userNameInput; // 用户名输入框
    @ViewInject(R.id.editPassword)
    EditText passwordInput; // 密码输入框
    @ViewInject(R.id.btnVisiblePassword)
    ImageView passwordToggle; // 密码显示开关按钮
    @ViewInject(R.id.textPrompt)
    TextView promptView; // 提示消息文字
    @ViewInject(R.id.btnConfirm)
    Button confirmButton; // 确定按钮
    /**
     * Kept after the confirm click so the bind-success dialog can show the account name.
     */
    private String userName;
    private String password;
    /**
     * Created in initData with this activity as its Callback and passed to LoginManager for both
     * login and bind.
     */
    Handler handler;
    private boolean passwordHidden = true; // 密码是否隐藏
    /**
     * Taken from the intent's WeChat info and compared against every entry of the login result's
     * openIdList.
     */
    private String openId;
    EntityWeChatUserInfo wechatUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind);
        subTag = "微信绑定界面";
        init();
    }

    @Override
    protected void initData() {
        wechatUserInfo = (EntityWeChatUserInfo) getIntent().getSerializableExtra(
                "entityWeChatUserInfo");
        if (wechatUserInfo == null || TextUtils.isEmpty(wechatUserInfo.openid)) {
            DialogUtils.showToast(context, "数据加载失败,请稍后重试!");
            finish();
        } else {
            // initData has already checked that the openid is non-empty, so the comparisons in
            // handleMessage never compare against an empty value.
            openId = wechatUserInfo.openid;
            handler = new Handler(this);
        }
    }

    @Override
    protected void initListener() {
        // One watcher is shared by both fields, so either edit clears the prompt and restyles the
        // button.
        InputFieldWatcher watcher = new InputFieldWatcher();
        userNameInput.addTextChangedListener(watcher);
        passwordInput.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 密码显示开关
            case R.id.btnVisiblePassword:
                if (passwordHidden) {
                    passwordHidden = false;
                    passwordToggle.setImageResource(R.drawable.ic_pwd_visiable);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    passwordHidden = true;
                    passwordToggle.setImageResource(R.drawable.ic_pwd_hide);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                break;
            // 返回按钮
            case R.id.buttonReturn:
                // The return button goes through onBackPressed, so it also cancels a shown dialog
                // and leaves through returnToLoginPage.
                onBackPressed();
                break;
            // 忘记密码
            case R.id.btnForgetPwd:
                startActivity(new Intent(context, FindPwdSendSMSActivity.class)
                        .putExtra("acTag", "微信绑定界面"));
                break;
            // 确定绑定按钮
            case R.id.btnConfirm:
                userName = userNameInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // The user name is checked first, so when both fields are empty only the user-name
                // toast is shown.
                if (TextUtils.isEmpty(userName)) {
                    DialogUtils.showToast(context, "请输入" + getString(R.string.text_phone_email));
                } else if (TextUtils.isEmpty(password)) {
                    DialogUtils.showToast(context, "请输入密码");
                } else {
                    // 请求登录服务
                    LoginManager.getInstance().login(userName, password, "", "", 0, this, handler, true, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LoginManager.MSG_LOGIN_SUCCESS: // 登录服务成功后,返回绑定列表判定绑定还是重新绑定
                DtoLoginInfo deto = (DtoLoginInfo) msg.obj;
                // Example: a list [A, B] with openId B means it is already bound, so the page
                // returns; [A] with openId B shows the rebind dialog; a null result or an empty
                // list binds directly.
                if (deto != null && !ListUtils.isEmpty(deto.openIdList)) {
                    boolean alreadyBound = false;
                    for (EntityOpenIdInfo openIdInfo : deto.openIdList) {
                        // The loop stops at the first match, so duplicate entries in the list do
                        // not matter.
                        if (TextUtils.equals(openIdInfo.openId, openId)) {
                            alreadyBound = true;
                            break;
                        }
                    }
                    if (alreadyBound) {
                        returnToLoginPage();
                    } else {//不相等,弹出框确定是否要换绑
                        // The choice is handled by RebindConfirmListener and RebindCancelListener,
                        // both holding this activity.
                        DialogUtils.showConfirmDialog(context, "绑定提示",
                                "您已绑定过微信账号,是否更换绑定关系", "是",
                                "否", new RebindConfirmListener(this),
                                new RebindCancelListener(this));
                    }
                } else {
                    LoginManager.getInstance().bindWeChat(handler, wechatUserInfo, false);
                }
                break;
            case LoginManager.MSG_LOGIN_FAILED: // 登录异常
                DtoResult dtoLogin = (DtoResult) msg.obj;
                if (dtoLogin != null && !TextUtils.isEmpty(dtoLogin.errmsg)) {
                    promptView.setText(dtoLogin.errmsg);
                }
                break;
            case LoginManager.MSG_BIND_SUCCESS: // 绑定成功
                // The page does not leave here; it leaves from the dialog's button listener or
                // from onBackPressed.
                showBindTipsDialog(userName);
                break;
            case LoginManager.MSG_BIND_FAILED: // 绑定失败
                DialogUtils.showToast(context, "绑定失败,请下次登录重新绑定");
                // On bind failure, a toast is shown and the page leaves the same way as when the
                // account is already bound.
                returnToLoginPage();
                break;
            default:
                break;
        }
        return false;
    }

    // 返回登录之前的页面
    final void returnToLoginPage() {
        // The pending intent is used once and cleared, so a later call falls back to MainActivity.
        // The new activity is started before finishAllActivities.
        if (LoginActivity.pendingIntent != null) {
            LoginActivity.pendingIntent.putExtra("acTag", "登录页面");
            startActivity(LoginActivity.pendingIntent);
            LoginActivity.pendingIntent = null;
        } else {
            startActivity(new Intent(context,
                    MainActivity.class)); // 调转至首页
        }
        BaseApplication.finishAllActivities();
    }
    // 显示绑定提示信息
    private void showBindTipsDialog(String userName) {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The dialog is stored in the shared static field so onBackPressed can tell that it is
            // showing.
            DialogUtils.dialog = new Dialog(context, R.style.full_screem_dialog3);
            View v = inflater.inflate(R.layout.dialog_bind_tips, null);
            Button btnConfirm = (Button) v.findViewById(R.id.buttonPositive);
            TextView textContent = (TextView) v.findViewById(R.id.textContent);
            String content = userName
                    + "账号已与您的微信账号绑定。\n绑定后，该账号和您的微信账号均可登录示例应用";
            textContent.setText(content);
            btnConfirm.setOnClickListener(new DismissDialogListener(this));
            DialogUtils.dialog.setTitle(null);
            DialogUtils.dialog.setContentView(v);
            DialogUtils.dialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }

    // 重写返回
    @Override
    public void onBackPressed() {
        // Whenever the shared dialog field is non-null, back cancels that dialog and leaves
        // through returnToLoginPage instead of the default back behavior.
        if (DialogUtils.dialog != null) {
            DialogUtils.dialog.cancel();
            returnToLoginPage();
        } else {
            super.onBackPressed();
        }
    }

    // 输入框监听器
    class InputFieldWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Each edit clears any earlier server error shown in the prompt.
            promptView.setText("");
            // The button is styled only: light green with green text when either trimmed field is
            // empty, solid green with white text otherwise. The click handler still does its own
            // empty checks.
            if (TextUtils.isEmpty(userNameInput.getText().toString().trim())
                    || TextUtils.isEmpty(passwordInput.getText().toString()
                    .trim())) {
                confirmButton
                        .setBackgroundResource(R.drawable.btn_circle_background_light_green_solid);
                confirmButton.setTextColor(ContextCompat.getColor(context,
                        R.color.green));
            } else {
                confirmButton
                        .setBackgroundResource(R.drawable.btn_green_background);
                confirmButton.setTextColor(ContextCompat.getColor(context,
                        R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
