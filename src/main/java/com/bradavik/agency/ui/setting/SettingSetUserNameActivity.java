/*
 * Screen where a user picks a username and password and sends them to the server. onClick checks
 * the input locally in a fixed order and stops at the first failed rule with a toast. When every
 * rule passes and the device is online, it starts AsyncTaskSubmit. The typed values are kept in
 * the username and pwd fields, so the background task and its result handler use exactly the
 * values that were checked. On success the values are stored in the shared preferences and
 * MainActivity's pending message count drops by one before the screen closes.
 */
package com.bradavik.agency.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_MessageCount;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SettingSetUserNameActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "设置-修改用户名及密码页面";
	private EditText editText_userName,editText_pwd;
	private ImageView buttonReturn;
	private Button button_submit;
	private Network_AccountOperate network_AccountOperate;
	/**
	 * Set in onClick just before the task starts, then read by AsyncTaskSubmit in both
	 * doInBackground and onPostExecute.
	 */
	private String username,pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_set_username);
		initView();
		initData();
		initListener();
	}
	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		editText_userName = (EditText) findViewById(R.id.editText_userName);
		editText_pwd = (EditText) findViewById(R.id.editText_pwd);
		button_submit = (Button) findViewById(R.id.button_submit);
	}
	@Override
	protected void initData() {
		BaseApplication.application.addActivity(this);
		network_AccountOperate = Network_AccountOperate.getInstance();
	}
	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		button_submit.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.button_submit:
			MobclickAgent.onEvent(context, "Setting_id_8");//设置(设置用户名及密码页面)提交事件
			username = editText_userName.getText().toString();
			// Only the password is trimmed; the username is checked and sent with any surrounding
			// spaces.
			pwd = editText_pwd.getText().toString().trim();
			if(username == null || username.equals("")){
				showLongToast("请输入用户名");
				break;
			}
			if(pwd == null || pwd.equals("")){
				showLongToast("请输入密码");
				break;
			}
			// An all-digit username is refused before any length check runs.
			if(StringUtils.isNum(username)){
				showLongToast("用户名不能由纯数字组成");
				break;
			}
			
			// The allowed length depends on whether StringUtils.isNumAndLetter accepts the name: 6
			// to 12 characters if it does, 2 to 15 otherwise. So a 13-character name is rejected
			// in the first case but allowed in the second.
			if(StringUtils.isNumAndLetter(username)){
				if(username.length() < 6 || username.length() > 12){
					showLongToast("英文用户名长度为6~12位");
					break;
				}
			}else{
				if(username.length() < 2 || username.length() > 15){
					showLongToast("中文用户名长度为2~15位");
					break;
				}
			}
			
			// The password must pass the same isNumAndLetter check and be 6 to 12 characters long
			// after trimming.
			if(!StringUtils.isNumAndLetter(pwd)){
				showLongToast("密码中不能包含中文");
				break;
			}
			
			if(pwd.length() < 6 || pwd.length() > 12){
				showLongToast("密码长度为:6~12位");
				break;
			}
			
			// The request starts only when a connection is detected; otherwise a toast asks the
			// user to check the network.
			if(HardwareStateCheck.isConectInternet(context)){
				new AsyncTaskSubmit().execute();
			}else{
				showLongToast("您的网络出错了，请检查网络连接");
			}
			break;
		}
	}
	
	class AsyncTaskSubmit extends AsyncTask<Void, Void, Void>{
		private Entity_Ret entity_Network_Ret;
		@Override
		protected void onPreExecute() {
			showProgressDialog(SettingSetUserNameActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// A null result means the request failed, and onPostExecute reports it as a busy
			// server.
			entity_Network_Ret = network_AccountOperate.setusername(username, pwd);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if(entity_Network_Ret != null){
				// Any ret other than "OK" shows the server's own message and keeps the screen open
				// for another try.
				if(entity_Network_Ret.ret.equals("OK")){
					BaseApplication.sharedPreferance.setNickName(username);
					BaseApplication.sharedPreferance.setLoginPwd(pwd);
					showShortToast("设置成功");
					Entity_MessageCount entity_MessageCount = MainActivity.entityMessageCount;
					if(entity_MessageCount != null){
						// Setting the name clears one pending item: waitmsgcount drops by one but
						// never below zero. The badge total is then rebuilt from the three counts,
						// so social 2, pending 3 and system 1 gives 2 + 2 + 1 = 5. SettingFragment
						// reads this total when it resumes.
						int waittodu = entity_MessageCount.waitmsgcount;
						if(waittodu > 0){
							waittodu--;
							entity_MessageCount.waitmsgcount = waittodu;
						}
						MainActivity.entityMessageCount = entity_MessageCount;
						MainActivity.messageCount = entity_MessageCount.socialmsgcount + waittodu + entity_MessageCount.sysmsgcount;
					}
					finish();
				}else{
					showLongToast(entity_Network_Ret.message);
				}
			}else{
				showLongToast("服务器繁忙，请稍候重试");
			}
		}
	}

	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    // Closes the progress dialog if the screen pauses while the request is still running.
	    closeProgressDialog();
	    MobclickAgent.onPageEnd(TAG);
	    MobclickAgent.onPause(this);
	}
	
}
