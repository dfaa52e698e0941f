/*
 * Lets the user verify a phone number with an SMS code and then either bind it as a first number
 * or replace the one already bound. initData reads an optional phoneNumber and channel from the
 * launching intent. A non-empty phoneNumber selects the change flow and an empty one the bind
 * flow, and that choice (bindingNewPhone) decides both which SMS code type is requested and which
 * InsuredService call the submit button makes. sendVerifyCode starts a countdown on the resend
 * button and asks the service to text a code. An SMS receiver built around the code field is
 * registered only between onStart and onStop.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;

import org.xutils.view.annotation.ViewInject;

public class PersonBindPhoneActivity extends BaseActivity {

    @ViewInject(R.id.editPhone)
    TextView phoneView;
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeView;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    @ViewInject(R.id.textTips)
    TextView tipsView;
    @ViewInject(R.id.buttonTips)
    private Button tipsButton;

    /**
     * Created once in initData and reused by onStart and onStop, so the same instance that was
     * registered is the one unregistered.
     */
    private VerifySMSReceiver smsReceiver;
    /**
     * Null until the first code is requested; afterwards it is consulted for canResend and
     * replaced on every new request.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Starts as the number passed by the caller and is overwritten with the field's trimmed text
     * on every submit or resend.
     */
    String phoneNumber;
    /**
     * When the caller passes no channel it falls back to ChannelUtils; it is sent only with bind
     * requests, not with changes.
     */
    private String channel;
    EntityUserInfo userInfo;
    /**
     * false means the change flow; the value is fixed in initData and steers both the SMS code
     * type and the submit call.
     */
    private boolean bindingNewPhone = false;  // 是否是绑定新手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_bind_phone);

        subTag = "用户验证手机页面";

        init();
    }

    @Override
    protected void initData() {
        smsReceiver = new VerifySMSReceiver(securityCodeView);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        channel = intent.getStringExtra("channel");

        userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }

        if(TextUtils.isEmpty(channel)) {
            channel = ChannelUtils.getChannel(context);
        }

        // Whether a current number was passed is the only thing that separates changing from
        // first-time binding; the field stays editable in both branches.
        if (!TextUtils.isEmpty(phoneNumber)) {
            // 更换已绑定的手机号码
            bindingNewPhone = false;
            phoneView.setEnabled(true);
            tipsView.setText("请输入要更换的手机号码并验证");
        } else {
            // 绑定新手机号
            bindingNewPhone = true;
            tipsView.setText("请输入要绑定的手机号码并验证");
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneView.setText(phoneNumber);
                sendVerifyCode();
            }
            phoneView.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                String verifyCode = securityCodeView.getText().toString().trim();
                phoneNumber = phoneView.getText().toString().trim();

                // Nothing is sent unless the number passes FormValidator.checkPhone; a valid
                // number with an empty code only shows a toast.
                if (FormValidator.checkPhone(context, false, phoneNumber)) {
                    if (TextUtils.isEmpty(verifyCode)) {
                        showShortToast("请输入验证码");
                    } else {
                        // 提交数据
                        if (bindingNewPhone) {
                            // 绑定手机号
                            InsuredService.getInstance().bindPhone(phoneNumber, channel, verifyCode, new BindPhoneSubmitCallback(this, context));
                        } else {
                            // 更换手机号
                            InsuredService.getInstance().changePhone(phoneNumber, verifyCode, new ChangePhoneSubmitCallback(this, context));
                        }
                    }
                }
                break;

            case R.id.btnSendAgain:
                phoneNumber = phoneView.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, phoneNumber)) {
                    // The first request always goes out. Later clicks send a new code only once
                    // the running timer reports canResend, and that timer is cancelled and dropped
                    // first so two countdowns never drive the button; clicks during the countdown
                    // do nothing.
                    if (countDownTimer == null) {
                        sendVerifyCode();
                    } else if (countDownTimer.canResend) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        sendVerifyCode();
                    }
                }
                break;

            case R.id.buttonTips:
                // 拨打客服电话
                try {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; if starting it throws, the error is logged and a dialog is shown
                    // instead.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE));
                    startActivity(callIntent);
                } catch (Exception e) {
                    MLog.i("RegisterActivity", "onClick e = " + e);
                    DialogUtils.showDialog(context, "未获取到客服电话,请稍后重试!");
                }
                break;

            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void sendVerifyCode() {
        // 60000 ms in total with a 1000 ms tick gives 60 updates of the resend button; the timer
        // is started before the request is made.
        countDownTimer = new VerifyCodeTimer(60000, 1000, sendAgainButton, getResources());
        countDownTimer.start();

        tipsButton.setVisibility(View.VISIBLE);

        // The code type must match the later submit call: bind requests a bind code and change
        // requests a change code.
        int codeType = bindingNewPhone ? InsuredService.CODE_TYPE_BIND_PHONE : InsuredService.CODE_TYPE_CHANGE_PHONE;
        InsuredService.getInstance().sendSmsCode(codeType, phoneNumber, new SendCodeCallback(this, context));
    }

    @Override
    protected void onStart() {
        IntentFilter mFilter01;
        mFilter01 = new IntentFilter();
        // Listening for incoming SMS only while the activity is started keeps the receiver from
        // filling the code field when the screen is not visible.
        mFilter01.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, mFilter01);

        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
