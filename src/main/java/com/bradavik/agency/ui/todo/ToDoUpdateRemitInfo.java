/*
 * Collects the details of an offline remittance (type, date, account number, amount, bank name,
 * remitter and remark) into one shared Entity_RemittanceCharge and submits it through
 * Network_Payment. The order number it is filed under comes from one of three places. When the
 * page is opened from the to-do list, AsyncTaskGetRemittanceNumFromTodo looks it up from the to-do
 * record. Otherwise it is read from the intent extra orderno. If it is still empty when the user
 * submits, AsyncTaskGetRemittanceNum requests a new one first and then starts
 * AsyncTaskUploadRemittanceInfo. A successful upload lowers MainActivity's waiting-message count
 * and closes the page.
 */
package com.bradavik.agency.ui.todo;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.Entity_MessageCount;
import com.bradavik.agency.entity.Entity_RemittanceCharge;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_WaitToDo;
import com.bradavik.agency.network.Network_Message;
import com.bradavik.agency.network.Network_Payment;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Locale;

/**
 * 待办-完善线下汇款信息页面
 */
public class ToDoUpdateRemitInfo extends BaseActivity implements View.OnClickListener {
	private ImageView buttonReturn;
	private Button buttonSubmit;
	private TextView textViewRemitType, textViewRemitTime;
	private EditText editTextBankCardNum, editTextRemitMoney, editTextRemitBankName, editTextRemitterName, editTextRemitRemark;
	/**
	 * These form values are copied from the widgets at submit time; type comes from the type
	 * picker and time from the date picker, so time stays null until a date is chosen and is then
	 * sent as remitdate.
	 */
	private String type, time, bankNum, money, bankName, remitterName, described;
	/**日历**/
	private Calendar date;
	/**汇款模式**/
	private String[] remittanceTypes = { ConstantsState.RemittanceType.银行卡转账.name(), ConstantsState.RemittanceType.现金汇款.name(), ConstantsState.RemittanceType.支票.name(), ConstantsState.RemittanceType.其他.name() };
	/**
	 * One record is shared by all three tasks: initData or a fetch task fills orderno, the submit
	 * click fills the rest, and the upload task sends it whole.
	 */
	private Entity_RemittanceCharge entity_RemittanceCharge = new Entity_RemittanceCharge();
	/** 待办事项实体**/
	private Entity_WaitToDo entity_WaitToDo;
	/**请求汇款单号**/
	private Network_Message network_Message;
	private Network_Payment network_Payment;
	/**
	 * This is a caller marker from the intent; only the value 待办事项列表 makes initData fetch the
	 * order from the to-do entity.
	 */
	private String acTag;

