/*
 * Lets the user change an e-mail address and verify it with a six-character code, in two phases
 * chosen by isSendCode. While isSendCode is false, "next" validates the address and submits it
 * through AsyncTaskChangeEmail. On success the address is saved locally as unverified, the code
 * row appears and isSendCode becomes true. While it is true, "next" sends the typed code through
 * AsyncTaskAuthSCode, which on success marks the address verified and closes the screen. Editing
 * the address returns to the first phase, and the resend button runs AsyncTaskRequestSMS behind a
 * 60-second SendAfterCountDown held in countDown.
 */
package com.bradavik.agency.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置 - 更变邮箱
 */
public class SettingChangeEmailActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "设置-更变邮箱页面";
	private ImageView buttonReturn;
	private Button button_next;
	private Button button_send_again;
	private EditText editText_code;
	private EditText editText_email;
	/**
	 * Null until the first resend, replaced on every request, and cancelled in onDestroy; its
	 * sendAgainFlag decides whether a later resend tap is accepted.
	 */
	private SendAfterCountDown countDown;
	private RelativeLayout relativeLayout_code;

	private Network_AccountOperate network_AccountOperate;
	/**
	 * Chooses what "next" does: false submits the address, true checks the typed code.
	 */
	private boolean isSendCode = false;
	/**
	 * The code writes 0 after an address change and 1 after a successful check. This copy is read
	 * once in initData and not refreshed afterwards.
	 */
	private int emailState;// 邮箱认证状态
	private String securityCodeFromInput;// 用户输入的验证码
	private String email;// 新的邮箱
	/**
	 * Compared in onClick so that resubmitting the same already-verified address is refused
	 * locally.
	 */
	private String oldEmail;// 原来的邮箱

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_s_change_email);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		relativeLayout_code = (RelativeLayout) findViewById(R.id.relativeLayout_securitycode);
		editText_code = (EditText) findViewById(R.id.editText_securitycode);
		editText_email = (EditText) findViewById(R.id.editText_email);
		button_next = (Button) findViewById(R.id.button_next);
		button_send_again = (Button) findViewById(R.id.button_send_again);// 重新发送验证码（带倒计时）
	}

	@Override
	protected void initData() {
		BaseApplication.application.addActivity(this);
		network_AccountOperate = Network_AccountOperate.getInstance();
		
		// A local copy read from preferences; the field email is set only when a button is
		// clicked.
		String email = BaseApplication.sharedPreferance.getEmail();
		emailState = BaseApplication.sharedPreferance.getEmailState();
		oldEmail = email;
		// With no stored address the field stays empty, the code row keeps its layout visibility
		// and the screen starts in the submit phase.
		if (email != null && !email.equals("")) {
			editText_email.setText(email);// 设置邮箱
			// An unverified stored address starts the screen in the code phase, so "next" checks a
			// code for that address.
			if (emailState == 0) {// 邮箱暂无认证
				relativeLayout_code.setVisibility(View.VISIBLE);
				isSendCode = true;
			} else {
				relativeLayout_code.setVisibility(View.GONE);
				isSendCode = false;
			}
		}
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		button_next.setOnClickListener(this);
		button_send_again.setOnClickListener(this);

		// 邮箱被修改后隐藏验证码输入框
		editText_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isSendCode) {// 如果已经发送了验证码
					isSendCode = false;
					relativeLayout_code.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.button_send_again:
			// Read at click time so the code goes to whatever address is in the field now.
			email = editText_email.getText().toString().trim();
			if(countDown == null){
				new AsyncTaskRequestSMS().execute();
			}else {
				// The first tap always sends; later taps send only after the countdown has set
				// sendAgainFlag, otherwise they are ignored.
				if (countDown.sendAgainFlag) // 如果已经计时完成
					new AsyncTaskRequestSMS().execute();
			}
			break;
		case R.id.button_next:
			email = editText_email.getText().toString().trim();
			if (!isSendCode) {//如果还未发送验证码
				MobclickAgent.onEvent(SettingChangeEmailActivity.context, "Setting_id_11");
				if (StringUtils.isNameAdressFormat(email) ) {//邮箱验证成功
					if(!StringUtils.isEmpty(oldEmail) && oldEmail.equals(email) && emailState == 1){
						showShortToast("邮箱未发生改变");
					}else {
						new AsyncTaskChangeEmail().execute();
					}
				} else {//邮箱验证失败
					showShortToast("请输入正确的电子邮箱");
				}
			}else {//已发送验证码，验证验证码是否正确
				MobclickAgent.onEvent(SettingChangeEmailActivity.context, "Setting_id_12");
				securityCodeFromInput = editText_code.getText().toString().trim();
	
				// Only the length is checked locally: "12345" is rejected here, while "123456"
				// goes to the server.
				if (securityCodeFromInput == null || securityCodeFromInput.length() != 6) {
					showShortToast("验证码错误");
				}else {// 验证验证码是否正确
					new AsyncTaskAuthSCode().execute();
				}
			}
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
		MobclickAgent.onPause(this);
	}
	
	class AsyncTaskRequestSMS extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			// Cancels the previous countdown so two timers never drive the same button.
			if (countDown != null) {
				countDown.cancel();
				countDown = null;
			}
			// 60,000 ms in 1,000 ms ticks. It starts before the request, so the 60-second lock on
			// resend applies even if the request fails.
			countDown = new SendAfterCountDown(60 * 1000, 1000, button_send_again);
			countDown.start();
			// Shows the code row but leaves isSendCode unchanged.
			relativeLayout_code.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Network_Ret = network_AccountOperate.senderCode(email, Network_AccountOperate.CHECKEMAIL);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null result means no usable response and gets a generic busy message; otherwise
			// the server's message is shown, whatever the outcome.
			if (entity_Network_Ret != null) {
				showShortToast(entity_Network_Ret.message);
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}
	
	class AsyncTaskChangeEmail extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(SettingChangeEmailActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Network_Ret = network_AccountOperate.changeemail(email);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is closed before the result is handled, so it is dismissed on every path.
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					BaseApplication.sharedPreferance.setEmail(email);// 保存到本地
					// Saved as unverified until a code is checked, which also makes the code phase
					// resume on the next visit.
					BaseApplication.sharedPreferance.setEmailState(0);// 保存到本地
					relativeLayout_code.setVisibility(View.VISIBLE);
					// From here on "next" checks the code instead of resubmitting the address.
					isSendCode = true;
				}else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}
	
	// 校验邮箱验证码
	class AsyncTaskAuthSCode extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			SettingChangeEmailActivity.this.showProgressDialog(SettingChangeEmailActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The check sends only the code; the address was already bound by the change request.
			entity_Network_Ret = network_AccountOperate.checkemail((securityCodeFromInput));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			SettingChangeEmailActivity.this.closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					BaseApplication.sharedPreferance.setEmail(email);// 保存到本地
					// Marks the address verified so that resubmitting it later is refused as
					// unchanged.
					BaseApplication.sharedPreferance.setEmailState(1);// 保存到本地
					showShortToast("电子邮箱验证成功");
					finish();
				} else {
					SettingChangeEmailActivity.this.showShortToast(entity_Network_Ret.message);
				}
			} else {
				SettingChangeEmailActivity.this.showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown here stops it from ticking on a destroyed screen's button.
		isSendCode = false;
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
	}

}
