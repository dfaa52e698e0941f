/*
 * Shows the details of one social-insurance payment: the person's name and ID number come straight
 * from the launching Intent, while city, month, amount and base are fetched in the background by
 * AsyncTaskGetDetail. initData writes to the views directly, so onCreate has to run initView
 * before it. The fetch starts only when a connection is found; otherwise a toast is shown and only
 * the name and ID are filled. MobclickAgent page tracking is opened in onResume and closed in
 * onPause under TAG.
 */
package com.bradavik.agency.ui.query;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_HistoryRecord;
import com.bradavik.agency.entity.Entity_Ret_HistoryRecord;
import com.bradavik.agency.network.Network_InsuranceQuery;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 社保查询类型的缴费详情
 */
public class InsuranceQueryPayDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Page name passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end calls
	 * for this screen match.
	 */
	public static final String TAG = "社保查询-缴费详情页面";
	/**
	 * 被缴费人姓名name，被缴费人身份证号码id_num，以及缴费详情内容
	 */
	private TextView textView_username, textView_id_card_number,
			textView_city, textView_time, textView_base_number, textView_money,
			textView_insurance_payment_tag, textView_insurance_baseNumber_tag;
	private ImageView button_return;
	/** 从上个页面传到本页面的数据 */
	private Entity_HistoryRecord entity_History_Record;
	private Network_InsuranceQuery network_InsuranceQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_pay_details);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		textView_id_card_number = (TextView) findViewById(R.id.textView_id_card_number);
		textView_username = (TextView) findViewById(R.id.textView_username);
		textView_city = (TextView) findViewById(R.id.textView_city_content);
		textView_time = (TextView) findViewById(R.id.textView_time_content);
		textView_base_number = (TextView) findViewById(R.id.textView_baseNumber_content);
		textView_money = (TextView) findViewById(R.id.textView_payment_content);
		textView_insurance_payment_tag = (TextView) findViewById(R.id.textView_insurance_payment_tag);
		textView_insurance_baseNumber_tag = (TextView) findViewById(R.id.textView_insurance_baseNumber_tag);
		button_return = (ImageView) findViewById(R.id.button_return);
	}

	@Override
	protected void initData() {
		/* 接收上一个页面的数据 */
		Intent intent = getIntent();
		// doInBackground sends this record's activityid and isdifference to the server, so the
		// launching screen has to supply the "entity" extra.
		entity_History_Record = (Entity_HistoryRecord) intent
				.getSerializableExtra("entity");
		textView_username.setText(intent.getStringExtra("name"));
		textView_id_card_number.setText(intent.getStringExtra("id_num"));
		/* 加载数据 */
		network_InsuranceQuery = Network_InsuranceQuery.getInstance();
		// Connectivity is checked once here. With no connection the task never starts and the
		// detail rows keep their layout values.
		if (HardwareStateCheck.isConectInternet(context)) {
			new AsyncTaskGetDetail().execute();
		} else {
			showShortToast("您的网络出错了，请检查网络连接");
		}

	}

	@Override
	protected void initListener() {
		button_return.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 返回 */
		case R.id.button_return:
			finish();
			break;

		default:
			break;
		}
	}

	/* 查询本次缴费详细内容 */
	class AsyncTaskGetDetail extends AsyncTask<Void, Void, Void> {
		private Entity_Ret_HistoryRecord entity_Ret;
		private Entity_HistoryRecord info;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Cancelling the dialog cancels this task. A cancelled AsyncTask calls onCancelled
			// instead of onPostExecute, so no field is filled afterwards.
			showProgressDialog(
					InsuranceQueryPayDetailActivity.this,
					null,
					"正在努力加载，请稍候...",
					false,
					true,
					new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							AsyncTaskGetDetail.this.cancel(true);
						}
					});
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Only stores the reply here, off the UI thread; every view update waits for
			// onPostExecute on the UI thread.
			entity_Ret = network_InsuranceQuery.socialplanhistoryinfo(
					entity_History_Record.activityid,
					entity_History_Record.isdifference);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			// A null reply is shown as a busy server. A reply whose ret is not "OK" shows the
			// server's own message instead.
			if (null == entity_Ret) {
				showShortToast("服务器繁忙，请稍候重试");
			} else {
				if (entity_Ret.ret.equals("OK")) {
					info = entity_Ret.getInfo();
					// 差额为0时
					if (info.isdifference == 0) {
						textView_city.setText(info.tocityname);
						textView_time.setText(info.excutemonth);
						textView_money.setText(info.payment + "元");
						textView_base_number.setText(info.socialsecuritynumber
								+ "元");
						textView_insurance_baseNumber_tag.setVisibility(View.VISIBLE);
					} else {//差额不为0时
						textView_insurance_payment_tag.setText("补差金额");
						textView_insurance_baseNumber_tag.setVisibility(View.GONE);
						textView_city.setText(info.tocityname);
						textView_time.setText(info.excutemonth);
						textView_money.setText(info.payment + "元");
					}

				} else {
					showShortToast(entity_Ret.message);
				}
			}
		}
	}

	/********* 友盟统计 ************/
	@Override
	public void onResume() {
		super.onResume();
		// onPageStart and onResume here are matched by onPageEnd and onPause in onPause, so every
		// visit is bracketed.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
