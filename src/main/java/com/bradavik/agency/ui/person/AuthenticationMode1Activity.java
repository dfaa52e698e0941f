/*
 * Collects name, ID number, phone and an SMS code for payment-based verification and submits them
 * through InsuredService. The code button validates the phone, starts a VerifyCodeTimer on the
 * button and requests the SMS. While the screen is started, a VerifySMSReceiver bound to the code
 * field listens for incoming SMS. Submission validates every field in order and passes the name
 * and ID number to AuthSubmitCallback.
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

import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.VerifyCodeTimer;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

/**
 * 模式1: 缴费认证
 * 
 *
 */
public class AuthenticationMode1Activity extends BaseActivity {

	@ViewInject(R.id.etMode1Name)
	private EditText nameInput;
	@ViewInject(R.id.etMode1CardNumber)
	private EditText cardNumberInput;
	@ViewInject(R.id.etMode1PhoneNumber)
	private EditText phoneInput;
	@ViewInject(R.id.etVerificationCode)
	private EditText codeInput;
	@ViewInject(R.id.btnVerificationCode)
	private Button codeButton;
	@ViewInject(R.id.buttonTips)
	private Button tipsButton;
	private VerifyCodeTimer codeTimer;
	/**
	 * Built in initData and registered in onStart, so it must exist before the first onStart.
	 * Registration and unregistration are paired across onStart and onStop.
	 */
	private VerifySMSReceiver smsReceiver;
	
	/**
	 * Holds the last phone read from the input. startCountdown sends the SMS to this value, so it
	 * must be set before that call.
	 */
	String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_not_authentication_mode1);
		subTag = "个人认证(缴费认证)页面";
		init();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		smsReceiver = new VerifySMSReceiver(codeInput);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextStep: // 提交认证
			submitAuth();
			break;

		case R.id.buttonTips: 
			try {
				// Opens the dialer pre-filled with the service number. Any exception is shown to
				// the user in a dialog and reported through MobclickAgent instead of being thrown.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE));
				startActivity(dialIntent);
			} catch (Exception e) {
				MLog.i("RegisterActivity", "onClick e = " + e);
				DialogUtils.showDialog(context, "未获取到客服电话,请稍后重试!");
				MobclickAgent.reportError(context, "TAG=个人认证(缴费认证)页面 buttonTips " + e);
			}
			break;
			
		case R.id.buttonReturn:
			finish();
			break;
			
		case R.id.btnVerificationCode:// 发送验证码
			phone = phoneInput.getText().toString().trim();
			if (!StringUtils.isPhoneNumber(phone)) {
				DialogUtils.showDialog(context, "请输入正确的手机号码");
				return;
			}
			// On the first request there is no timer yet, so one is started and the code is sent.
			if (codeTimer == null) {
				startCountdown();
				return;
			}
			// A running timer blocks repeat sends until it reports canResend. Then it is cancelled
			// and replaced by a fresh countdown, which sends a new code. Until then the tap does
			// nothing.
			if (codeTimer.canResend) {
				codeTimer.cancel();
				codeTimer = null;
				startCountdown();
				return;
			}
			break;
		}

	}

	private void startCountdown() {
		codeTimer = new VerifyCodeTimer(60000, 1000, codeButton, getResources());
		codeTimer.start();
		// The tips button, which dials customer service, becomes visible only after a code has
		// been requested.
		tipsButton.setVisibility(View.VISIBLE);
		InsuredService.getInstance().sendSmsCode(InsuredService.SEND_CODE_TYPE, phone,
				new SmsCodeCallback(AuthenticationMode1Activity.this, context));

	}

	// 提交认证
	private void submitAuth() {
		String name = nameInput.getText().toString().trim();
		String cardNumber = cardNumberInput.getText().toString().trim();
		String code = codeInput.getText().toString().trim();
		phone = phoneInput.getText().toString().trim();

		// Checks run as name, ID number, phone, then code, and stop at the first failure, so the
		// user sees one dialog at a time.
		if (TextUtils.isEmpty(name)) {
			DialogUtils.showDialog(context, "请输入姓名");
			return;
		}

		if (!StringUtils.isIdCardNumber(cardNumber)) {
			DialogUtils.showDialog(context, "请输入正确身份证号");
			return;
		}

		if (!StringUtils.isPhoneNumber(phone)) {
			DialogUtils.showDialog(context, "请输入正确的手机号码");
			return;
		}

		if (TextUtils.isEmpty(code)) {
			DialogUtils.showDialog(context, "请输入验证码");
			return;
		}

		InsuredService.getInstance().authenticate(name, phone, cardNumber, code,
				new AuthSubmitCallback(AuthenticationMode1Activity.this, this, name, cardNumber));
	}

	@Override
	protected void onStart() {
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

}
