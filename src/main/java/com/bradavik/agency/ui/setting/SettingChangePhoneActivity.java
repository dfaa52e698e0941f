/*
 * Lets the user change the phone number bound to the account in two steps: first request an SMS
 * code for the number entered, then submit that code together with the number. onClick drives both
 * steps through isSendCode, which starts false. AsyncTaskRequestSMS sets it on success, shows the
 * code row and starts a resend countdown. AsyncTaskAuthSCode sends the number and code, and on
 * success saves the number to shared preferences and finishes. The background tasks read the
 * shared fields phoneNumber and securityCodeFromInput, so onClick assigns them before each
 * execute, and an SMS receiver stays registered from onStart to onStop.
 */
package com.bradavik.agency.ui.setting;

import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 更改手机号页面
 *
 */
public class SettingChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "设置-更改手机号码页面";

    private ImageView buttonReturn;
    private RelativeLayout relativeLayout_code;
    private EditText editText_code, editText_phoneNumber;
    private Button button_next, button_send_again;

    /**
     * Created only inside AsyncTaskRequestSMS.onPostExecute after a successful send, and cancelled
     * and cleared there and in onDestroy, so it is null until the first code request succeeds.
     */
    private SendAfterCountDown countDown;

    /**
     * Selects what the next button does: false means request a code, true means verify the typed
     * code.
     */
    private boolean isSendCode = false;

    /**
     * Read on the background thread by both tasks, so it must hold the trimmed field text before
     * either task is started.
     */
    private String phoneNumber;
    private String securityCodeFromInput;

    private Network_AccountOperate network_AccountOperate;

    /**
     * Built around the code field in initData, then registered in onStart and unregistered in
     * onStop, so each registration is matched by exactly one unregistration.
     */
    private VerifySMSReceiver verifySMSReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s_change_phone);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        buttonReturn = (ImageView) findViewById(R.id.button_return);
        relativeLayout_code = (RelativeLayout) findViewById(R.id.relativeLayout_securitycode);
        editText_code = (EditText) findViewById(R.id.editText_securitycode);
        editText_phoneNumber = (EditText) findViewById(R.id.editText_phone_namber);
        button_next = (Button) findViewById(R.id.button_next);
        button_send_again = (Button) findViewById(R.id.button_send_again);
    }

    @Override
    protected void initData() {
        BaseApplication.application.addActivity(SettingChangePhoneActivity.this);
        verifySMSReceiver = new VerifySMSReceiver(editText_code);
        network_AccountOperate = Network_AccountOperate.getInstance();
        // A stored number of null becomes an empty string so that setText and the later trim both
        // get a non-null value.
        phoneNumber = BaseApplication.sharedPreferance.getPhoneNumber();
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        editText_phoneNumber.setText(phoneNumber);
    }

    @Override
    protected void initListener() {
        buttonReturn.setOnClickListener(this);
        button_next.setOnClickListener(this);
        button_send_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_return:
                finish();
                break;
            case R.id.button_send_again:
                // Resending re-reads the phone field but skips the isPhoneNumber check that the
                // first request uses, and it depends on countDown already existing.
                if (countDown.sendAgainFlag) {
                    phoneNumber = editText_phoneNumber.getText().toString().trim();
                    new AsyncTaskRequestSMS().execute();
                }
                break;
            case R.id.button_next:
                MobclickAgent.onEvent(context, "Setting_id_10");
                phoneNumber = editText_phoneNumber.getText().toString().trim();
                // Before the first successful send, the button requests a code. After it, the same
                // button checks the typed code and submits it.
                if (!isSendCode) {
                    if (StringUtils.isPhoneNumber(phoneNumber)) {
                        new AsyncTaskRequestSMS().execute();
                    } else {
                        showShortToast("请输入正确的手机号码");
                    }
                } else {
                    securityCodeFromInput = editText_code.getText().toString().trim();
                    // Only a code of exactly 6 characters after trimming is sent. For example,
                    // "12345" or "1234567" shows an error toast and no request is made.
                    if (securityCodeFromInput == null || securityCodeFromInput.length() != 6) {
                        showShortToast("验证码错误");
                    } else {
                        new AsyncTaskAuthSCode().execute();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(SettingChangePhoneActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(SettingChangePhoneActivity.this);
    }

    @Override
    protected void onStart() {
        // The receiver is registered for incoming-SMS broadcasts each time the activity becomes
        // visible.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(verifySMSReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(verifySMSReceiver);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        closeProgressDialog();
        super.onDestroy();
        // Resetting the flag and cancelling the countdown keeps the timer from ticking against a
        // destroyed activity's button.
        isSendCode = false;
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    /**
     * Requests a code for phoneNumber with the CHANGEMOBILE purpose. The progress dialog is shown
     * before the call and closed after it, whatever the result.
     */
    class AsyncTaskRequestSMS extends AsyncTask<Void, Void, Void> {

        private Entity_Ret entity_Network_Ret;

        @Override
        protected void onPreExecute() {
            showProgressDialog(SettingChangePhoneActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            entity_Network_Ret = network_AccountOperate.senderCode(phoneNumber, Network_AccountOperate.CHANGEMOBILE);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
                // A ret of "OK" counts as success. Any other value leaves isSendCode and the code
                // row unchanged.
                if (entity_Network_Ret.ret.equals("OK")) {

                    // An earlier countdown is cancelled before a new one replaces it, so only one
                    // timer drives button_send_again at a time.
                    if (countDown != null) {
                        countDown.cancel();
                        countDown = null;
                    }
                    // Runs for 60000 ms and ticks every 1000 ms, which is 60 ticks before it
                    // finishes.
                    countDown = new SendAfterCountDown(60000, 1000, button_send_again);
                    countDown.start();

                    relativeLayout_code.setVisibility(View.VISIBLE);
                    isSendCode = true;
                }
                // The server's message is shown on both success and failure.
                showShortToast(entity_Network_Ret.message);
            } else {
                showShortToast("操作异常，请稍后重试");
            }
        }
    }

    class AsyncTaskAuthSCode extends AsyncTask<Void, Void, Void> {

        private Entity_Ret entity_Network_Ret;

        @Override
        protected void onPreExecute() {
            showProgressDialog(SettingChangePhoneActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Submits the number that was read from the field when next was pressed, together with
            // the 6-character code.
            entity_Network_Ret = network_AccountOperate.changeMobile(phoneNumber, securityCodeFromInput);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
                if (entity_Network_Ret.ret.equals("OK")) {
                    // The local copy is updated only after the server accepts the change, so the
                    // next opening of this page fills in the new number.
                    BaseApplication.sharedPreferance.setPhoneNumber(phoneNumber);
                    showShortToast("手机号码更变成功！");
                    finish();
                } else {
                    showShortToast(entity_Network_Ret.message);
                }
            } else {
                showShortToast("服务器繁忙，请稍候重试");
            }
        }
    }
}
