package com.bradavik.agency.ui.quick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_Payment;
import com.bradavik.agency.ui.todo.ToDoUpdateRemitInfo;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 快速投保-银行汇款提示页面
 * 
 */

public class QuickInsuredRemittanceActivity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = "银行汇款提示页面";

	private ImageView buttonReturn;
	private TextView textView_send_to_phone, textView_send_to_email,
			textView_already_remittance, textView_account, textView_bank_name,
			textView_account_num,textView_info_tips;

	private Network_Payment network;
	/**
	 * remittanceNum stays null until a remittanceorder reply has ret "OK". remittancePromptString
	 * is set only after the account string has been split, so it stays null while that load is
	 * pending, cancelled or failed.
	 */
	private String remittanceNum, remittancePromptString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_remittance);
		// initView must run first, because initData writes to textView_info_tips and initListener
		// attaches handlers to the views found here.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		textView_send_to_phone = (TextView) findViewById(R.id.textView_send_msg_to_phone);
		textView_send_to_email = (TextView) findViewById(R.id.textView_send_msg_to_email);
		textView_already_remittance = (TextView) findViewById(R.id.textView_already_remittance);
		textView_account = (TextView) findViewById(R.id.textView_account);
		textView_bank_name = (TextView) findViewById(R.id.textView_bank_name);
		textView_account_num = (TextView) findViewById(R.id.textView_account_num);
		textView_info_tips = (TextView) findViewById(R.id.textView_info_tips);
	}

	@Override
	protected void initData() {
		network = Network_Payment.getInstance();
		// The account details are loaded once per creation, unlike the order number, which reloads
		// on each resume.
		new AsyncTaskGetRemittanceInfo().execute();
		textView_info_tips.setText("请在汇款单上标明您的用户名及手机号，汇款成功后可联系社保顾问告知您的汇款金额与汇款时间，以便确认您的汇款成功并记录您的亲亲小保账号。");
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		textView_send_to_phone.setOnClickListener(this);
		textView_send_to_email.setOnClickListener(this);
		textView_already_remittance.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.textView_send_msg_to_phone:
			MobclickAgent.onEvent(context, "Recharge_id_8");
			if (!HardwareStateCheck.isConectInternet(context)) {
				showLongToast("您的网络出错了，请检查网络连接");
			} else {
				final String phone = BaseApplication.sharedPreferance
						.getPhoneNumber();
				if (StringUtils.isEmpty(phone)) {
					showShortToast("请先绑定手机在进行该项操作,谢谢");
				} else {
					// With no prompt text (account not loaded yet or failed), the details are sent
					// straight away. Otherwise a confirm dialog shows the text first and sends
					// only when "发送" is pressed.
					if (StringUtils.isEmpty(remittancePromptString)) {
						new AsyncTaskInfoSendTo().execute(phone);
					} else {
						showMessageDialog(QuickInsuredRemittanceActivity.this,
								"将开户行信息短信发送给您？", remittancePromptString, "发送",
								"取消", new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// The dialog is closed before the send starts; the send
										// task shows no progress dialog of its own.
										closeMessageDialog();
										new AsyncTaskInfoSendTo()
												.execute(phone);
									}
								}, null);
					}
				}
			}
			break;
		case R.id.textView_send_msg_to_email:
			MobclickAgent.onEvent(context, "Recharge_id_9");
			if (!HardwareStateCheck.isConectInternet(context)) {
				showLongToast("您的网络出错了，请检查网络连接");
			} else {
				final String email = BaseApplication.sharedPreferance
						.getEmail();
				if (StringUtils.isEmpty(email)) {
					showShortToast("请先绑定邮箱在进行该项操作,谢谢");
				} else {
					int state = BaseApplication.sharedPreferance
							.getEmailState();
					// An email state of 0 blocks sending, just as an empty email does, so only a
					// bound address with a non-zero state reaches the send step.
					if (state == 0) {
						showShortToast("请先验证邮箱在进行该项操作,谢谢");
					} else {
						if (StringUtils.isEmpty(remittancePromptString)) {
							new AsyncTaskInfoSendTo().execute(email);
						} else {
							showMessageDialog(
									QuickInsuredRemittanceActivity.this,
									"将开户行信息发送到邮箱？", remittancePromptString,
									"发送", "取消", new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											closeMessageDialog();
											new AsyncTaskInfoSendTo()
													.execute(email);
										}
									}, null);
						}
					}
				}
			}
			break;
		case R.id.textView_already_remittance:
			MobclickAgent.onEvent(context, "Recharge_id_10");
			// remittanceNum may still be null here if the order-number request has not finished or
			// did not return "OK".
			startActivity(new Intent(context, ToDoUpdateRemitInfo.class)
					.putExtra("orderno", remittanceNum).putExtra("acTag", TAG));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		new AsyncTaskGetRemittanceNum().execute();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismisses a loading dialog left by AsyncTaskGetRemittanceInfo when the page leaves the
		// foreground; the task itself keeps running.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * 获取汇款账号
	 * 
	 */
	class AsyncTaskGetRemittanceInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredRemittanceActivity.this, null,
					"正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog cancels the task; AsyncTask then skips
							// onPostExecute, so the account views stay blank and
							// remittancePromptString stays null.
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; the reply is kept in the field so onPostExecute can read it
			// on the UI thread.
			entity_Ret = network.payaccount();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Ret == null) {
				showLongToast("服务器繁忙，请稍候重试");
			} else if (!entity_Ret.ret.equals("OK")) {
				showLongToast(entity_Ret.message);
			} else {
				String info = entity_Ret.payaccount;
				if (!StringUtils.isEmpty(info)) {
					// The account string holds name, bank and number separated by "$", which is
					// escaped because split takes a regex; e.g. "A$B$C" gives {"A","B","C"} for
					// the three views.
					String[] infos = info.split("\\$");
					textView_account.setText(infos[0]);
					textView_bank_name.setText(infos[1]);
					textView_account_num.setText(infos[2]);
					// The same three parts are joined into the text that the confirm dialogs show
					// before sending.
					remittancePromptString = "亲亲小保账户信息：" + "\n账户名：" + infos[0]
							+ "\n开户银行： " + infos[1] + "\n银行账号： " + infos[2];
				} else {
					showLongToast("服务器繁忙，请稍候重试");
				}

				super.onPostExecute(result);
			}
		}
	}

	/**
	 * 获取汇款单号
	 * 
	 */
	class AsyncTaskGetRemittanceNum extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network.remittanceorder();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On a null or non-OK reply, remittanceNum stays null and ToDoUpdateRemitInfo fetches
			// one when the form is submitted.
			if (entity_Ret != null && entity_Ret.ret.equals("OK")) {
				remittanceNum = entity_Ret.orderno;
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * 发送汇款提示
	 * 
	 */
	class AsyncTaskInfoSendTo extends AsyncTask<String, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected Void doInBackground(String... params) {
			// params[0] is the phone number or email chosen in onClick; both go to the same
			// sendpayaccount call.
			entity_Ret = network.sendpayaccount(params[0]);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (entity_Ret == null) {
				showLongToast("服务器繁忙，请稍候重试");
			} else {
				// The server message is shown whatever ret holds, so success and refusal are both
				// reported through it.
				showLongToast(entity_Ret.message);
				super.onPostExecute(result);
			}
		}
	}

}
