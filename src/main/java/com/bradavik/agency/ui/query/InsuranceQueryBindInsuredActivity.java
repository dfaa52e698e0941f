/*
 * Binds an insured person for the social-insurance query in two stages: the server first checks
 * the ID card number and phone pair, then an SMS code is requested and verified. onClick routes
 * each tap of the next button by the shared flags isCheckIdNumAndPhone and hasData, and starts one
 * of three AsyncTasks. Each task reads the entered values from activity fields in the background,
 * then updates the same views and flags on the UI thread. BaseApplication.searchInfo carries the
 * ID and phone between screens, and the SMS receiver bound to the code field is registered from
 * onStart to onStop.
 */
package com.bradavik.agency.ui.query;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_UserInfo;
import com.bradavik.agency.network.Network_AccountOperate;
import com.bradavik.agency.network.Network_InsuranceQuery;
import com.bradavik.agency.receive.VerifySMSReceiver;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 社保查询,绑定参保人界面
 */
public class InsuranceQueryBindInsuredActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used as the page name for the analytics page start and end calls in onResume and onPause.
	 */
	private static final String TAG = "社保查询-绑定参保人界面";

	/**
	 * 返回按钮
	 */
	private ImageView buttonReturn;

	/**
	 * 提示信息，显示此身份信息尚无社保记录或信息不匹配
	 */
	private TextView textView_no_data_flag;

	/**
	 * In initView the ID card field is looked up by R.id.editText_remitter_name, so the view ID
	 * name does not match its use here.
	 */
	private EditText editText_id_card_number, editText_phone, editText_verify;
	/**
	 * Stays hidden until the server reports that the person exists (isexist 2), or until a code
	 * request starts.
	 */
	private RelativeLayout relativeLayout_verify_code;
	/**
	 * The text of button_next also shows the current stage: the "next" label while checking or
	 * verifying, and the quick-insurance label when no record exists.
	 */
	private Button button_next, // 下一步
			button_send_again; // 重新发送验证码

	/**
	 * 短信验证广播接收器
	 */
	private VerifySMSReceiver verifySMSReceiver;

	/**
	 * 网络请求
	 */
	private Network_AccountOperate network_AccountOperate;
	/**
	 * Both network helpers are singletons obtained in initData and called only from the background
	 * methods of the tasks.
	 */
	private Network_InsuranceQuery network_InsuranceQuery;

	/**
	 * 验证码发送后的倒计时
	 */
	private SendAfterCountDown countDown;

	/**
	 * 用户输入的信息
	 */
	private String idCardNumberString, phoneString, verifyCode;

	/**
	 * 来源界面标记，为“MainActivity”时表示从MainActivity进入此界面
	 */
	private String acTag;

	/**
	 * next按钮上的文字,初始为“下一步”
	 */
	private String nextBtnText;

	/**
	 * 检测身份号码以及手机号码是否已经通过检查
	 */
	private boolean isCheckIdNumAndPhone = false;

	/**
	 * 是否有数据
	 */
	private boolean hasData = true;

	/*
	 * @see
	 * com.bradavik.agency.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run first because initData writes into the edit texts and hands
		// editText_verify to the receiver. initListener runs last, so the prefilled ID text does
		// not fire the watcher and reset state.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_agent_bind);
		initView();
		initData();
		initListener();
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.image_return);
		textView_no_data_flag = (TextView) findViewById(R.id.textView_no_record_flag);
		relativeLayout_verify_code = (RelativeLayout) findViewById(R.id.relativeLayout_securitycode);
		editText_id_card_number = (EditText) findViewById(R.id.editText_remitter_name);
		editText_phone = (EditText) findViewById(R.id.editText_phone);
		editText_verify = (EditText) findViewById(R.id.editText_securitycode);
		button_next = (Button) findViewById(R.id.button_next);
		button_send_again = (Button) findViewById(R.id.button_send_again);
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		// Kept so afterTextChanged can compare the button label against it and restore it.
		nextBtnText = getResources().getString(R.string.btn_text_next);
		// The source tag decides two things: whether the fields are prefilled from searchInfo, and
		// which verify call AsyncTaskCheckVerifyCode makes.
		acTag = getIntent().getStringExtra("acTag");
		verifySMSReceiver = new VerifySMSReceiver(editText_verify);
		network_AccountOperate = Network_AccountOperate.getInstance();
		network_InsuranceQuery = Network_InsuranceQuery.getInstance();

		if (acTag.equals("MainActivity")) {
			if (BaseApplication.searchInfo != null) {
				idCardNumberString = BaseApplication.searchInfo.identitycard;
				if (idCardNumberString != null) {
					editText_id_card_number.setText(idCardNumberString);
				}
				phoneString = BaseApplication.searchInfo.mobile;
				if (phoneString != null) {
					editText_phone.setText(phoneString);
				}
			}
		}
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#initListener()
	 */
	@Override
	protected void initListener() {
		button_next.setOnClickListener(this);
		button_send_again.setOnClickListener(this);
		buttonReturn.setOnClickListener(this);

		// Only the ID field is watched, so editing the phone alone leaves an already checked state
		// in place.
		editText_id_card_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the flag makes the next tap run the server check again instead of code
				// verification or the quick-insurance jump.
				isCheckIdNumAndPhone = false;
				if (relativeLayout_verify_code.getVisibility() == View.VISIBLE) {
					relativeLayout_verify_code.setVisibility(View.GONE);
				}
				if (textView_no_data_flag.getVisibility() == View.VISIBLE) {
					textView_no_data_flag.setVisibility(View.GONE);
				}
				// Restores the label, for example after isexist 1 changed it to the
				// quick-insurance text.
				if (!(button_next.getText().toString().trim().equals(nextBtnText))) {
					button_next.setText(nextBtnText);
				}
			}
		});
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_return:
			finish();
			break;
		case R.id.button_next:
			// Re-read on every tap so the background tasks use the current input.
			idCardNumberString = editText_id_card_number.getText().toString()
					.trim();
			phoneString = editText_phone.getText().toString().trim();

			// Three-way branch: if not yet checked, validate and query the pair; if checked but no
			// record, jump to quick insurance; if checked with a record, verify the SMS code.
			if (!(isCheckIdNumAndPhone)) {
				MobclickAgent.onEvent(context, "Search_id_2");

				// Both values must pass the local format checks before any network request is
				// made.
				if (StringUtils.isIdCardNumber(idCardNumberString)
						&& StringUtils.isPhoneNumber(phoneString)) {

					if (HardwareStateCheck.isConectInternet(context)) {
						AsyncTaskCheckDataState checkDataState = new AsyncTaskCheckDataState();
						checkDataState.execute();
					} else {
						showShortToast("您的网络出错了，请检查网络连接");
					}
				} else {
					showShortToast("请输入正确的信息");
				}
			} else {
				// 此身份信息尚无社保记录，跳转到快速参保
				if (!hasData) {
					MobclickAgent.onEvent(context, "Search_id_4");

					// Flags the quick-insurance fragment to refresh, selects tab index 1 in the
					// main activity and swaps its content.
					QuickInsuredFragment.needRefresh = true;
					MainActivity.mChooesId = 1;
					MainActivity.mainActivity.adapter.notifyDataSetChanged();
					MainActivity.mainActivity.changeContent(new QuickInsuredFragment());

					finish();
					// Also closes the query screen through its static reference, if one is held,
					// so that back navigation does not return to it.
					if (InsuranceQueryActivity.insuranceQueryActivity != null) {
						InsuranceQueryActivity.insuranceQueryActivity.finish();
					}
				} else {
					MobclickAgent.onEvent(context, "Search_id_3");
					verifyCode = editText_verify.getText().toString().trim();
					// The code must be exactly six characters after trimming. For example, "12345"
					// shows the wrong-code toast and makes no request.
					if (verifyCode != null && !verifyCode.equals("")
							&& verifyCode.length() == 6) {

						if (HardwareStateCheck.isConectInternet(context)) {
							AsyncTaskCheckVerifyCode checkVerifyCode = new AsyncTaskCheckVerifyCode();
							checkVerifyCode.execute();
						} else {
							showShortToast("您的网络出错了，请检查网络连接");
						}
					} else {
						showShortToast("验证码不正确");
					}
				}

			}
			break;
		case R.id.button_send_again:
			// The countdown's flag gates resending. The countdown is created in
			// AsyncTaskRequestSCode.onPreExecute.
			if (countDown.sendAgainFlag) {
				phoneString = editText_phone.getText().toString().trim();
				// Only the length is checked here, not the isPhoneNumber rule used by the next
				// button.
				if (phoneString.length() == 11) {
					if (HardwareStateCheck.isConectInternet(context)) {
						AsyncTaskRequestSCode requestSCode = new AsyncTaskRequestSCode();
						requestSCode.execute();
					} else {
						showShortToast("您的网络出错了，请检查网络连接");
					}
				} else {
					showShortToast("请输入正确的手机号码");
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the ID and phone pair on the server. The returned isexist value picks the no-record,
	 * code-entry or mismatch display.
	 */
	class AsyncTaskCheckDataState extends AsyncTask<Void, Void, Void> {

		/**
		 * entity_Network_Ret,返回参数
		 */
		private Entity_Ret entity_Network_Ret;

		/*
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// Set before the request. It stays true for isexist 1 and 2 and is reset on cancel, a
			// non-OK reply, a null reply or a mismatch, so the user can check again.
			isCheckIdNumAndPhone = true;
			showProgressDialog(InsuranceQueryBindInsuredActivity.this, null,
					"正在努力加载，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							isCheckIdNumAndPhone = false;
							// A cancelled AsyncTask does not call onPostExecute, so the flag must
							// be reset here.
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		/*
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread with the values captured at the tap.
			entity_Network_Ret = network_InsuranceQuery
					.searchcheckcidentitycard(idCardNumberString, phoneString);
			return null;
		}

		/*
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Network_Ret != null) {
				// Any ret other than "OK" shows the server's message and leaves the pair
				// unchecked.
				if (entity_Network_Ret.ret.equals("OK")) {
					// int isexist: 1.不存在，显示“此身份信息尚无社保记录”" 2.存在，发送验证码，显示验证码栏
					// 3.身份号码与手机号码不匹配，显示错误
					if (entity_Network_Ret.isexist == 1) {
						// With hasData false and the relabelled button, the next tap takes the
						// quick-insurance branch.
						hasData = false;
						relativeLayout_verify_code.setVisibility(View.GONE);
						textView_no_data_flag.setVisibility(View.VISIBLE);
						textView_no_data_flag.setText(getResources().getString(
								R.string.text_insurance_query_no_data));
						button_next.setText(getResources().getString(
								R.string.tab_quick_insurance));
					} else if (entity_Network_Ret.isexist == 2) {
						// Creates searchInfo if it is absent and stores the checked pair, so it
						// can prefill the fields later.
						if (BaseApplication.searchInfo == null) {
							BaseApplication.searchInfo = new Entity_UserInfo();
						}
						BaseApplication.searchInfo.identitycard = idCardNumberString;
						BaseApplication.searchInfo.mobile = phoneString;

						relativeLayout_verify_code.setVisibility(View.VISIBLE);
						button_next.setText(getResources().getString(
								R.string.btn_text_next));
						hasData = true;
						// Requests the SMS code straight away, which also starts the resend
						// countdown.
						new AsyncTaskRequestSCode().execute();
						textView_no_data_flag.setVisibility(View.GONE);
					} else if (entity_Network_Ret.isexist == 3) {
						// On a mismatch the pair must be edited or submitted again, so the checked
						// state is dropped.
						isCheckIdNumAndPhone = false;
						relativeLayout_verify_code.setVisibility(View.GONE);
						textView_no_data_flag.setVisibility(View.VISIBLE);
						textView_no_data_flag
								.setText(getResources()
										.getString(
												R.string.text_insurance_query_wrong_data));
					}
				} else {
					showShortToast(entity_Network_Ret.message);
					isCheckIdNumAndPhone = false;
				}
				super.onPostExecute(result);
			} else {
				showShortToast("服务器繁忙，请稍候重试");
				isCheckIdNumAndPhone = false;
			}
		}
	}

	/**
	 * 验证验证码
	 */
	class AsyncTaskCheckVerifyCode extends AsyncTask<Void, Void, Void> {

		/**
		 * entity_Network_Ret,返回参数
		 */
		private Entity_Ret entity_Network_Ret;

		/*
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// Cancelling here does not touch the flags, so the screen stays in the code-entry
			// stage.
			showProgressDialog(InsuranceQueryBindInsuredActivity.this, null,
					"正在努力加载，请稍候...", false, true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		/*
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// Entry from MainActivity verifies by phone and code only. Other entries also send the
			// ID number through the modify call.
			if (acTag.equals("MainActivity")) {
				entity_Network_Ret = network_InsuranceQuery.searchcheck(
						phoneString, verifyCode);
			} else {
				entity_Network_Ret = network_InsuranceQuery
						.modifysearchcheckcidentitycard(idCardNumberString,
								phoneString, verifyCode);
			}

			return null;
		}

		/*
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// The entered values are written only when searchInfo is newly created. An
					// existing object keeps the pair stored during the check stage.
					if (BaseApplication.searchInfo == null) {
						BaseApplication.searchInfo = new Entity_UserInfo();
						BaseApplication.searchInfo.identitycard = idCardNumberString;
						BaseApplication.searchInfo.mobile = phoneString;
					}
					// Marks the person as bound and checked for the screens that read searchInfo.
					BaseApplication.searchInfo.isbinded = 1;
					BaseApplication.searchInfo.ischecked = 1;

					// CLEAR_TOP brings an existing query activity forward and removes the
					// activities above it, then this screen finishes.
					startActivity(new Intent(
							InsuranceQueryBindInsuredActivity.this,
							InsuranceQueryActivity.class)
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					finish();

				} else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 获取验证码到手机
	 */
	class AsyncTaskRequestSCode extends AsyncTask<Void, Void, Void> {

		/**
		 * entity_Network_Ret
		 */
		private Entity_Ret entity_Network_Ret;

		/*
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			// Any running countdown is cancelled first, so a resend never leaves two timers
			// driving the same button.
			if (countDown != null) {
				countDown.cancel();
				countDown = null;
			}
			// 60 000 ms with 1 000 ms ticks gives a 60-tick countdown on the resend button.
			countDown = new SendAfterCountDown(60 * 1000, 1000,
					button_send_again);
			countDown.start();
			// Shows the code row and resets the label even when the request comes from the resend
			// button.
			relativeLayout_verify_code.setVisibility(View.VISIBLE);
			button_next.setText(getResources().getString(R.string.btn_text_next));
			super.onPreExecute();
		}

		/*
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			// The SEARCH constant tells the account service what the code is for.
			entity_Network_Ret = network_AccountOperate.senderCode(phoneString,
					Network_AccountOperate.SEARCH);
			return null;
		}

		/*
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				// The server message is shown whether or not the send succeeded.
				showShortToast(entity_Network_Ret.message);
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Starts analytics page and duration tracking, which is paired with the end calls in
		// onPause.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);// 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息.
		MobclickAgent.onPause(this);
	}
	
	/*
	 * @see com.bradavik.agency.base.BaseActivity#onStart()
	 */
	@Override
	public void onStart() {
		// Listens for incoming SMS broadcasts so the receiver can fill in editText_verify. It is
		// unregistered in onStop, so it is active only while the screen is visible.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		registerReceiver(verifySMSReceiver, intentFilter);
		super.onStart();
	}

	/*
	 * @see com.bradavik.agency.base.BaseActivity#onStop()
	 */
	@Override
	public void onStop() {
		unregisterReceiver(verifySMSReceiver);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Stops the countdown so its ticks no longer update the button after the activity is gone.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
		super.onDestroy();
	}
}
