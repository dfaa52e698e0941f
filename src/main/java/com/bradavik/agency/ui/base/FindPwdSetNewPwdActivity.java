/*
 * Final step of password recovery: it takes the phone number, verification code and display
 * username from intent extras, lets the user type a new password, and submits all three through
 * InsuredService.resetPassword with a ResetPasswordCallback that is given this activity.
 * handleMessage is the Handler.Callback of the Handler built in initData, and it reacts to
 * LoginManager's success and failure codes. On success it moves on to LoginActivity's static
 * pendingIntent, and on failure it shows a dialog or toast chosen by the returned error code. The
 * eye button switches the field between masked and plain text and keeps the cursor at the end.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

public class FindPwdSetNewPwdActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.textView_username)
    private TextView usernameText;    //用户名
    @ViewInject(R.id.editPassword)
    EditText passwordEdit;     //密码

    @ViewInject(R.id.btnLogin)
    Button loginButton;        //登录按钮

    @ViewInject(R.id.btnVisiblePassword)
    ImageView visiblePasswordButton;   //密码显示按钮

    /**
     * Read from the intent extras in initData and sent unchanged with the reset request; an empty
     * securityCode stops the request before it is sent.
     */
    String phoneNumber; //（用户名）手机号码
    private String securityCode; //验证码
    /**
     * Trimmed text of the password field, captured on each login click just before format
     * validation and submission.
     */
    String newPassword;     //密码
    Handler handler;
    String acTag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd_step_two);
        subTag = "设定新密码界面";
        init();
    }

    @Override
    protected void initData() {
        // A Handler with this activity as its Callback, so messages sent to it run handleMessage
        // on the thread that created it.
        handler = new Handler(this);
        Intent intent = getIntent();
        acTag = intent.getStringExtra("acTag");
        phoneNumber = intent.getStringExtra("phoneNumber");
        securityCode = intent.getStringExtra("securityCode");
        String username = intent.getStringExtra("username");
        // A null or empty username shows the placeholder text instead of leaving the label blank.
        if (TextUtils.isEmpty(username)){
            usernameText.setText("未设置");
        }else{
            usernameText.setText(username);
        }
    }

    @Override
    protected void initListener() {
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //显示密码
            case R.id.btnVisiblePassword:
                // passwordVisible starts true while the field is masked; a click while it is true
                // shows plain text and sets it false, and the next click masks again. Setting the
                // selection to the text length keeps the cursor at the end after the
                // transformation changes.
                if (passwordVisible){
                    passwordVisible = false;
                    visiblePasswordButton.setImageResource(R.drawable.ic_pwd_visiable);
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }else{
                    passwordVisible = true;
                    visiblePasswordButton.setImageResource(R.drawable.ic_pwd_hide);
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEdit.setSelection(passwordEdit.getText().length());
                }
                break;
            //登录
            case R.id.btnLogin:
                newPassword = passwordEdit.getText().toString().trim();
                //验证密码格式
                if (FormValidator.checkPassword(context, newPassword)){
                    if (TextUtils.isEmpty(securityCode)){
                        showShortToast("请输入验证码");
                        return;
                    }
                    // The outcome of the reset is handled by ResetPasswordCallback rather than
                    // here; this method only starts the request.
                    InsuredService.getInstance().resetPassword(phoneNumber, securityCode, newPassword, new ResetPasswordCallback(this, this));

                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LoginManager.MSG_LOGIN_SUCCESS:
                // pendingIntent is a static slot owned by LoginActivity; here it is used at most
                // once, cleared after it is started, and then BaseApplication.finishAllActivities
                // is called. Without a pending target this screen just closes.
                if (LoginActivity.pendingIntent != null) {
                    try {
                        LoginActivity.pendingIntent.putExtra("acTag", "设定新密码界面");
                        startActivity(LoginActivity.pendingIntent);
                        LoginActivity.pendingIntent = null;
                        // 处理了跳转，跳出当前界面
                        BaseApplication.finishAllActivities();
                    }catch(Exception e){
                        // A failure while launching the pending target is reported to analytics
                        // with this screen's tag instead of propagating.
                        MobclickAgent.reportError(context, "TAG=设定新密码界面 MSG_WHAT_LOGIN_SUCCESS " + e);
                    }
                }else{
                    finish();
                }
                break;
            case LoginManager.MSG_LOGIN_FAILED:
                //返回服务器的结果
                DtoResult dtoResult = (DtoResult) msg.obj;
                // A null result object is treated like a busy server.
                if(dtoResult == null){
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                    break;
                }
                // Codes 4, 18 and 2 all show the same success dialog telling the user to sign in
                // with the phone number. Code 22 shows a toast, 100 shows the busy dialog, 0 shows
                // nothing, and any other code shows the server's errmsg.
                if(dtoResult.errcode.equals("4")){
                    DialogUtils.showDialog(context, "修改成功，请使用手机号直接登录");
                }else if(dtoResult.errcode.equals("18") || dtoResult.errcode.equals("2")){
                    DialogUtils.showDialog(context, "修改成功，请使用手机号直接登录");
                }else if(dtoResult.errcode.equals("22")){           //用户名/密码错误
                    showShortToast("用户名或密码错误");
                }else if(dtoResult.errcode.equals("100")){      //服务器繁忙
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                }else{
                    if(!dtoResult.errcode.equals("0"))  //未处理的错误码
                        DialogUtils.showDialog(context, dtoResult.errmsg);
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    /**
     * Starts true while the field is masked; onClick flips it on each press of the eye button.
     */
    private boolean passwordVisible = true; //密码显示（用于控制密码是否显示）
}
