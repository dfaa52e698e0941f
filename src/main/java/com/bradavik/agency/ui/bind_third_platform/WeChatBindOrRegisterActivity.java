/*
 * Links a WeChat identity, passed in as a serialized extra, to a phone account. The first tap on
 * next looks the number up and sends an SMS code. A later tap submits that code, either by
 * registering through bindWeChatAccount or by logging in through LoginManager. LoginManager
 * results come back as messages on handler and are handled here in handleMessage. Bind success,
 * bind failure and an already matching openId all end in phoneLoginSuccessful99. bindType,
 * phoneNumber and securityCode are shared across taps, timers and callbacks, and editing the
 * number resets bindType.
 */
package com.bradavik.agency.ui.bind_third_platform;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityOpenIdInfo;
import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;

import org.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * Implements Handler.Callback so that the handler built in initData sends LoginManager's messages
 * to handleMessage on the thread that created it.
 */
public class WeChatBindOrRegisterActivity extends BaseActivity implements Handler.Callback {


    @ViewInject(R.id.editPhone)
    EditText phoneEdit;
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeEdit;
    @ViewInject(R.id.relativeVerification)
    RelativeLayout verificationLayout;
    @ViewInject(R.id.buttonNext)
    Button nextButton;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    @ViewInject(R.id.textPrompt)
    TextView promptText;

    /**
     * Read from the "entity1" extra. Its openid is compared in queryPhoneLoginInfoCallBack, and
     * the whole object is passed to every LoginManager.bindWeChat call.
     */
    EntityWeChatUserInfo wechatUserInfo;
    Handler handler;

    /**
     * Values for bindType. It starts at normal; queryPhoneAccount moves it to weChat for a new
     * number and to phoneBind for a registered one.
     */
    final int normal = 0;
    final int weChat = 1;
    final int phoneBind = 2;

    int bindType;

    /**
     * openId is copied from wechatUserInfo. deviceId is sent with the bindWeChat request.
     */
    private String openId, deviceId;


