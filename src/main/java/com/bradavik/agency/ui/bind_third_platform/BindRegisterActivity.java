/*
 * Registers a new account with a phone number, a password and an SMS code, then binds the WeChat
 * user info passed in the intent to it. It works in two stages tracked by verifyState. Sending a
 * code with btnSendAgain moves to stage 1, shows the code field and starts a 60-second resend
 * countdown. Only in stage 1 does buttonNext send the register request. Editing the phone or
 * password drops back to stage 0. LoginManager message codes arrive through handler in
 * handleMessage: a login-success message starts the WeChat bind, and either bind outcome opens
 * MainActivity and finishes every activity. The SMS receiver is registered in onStart and
 * unregistered in onStop.
 */
package com.bradavik.agency.ui.bind_third_platform;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

public class BindRegisterActivity extends BaseActivity implements
        Handler.Callback {

    @ViewInject(R.id.editPhone)
    private EditText phoneInput; // 手机号码输入框
    @ViewInject(R.id.editPassword)
    private EditText passwordInput; // 普通密码输入框
    @ViewInject(R.id.textPrompt)
    TextView promptView; // 提示文本框
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;// 发送验证码
    @ViewInject(R.id.relativeVerification)
    RelativeLayout verificationLayout; // 验证码输入布局
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeInput; // 短信验证码输入
    @ViewInject(R.id.buttonTips)
    Button tipsButton; // 提示框
    @ViewInject(R.id.btnVisiblePassword)
    ImageView passwordToggle; // 密码显示开关
    @ViewInject(R.id.buttonNext)
    Button nextButton; // 下一步
    /**
     * Stage 0 makes the register click do nothing. sendVerifyCode sets it to 1, and any edit of
     * the phone or password sets it back to 0.
     */
    private int verifyState = 0; // 验证状态 0:未发送验证码 1:已发送验证码
    String phoneNumber; // 电话号码
    String password; // 密码
    /**
     * Filled from ChannelUtils in initData and sent with the register request.
     */
    private String clientId; // 渠道号
    /**
     * Stays null until the first code is sent; after that, its canResend flag decides whether
     * another send is allowed.
     */
    private VerifyCodeTimer countDownTimer;
    /**
     * Created in initData with this activity as its Callback, so messages are handled in
     * handleMessage on the thread that created it.
     */
    Handler handler;
    /**
     * Built around the code input field in initData; it is registered in onStart and unregistered
     * in onStop.
     */
    private VerifySMSReceiver smsReceiver;
    private boolean passwordHidden = true; // 密码是否隐藏
    /**
     * Must be non-null with a non-empty openid, otherwise initData finishes the activity; it is
     * passed to bindWeChat after registration succeeds.
     */
    private EntityWeChatUserInfo wechatUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_register);
        subTag = "注册页面";
        init();
    }

    // 初始化数据
    @Override
    protected void initData() {
        wechatUserInfo = (EntityWeChatUserInfo) getIntent().getSerializableExtra(
                "entityWeChatUserInfo");
        // On this path the handler, receiver and channel fields are not set up; the activity only
        // shows a toast and finishes.
        if (wechatUserInfo == null || TextUtils.isEmpty(wechatUserInfo.openid)) {
            DialogUtils.showToast(context, "数据加载失败,请稍后重试!");
            finish();
        } else {
            verifyState = 0;
            handler = new Handler(this);
            // 初始化不显示
            verificationLayout.setVisibility(View.GONE);
            // The receiver gets a reference to the code input field.
            smsReceiver = new VerifySMSReceiver(securityCodeInput);
            tipsButton.setVisibility(View.GONE);
            clientId = ChannelUtils.getChannel(context);
        }
    }

    @Override
    protected void initListener() {
        // One watcher is shared by both fields, so editing either one resets the stage and
        // restyles the button.
        PhoneAndPasswordWatcher inputFieldWatcher = new PhoneAndPasswordWatcher();
        phoneInput.addTextChangedListener(inputFieldWatcher);
        passwordInput.addTextChangedListener(inputFieldWatcher);
    }

    // 输入框监听
    class PhoneAndPasswordWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any edit invalidates the earlier code request: the UI returns to stage 0, so a new
            // code must be sent before register is allowed again.
            verifyState = 0;
            nextButton.setText("下一步");
            verificationLayout.setVisibility(View.GONE);
            tipsButton.setVisibility(View.GONE);
            // 标记倒计时结束
            if (countDownTimer != null) {
                // Setting canResend lets the next send click cancel the running countdown and send
                // at once, instead of being ignored until the countdown ends.
                countDownTimer.canResend = true;
            }
            promptView.setText(""); // 提示消息清空
            // The button is styled only: light green with green text when either trimmed field is
            // empty, solid green with white text otherwise. It can still be clicked in both
            // states.
            if (TextUtils.isEmpty(phoneInput.getText().toString().trim())
                    || TextUtils.isEmpty(passwordInput.getText().toString()
                    .trim())) {
                nextButton.setBackgroundResource(R.drawable.btn_circle_background_light_green_solid);
                nextButton.setTextColor(ContextCompat.getColor(context,
                        R.color.green));
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_green_background);
                nextButton.setTextColor(ContextCompat.getColor(context,
                        R.color.white));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.buttonReturn:
                finish();
                break;
            // 可见密码显示开关
            case R.id.btnVisiblePassword:
                if (passwordHidden) {
                    passwordHidden = false;
                    passwordToggle.setImageResource(R.drawable.ic_pwd_visiable);
                    passwordInput
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    passwordInput.setSelection(passwordInput.getText().length());
                } else {
                    passwordHidden = true;
                    passwordToggle.setImageResource(R.drawable.ic_pwd_hide);
                    passwordInput
                            .setTransformationMethod(PasswordTransformationMethod
                                    .getInstance());
                    passwordInput.setSelection(passwordInput.getText().length());
                }
                break;
            case R.id.btnSendAgain:
                // Only emptiness is checked here; any format check of the number is left to the
                // server.
                String phoneNum = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showShortToast("请输入正确的手机号码");
                    return;
                }
                requestVerifyCode(phoneNum);
                break;
            case R.id.buttonNext:
                phoneNumber = phoneInput.getText().toString().trim();
                password = passwordInput.getText().toString().trim();
                // 密码输入验证
                if (FormValidator.checkPassword(context, password)) {
                    // 未发送验证码时不处理
                    if (verifyState == 0) {
                        return;
                    } else {
                        String securityCode = securityCodeInput.getText().toString().trim();
                        if (TextUtils.isEmpty(securityCode)) {
                            DialogUtils.showToast(context, "请输入验证码");
                        } else {
                            // 请求注册方法
                            InsuredService.getInstance().register(phoneNumber,
                                    securityCode, clientId, password, new RegisterCallback(this, context));
                        }
                    }
                }
                break;
            case R.id.buttonTips:
                try {
                    Intent dailIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE));
                    startActivity(dailIntent);
                } catch (Exception e) {
                    MLog.i("BindRegisterActivity", "onClick e = " + e);
                    DialogUtils.showToast(context, "未获取到客服电话,请稍后重试!");
                    MobclickAgent.reportError(context, "TAG=注册页面 buttonTips " + e);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Registration succeeded, so the new account is bound to the WeChat info. The result
            // comes back through the same handler as a bind success or bind failure message.
            case LoginManager.MSG_LOGIN_SUCCESS: // 注册成功,执行绑定
                LoginManager.getInstance().bindWeChat(handler, wechatUserInfo, false);
                break;
            case LoginManager.MSG_LOGIN_FAILED: // 注册异常
                // If msg.obj is null or has an empty errmsg, the prompt keeps its cleared text.
                DtoResult dtoRegister = (DtoResult) msg.obj;
                if (dtoRegister != null && !TextUtils.isEmpty(dtoRegister.errmsg)) {
                    promptView.setText(dtoRegister.errmsg);
                }
                break;
            case LoginManager.MSG_BIND_SUCCESS: // 绑定成功
                MLog.i("BindRegisterActivity", "handleMessage 绑定成功啦 = ");
                // 调转至首页
                startActivity(new Intent(context, MainActivity.class));
                // MainActivity is started before the others are finished. Both bind outcomes leave
                // the page this way, and a failure only adds a toast.
                BaseApplication.finishAllActivities();
                break;
            case LoginManager.MSG_BIND_FAILED: // 绑定失败
                Log.i("BindRegisterActivity", "handleMessage 绑定失败啦 = ");
                DialogUtils.showToast(context, "绑定失败,请下次登录重新绑定");
                // 调转至首页
                startActivity(new Intent(context, MainActivity.class));
                BaseApplication.finishAllActivities();
                break;
            default:
                break;
        }
        // Returning false also lets Handler's own handleMessage run after this one.
        return false;
    }

    // 获取验证码请求
    private void requestVerifyCode(String phone) {
        // On the first call, no timer exists yet, so the code is sent. Later calls send only if
        // canResend is set, cancelling the old timer first. Otherwise, while the countdown is
        // running, the click is ignored.
        if (countDownTimer == null) {
            sendVerifyCode(phone);
        } else if (countDownTimer.canResend) {
            countDownTimer.cancel();
            countDownTimer = null;
            sendVerifyCode(phone);
        }
    }

    // 发送验证码
    private void sendVerifyCode(String phone) {
        // The UI switches to stage 1 before the SMS request completes, so the register button is
        // usable even if sending fails.
        verificationLayout.setVisibility(View.VISIBLE);
        verifyState = 1;
        nextButton.setText("注册");
        // A 60000 ms countdown with 1000 ms ticks gives 60 ticks, and the timer drives
        // sendAgainButton.
        countDownTimer = new VerifyCodeTimer(60000, 1000, sendAgainButton,
                getResources());
        countDownTimer.start();
        tipsButton.setVisibility(View.VISIBLE);
        // The result of the SMS request is handled by SendCodeCallback.
        InsuredService.getInstance().sendSmsCode(InsuredService.REGISTER_CODE_TYPE, phone,
                new SendCodeCallback(this, context));
    }

    @Override
    protected void onStart() {
        // 绑定监听
        IntentFilter filter = new IntentFilter();
        // The filter listens for the system's incoming-SMS broadcast.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // This unregisters the receiver registered in onStart, keeping registration paired with
        // the visible lifetime of the activity.
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
