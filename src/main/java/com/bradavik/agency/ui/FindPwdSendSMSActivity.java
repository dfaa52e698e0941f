/*
 * Runs the first step of password recovery. The user enters an account and requests a verification
 * code, then types the code or lets the SMS receiver fill it. On successful verification the flow
 * moves to the new-password screen with the username, phone and code. The next button has two
 * modes set by isSendCode: before a code is requested it sends one, and afterwards it verifies the
 * input. Network calls run in two AsyncTasks, and their results are shown on the UI thread; the
 * SMS receiver is registered only between onStart and onStop.
 */
package com.bradavik.agency.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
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
import com.bradavik.agency.constants.Constants;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class FindPwdSendSMSActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "找回密码界面";
	/*
	 * 控件
	 */
	private ImageView button_return;
	private RelativeLayout relativeLayout_code;
	private EditText editText_code, editText_phoneNumberOrEmail;
	private Button button_next, button_send_again;
	private RelativeLayout relativeLayout_call_service;
	
	/**
	 * 倒计时
	 */
	private SendAfterCountDown countDown;
	/**
	 * 自动获取验证码短信的接收器
	 */
	private VerifySMSReceiver verifySMSReceiver;
	/**
	 * 网络处理类
	 */
	private Network_AccountOperate network_AccountOperate;
	/**
	 * 用户输入的手机号码 / 邮箱
	 */
	private String phoneNumberOrEmail;
	/**
	 * 用户输入的验证码
	 */
	private String securityCodeFromInput;
	/**
	 * 是否已发送验证码的标志
	 */
	private boolean isSendCode = false;
	/**
	 * 重置密码时提交的用户名
	 */
	private String username;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f_find_pwd_send_sms);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		button_return = (ImageView) findViewById(R.id.button_return);
		relativeLayout_code = (RelativeLayout) findViewById(R.id.relativeLayout_securitycode);
		editText_code = (EditText) findViewById(R.id.editText_securitycode);
		editText_phoneNumberOrEmail = (EditText) findViewById(R.id.editText_phone_emial_namber);
		button_next = (Button) findViewById(R.id.button_next);
		button_send_again = (Button) findViewById(R.id.button_send_again);
		relativeLayout_call_service = (RelativeLayout) findViewById(R.id.relativeLayout_call_service);
	}

	@Override
	protected void initData() {
		BaseApplication.application.addActivity(this);
		// The receiver is given the code field so it can write into it.
		verifySMSReceiver = new VerifySMSReceiver(editText_code);
		network_AccountOperate = Network_AccountOperate.getInstance();
	}

	@Override
	protected void initListener() {
		relativeLayout_call_service.setOnClickListener(this);
		button_next.setOnClickListener(this);
		button_send_again.setOnClickListener(this);
		button_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.button_send_again:
			MobclickAgent.onEvent(context, "FindPwd_id_3");
			// Resending is ignored while the countdown flag blocks it. The account is read again
			// because the user may have changed it since the first send.
			if (countDown.sendAgainFlag) {
				phoneNumberOrEmail = editText_phoneNumberOrEmail.getText().toString().trim();
				// 重新发送短信
				if (HardwareStateCheck.isConectInternet(context)) {
					new AsyncTaskRequestSMS().execute();
				} else {
					showShortToast("您的网络出错了，请检查网络连接");
				}
			}
			break;

		case R.id.button_next:

			phoneNumberOrEmail = editText_phoneNumberOrEmail.getText()
					.toString().trim();

			if (isSendCode == false) {
				MobclickAgent.onEvent(context, "FindPwd_id_1");
				
				// The first request only checks that the input passes StringUtils.isPhoneNumber.
				// Unlike resending and verifying, it does not check connectivity first.
				if (StringUtils.isPhoneNumber(phoneNumberOrEmail)) {
					new AsyncTaskRequestSMS().execute();
				} else {
					showShortToast("请输入正确的手机号码/电子邮箱");
				}

			} else {
				MobclickAgent.onEvent(context, "FindPwd_id_2");

				if (HardwareStateCheck.isConectInternet(context)) {
					new AsyncTaskAuthSCode().execute();
				} else {
					showShortToast("您的网络出错了，请检查网络连接");
				}
			}
			break;

		case R.id.relativeLayout_call_service:
			MobclickAgent.onEvent(context, "FindPwd_id_4");
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+Constants.SERCIVE_PHONE));
			startActivity(intent);
			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); 
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The receiver is registered here and unregistered in onStop, so it listens only while the
		// screen is visible. The two calls must stay paired, because unregistering a receiver that
		// is not registered throws IllegalArgumentException.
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
		super.onDestroy();
		// Cancelling stops the countdown from updating the button of a destroyed screen.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
		isSendCode = false;
	}
	
	/**
	 * 请求发送验证码短信
	 */
	class AsyncTaskRequestSMS extends AsyncTask<Void, Void, Void> {
		private Entity_Ret network_Ret;

		@Override
		protected void onPreExecute() {
			// Any running countdown is cancelled first, so repeated sends never leave two timers
			// on the same button. The new one is built with 60000 ms in total and a 1000 ms
			// interval.
			if (countDown != null) {
				countDown.cancel();
				countDown = null;
			}
			countDown = new SendAfterCountDown(60000L,
					1000L, button_send_again);
			countDown.start();
			// 显示验证码输入框
			relativeLayout_code.setVisibility(View.VISIBLE);
			isSendCode = true;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			network_Ret = network_AccountOperate.senderCode(phoneNumberOrEmail,
					Network_AccountOperate.RETRIEVEPWD);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			// A null result shows nothing. Otherwise the server's message is shown whether or not
			// the send succeeded.
			if (network_Ret != null) {
				showShortToast(network_Ret.message);
			}
		}
	}

	/**
	 * AsyncTask 校验验证码
	 */
	class AsyncTaskAuthSCode extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(FindPwdSendSMSActivity.this, null, "正在努力加载，请稍候...",
					false, true, null);
			// Both inputs are read here on the UI thread, so doInBackground works only with the
			// fields and never touches views.
			phoneNumberOrEmail = editText_phoneNumberOrEmail.getText()
					.toString().trim();
			securityCodeFromInput = editText_code.getText().toString().trim();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network_AccountOperate.retrievePwd(
					phoneNumberOrEmail, securityCodeFromInput);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Ret == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else {
				// Only a ret of OK moves on. The server's username, the phone or email, and the
				// code are passed as the extras username, phone and code. Any other ret shows the
				// server message and stays on this screen.
				if (entity_Ret.ret.equals("OK")) {
					username = ((Entity_Ret) entity_Ret).name;
					
					startActivity(new Intent(context,FindPwdSetNewPwdActivity.class).
							putExtra("username", username).
							putExtra("phone", phoneNumberOrEmail).
							putExtra("code", securityCodeFromInput));
				} 
				else {
					showShortToast(entity_Ret.message);
				}
			}
		}
	}

}
