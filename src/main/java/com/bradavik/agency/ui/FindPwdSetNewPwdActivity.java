/*
 * Final step of password recovery: shows the nickname passed in by the previous screen, validates
 * a new password, then on a background task resets the password using the phone number and
 * verification code from the launching Intent. If the reset returns "OK", the same task logs in
 * with the phone and the new password. A successful login opens MainActivity with the login
 * message and exits the registered activities; any other outcome shows a toast. The click handler
 * sets pwd before starting the task, and the task reads pwd, phone and code on its worker thread.
 */
package com.bradavik.agency.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_Login;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class FindPwdSetNewPwdActivity extends BaseActivity {

	public static final String TAG = "设定新密码界面";

	private ImageView button_return;

	private TextView textView_username;
	private EditText editText_setNewPwd;
	private Button button_login;

	private Network_AccountOperate network_AccountOperate;

	/**
	 * Filled in initData from the Intent extras "phone", "code" and "username"; each stays null if
	 * its extra is absent.
	 */
	private String phone, code, nickName;

	/**
	 * Written by the login button handler just before the task starts.
	 */
	private String pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f_find_pwd_set_new_pwd);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		textView_username = (TextView) findViewById(R.id.textView_username);
		editText_setNewPwd = (EditText) findViewById(R.id.editText_pwd);
		button_login = (Button) findViewById(R.id.button_login);
		button_return = (ImageView) findViewById(R.id.button_return);
	}

	@Override
	protected void initData() {
		// Registers this screen with the application so exitAllActivity, called after a successful
		// login, can include it.
		BaseApplication.application.addActivity(this);
		network_AccountOperate = Network_AccountOperate.getInstance();
		// 得到手机号码
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		code = intent.getStringExtra("code");
		nickName = intent.getStringExtra("username");
		// A missing or empty nickname shows the "未设置" placeholder instead of the name.
		if (nickName == null || nickName.equals("")) {
			textView_username.setText("用户名：" + "未设置");
		} else {
			textView_username.setText("用户名：" + nickName);
		}
	}

	@Override
	protected void initListener() {
		button_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//友盟统计点击总次数：
				MobclickAgent.onEvent(context, "FindPwd_id_5");
				
				pwd = editText_setNewPwd.getText().toString().trim();
				// Trimmed length must be 6 to 12: a 5-character entry fails length <= 5 and a
				// 13-character entry fails length >= 13.
				if (pwd == null || pwd.equals("") || pwd.length() <= 5
						|| pwd.length() >= 13) {
					showShortToast("新密码长度要求6~12位");
				} else {
					// 检查密码
					if(!StringUtils.isNumAndLetter(pwd)){
						showLongToast("密码中不能包含中文");
					}else {
						if (HardwareStateCheck.isConectInternet(context)) {
							new AsyncTaskSetNewPwd().execute();
						} else {
							showShortToast("您的网络出错了，请检查网络连接");
						}
					}	
				}
			}
		});
		button_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * 重置密码并登录系统
	 */
	class AsyncTaskSetNewPwd extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		private Entity_Ret_Login entity_Ret_Login;
		/**
		 * Set to -1 on the worker thread when the reset fails; onPostExecute reads it after the
		 * task finishes.
		 */
		private int state = 0;

		@Override
		protected void onPreExecute() {
			showProgressDialog(FindPwdSetNewPwdActivity.this, null,
					"正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Network_Ret = network_AccountOperate.resetPwd(phone, pwd,
					code);
			// A null reply or a ret other than "OK" counts as a failed reset, and then login is
			// never attempted, so entity_Ret_Login stays null.
			if (entity_Network_Ret == null
					|| !entity_Network_Ret.ret.equals("OK")) {
				state = -1;// 超时或者错误
			} else {
				// 重置密码成功之后，就直接登录
				entity_Ret_Login = network_AccountOperate.login(context, phone,
						pwd);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			closeProgressDialog();
			// A failed reset and a missing login reply both give the generic busy message; a login
			// reply whose ret is not "OK" shows the server's own message.
			if (state == -1 || entity_Ret_Login == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else {
				if (entity_Ret_Login.ret.equals("OK")) {
					startActivity(new Intent(context, MainActivity.class)
							.putExtra("entity", entity_Ret_Login.msg));
					// Runs after startActivity, so MainActivity is launched before the registered
					// activities are exited.
					BaseApplication.application.exitAllActivity();
				} else {
					showShortToast(entity_Ret_Login.message);
				}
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
		// Dismisses a progress dialog still showing when the screen leaves the foreground.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(this);
	}
	
}
