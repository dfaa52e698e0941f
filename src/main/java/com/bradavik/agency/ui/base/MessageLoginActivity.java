/*
 * Runs the SMS-code quick login screen: the user types a phone number, asks for a code, and
 * confirms. Confirming passes the number and code to LoginManager together with a Handler built on
 * this activity. LoginManager's result comes back through handleMessage, which either turns a
 * failure's errcode into a prompt or dialog or, on success, finishes or jumps to the pending
 * target. Code requests share one VerifyCodeTimer, and a new request goes out only when no timer
 * exists or the text watcher has marked the current one resendable. An SMS receiver tied to the
 * code field is registered in onStart and removed in onStop.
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
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.bind_third_platform.LoginManager;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.bradavik.agency.util.WeChatHelper;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

/*
* 【快速登录】页面*
*/
public class MessageLoginActivity extends BaseActivity implements Handler.Callback {

    @ViewInject(R.id.editUserName)
    EditText userNameEdit;          // 用户输入的用户名

    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;      //用户输入的验证码

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;         // 发送验证码按钮

    @ViewInject(R.id.textPrompt)
    TextView promptText;            // 操作提示语

    @ViewInject(R.id.btnConfirm)
    Button confirmButton;           // 确认

    /**
     * 验证码定时器
     */
    private VerifyCodeTimer codeTimer;
    /**
     * 监听短信广播变量
     */
    private VerifySMSReceiver smsReceiver;

    private String deviceId;        // 设备号

    private String acTag;           // 页面来源标识
    /**
     * Read from the "needJump" extra, default false. When it is true and
     * LoginActivity.pendingIntent is set, a successful login starts that intent instead of
     * returning RESULT_OK.
     */
    private boolean needJump = false;  // 登录成功后是否需要跳转到目标页面

