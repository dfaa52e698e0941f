/*
 * Runs the first registration step: the user enters a phone number, requests a register-type SMS
 * code, and taps next. Next sends phone, code and device id to InsuredService.register with a
 * RegisterCallback bound to this activity. Login results reach handleMessage through handler:
 * success restarts the app at MainActivity, and an errcode "4" failure is retried with
 * LoginManager up to three times before the not-registered prompt appears. Code requests share one
 * VerifyCodeTimer gated by canResend, and the SMS receiver that fills the code field is active
 * between onStart and onStop.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.bradavik.agency.util.WeChatHelper;
import com.bradavik.agency.view.MyRelativeTitle;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

/**
 * 注册第1步
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.textPrompt)
    TextView promptText;            // 操作提示

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;         // 发送验证码按钮
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;      //用户输入的验证码

    @ViewInject(R.id.buttonNext)
    Button nextButton;

    @ViewInject(R.id.textViewAlreadyRegister)
    TextView alreadyRegisterText;

    /**
     * 手机号编辑框
     */
    @ViewInject(R.id.editPhone)
    EditText phoneEdit;

    /**
     * 验证码定时器
     */
    private VerifyCodeTimer sendCodeTimer;
    /**
     * 监听短信广播变量
     */
    private VerifySMSReceiver smsReceiver;
    //设备号
    private String deviceId;

    //页面来源标识
    private String sourceTag;

    /**
     * Set from the code field when next is tapped and reused by the retry login in handleMessage.
     */
    String code;

    /**
     * Trimmed number taken on the next tap; it starts empty, and handleMessage uses it for
     * retries, code resends and the wording of the "22" prompt.
     */
    String phone = "";

    /**
     * Counts retry logins after errcode "4"; retries run while it is 0, 1 or 2, so at most three
     * happen.
     */
    int retryCount = 0;

    Handler handler;

    /**
     * Passed as the second argument of the retry login in handleMessage.
     */
    String sessionId;

    /**
     * Created in initData as a RegisterRetryTimer with 2000 ms total and a 1000 ms interval, and
     * started on each retry.
     */
    CountDownTimer retryTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        subTag = "注册页面";
        init();
    }

    @Override
    protected void initData() {
        handler = new Handler(this);
        //短信广播
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);

        deviceId = ChannelUtils.getDeviceId(context);

        sourceTag = getIntent().getStringExtra("acTag");

        // The back button is hidden only when this screen was opened from the login page; a
        // missing tag or any other tag shows it. Any exception here is logged and reported with
        // subTag.
        try {
            //修改titleBar样式
            if (!TextUtils.isEmpty(sourceTag)) {
                if (!TextUtils.equals(sourceTag, "登录页面")) {
                    titleBar.setBackVisible(View.VISIBLE);
                } else {
                    titleBar.setBackVisible(View.GONE);
                }
            } else {
                titleBar.setBackVisible(View.VISIBLE);
            }
        } catch (Exception e) {
            MLog.e("RegisterActivity", "initData" + e.toString());
            MobclickAgent.reportError(context, "TAG=" + subTag + " initData " + e);
        }

        retryTimer = new RegisterRetryTimer(this, 2000L, 1000L);
    }

    @Override
    protected void initListener() {
        // Only the phone field is watched, so the next button's look depends on the phone alone.
        TextWatcher watcher = new InputWatcher();
        phoneEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
            case R.id.buttonTips:
                //遇到问题
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", ConstantsUrls.HELP_URL).putExtra("title", "遇到问题"));
                break;
            case R.id.btnWeChatLogin:
                WeChatHelper.login(this);
                break;
            // An invalid number gets a toast; a valid one still passes through sendVerifyCode's
            // timer gate.
            case R.id.btnSendAgain:
                //获取用户名
                String username = phoneEdit.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, username)) {
                    //开始定时器
                    sendVerifyCode(username);
                } else {
                    showShortToast("请输入正确的手机号码");
                }
                break;
            case R.id.buttonNext:

                // phone and code are kept in fields rather than locals because handleMessage
                // reuses them for retry logins and resends.
                phone = phoneEdit.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, phone)) {
                    code = securityCodeEdit.getText().toString().trim();
                    // A blank code stops here with a toast and no request.
                    if (TextUtils.isEmpty(code)) {
                        DialogUtils.showToast(context, "请填写验证码");
                        return;
                    }
                    InsuredService.getInstance().register(phone, code, deviceId, new RegisterCallback(this, context));

                }
                break;
            case R.id.textViewAlreadyRegister://已有账号，点击跳转到登录界面

                // From the login page this just closes back to it. Otherwise it stores
                // MainActivity as LoginActivity.pendingIntent, the static that
                // MessageLoginActivity starts after a needJump login, and opens LoginActivity with
                // auto login off and needJump on.
                if (TextUtils.equals(sourceTag, "登录页面")) {
                    finish();
                } else {
                    LoginActivity.pendingIntent = new Intent(context, MainActivity.class);
                    startActivity(new Intent(context, LoginActivity.class).putExtra("isAutoLogin", false).putExtra("needJump", true).putExtra("acTag", subTag));
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LoginManager.MSG_LOGIN_SUCCESS:
                // 注册成功去登陆
                BaseApplication.loginChanged = true;
                MLog.i("RegisterActivity", "handleMessage 注册成功,我去登录啦");
                startActivity(new Intent(context, MainActivity.class));
                BaseApplication.finishAllActivities();
                break;
            case LoginManager.MSG_LOGIN_FAILED:
                //  失败返回结果
                DtoResult dtoResult = (DtoResult) msg.obj;
                // Error codes follow the quick-login mapping with two differences. "4" retries the
                // login, and the "22" wording depends on whether phone looks like a phone number.
                // A null result shows the busy dialog.
                if (dtoResult != null) {
                    if (dtoResult.errcode.equals("4")) {
                        // 用户不存在
                        if (retryCount > 2) {
                            promptText.setText("该手机号码未注册");
                        } else {
                            // 重新获取sessionId登录
                            if (retryTimer != null) {

                                // Trace: the first three "4" failures start retryTimer, raise
                                // retryCount to 1, 2 and 3, and log in again with the stored
                                // phone, sessionId and code. The fourth finds retryCount 3 > 2 and
                                // shows the prompt instead. No retry happens if retryTimer is
                                // null.
                                retryTimer.start();
                                retryCount = retryCount + 1;
                                LoginManager.getInstance().login(phone, sessionId, code, "", 0, context, handler, false, false);
                            }
                        }
                    } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("2")) {
                        // 登录的手机号未验证，未激活，发送验证码
                        if (StringUtils.isPhoneNumber(phone)) {
                            // 发送验证码
                            sendVerifyCode(phone);
                        } else {
                            promptText.setText("请您使用手机号码进行注册");
                        }

                    } else if (dtoResult.errcode.equals("22")) {
                        if (StringUtils.isPhoneNumber(phone)) {
                            promptText.setText("手机号或密码错误");
                        } else {
                            promptText.setText("用户名或密码错误");
                        }
                    } else if (dtoResult.errcode.equals("100")) {
                        DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                    } else if (!dtoResult.errcode.equals("0")) {
                        DialogUtils.showDialog(context, dtoResult.errmsg);
                    }
                } else {
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                }
            default:
                break;
        }
        return false;
    }


    /**
     * 发送验证码
     */
    final void sendVerifyCode(String username) {

        // Requests at once when no timer exists. Otherwise it requests only when canResend is set,
        // cancelling the old timer first, and in every other case the call does nothing.
        if (sendCodeTimer == null) {
            requestVerifyCode(username);
        } else if (sendCodeTimer.canResend) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
            requestVerifyCode(username);
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerifyCode(String username) {
        // 60 s countdown with 1 s ticks on sendAgainButton; the SMS request always uses the
        // register code type.
        sendCodeTimer = new VerifyCodeTimer(60000L, 1000L, sendAgainButton, getResources());
        sendCodeTimer.start();
        InsuredService.getInstance().sendSmsCode(InsuredService.CODE_TYPE_REGISTER, username, new RegisterCodeCallback(this, context));
    }

    /**
     * 输入框监听事件
     */
    class InputWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any phone edit shows the already-registered link, clears the prompt and marks a
            // running code timer resendable. The next button turns green only for a non-empty
            // trimmed number.
            alreadyRegisterText.setVisibility(View.VISIBLE);
            if (sendCodeTimer != null) {
                sendCodeTimer.canResend = true;
            }
            promptText.setText("");

            if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                nextButton.setBackgroundResource(R.drawable.btn_green_background);
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onStart() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // The receiver listens for incoming SMS only between onStart and onStop; registration and
        // unregistration must stay paired.
        registerReceiver(smsReceiver, filter);

        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
