/*
 * Handles phone-and-password sign-in, including automatic sign-in from credentials stored in
 * BaseApplication.preferences. It also routes to the password-recovery, registration, WeChat, help
 * and SMS-code login screens. Login requests go through LoginManager with this activity's Handler,
 * and handleMessage turns the success or failure codes into a redirect, a prompt line or a dialog.
 * A failure for an unverified number starts a 60-second countdown and requests an SMS code. A
 * VerifySMSReceiver holding the code field is registered for incoming SMS between onStart and
 * onStop. Editing either input resets loginState to its default and makes the code requestable
 * again.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.bradavik.agency.util.WeChatHelper;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editUserName)
    EditText userNameEdit;      //用户名
    @ViewInject(R.id.editPassword)
    EditText passwordEdit;      //密码


    /**
     * The code-entry row; it is hidden in initData, in onBackPressed and on every text change.
     */
    @ViewInject(R.id.relativeVerification)
    RelativeLayout verificationLayout;    //验证
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;       //验证码
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;         //重新发送验证码
    

    @ViewInject(R.id.btnVisiblePassword)
    ImageView visiblePasswordButton;   //密码显示按钮


    @ViewInject(R.id.textPrompt)
    TextView promptText;      //登录提示

    @ViewInject(R.id.buttonReturn)
    ImageView returnButton;
    @ViewInject(R.id.btnConfirm)
    Button confirmButton;

    //进入手机号码、密码
    String phoneNumber;     //用户名
    String password;		//密码

    Handler handler;

    private String deviceId;            //设备id

    /**
     * Null until the first SMS request. requestSmsCode replaces it only once canResend is true,
     * and onDestroy cancels it.
     */
    private VerifyCodeTimer countDownTimer;       //验证码计时器

    private String securityCode;    //输入的验证码

    private VerifySMSReceiver smsReceiver;    //接收验证码广播接收者

    /**
     * Last account from preferences. When no saved password exists, a non-empty phone with a
     * non-zero type selects the second auto-login branch in initData.
     */
    String savedPhone;		// 当前用户名（即自动登陆时的userName）
    int savedAccountType;	// 当前用户类型

    /**标签*/
    private String acTag;

    /**是否需要跳转*/
    private boolean needJump = false;

    /**
     * Static target to open after a successful login. It is started at most once and then cleared,
     * either by this class or by FindPwdSetNewPwdActivity; here only when needJump is true.
     */
    public static Intent pendingIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        subTag = "登录页面";
        init();
    }

    @Override
    protected void initData() {
        // Resets the state before any request, so a confirm goes to LoginManager unless loginState
        // is later set to LOGIN_STATE_VERIFY.
        loginState = LOGIN_STATE_DEFAULT;               //默认登录状态
        verificationLayout.setVisibility(View.GONE); //隐藏验证条件
        deviceId = ChannelUtils.getDeviceId(context); //获取设备id
        handler = new Handler(this);

        // Built here with the code field, but registered only in onStart.
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);

        Intent intent = getIntent();
        // Auto-login is on unless the caller passes isAutoLogin as false; needJump defaults to
        // false.
        boolean isAutoLogin = intent.getBooleanExtra("isAutoLogin", true);  //是否需要自动登录
        needJump = intent.getBooleanExtra("needJump", false);       //是否需要跳转

        acTag = intent.getStringExtra("acTag");
        //开始页面进入
        if(!TextUtils.isEmpty(acTag) && TextUtils.equals(acTag, "开始页面")){
            returnButton.setVisibility(View.GONE);
        }else{
            returnButton.setVisibility(View.VISIBLE);
        }
        phoneNumber = BaseApplication.preferences.getUserName();    //获取用户名
        password = BaseApplication.preferences.getPassword();      //获取密码

        //获取当前账户
        savedPhone = BaseApplication.preferences.getCurrentPhone();
        savedAccountType = BaseApplication.preferences.getCurrentAccountType();

        //将已经保存过的手机号码显示，方便用户选择
        if(!TextUtils.isEmpty(phoneNumber)){
            userNameEdit.setText(phoneNumber);
        }
        //如果以前保存了手机号码，填入
        if(!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)){
            passwordEdit.setText(password);
            if(isAutoLogin) { //自动登录
                if(HardwareStateCheck.isConectInternet(context)){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //登录
                            LoginManager.getInstance().login(phoneNumber, password, "", "", 0, context, handler, true, false);
                        }
                    }, 1000);
                }else {
                    DialogUtils.showToast(context, "您的网络出错了，请检查网络连接");
                }
            }
        }else if(!TextUtils.isEmpty(savedPhone) && savedAccountType != 0 && isAutoLogin){
            if(HardwareStateCheck.isConectInternet(context)){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
            }else {
                DialogUtils.showToast(context, "您的网络出错了，请检查网络连接");
            }
        }
    }

    /**
     * 初始化监听器
     */
    @Override
    protected void initListener() {
        LoginTextWatcher loginTextWatcher = new LoginTextWatcher();
        userNameEdit.addTextChangedListener(loginTextWatcher);
        passwordEdit.addTextChangedListener(loginTextWatcher);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //显示密码
            case R.id.btnVisiblePassword:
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

            //重新发送验证码
            case R.id.btnSendAgain: {
                //重新发送短信
                String phoneNumber = userNameEdit.getText().toString().trim();
                // Reads the field directly, so the code goes to the number currently typed, not
                // the one stored from the last login attempt.
                if (TextUtils.isEmpty(phoneNumber)){
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                requestSmsCode(phoneNumber);
                break;
            }
            case R.id.buttonTips:
                startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("url", ConstantsUrls.HELP_URL)
                                .putExtra("title", "遇到问题")
                );
                break;
                //返回
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnForgetPwd:     //忘记密码
                startActivity(new Intent(context, FindPwdSendSMSActivity.class));
                break;
            case R.id.btnRegister:      //注册
                // When opened from the registration screen, this button just closes to return
                // there instead of stacking another RegisterActivity.
                if (TextUtils.equals(acTag, "注册页面")){
                    finish();
                }else{
                    startActivity(new Intent(context, RegisterActivity.class).putExtra("acTag", "登录页面"));
                }
                break;
            case R.id.btnConfirm:

                // The trimmed values are kept in fields, so handleMessage and verifyAndLogin later
                // work with the number and code of this attempt.
                phoneNumber = userNameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                //验证码
                securityCode = securityCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    DialogUtils.showToast(context, "请输入" + getString(R.string.text_phone_email));
                } else if (TextUtils.isEmpty(password)) {
                    DialogUtils.showToast(context, "请输入密码");
                } else {

                    if (HardwareStateCheck.isConectInternet(context)) {
                        //登录
                        if (loginState == LOGIN_STATE_DEFAULT) {
                            LoginManager.getInstance().login(phoneNumber, password, "", "", 0, context, handler, true, false);
                        } else if (loginState == LOGIN_STATE_VERIFY) {  //已经输入验证码
                            verifyAndLogin();
                        }

                    } else {
                        DialogUtils.showToast(context, "您的网络出错了，请检查网络连接");
                    }
                }
                break;
            //微信登录
            case R.id.btnWeChatLogin:
                WeChatHelper.login(this);
                break;

            //快捷登录
            case R.id.buttonMessageLogin:
                // Request code 19; onActivityResult closes this screen on RESULT_OK whatever the
                // request code.
                startActivityForResult(new Intent(context, MessageLoginActivity.class)
                        .putExtra("acTag", acTag)
                        .putExtra("needJump", needJump), 19);
                break;
        }
    }


    /**验证码登录*/
    private void verifyAndLogin(){
        // The code read on confirm must be non-empty; the request also carries the device id
        // obtained from ChannelUtils in initData.
        if (TextUtils.isEmpty(securityCode)){
            showShortToast("请输入验证码");
        }else{
            InsuredService.getInstance().loginWithSecurityCode(phoneNumber, deviceId, securityCode, new SecurityCodeLoginCallback(this, context));
        }
    }

    /**
     *  登陆页面的某些控件隐藏（还原）
     */
    @Override
    public void onBackPressed() {
        // The base back handling runs first, then the code row is hidden and the state is reset to
        // default.
        super.onBackPressed();
        verificationLayout.setVisibility(View.GONE);
        loginState = LOGIN_STATE_DEFAULT;

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LoginManager.MSG_LOGIN_FAILED:
                DtoResult dtoResult = (DtoResult) msg.obj;
                MLog.i("LoginActivity", " onFailureResult dtoResult = " + dtoResult);
                // A null result object is treated like a busy server.
                if(dtoResult == null) {
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                    break;
                }
                // Code 4 and code 22 only change the prompt line; 18 or 2 means the number is
                // unverified, 100 shows the busy dialog, 0 shows nothing, and any other code shows
                // errmsg.
                if (dtoResult.errcode.equals("4")) {
                    promptText.setText("该手机号码未注册");
                } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("2")) {    //未验证，重新发送验证短信
                    if (!StringUtils.isPhoneNumber(phoneNumber)){        //非手机号码
                        promptText.setText("请您使用手机号码进行登录或注册");
                    }else{
                        // Example: for 13812345678, substring(0, 4) gives 1381 and substring(8,
                        // 11) gives 678, so the prompt shows 1381****678; these indices cover an
                        // 11-character number.
                        String str = phoneNumber.substring(0, 4) + "****" + phoneNumber.substring(8, 11);
                        promptText.setText("检测到“" + str + "”未验证\n验证码已发送，请查收");
                        requestSmsCode(phoneNumber);
                    }
                } else if (dtoResult.errcode.equals("22")) {    //用户名/密码错误
                    promptText.setText("账户或密码错误");
                } else if (dtoResult.errcode.equals("100")) {// 服务器繁忙
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                } else {
                    if (!dtoResult.errcode.equals("0"))   // 未处理的错误码
                        DialogUtils.showDialog(context, dtoResult.errmsg);
                }
                break;
            case LoginManager.MSG_LOGIN_SUCCESS:
                // The jump needs both needJump and a pending target; otherwise the screen just
                // closes and returns to whatever opened it.
                if(needJump && pendingIntent != null) {
                    try {
                        pendingIntent.putExtra("acTag", "登录页面");
                        startActivity(pendingIntent);
                        pendingIntent = null;
                        // 处理了跳转，跳出当前界面
                        BaseApplication.finishAllActivities();
                    }catch(Exception e){
                        MLog.e("LoginActivity", " handleMessage" + e.toString());
                        MobclickAgent.reportError(context,"TAG=登录页面 MSG_WHAT_LOGIN_SUCCESS " + e);
                    }
                }else {
                    finish();
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    /**请求短信验证码*/
    private void requestSmsCode(String phoneNumber){
        // A null timer marks the first request. An existing timer is restarted only when canResend
        // is true, which onTextChanged sets; otherwise the call does nothing while the countdown
        // runs.
        if(countDownTimer == null) {    //如果计时器为空，表示启动
            startSmsCountdown(phoneNumber, InsuredService.SMS_TYPE_LOGIN);
        }else if(countDownTimer.canResend){ //取消
            //重新计时
            countDownTimer.cancel();
            countDownTimer = null;
            startSmsCountdown(phoneNumber, InsuredService.SMS_TYPE_LOGIN);
        }

    }

    /**
     * 启动短信验证码计时器
     * @param phoneNumber 手机号码
     * @param type 短信验证码类型
     */
    private void startSmsCountdown(String phoneNumber, int type){
        //验证码计时器
        countDownTimer = new VerifyCodeTimer(60 * 1000, 1000, sendAgainButton, getResources());
        // The VerifyCodeTimer built just above runs 60,000 ms in 1,000 ms ticks, that is 60 ticks
        // on the resend button. It starts before the SMS request is sent.
        countDownTimer.start();
        InsuredService.getInstance().sendSmsCode(type, phoneNumber, new SmsCodeCallback(this, context));
    }


    @Override
    protected void onStart() {
        // Registered here and unregistered in onStop, so each registration is matched and the
        // receiver listens only while the screen is started.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops a running countdown from continuing to update the button after the
        // screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**登录成功*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so RESULT_OK from any started activity closes the login
        // screen.
        if (resultCode == RESULT_OK){
            //登录成功
            finish();
        }
    }

    /**
     * Chooses what confirm sends: LOGIN_STATE_DEFAULT sends the password login, and
     * LOGIN_STATE_VERIFY sends the SMS code login.
     */
    int loginState = LOGIN_STATE_DEFAULT;                   //登录操作

    private static final int LOGIN_STATE_DEFAULT = 0;
    static final int LOGIN_STATE_VERIFY = 1;

    /**
     * Starts true while the field is masked; onClick flips it on each press of the eye button.
     */
    private boolean passwordVisible = true; //密码显示（用于控制密码是否显示）


    /**
     * 输入框（用户名、密码）检查
     *
     */
    private class LoginTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 文字变化
         *
         * 1、重置登录状态（验证码状态）
         * 2、提示栏信息
         *
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            //状态重置
            loginState = LOGIN_STATE_DEFAULT;
            // Any edit in either field drops back to the default password state and hides the code
            // row.
            verificationLayout.setVisibility(View.GONE);
            // Marks a running countdown as resendable, so the next requestSmsCode cancels and
            // restarts it.
            if (countDownTimer != null){
                countDownTimer.canResend = true;
            }
            //提示栏文字、状态恢复
            promptText.setText("");
            //检查登录按钮
            boolean isLoginBtnValid = !TextUtils.isEmpty(userNameEdit.getText().toString().trim()) && !TextUtils.isEmpty(passwordEdit.getText().toString().trim());
            // Only the background changes here; the button stays clickable, and onClick repeats
            // the empty-field checks.
            if (isLoginBtnValid) {
                //可以点击
                confirmButton.setBackgroundResource(R.drawable.btn_green_background);

            } else {
                //不可点击
                confirmButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


}
