/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits both for verification. The resend button validates the phone and calls sendSmsCode,
 * which starts a one-minute VerifyCodeTimer on that button and asks InsuredService to send a
 * find-password code. The next button validates both fields and sends them to
 * InsuredService.verifyCode with a VerifyCodeCallback. A VerifySMSReceiver bound to the code field
 * listens for incoming SMS between onStart and onStop, and onDestroy cancels any running timer.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.util.FormValidator;
import com.bradavik.agency.util.VerifyCodeTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * <输入手机号等页面>
 */
public class FindPwdSendSMSActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(R.id.editPhone)
    private EditText phoneEdit;

    @ViewInject(R.id.editSecurityCode)
    private EditText codeEdit;

    @ViewInject(R.id.btnSendAgain)
    private Button sendAgainButton;

    @ViewInject(R.id.buttonNext)
    private Button nextButton;

    String phone;

    String code;

    String pendingValue;

    String sourceTag;

    /**
     * Null until the first send; a non-null timer whose canResend is false blocks another send.
     */
    private VerifyCodeTimer countDownTimer;

    /**
     * Created in initData and registered in onStart, so it must exist before the first onStart.
     */
    private VerifySMSReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_find_pwd_step_one);
        subTag = "找回密码界面";
        init();
    }

    @Override
    protected void initData()
    {
        sourceTag = getIntent().getStringExtra("acTag");
        smsReceiver = new VerifySMSReceiver(codeEdit);
    }

    @Override
    protected void initListener()
    {
        SmsInputWatcher inputWatcher = new SmsInputWatcher();
        phoneEdit.addTextChangedListener(inputWatcher);
        codeEdit.addTextChangedListener(inputWatcher);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btnSendAgain://短信
                
                phone = phoneEdit.getText().toString().trim();
                if (FormValidator.checkPhone(context, false, phone))
                {
                    // A code is sent when no timer exists or the old one allows resending; the old
                    // timer is cancelled first so two countdowns never drive the button. Clicks
                    // during a countdown are ignored.
                    if (null == countDownTimer)
                    {
                        sendSmsCode();
                    }
                    else if (countDownTimer.canResend)
                    {
                        countDownTimer.cancel();
                        countDownTimer = null;

                        sendSmsCode();
                    }
                }
                break;
                
            case R.id.buttonNext://下一步
                
                phone = phoneEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();

                boolean isFormatRight = true;
                // 检验手机号的格式是否有误
                if (!FormValidator.checkPhone(context, !isFormatRight, phone))
                {
                    return;
                }

                // An empty code stops here with a toast before any network call.
                if (TextUtils.isEmpty(code))
                {
                    showShortToast("请输入验证码");
                    return;
                }

                InsuredService.getInstance().verifyCode(phone,code, new VerifyCodeCallback(this, this));
                
                break;
                
            case R.id.buttonTips://遇到问题？点击此处
                
                startActivity(new Intent(context, BaseWebViewActivity.class)
                .putExtra("url", ConstantsUrls.HELP_URL).putExtra("title", "遇到问题"));
                
                break;

            case R.id.buttonReturn:

                finish();
                break;

            default:
                break;
        }
    }

    /**
     * One watcher serves both fields and reads both texts on every change, so the next button
     * looks enabled only when phone and code are both non-empty; it changes only the background,
     * and clicks are still handled either way.
     */
    class SmsInputWatcher implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            String edPhone = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(edPhone) || TextUtils.isEmpty(codeEdit.getText().toString().trim()))
            {
                nextButton.setBackgroundResource(R.drawable.btn_green_circle_background_can_not_select);
            }
            else
            {
                nextButton.setBackgroundResource(R.drawable.btn_green_background);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }

    private void sendSmsCode()
    {
        // 1 * 60 * 1000 = 60000 ms countdown ticking every 1000 ms; the timer starts before the
        // request is sent.
        countDownTimer = new VerifyCodeTimer(1 * 60 * 1000, 1000, sendAgainButton, getResources());
        countDownTimer.start();
        InsuredService.getInstance().sendSmsCode(InsuredService.SMS_TYPE_FIND_PASSWORD,phone, new SendCodeCallback(this, context));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for the request code R.layout.activity_find_pwd_step_one closes this
        // screen.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case R.layout.activity_find_pwd_step_one:

                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onStart()
    {
        // Listens for the SMS_RECEIVED broadcast while the screen is started; each registration
        // here pairs with the unregister in onStop, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // Cancels a running countdown so it no longer updates the button after the screen is gone.
        if (null != countDownTimer)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