	public static final String TAG = "待办-完善线下汇款信息页面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_w_update_remittance_info);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		buttonSubmit = (Button) findViewById(R.id.button_submit);
		textViewRemitType = (TextView) findViewById(R.id.textView_remit_type);
		editTextBankCardNum = (EditText) findViewById(R.id.editText_bank_card_name);
		editTextRemitMoney = (EditText) findViewById(R.id.editText_remit_money);
		editTextRemitBankName = (EditText) findViewById(R.id.editText_remit_bank_name);
		editTextRemitterName = (EditText) findViewById(R.id.editText_remitter_name);
		editTextRemitRemark = (EditText) findViewById(R.id.editText_remit_remark);
		textViewRemitTime = (TextView) findViewById(R.id.textView_remit_time);
	}

	@Override
	protected void initData() {
		network_Payment = Network_Payment.getInstance();
		network_Message = Network_Message.getInstance();
		Intent intent = getIntent();
		acTag = intent.getStringExtra("acTag");
		// Opened from the to-do list, the order number arrives asynchronously from the to-do
		// record; otherwise it is the orderno extra, which may be absent and leave orderno null
		// until a submit requests one.
		if (acTag != null && acTag.equals("待办事项列表")) {
			entity_WaitToDo = (Entity_WaitToDo) intent.getSerializableExtra("entity");
			new AsyncTaskGetRemittanceNumFromTodo().execute();
		} else {
			entity_RemittanceCharge.orderno = (String) intent.getSerializableExtra("orderno");
		}
		// The type defaults to the first entry, so submit's non-empty type check passes even if
		// the picker is never opened.
		textViewRemitType.setText(remittanceTypes[0]);
		type = remittanceTypes[0];
		// The calendar starts at the current date, supplies the picker's initial year, month and
		// day, and keeps the last chosen date so reopening the picker starts there.
		date = Calendar.getInstance(Locale.CHINA);
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		buttonSubmit.setOnClickListener(this);
		textViewRemitTime.setOnClickListener(this);
		textViewRemitType.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.textView_remit_time:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					date.set(year, monthOfYear, dayOfMonth);
					// Calendar months are zero-based, so the month is shown plus one with no zero
					// padding: month index 2 and day 5 give the text "-3-5" after the year.
					time = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
					textViewRemitTime.setText(time);
				}
			}, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.button_submit:
			MobclickAgent.onEvent(context, "WaitTODO_id_7");
			bankNum = editTextBankCardNum.getText().toString().trim();
			money = editTextRemitMoney.getText().toString().trim();
			bankName = editTextRemitBankName.getText().toString().trim();
			remitterName = editTextRemitterName.getText().toString().trim();
			described = editTextRemitRemark.getText().toString().trim();
			// Only card number, type and amount are required; bank name, remitter name, remark and
			// date may be empty and are still copied into the record.
			if (!StringUtils.isEmpty(bankNum) && !StringUtils.isEmpty(type) && !StringUtils.isEmpty(money)) {
				// valueOf maps the chosen text back to its enum constant, which works because
				// remittanceTypes holds the constants' own names; the server receives that
				// constant's id.
				entity_RemittanceCharge.remittype = ConstantsState.RemittanceType.valueOf(type).id;
				entity_RemittanceCharge.remitamount = money;
				entity_RemittanceCharge.accountno = bankNum;
				entity_RemittanceCharge.bankname = bankName;
				entity_RemittanceCharge.accountname = remitterName;
				entity_RemittanceCharge.description = described;
				entity_RemittanceCharge.remitdate = time;
				// With no order number, this fetches one first and then starts the upload.
				if (StringUtils.isEmpty(entity_RemittanceCharge.orderno)) {
					new AsyncTaskGetRemittanceNum().execute();
				} else {
					new AsyncTaskUploadRemittanceInfo().execute();
				}
			} else {
				showShortToast("您输入的信息不完善,请检查");
			}
			break;
		case R.id.textView_remit_type:
			showItemDialog(this, "汇款类型", remittanceTypes, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes remittanceTypes directly, because the dialog is built from
					// that same array.
					type = remittanceTypes[position];
					textViewRemitType.setText(type);
					closeItemDialog();
				}
			});
			break;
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
		// Closing the dialog here keeps a running task's progress dialog from outliving the
		// visible page.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	/**
	 * Requests a new remittance order number and then uploads the form. On failure it shows a
	 * notice so the user can submit again.
	 */
	class AsyncTaskGetRemittanceNum extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			// The dialog is cancelable; cancelling it calls cancel(true), and a cancelled
			// AsyncTask skips onPostExecute, so no upload is chained.
			showProgressDialog(ToDoUpdateRemitInfo.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network_Payment.remittanceorder();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// Only an OK result chains into the upload. Its orderno is stored on the shared
			// record, so if the upload then fails, the next submit goes straight to the upload.
			if (entity_Ret != null && entity_Ret.ret.equals("OK")) {
				entity_RemittanceCharge.orderno = entity_Ret.orderno;
				new AsyncTaskUploadRemittanceInfo().execute();
			} else {
				showLongToast("服务器繁忙，请稍候重试");
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the completed record through remittancerecharge. A null result means no response, a
	 * non-OK result shows the server's message and leaves the form for another try, and OK closes
	 * the page.
	 */
	class AsyncTaskUploadRemittanceInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(ToDoUpdateRemitInfo.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network_Payment.remittancerecharge(entity_RemittanceCharge);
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
				showLongToast("信息提交成功,请耐心等待审核");
				// The shared counters are adjusted. waitmsgcount drops by one but never below
				// zero, and messageCount is recomputed as social + waiting + system: 2, 3 and 1
				// become 2 + 2 + 1 = 5.
				Entity_MessageCount entity_MessageCount = MainActivity.entityMessageCount;
				if (entity_MessageCount != null) {
					int waittodu = entity_MessageCount.waitmsgcount;
					if (waittodu > 0) {
						waittodu--;
						entity_MessageCount.waitmsgcount = waittodu;
					}
					MainActivity.entityMessageCount = entity_MessageCount;
					MainActivity.messageCount = entity_MessageCount.socialmsgcount + waittodu + entity_MessageCount.sysmsgcount;
				}
				finish();
				super.onPostExecute(result);
			}

		}
	}

	/**
	 * Started from initData, this task looks up the recharge order linked to the to-do item by its
	 * activityobjectid. It stores rechargeno as the order number and prefills the amount with
	 * submitamount when iscomplate is 1.
	 */
	class AsyncTaskGetRemittanceNumFromTodo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(ToDoUpdateRemitInfo.this, null, "正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			entity_Ret = network_Message.waittodochargeorder(entity_WaitToDo.activityobjectid);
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
				Entity_WaitToDo entity_ToDoRecharge = entity_Ret.orderinfo;
				// A missing orderinfo leaves orderno unset, so a later submit falls back to
				// requesting a fresh number.
				if(entity_ToDoRecharge==null){
					showLongToast("服务器繁忙，请稍候重试");
				}else{
					entity_RemittanceCharge.orderno = entity_ToDoRecharge.rechargeno;
					if(entity_ToDoRecharge.iscomplate==1){
						editTextRemitMoney.setText(String.valueOf(entity_ToDoRecharge.submitamount));
					}
					super.onPostExecute(result);
				}
			}
		}
	}

}