    /**
     * Built around securityCodeEdit. It is registered only between onStart and onStop.
     */
    private VerifySMSReceiver smsReceiver;
    /**
     * Null until the first code is sent. While it exists, requestVerifyCode sends again only if
     * canResend is true.
     */
    private VerifyCodeTimer smsCountDownTimer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_bind_or_register);

        subTag = "微信绑定或注册页面";
        init();

    }

    @Override
    protected void initData() {
        deviceId = ChannelUtils.getDeviceId(context);
        handler = new Handler(this);
        smsReceiver = new VerifySMSReceiver(securityCodeEdit);
        Intent intent = getIntent();

        // Same as normal, so the first next tap always runs the account lookup.
        bindType = 0;
        wechatUserInfo = (EntityWeChatUserInfo) intent.getSerializableExtra("entity1");

        // With no WeChat info the screen closes and resendTimer stays null, so the errcode "4"
        // retry branch in handleMessage does nothing.
        if (wechatUserInfo == null) {
            DialogUtils.showToast(context, "获取信息有误,请稍后重试");
            finish();
        } else {
            openId = wechatUserInfo.openid;
            // Runs 2000 ms with 1000 ms ticks. When it finishes it logs in again with the
            // phoneNumber and securityCode stored at the last next tap, then adds one to
            // retryCount.
            resendTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onFinish() {
                    LoginManager.getInstance().login(phoneNumber, "", securityCode, "", normal, context, handler, false, false);
                    retryCount++;

                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };
        }
    }

    @Override
    protected void initListener() {
        PhoneTextWatcher phoneTextWatcher = new PhoneTextWatcher();
        phoneEdit.addTextChangedListener(phoneTextWatcher);
    }

    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Editing the number lifts the resend lock and resets bindType, so the new number is
            // looked up again and a code can be requested for it before the countdown ends.
            if (smsCountDownTimer != null) {
                smsCountDownTimer.canResend = true;
            }
            bindType = normal;
            promptText.setText("");

            if (!TextUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                nextButton.setBackgroundResource(R.drawable.btn_green_background);
            } else {
                nextButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    String phoneNumber, securityCode;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonNext:

                // Stored in fields, not locals, because resendTimer's onFinish and the errcode
                // "18"/"2" branch of handleMessage read them later.
                phoneNumber = phoneEdit.getText().toString().trim();
                securityCode = securityCodeEdit.getText().toString().trim();

                if (!FormValidator.checkAccount(context, false, phoneNumber)) {
                    break;
                }

                // While bindType is still normal, this tap only looks the number up and sends a
                // code. A later tap submits that code: weChat registers the new number, phoneBind
                // logs in to the registered one; both then bind.
                if (bindType == normal) {
                    queryPhoneAccount(phoneNumber);
                } else if (bindType == weChat) {
                    bindWeChatAccount(phoneNumber, securityCode);
                } else {
                    // The result arrives as MSG_LOGIN_SUCCESS or MSG_LOGIN_FAILED through handler.
                    LoginManager.getInstance().login(phoneNumber, "", securityCode, "", 0, context, handler, false, false);
                }

                break;
            case R.id.btnSendAgain:

                // Uses a local, so a resend does not overwrite the phoneNumber that the retry
                // timer and handleMessage use.
                String number = phoneEdit.getText().toString().trim();

                if (!FormValidator.checkAccount(context, false, number)) {
                    break;
                }

                // Resend follows the same split as next: with no lookup yet it repeats the lookup,
                // otherwise it asks for a register-type or login-type code to match bindType.
                if (bindType == normal) {
                    queryPhoneAccount(number);
                } else if (bindType == weChat) {
                    requestVerifyCode(number, InsuredService.CODE_TYPE_REGISTER);
                } else if (bindType == phoneBind) {
                    requestVerifyCode(number, InsuredService.CODE_TYPE_LOGIN);
                }

                break;
            case R.id.buttonTips:

                startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("url", ConstantsUrls.HELP_URL)
                        .putExtra("title", "遇到问题"));
                break;
        }


    }

    private void bindWeChatAccount(String phone, String securityCode) {

        // Registers the number with the SMS code and deviceId.
        InsuredService.getInstance().bindWeChat(phone, securityCode, deviceId, new InsuredService.InsuredServiceCallBack<DtoLoginInfo>(context) {
            @Override
            protected void processResult(DtoLoginInfo loginInfo) {

                // "4" shows the wrong-code prompt. For "0", a number that already has bound
                // openIds goes through queryPhoneLoginInfoCallBack; otherwise it binds directly,
                // and the result arrives as a bind message. Any other errcode shows nothing.
                if (loginInfo.errcode.equals("4")) {
                    promptText.setText("验证码错误,请检查输入的验证码是否为最新收到的短信验证码");
                } else if (loginInfo.errcode.equals("0")) {

                    if (loginInfo.openIdList != null && loginInfo.openIdList.size() != 0) {
                        queryPhoneLoginInfoCallBack(loginInfo.openIdList);
                    } else {
                        LoginManager.getInstance().bindWeChat(handler, wechatUserInfo, true);
                    }
                }

            }

        });

    }

    /**
     * errcode "4" (a new number) switches bindType to weChat and sends a register-type code; "0"
     * (a registered number) switches it to phoneBind and sends a login-type code, as the resend
     * button does for each. Any other result sends nothing and leaves bindType unchanged.
     */
    private void queryPhoneAccount(final String phone) {

        CityService.getInstance().queryAccount(phone, new CityService.CityServiceCallBack<DtoResult>(context) {
            @Override
            protected void processResult(DtoResult result) {
                if (result.errcode.equals("4")) {
                    bindType = weChat;
                    requestVerifyCode(phone, InsuredService.CODE_TYPE_REGISTER);

                } else if (result.errcode.equals("0")) {
                    bindType = phoneBind;
                    requestVerifyCode(phone, InsuredService.CODE_TYPE_LOGIN);
                }
            }
        });
    }

    /**
     * Example: a code was sent and the 60 s countdown is still running with canResend false, so
     * the call is dropped with no feedback. After the number is edited, canResend is true, so the
     * old timer is cancelled and replaced before the new send.
     */
    private void requestVerifyCode(final String phone, int codeType) {

        if (smsCountDownTimer == null) {
            sendVerifyCode(phone, codeType);
        } else {
            if (smsCountDownTimer.canResend) {
                smsCountDownTimer.cancel();
                smsCountDownTimer = null;

                sendVerifyCode(phone, codeType);
            }

        }
    }

    private void sendVerifyCode(String phone, int codeType) {
        // 60 * 1000 = 60000 ms, with a 1000 ms tick, driving sendAgainButton. The countdown starts
        // before the request, and the empty processResult means it runs whatever the server
        // answers.
        smsCountDownTimer = new VerifyCodeTimer(60 * 1000, 1000, sendAgainButton, getResources());
        smsCountDownTimer.start();
        InsuredService.getInstance().sendSmsCode(codeType, phone, new InsuredService.InsuredServiceCallBack<DtoResult>(context) {
            @Override
            protected void processResult(DtoResult result) {

            }
        });
    }

    @Override
    protected void onStart() {
        // Listens for the SMS_RECEIVED broadcast only while the screen is started; onStop
        // unregisters the same receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Cancels both timers so that neither calls back after the activity is destroyed. Without
        // this, resendTimer's onFinish could start a login after the screen is gone.
        if (smsCountDownTimer != null) {
            smsCountDownTimer.cancel();
        }
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }


    CountDownTimer resendTimer;

    /**
     * Copied to BaseApplication.loginAfterBind in phoneLoginSuccessful99, but only when true.
     */
    boolean loginAfterBind;
    long retryCount = 0;

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case LoginManager.MSG_BIND_SUCCESS:

                // Bind failure takes the same path as bind success.
                phoneLoginSuccessful99();

                break;
            case LoginManager.MSG_BIND_FAILED:

                phoneLoginSuccessful99();

                break;
            case LoginManager.MSG_LOGIN_FAILED:

                // A null result is reported as server busy.
                DtoResult result = (DtoResult) msg.obj;

                if (result != null) {
                    // errcode "4" is retried. Each round starts the 2 s resendTimer, which logs in
                    // again with the same number and code. Once retryCount is above 2, the number
                    // is reported as unregistered. The count also rises in the timer's onFinish,
                    // so the cut-off can come after fewer than three rounds.
                    if (result.errcode.equals("4")) {

                        // retryCount is compared before this round adds one, so it must already be
                        // above 2 to stop.
                        if (retryCount > 2) {
                            promptText.setText("该手机号码未注册");
                            break;
                        }

                        if (resendTimer != null) {
                            resendTimer.start();
                            retryCount++;
                        }

                    } else if (result.errcode.equals("18") || result.errcode.equals("2")) {
                        if (StringUtils.isPhoneNumber(phoneNumber)) {

                            requestVerifyCode(phoneNumber, InsuredService.CODE_TYPE_REGISTER);
                        } else {
                            promptText.setText("请您使用手机号码进行注册");
                        }
                    } else if (result.errcode.equals("22")) {
                        if (StringUtils.isPhoneNumber(phoneNumber)) {
                            promptText.setText("手机号或密码错误");
                        } else {
                            promptText.setText("用户名或密码错误");
                        }
                    } else if (result.errcode.equals("100")) {
                        DialogUtils.showToast(context, "服务器繁忙，请稍候重试");
                    } else if (!result.errcode.equals("0")) {
                        DialogUtils.showToast(context, result.errmsg);
                    }
                } else {
                    DialogUtils.showToast(context, "服务器繁忙，请稍候重试");
                }

                break;
            case LoginManager.MSG_LOGIN_SUCCESS:
                // A missing loginInfo or an empty openId list binds directly, with false as the
                // last argument. Otherwise the bound openIds are checked first.
                DtoLoginInfo loginInfo = (DtoLoginInfo) msg.obj;
                if (loginInfo == null || ListUtils.isEmpty(loginInfo.openIdList)) {
                    LoginManager.getInstance().bindWeChat(handler, wechatUserInfo, false);
                } else {
                    queryPhoneLoginInfoCallBack(loginInfo.openIdList);
                }
                break;
        }

        // Returning false lets Handler also run its own handleMessage after this one.
        return false;
    }

    /**
     * Walks every openId bound to the number. A match with this WeChat openId logs in directly
     * and opens no dialog; otherwise each different one opens its own dialog asking whether to
     * replace the binding, and "否" leaves the screen as it is.
     */
    private void queryPhoneLoginInfoCallBack(List<EntityOpenIdInfo> openIdList) {

        // The first pass finds an exact match before any dialog is shown, so a match logs in
        // without prompting.
        for (EntityOpenIdInfo info : openIdList) {
            if (TextUtils.equals(info.openId, openId)) {
                phoneLoginSuccessful99();
                return;
            }
        }

        // When this loop runs, no entry equals openId, so only the dialog branch is taken.
        // Example: two other bound openIds open two stacked dialogs, and "是" on either one rebinds
        // with true.
        for (final EntityOpenIdInfo openIdInfo : openIdList) {

            if (TextUtils.equals(openIdInfo.openId, openId)) {
                phoneLoginSuccessful99();
            } else {

                DialogUtils.showConfirmDialog(context, "绑定提示", "您已绑定过微信账号,是否更换绑定关系",
                        "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginManager.getInstance().bindWeChat(handler, wechatUserInfo, true);
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

            }
        }
    }

    /**
     * A pending intent saved on LoginActivity is tagged, started and then cleared so it runs only
     * once; otherwise MainActivity opens. In both cases BaseApplication.finishAllActivities is
     * called afterwards.
     */
    final void phoneLoginSuccessful99() {

        if (loginAfterBind) {
            BaseApplication.loginAfterBind = true;
        }

        if (LoginActivity.pendingIntent != null) {
            LoginActivity.pendingIntent.putExtra("acTag", "登录页面");
            startActivity(LoginActivity.pendingIntent);
            LoginActivity.pendingIntent = null;
        } else {
            startActivity(new Intent(context, MainActivity.class));
        }
        BaseApplication.finishAllActivities();
    }
}
