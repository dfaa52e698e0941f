/*
 * Login screen: on creation it fills the fields with the username and password stored in shared
 * preferences. When both are present, the Intent leaves isAutoLogin true and a connection exists,
 * it starts a login 500 ms later. The login button checks the fields and runs the same background
 * task, while the other clickable views open registration, password recovery and company-user
 * screens. The task sends the username and pwd fields to the account network singleton. On an "OK"
 * reply it records a statistics event, opens MainActivity with the reply message and exits the
 * registered activities; failures appear as toasts.
 */
package com.bradavik.agency.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateSharedPreferance;
import com.bradavik.agency.entity.Entity_Ret_Login;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Properties;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

	private EditText editText_username, editText_pwd;
	private Button button_forget_pwd, button_register, button_login;
	private RelativeLayout relativeLayout_company_user;
	
	private ButtonOnClickListener listener;
	private Network_AccountOperate network_AccountOperate;
	/**
	 * Hold either the stored credentials from initData or the trimmed field text from a login
	 * click; the task sends whichever was written last.
	 */
	private String username, pwd;

	public static final String TAG = "登录页面";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_l_login);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		editText_username = (EditText) findViewById(R.id.editText_username);
		editText_pwd = (EditText) findViewById(R.id.editText_pwd);
		button_forget_pwd = (Button) findViewById(R.id.button_forget_pwd);
		button_register = (Button) findViewById(R.id.button_register);
		relativeLayout_company_user = (RelativeLayout) findViewById(R.id.relativeLayout_company_user);
		button_login = (Button) findViewById(R.id.button_login);
	}

	@Override
	protected void initData() {

		BaseApplication.application.addActivity(this);

		network_AccountOperate = Network_AccountOperate.getInstance();
		OperateSharedPreferance sharedPreferance = new OperateSharedPreferance(
				context);
		// Created here because onCreate runs initData before initListener, which attaches this one
		// listener to all four clickable views.
		listener = new ButtonOnClickListener();
		// 自动登录
		boolean isAutoLogin = getIntent().getBooleanExtra("isAutoLogin", true);
		
		// Both values must be non-empty for the fields to be pre-filled and for an automatic login
		// to be considered.
		username = sharedPreferance.getUserName();
		pwd = sharedPreferance.getLoginPwd();
		
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
			editText_username.setText(username);
			editText_pwd.setText(pwd);

			// The extra defaults to true, so only a caller that explicitly passes false stops the
			// automatic attempt.
			if (isAutoLogin) {
				if (HardwareStateCheck.isConectInternet(context)) {
					// The attempt is posted to a Handler and runs 500 ms later; with no connection
					// a toast is shown and nothing is sent.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							new AsyncTaskLogin().execute();
						}
					}, 500);
				} else {
					showShortToast("您的网络出错了，请检查网络连接");
				}
			}
		}
	}

	@Override
	protected void initListener() {

		button_forget_pwd.setOnClickListener(listener);
		button_login.setOnClickListener(listener);
		button_register.setOnClickListener(listener);
		relativeLayout_company_user.setOnClickListener(listener);
	}

	class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; each branch first logs its own analytics event
			// id.
			switch (v.getId()) {
			case R.id.button_login:
				// 友盟统计点击总次数：
				MobclickAgent.onEvent(context, "Login_id_1");
				
				// Overwrites the stored credentials with the on-screen text, so the task sends
				// what the user typed.
				username = editText_username.getText().toString().trim();
				pwd = editText_pwd.getText().toString().trim();

				// Checks run in the order username, password, connection; the first failure shows
				// its toast and no request is made.
				if (username == null || username.equals("")) {
					showShortToast("请输入用户名");
				} else {
					if (pwd == null || pwd.equals("")) {
						showShortToast("请输入密码");
					} else {
						if (HardwareStateCheck.isConectInternet(context)) {
							new AsyncTaskLogin().execute();
						} else {
							showShortToast("您的网络出错了，请检查网络连接");
						}
					}
				}
				break;
			case R.id.button_register:
				//友盟统计点击总次数：
				MobclickAgent.onEvent(context, "Login_id_2");
				
				startActivity(new Intent(context, RegisterActivity.class));
				break;
			case R.id.button_forget_pwd:
				//友盟统计点击总次数：
				MobclickAgent.onEvent(context, "Login_id_3");
				
				startActivity(new Intent(context, FindPwdSendSMSActivity.class));
				break;
				
			case R.id.relativeLayout_company_user:
				//友盟统计点击总次数：
				MobclickAgent.onEvent(context, "Login_id_4");
				
				startActivity(new Intent(context, CompanyUserActivity.class));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 登录
	 */
	class AsyncTaskLogin extends AsyncTask<Void, Void, Void> {

		/**
		 * Login reply; when it is null after the call, the busy message is shown.
		 */
		private Entity_Ret_Login entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			// Cancelling the dialog calls cancel(true); AsyncTask then runs onCancelled instead of
			// onPostExecute, so a late reply neither navigates nor shows a toast.
			showProgressDialog(LoginActivity.this, null, "正在加载...", false,
					true, new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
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
				// A reply whose ret is not "OK" shows its message text to the user.
				if (!entity_Network_Ret.ret.equals("OK")) {
					showShortToast(entity_Network_Ret.message);
				} else {
					// On success the username is sent as a custom key-value "login" event to the
					// statistics service before leaving the screen.
					Properties prop = new Properties();
					prop.setProperty( "login_user", username) ;
					StatService.trackCustomKVEvent(LoginActivity.this, "login", prop);
					
					// The reply's msg goes to MainActivity as the "entity" extra, and the
					// registered activities are exited only after this launch.
					startActivity(new Intent(context, MainActivity.class)
							.putExtra("entity", entity_Network_Ret.msg));
					BaseApplication.application.exitAllActivity();
				}
				super.onPostExecute(result);
			}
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
		// Dismisses the progress dialog if the screen is paused while a login is running.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(this);
	}
}
