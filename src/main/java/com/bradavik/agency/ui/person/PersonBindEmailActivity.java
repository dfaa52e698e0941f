/*
 * Confirms an email address for the user with a verification code. The address comes from the
 * intent extra email. sendCode starts a VerifyCodeTimer on the resend button, shows the tips
 * button and asks InsuredService to send a code for that address. Submit sends the typed code with
 * the same address to bindEmail. A VerifySMSReceiver built with the code field is registered for
 * incoming SMS between onStart and onStop.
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
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.bradavik.agency.receive.VerifySMSReceiver;

import org.xutils.view.annotation.ViewInject;

public class PersonBindEmailActivity extends BaseActivity {

    @ViewInject(R.id.editEmail)
    TextView emailView;
    @ViewInject(R.id.editSecurityCode)
    EditText codeEdit;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    @ViewInject(R.id.buttonTips)
    private Button tipsButton;
    private VerifyCodeTimer countDownTimer;
    private VerifySMSReceiver smsReceiver;
    String email;
    EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_bind_email);
        subTag = "用户验证邮箱页面";
        init();
    }

    @Override
    protected void initData() {
        // Created here so that onStart has a receiver to register; it is given codeEdit.
        smsReceiver = new VerifySMSReceiver(codeEdit);
        Intent in = getIntent();
        userInfo = UserInfoManager.getInstance().getUserInfo();
        email = in.getStringExtra("email");
        emailView.setText(email);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btnSubmit:
            String code = codeEdit.getText().toString().trim();
            // An empty or whitespace-only code is rejected before any request is made.
            if (TextUtils.isEmpty(code)) {
                showShortToast("请输入验证码");
                return;
            }
            InsuredService.getInstance().bindEmail(code, email, new BindEmailCallback(this, this));
            break;
        case R.id.btnSendAgain:
            // A new code may only be requested once the running countdown has finished.
            if (countDownTimer == null) {
                // With no timer yet, no code has been sent from this screen, so the first tap
                // sends at once; while a countdown runs, a tap does nothing.
                sendCode();
            } else if (countDownTimer.canResend) {
                // The finished timer is cancelled and dropped before sendCode builds a new one.
                countDownTimer.cancel();
                countDownTimer = null;
                this.sendCode();
            }
            break;
        case R.id.buttonTips:
            try {
                // Opens the dialer with the service number; if starting it throws, the exception
                // is logged and a dialog is shown instead.
                startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE)));
            } catch (Exception e) {
                MLog.i(getClass().getSimpleName(), "onClick e = " + e);
                DialogUtils.showDialog(context, "未获取到客服电话,请稍后重试!");
            }
            break;
        case R.id.buttonReturn:
            finish();
        default:
            break;
        }
    }

    private void sendCode() {
        countDownTimer = new VerifyCodeTimer(60000, 1000, sendAgainButton, getResources());
        countDownTimer.start();
        // Shown once a code has been requested.
        tipsButton.setVisibility(View.VISIBLE);
        InsuredService.getInstance().sendSmsCode(InsuredService.EMAIL_CODE_TYPE, email, new SendCodeCallback(this, context));
    }

    @Override
    protected void onStart() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Pairs with the registration in onStart, so each start and stop cycle registers once and
        // unregisters once.
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
