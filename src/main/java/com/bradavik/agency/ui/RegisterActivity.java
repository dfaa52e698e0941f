/*
 * Registers a new account from a phone number and an SMS verification code, then signs the user in
 * automatically. onCreate wires the views, the data and one shared click listener. The first tap
 * on button_next runs AsyncTaskRequestSCode, which on an "OK" reply starts a 60-second countdown,
 * reveals the code row and sets isSendCode, so the next tap runs AsyncTaskAuthAndLogin instead.
 * That task registers with a random six-digit password, logs in with the same password and, on
 * success, opens MainActivity with the login payload and closes the tracked activities. An SMS
 * receiver built around the code field is registered from onStart to onStop.
 */
package com.bradavik.agency.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_Login;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;
import java.util.Properties;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity {
	/** 企业用户入口 */
	private RelativeLayout relativeLayout_company_user;
	/** 立即注册 */
	private Button button_next;
	/** 填写安全码 */
	private EditText editText_code;
	/** 输入手机号码 */
	private EditText editText_phoneNumber;
	/** 验证码倒计时 */
	private SendAfterCountDown countDown;
	/**
	 * Re-requests a code, but taps do nothing unless the current countdown's sendAgainFlag is set.
	 */
	private Button button_send_again;
	/**
	 * Row holding the code input; it becomes visible only after a code request returns OK.
	 */
	private RelativeLayout relativeLayout_code;
	private ButtonOnClickListener listener;
	/** 已注册，去登录 */
	private TextView button_already_register;
	/** 是否已发送验证码 */
	private boolean isSendCode = false;
	/** 得到手机号码 */
	private String phoneNumber;
	/**
	 * Shared instance used from doInBackground for the code, register and login requests, so its
	 * calls run off the UI thread.
	 */
	private Network_AccountOperate network_AccountOperate;
	/** 用户名 */
	private String username;
	/** 密码 */
	private String pwd;
	/** 得到输入的安全码 */
	private String securityCodeFromInput;

	/**
	 * Registered for SMS_RECEIVED in onStart and unregistered in onStop, so it listens only while
	 * the screen is visible.
	 */
	private VerifySMSReceiver verifySMSReceiver;
	/** 类标识 */
	public static final String TAG = "注册页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_r_register);
		initView();
		initData();
		initListener();
	}

	/**
	 * One listener serves all four clickable views and dispatches on view id; button_next changes
	 * meaning once isSendCode becomes true.
	 */
	class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relativeLayout_company_user:
				// 进入企业用户页面
				MobclickAgent.onEvent(context, "Register_id_1");
				startActivity(new Intent(context, CompanyUserActivity.class));
				break;
			case R.id.button_send_again:
				// 点击重新获取验证码
				MobclickAgent.onEvent(context, "Register_id_4");
				// Unlike the first request from button_next, this path does not check connectivity
				// before starting the task.
				if (countDown.sendAgainFlag) {
					phoneNumber = editText_phoneNumber.getText().toString()
							.trim();
					// The number is checked by length alone: any entry of exactly 11 characters
					// after trimming passes, and a 10-character entry shows the error toast.
					if (phoneNumber.length() == 11) {
						new AsyncTaskRequestSCode().execute();
					} else
						showShortToast("请输入正确的手机号码");
				}
				break;
			case R.id.textView_already_register:
				MobclickAgent.onEvent(context, "Register_id_5");
				startActivity(new Intent(context, LoginActivity.class));
				break;
			case R.id.button_next:
				// The field is re-read on every tap, so registration uses whatever number is typed
				// now, which may differ from the number the code was sent to.
				phoneNumber = editText_phoneNumber.getText().toString().trim();
				if (isSendCode) {
					// 点击注册按钮
					MobclickAgent.onEvent(context, "Register_id_3");
					securityCodeFromInput = editText_code.getText().toString()
							.trim();
					// An empty code stops here, before any network call is made.
					if (securityCodeFromInput == null
							|| securityCodeFromInput.equals("")) {
						showShortToast("请输入验证码");
						return;
					}
					if (HardwareStateCheck.isConectInternet(context)) {
						// 验证安全码并自动登录
						new AsyncTaskAuthAndLogin().execute();
					} else
						showShortToast("您的网络出错了，请检查网络连接");
				} else {
					// 点击请求安全码
					MobclickAgent.onEvent(context, "Register_id_2");
					if (phoneNumber.length() == 11) {
						if (HardwareStateCheck.isConectInternet(context)) {
							new AsyncTaskRequestSCode().execute();
						} else
							showShortToast("您的网络出错了，请检查网络连接");
					} else
						showShortToast("请输入正确的手机号码");
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initView() {
		relativeLayout_code = (RelativeLayout) findViewById(R.id.relativeLayout_securitycode);
		editText_code = (EditText) findViewById(R.id.editText_securitycode);
		editText_phoneNumber = (EditText) findViewById(R.id.editText_phone_namber);
		relativeLayout_company_user = (RelativeLayout) findViewById(R.id.relativeLayout_company_user);
		button_next = (Button) findViewById(R.id.button_next);
		button_send_again = (Button) findViewById(R.id.button_send_again);
		button_already_register = (TextView) findViewById(R.id.textView_already_register);
	}

	@Override
	protected void initData() {
		// Adds this screen to the application's activity list, which exitAllActivity acts on after
		// a successful login.
		BaseApplication.application.addActivity(this);
		verifySMSReceiver = new VerifySMSReceiver(editText_code);
		listener = new ButtonOnClickListener();
		network_AccountOperate = Network_AccountOperate.getInstance();
	}

	@Override
	protected void initListener() {
		button_already_register.setOnClickListener(listener);
		button_next.setOnClickListener(listener);
		button_send_again.setOnClickListener(listener);
		relativeLayout_company_user.setOnClickListener(listener);
	}

	/**
	 * 随机生成六位数密码
	 * 
	 * @return
	 */
	private long randomPwd() {
		// nextInt(900000) yields 0 to 899999, so the sum always has six digits: 0 gives 100000 and
		// 899999 gives 999999.
		SecureRandom random = new SecureRandom();
		long pwd = 100000 + random.nextInt(900000);
		return pwd;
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
		// Closes the progress dialog so that it does not stay shown while the screen is paused.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		// Registration here is paired with unregisterReceiver in onStop; each start must be
		// matched by a stop, or the receiver stays registered.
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
		super.onDestroy();
		// Cancels the countdown so that it stops ticking once the screen is destroyed.
		isSendCode = false;
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

	/**
	 * 点击请求验证码
	 */
	class AsyncTaskRequestSCode extends AsyncTask<Void, Void, Void> {
		private Entity_Ret network_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RegisterActivity.this, null, "正在努力加载，请稍候...",
					false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// phoneNumber is the activity field that the click handler set just before execute().
			network_Ret = network_AccountOperate.senderCode(phoneNumber,
					Network_AccountOperate.REGISTER);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (network_Ret != null) {
				if (network_Ret.ret.equals("OK")) {
					// Any running countdown is cancelled before a new one (60000 ms, ticking every
					// 1000 ms) replaces it, so two timers never drive button_send_again at once.
					if (countDown != null) {
						countDown.cancel();
						countDown = null;
					}
					countDown = new SendAfterCountDown(60000, 1000,
							button_send_again);
					countDown.start();
					relativeLayout_code.setVisibility(View.VISIBLE);
					isSendCode = true;
				}
				// The server message is shown whether or not the request succeeded; a null result
				// means the call returned nothing.
				showShortToast(network_Ret.message);
			} else
				showShortToast("操作异常，请稍后重试");
		}
	}

	/**
	 * 授权并注册，开始登陆
	 */
	class AsyncTaskAuthAndLogin extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		/** 用户登陆成功后的信息 */
		private Entity_Ret_Login entity_Ret_Login;
		/**
		 * 0 means register and login both succeeded, -1 that registration failed, and -2 that
		 * registration succeeded but login did not; every path in doInBackground sets it.
		 */
		private int state = 0;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RegisterActivity.this, null, "正在努力加载，请稍候...",
					false, true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							// A cancelled AsyncTask skips onPostExecute, so cancelling the dialog
							// suppresses both navigation and toasts.
							AsyncTaskAuthAndLogin.this.cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The password stays local to this call, so the login below is the only use of it.
			String pwd = String.valueOf(randomPwd());
			// 注册
			entity_Network_Ret = network_AccountOperate.register(phoneNumber,
					pwd, securityCodeFromInput);
			if (entity_Network_Ret != null
					&& entity_Network_Ret.ret.equals("OK")) {
				// 自动登录
				entity_Ret_Login = network_AccountOperate.login(context,
						phoneNumber, pwd);
				// 登陆之后跳转
				if (entity_Ret_Login != null
						&& entity_Ret_Login.ret.equals("OK")) {
					state = 0;
				} else {
					state = -2;
				}
			} else {
				state = -1;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			closeProgressDialog();
			if (state == 0) {
				// entity_Ret_Login is non-null here because state 0 is set only after its OK
				// check; its msg goes to MainActivity as the "entity" extra.
				startActivity(new Intent(context, MainActivity.class).putExtra(
						"entity", entity_Ret_Login.msg));
				// After starting MainActivity, closes the activities registered with
				// BaseApplication, which include this one.
				BaseApplication.application.exitAllActivity();
			} else if (state == -1) {
				// A null result is reported as a busy server; otherwise the server's own message
				// is shown.
				if (entity_Network_Ret == null)
					showShortToast("服务器繁忙，请稍候重试");
				else
					showShortToast(entity_Network_Ret.message);
			} else if (state == -2) {
				if (entity_Ret_Login == null)
					showShortToast("服务器繁忙，请稍候重试");
				else
					showShortToast(entity_Ret_Login.message);
			}
		}
	}

	/**
	 * 使用用户名和密码登录
	 */
	class AsyncTaskLogin extends AsyncTask<Void, Void, Void> {
		/**
		 * Logs in with the username and pwd fields. On OK, it records a custom "login" analytics
		 * event carrying the username before opening MainActivity.
		 */
		private Entity_Ret_Login entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RegisterActivity.this, null, "正在加载...", false,
					true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							AsyncTaskLogin.this.cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			entity_Network_Ret = network_AccountOperate.login(context,
					username, pwd);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Network_Ret == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else {
				if (!entity_Network_Ret.ret.equals("OK"))
					showShortToast(entity_Network_Ret.message);
				else {
					// 统计登录事件
					Properties prop = new Properties();
					prop.setProperty("login_user", username);
					StatService.trackCustomKVEvent(RegisterActivity.this,
							"login", prop);
					startActivity(new Intent(context, MainActivity.class)
							.putExtra("entity", entity_Network_Ret.msg));
					BaseApplication.application.exitAllActivity();
				}
				super.onPostExecute(result);
			}
		}
	}
}
