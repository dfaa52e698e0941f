/*
 * Lets the user request a phone top-up for an 11-digit number, using an amount picked from four
 * fixed choices in a dialog, and links to the record list page. The balance label comes from the
 * launching intent's "money" double extra, which defaults to 0. onClick checks the number and the
 * chosen amount. AsyncTaskTopup then strips the unit suffix from the amount text and sends the
 * number and amount through the shared network instance. Success closes the page, while a
 * rejection shows the server's message in a dialog.
 */
package com.bradavik.agency.ui.recommend;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_RecommendFriend;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 申请话费充值页面
 */
public class RecTopupTelChargeActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "申请话费充值页面";
	/**
	 * onClick sets these. The task's doInBackground reads them and also rewrites rechargemoney.
	 */
	private String mobile;
	private String rechargemoney;
	private ImageView buttonReturn;
	private EditText editTextMobile;
	private TextView textViewSelectPaymentMoney;
	private TextView textViewRedPackage;
	private Button buttonTopupHistory;
	private Button btnTopup;
	private Network_RecommendFriend network_RecommendFriend;
	/**
	 * These labels are shown in the picker and also sent to the server. Each one ends with the
	 * one-character suffix that doInBackground removes, so any new entry must keep that format.
	 */
	private String[] moneyArray = {"10元","30元","50元","100元"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup_telephone_expenses);
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化View组件
	 */
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		editTextMobile = (EditText) findViewById(R.id.editText_topup_telephone);
		textViewSelectPaymentMoney = (TextView) findViewById(R.id.textView_payment_money);
		textViewRedPackage = (TextView) findViewById(R.id.textView_redPackage);
		buttonTopupHistory = (Button) findViewById(R.id.button_topup_history);
		btnTopup = (Button) findViewById(R.id.button_topup);
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		network_RecommendFriend = Network_RecommendFriend.getInstance();
		double totalMoney = getIntent().getDoubleExtra("money", 0);
		// An extra of 25.5 is shown as "￥25.5元", and a missing extra as "￥0.0元".
		textViewRedPackage.setText("￥" + totalMoney + "元");	
	}

	/**
	 * 初始化View监听
	 */
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		textViewSelectPaymentMoney.setOnClickListener(this);
		btnTopup.setOnClickListener(this);
		buttonTopupHistory.setOnClickListener(this);
	}

	/**
	 * 处理界面点击事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		case R.id.textView_payment_money:
			showItemDialog(RecTopupTelChargeActivity.this, "请选择要充值的金额", moneyArray, new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					closeItemDialog();
					// The chosen label becomes the text that the top-up button later reads as the
					// amount.
					textViewSelectPaymentMoney.setText(moneyArray[position]);
				}
			});
			break;
		case R.id.button_topup:
			MobclickAgent.onEvent(context, "");
			mobile = editTextMobile.getText().toString();
			// The amount is whatever text the label holds; it counts as missing only when the
			// label is empty.
			rechargemoney = textViewSelectPaymentMoney.getText().toString().trim();
			if (TextUtils.isEmpty(mobile)) {
				showLongToast("请输入要充值的手机号码");
				return;
			}
			if (TextUtils.isEmpty(rechargemoney)) {
				showLongToast("请选择要充值的金额");
				return;
			}
			// Same rule as the referral page: exactly 11 characters starting with '1'. Unlike the
			// amount, the number is not trimmed.
			if (mobile.length() == 11 && mobile.startsWith("1")) {
				if (HardwareStateCheck.isConectInternet(context)) {
					// The analytics event is recorded only after the input passes and a connection
					// is present.
					MobclickAgent.onEvent(context, "Recommend_id_10");
					new AsyncTaskTopup().execute();
				} else {
					showLongToast("您的网络出错了，请检查网络连接");
				}
			} else {
				showLongToast("请输入正确的手机号码");
			}
			break;
		case R.id.button_topup_history:
			startActivity(new Intent(context, RecTopupRecordActivity.class));
			break;
		}
	}
	
	/**
	 * 话费充值异步请求
	 */
	class AsyncTaskTopup extends AsyncTask<Void, Void, Void>{
		private Entity_Ret ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(RecTopupTelChargeActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// 去掉金额末尾的"元"
			rechargemoney = rechargemoney.substring(0,rechargemoney.length()-1);
			ret = network_RecommendFriend.addrecommendrecharge(mobile, rechargemoney);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (ret != null) {
				if (ret.ret.equals("OK")) {
					showLongToast("申请成功，我们将在3 ~ 5个工作日内为您办理。请耐心等待");
					finish();
				} else {
					// A rejection leaves the page open so the user can change the input and submit
					// again.
					showMessageDialog(RecTopupTelChargeActivity.this, "提示", ret.message, "确定", null, null, null);
				}
			} else {
				showLongToast("服务器繁忙，请稍候重试");
			}
			
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		// Closes the amount picker if it is open when the page leaves the foreground.
		closeItemDialog();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(this);
	}
}
