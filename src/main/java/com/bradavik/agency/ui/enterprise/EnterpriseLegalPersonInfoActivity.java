/*
 * Collects a contact name, an optional mobile number and an SMS verification code for the company
 * whose id comes in the "orgID" extra, and submits them as company auth info. onClick sends the
 * form to submitAuthInfo or a phone number to resendSmsCode; requestSmsCode starts a 60-second
 * VerifyCodeTimer on the resend button and then asks InsuredService to send the code. An SMS
 * broadcast receiver built around the code field is registered in onStart and unregistered in
 * onStop. If every field is empty, nothing is sent: the enterprise home status is set to 1, the
 * settings screen is flagged for refresh, the authentication page opens and all registered
 * activities are finished.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业身份认证页面
 */
public class EnterpriseLegalPersonInfoActivity extends BaseActivity {

    @ViewInject(R.id.editContactName)
    EditText contactNameInput;

    @ViewInject(R.id.editContactPhone)
    EditText contactPhoneInput;

    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeInput;

    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;

    /**
     * Stays null until the first code is sent. resendSmsCode uses null, or the timer's canResend,
     * to decide whether a new request may go out.
     */
    private VerifyCodeTimer countDownTimer;

    private VerifySMSReceiver smsReceiver;

    /**
     * Created in initData only for a valid orgId and reused across submit attempts. contactMobile
     * is written only when a phone is entered, so a number from an earlier attempt stays set if
     * the field is later cleared.
     */
    private DtoCompanyAuthInfo authInfo;

    /**
     * A value of 0 means the extra was missing.
     */
    private int orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_legal_person_info);

        ButterKnife.bind(this);
        subTag = "企业证件信息页面";
        init();
    }

    @Override
    protected void initData() {
        // Registered so that finishAll in submitAuthInfo closes this screen together with the rest
        // of the flow.
        ActivityRegistry.getInstance().addActivity(this);
        Intent intent = getIntent();
        orgId = intent.getIntExtra("orgID", 0);

        // With no id the screen finishes at once, so smsReceiver and authInfo are never created.
        if (orgId == 0) {
            showShortToast("数据有误,请稍后重试!");
            finish();
        } else {
            // The receiver is given the code field, so it works on that input when an SMS arrives.
            smsReceiver = new VerifySMSReceiver(securityCodeInput);
            authInfo = new DtoCompanyAuthInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                submitAuthInfo();
                break;
            case R.id.btnSendAgain:
                String contactMobile = contactPhoneInput.getText().toString().trim();
                // A code is requested only when the validator accepts the trimmed number.
                boolean isCorrect = FormValidator.checkPhone(context, false, contactMobile);
                if (isCorrect) {
                    resendSmsCode(contactMobile);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新发送短信
     *
     * @param mobileNo 手机号
     */
    private void resendSmsCode(String mobileNo) {
        // The first press always sends. Later presses send only once the running timer reports
        // canResend, so presses during the countdown do nothing.
        if (countDownTimer == null) {
            requestSmsCode(mobileNo, InsuredService.SMS_TYPE_AUTH);
        } else {
            if (countDownTimer.canResend) {
                // The old timer is cancelled before requestSmsCode replaces it, so two countdowns
                // never drive the button together.
                countDownTimer.cancel();
                countDownTimer = null;
                requestSmsCode(mobileNo, InsuredService.SMS_TYPE_AUTH);
            }
        }
    }

    /**
     * 发送短信
     *
     * @param mobileNo 手机号
     * @param smsType  发送验证码的类型
     */
    private void requestSmsCode(String mobileNo, int smsType) {
        // 60000 ms in total with a 1000 ms tick. The timer starts before the network call, so the
        // button reacts even if the request is slow.
        countDownTimer = new VerifyCodeTimer(60000L, 1000L, sendAgainButton, getResources());
        countDownTimer.start();
        InsuredService.getInstance().sendSmsCode(smsType, mobileNo, new SendSmsCodeHandler(this, context));
    }

    /**
     * 提交认证信息
     */
    private void submitAuthInfo() {
        String contactPerson = contactNameInput.getText().toString().trim();
        String mobilePhone = contactPhoneInput.getText().toString().trim();
        String verifyCode = securityCodeInput.getText().toString().trim();

        // Each check returns at the first failure, so authInfo is only partly filled when a later
        // check fails.
        boolean isCorrect = FormValidator.validateRequired(context, true, contactPerson, "联系人");
        if (isCorrect) {
            authInfo.contactPerson = contactPerson;
        } else {
            return;
        }
        // The phone is optional. When it is entered, it must pass checkPhone and a code becomes
        // required. When it is empty, an empty code string is sent.
        if (!TextUtils.isEmpty(mobilePhone)) {
            isCorrect = FormValidator.checkPhone(context, true, mobilePhone);
            if (isCorrect) {
                authInfo.contactMobile = mobilePhone;
            } else {
                return;
            }
            if (TextUtils.isEmpty(verifyCode)) {
                showShortToast("请填写验证码!");
                return;
            } else {
                authInfo.verificationCode = verifyCode;
            }
        } else {
            authInfo.verificationCode = "";
        }
        authInfo.isChangeStatus = true;
        // Once the earlier checks pass with all three fields empty, the server call is skipped and
        // the user goes straight to the authentication page.
        if (TextUtils.isEmpty(contactPerson) && TextUtils.isEmpty(mobilePhone) && TextUtils.isEmpty(verifyCode)) {//全部为空时不提交，直接进入认证页面
            if (BaseApplication.enterpriseHomeInfo != null) {
                BaseApplication.enterpriseHomeInfo.uthStatus = 1;
            }
            EnterpriseSettingFragment.needRefresh = true;
            startActivity(new Intent(context, EnterpriseAuthenticationActivity.class));
            ActivityRegistry.getInstance().finishAll();
            return;
        }
        // This is reached only when at least one field is filled. SubmitAuthInfoHandler handles
        // the response.
        AccountDataManager.getInstance().submitCompanyAuthInfo(authInfo, new SubmitAuthInfoHandler(this, context));
    }


    @Override
    protected void onStart() {
        // Listens for the system SMS_RECEIVED broadcast while the screen is visible. It pairs with
        // unregisterReceiver in onStop.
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
}