    /**
     * Created in initData with this activity as its Callback, so LoginManager's result messages
     * arrive in handleMessage on the thread that created it.
     */
    private Handler handler;        // handler处理异步消息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_login);
        subTag = "MessageLoginActivity";
        init();
    }

    @Override
    protected void initData() {
        deviceId = ChannelUtils.getDeviceId(context);

        handler = new Handler(this);
        //短信广播
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);

        Intent intent = getIntent();
        needJump = intent.getBooleanExtra("needJump", false);
        acTag = intent.getStringExtra("acTag");

    }

    @Override
    protected void initListener() {

        // One watcher instance serves both fields, since its logic reads both fields itself rather
        // than the changed text it is given.
        TextWatcher watcher = new InputWatcher();
        userNameEdit.addTextChangedListener(watcher);
        securityCodeEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        String username;
        switch (v.getId()) {
            case R.id.buttonReturn:
                //返回
                finish();
                break;
            case R.id.buttonLogin:
                //登录
                finish();
                break;
            case R.id.buttonTips:
                //遇到问题
                startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", ConstantsUrls.HELP_URL).putExtra("title", "遇到问题"));
                break;
            case R.id.btnForgetPwd:
                // 忘记密码
                startActivity(new Intent(context, FindPwdSendSMSActivity.class));
                break;

            case R.id.btnWeChatLogin:
                //微信登录
                WeChatHelper.login(this);
                break;

            // Resend asks for the login code type; whether a request really goes out is decided by
            // sendVerifyCode's timer check.
            case R.id.btnSendAgain://重新发送验证码
                //获取用户名
                username = userNameEdit.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, username)) {
                    // 验证手机号码成功，发送验证码
                    sendVerifyCode(username, InsuredService.CODE_TYPE_LOGIN);
                }
                break;
            case R.id.btnConfirm:
                //确认登录
                username = userNameEdit.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, username)) {
                    //获取验证码
                    String code = securityCodeEdit.getText().toString().trim();
                    // An empty code stops here with a toast, so LoginManager never gets a blank
                    // code.
                    if (TextUtils.isEmpty(code)) {
                        showShortToast("请输入验证码");
                        return;
                    }
                    // Passes username and code with empty strings and 0 for the other arguments;
                    // the result comes back later as a message to handler, not as a return value.
                    LoginManager.getInstance().login(username, "", code, "", 0, context, handler, false, false);

                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case LoginManager.MSG_LOGIN_FAILED: // 登录失败返回
                //失败返回结果
                DtoResult dtoResult = (DtoResult) msg.obj;
                MLog.i("LoginActivity", " onFailureResult dtoResult = " + dtoResult);
                if (dtoResult != null) {
                    // Error codes are compared as strings. "4" shows a not-registered prompt, and
                    // "18" or "2" treats the number as unverified and sends a register-type code.
                    // "22" shows a wrong-credentials prompt, "100" a busy dialog, and any other
                    // code except "0" shows the server's errmsg; "0" shows nothing.
                    if (dtoResult.errcode.equals("4")) {
                        promptText.setText("该手机号码未注册");
                    } else if (dtoResult.errcode.equals("18") || dtoResult.errcode.equals("2")) {
                        // 登录的手机号未验证，发送验证码
                        String username = userNameEdit.getText().toString().trim();
                        if (StringUtils.isPhoneNumber(username)) {
                            // Masks the middle of the number: for the 11 characters "12345678901"
                            // this gives "1234****901", keeping the first four and the last three.
                            String iphoneNumber = username.substring(0, 4) + "****" + username.substring(8, 11);
                            promptText.setText("检测到“" + iphoneNumber + "”未验证\n验证码已发送，请查收");
                            // 发送验证码
                            sendVerifyCode(username, InsuredService.CODE_TYPE_REGISTER);
                        } else {
                            promptText.setText("请您使用手机号码进行登录或注册");
                        }

                    } else if (dtoResult.errcode.equals("22")) {
                        promptText.setText("账户或密码错误");
                    } else if (dtoResult.errcode.equals("100")) {
                        DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                    } else if (!dtoResult.errcode.equals("0")) {
                        DialogUtils.showDialog(context, dtoResult.errmsg);
                    }
                } else {
                    // A null result, with no errcode to inspect, gets the same busy dialog as code
                    // "100".
                    DialogUtils.showDialog(context, "服务器繁忙，请稍候重试");
                }
                break;
            case LoginManager.MSG_LOGIN_SUCCESS:
                // 登录成功
                if (needJump && LoginActivity.pendingIntent != null) {
                    // pendingIntent is a static on LoginActivity. It is tagged with this page's
                    // name, started, then cleared so it cannot be started a second time, and all
                    // activities are finished after loginChanged is set. Any exception here is
                    // logged and reported to analytics instead of crashing.
                    try {
                        LoginActivity.pendingIntent.putExtra("acTag","MessageLoginActivity");
                        startActivity(LoginActivity.pendingIntent);
                        LoginActivity.pendingIntent = null;
                        BaseApplication.loginChanged = true;
                        BaseApplication.finishAllActivities();
                    } catch (Exception e) {
                        MLog.e("LoginActivity", " handleMessage" + e.toString());
                        MobclickAgent.reportError(context, "TAG=MessageLoginActivity MSG_WHAT_LOGIN_SUCCESS " + e);
                    }
                } else {
                    // Without a jump target the caller receives RESULT_OK and this screen closes.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
        // Returning false lets the Handler also run its own handleMessage after this one.
        return false;
    }


    /**
     * 发送验证码
     */
    private void sendVerifyCode(String username, int type) {

        // With no timer the request goes out at once. With a running timer it is resent only when
        // canResend is true, which the input watcher sets on any edit; the old timer is cancelled
        // first, so only one countdown drives sendAgainButton. In every other case the tap does
        // nothing.
        if (codeTimer == null) {
            requestVerifyCode(username, type);
        } else if (codeTimer.canResend) {
            codeTimer.cancel();
            codeTimer = null;
            requestVerifyCode(username, type);
        }
    }

    private void requestVerifyCode(String username, int type) {
        // Sixty-second countdown with one-second ticks (60000 ms / 1000 ms), bound to
        // sendAgainButton and started before the SMS request is made.
        codeTimer = new VerifyCodeTimer(60000L, 1000L, sendAgainButton, getResources());
        codeTimer.start();
        InsuredService.getInstance().sendSmsCode(type, username, new LoginCodeCallback(this, context));
    }

    /**
     * 输入框监听事件
     */
    private class InputWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Any edit to either field clears the prompt and marks a running code timer resendable, so
         * a changed number can get a new code before the countdown ends. The confirm button gets
         * the green background only when both trimmed fields are non-empty.
         */
        public void onTextChanged(CharSequence s, int start, int count, int after) {
            if (codeTimer != null) {
                codeTimer.canResend = true;
            }
            promptText.setText("");

            if (!TextUtils.isEmpty(userNameEdit.getText().toString().trim()) && !TextUtils.isEmpty(securityCodeEdit.getText().toString().trim())) {
                confirmButton.setBackgroundResource(R.drawable.btn_green_background);
            } else {
                confirmButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    protected void onStart() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Registered in onStart and unregistered in onStop, so the receiver listens for incoming
        // SMS only while the screen is started; the two calls must stay paired.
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
        // Cancels a running countdown so it does not keep ticking after the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        super.onDestroy();
    }
}
