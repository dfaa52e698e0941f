/*
 * Shows the user's recharge summary and sends them on to a payment screen. Each onResume reloads
 * the summary through rechargetotal and stores it in the info field. onClick reads info to pass
 * the current social money to QuickInsuredTopUpActivity as the "money" extra, or 0.0 while nothing
 * has loaded. Alipay and UnionPay share that target screen and differ only in the "paymentWayTag"
 * extra; bank remittance opens QuickInsuredRemittanceActivity instead.
 */
package com.bradavik.agency.ui.quick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_PaymentInfo;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.network.Network_Payment;
import com.umeng.analytics.MobclickAgent;

/**
 * 快速投保-选择充值方式页面
 * 
 */

public class QuickInsuredSelectTopUpWayActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Used as the analytics page name and passed as the "acTag" extra to the top-up screen.
	 */
	public static final String TAG = "选择充值方式页面";
	/**
	 * ALIPAY and UNIONPAY are passed as the "paymentWayTag" extra, telling
	 * QuickInsuredTopUpActivity which method was chosen.
	 */
	public static final String ALIPAY = "alipay";
	public static final String UNIONPAY = "unionpay";
	public static final String REMITTANCE = "remittance";

	private ImageView buttonReturn;
	private Button buttonAlipay, buttonUppay;
	private TextView button_alipay_prompt, button_unionpay_prompt;
	private RelativeLayout buttonRemittance;
	private TextView textView_account_balance, textView_red_package_balance,
			textView_last_predict_money, textView_current_predict_money;
	/**
	 * Holds the latest recharge summary; it is null before the first "OK" reply and again if a
	 * reply carries no recharge data.
	 */
	private Entity_PaymentInfo info;
	private Network_Payment network_Payment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_select_top_up_way);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		buttonAlipay = (Button) findViewById(R.id.button_alipay);
		button_alipay_prompt = (TextView) findViewById(R.id.button_alipay_prompt);
		buttonUppay = (Button) findViewById(R.id.button_unionpay);
		button_unionpay_prompt = (TextView) findViewById(R.id.button_unionpay_prompt);
		buttonRemittance = (RelativeLayout) findViewById(R.id.relativeLayout_remittance);
		textView_account_balance = (TextView) findViewById(R.id.textView_account_balance);
		textView_red_package_balance = (TextView) findViewById(R.id.textView_red_package_balance);
		textView_last_predict_money = (TextView) findViewById(R.id.textView_last_predict_money);
		textView_current_predict_money = (TextView) findViewById(R.id.textView_current_predict_money);
	}

	@Override
	protected void initData() {
		network_Payment = Network_Payment.getInstance();
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
		buttonAlipay.setOnClickListener(this);
		buttonUppay.setOnClickListener(this);
		buttonRemittance.setOnClickListener(this);
		// The prompt texts get the same handler as their buttons, so tapping either one starts the
		// same payment.
		button_unionpay_prompt.setOnClickListener(this);
		button_alipay_prompt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_return:
			finish();
			break;
		// The prompt case falls through to its button case, so both log "Recharge_id_2" and open
		// the same screen.
		case R.id.button_alipay_prompt:
		case R.id.button_alipay:
			MobclickAgent.onEvent(context, "Recharge_id_2");
			// The ternary yields a double, so "money" is always a double extra: currsocialmoney
			// from the last load, or 0.0 before any load succeeds.
			startActivity(new Intent(context, QuickInsuredTopUpActivity.class)
					.putExtra("acTag", TAG).putExtra("paymentWayTag", ALIPAY)
					.putExtra("money",
							info != null ? info.currsocialmoney : 0.0d));
			break;
		case R.id.button_unionpay_prompt:
		case R.id.button_unionpay:
			MobclickAgent.onEvent(context, "Recharge_id_3");
			startActivity(new Intent(context, QuickInsuredTopUpActivity.class)
					.putExtra("acTag", TAG).putExtra("paymentWayTag", UNIONPAY)
					.putExtra("money",
							info != null ? info.currsocialmoney : 0.0d));
			break;
		case R.id.relativeLayout_remittance:
			MobclickAgent.onEvent(context, "Recharge_id_1");
			// Remittance passes no extras; that screen loads its own account details and order
			// number.
			startActivity(new Intent(context,
					QuickInsuredRemittanceActivity.class));

			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so balances update after returning from a payment screen; a
		// cancellable progress dialog is shown each time.
		new AsyncTaskLoadPaymentInfo().execute();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes the loading dialog if the page leaves before the load finishes.
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); // 统计页面
		MobclickAgent.onPause(this);
	}

	/**
	 * 加载充值明细
	 * 
	 */
	class AsyncTaskLoadPaymentInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Ret;

		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredSelectTopUpWayActivity.this, null,
					"正在努力加载，请稍候...", false, true, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog cancels the task, so onPostExecute is skipped
							// and info and the views keep their earlier values.
							cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; onPostExecute reads the stored reply.
			entity_Ret = network_Payment.rechargetotal();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			if (entity_Ret == null) {
				showShortToast("服务器繁忙，请稍候重试");
			} else if (!entity_Ret.ret.equals("OK")) {
				showShortToast(entity_Ret.message);
			} else {
				// info is overwritten even when the reply carries no summary, so a null here also
				// makes onClick pass 0.0 as the money.
				info = entity_Ret.recharge;
				if (info != null) {
					// Each figure is its value's string form followed by "元".
					textView_account_balance.setText(info.accountmoney + "元");
					textView_red_package_balance.setText(info.vouchers + "元");
					textView_last_predict_money.setText(info.presocialmoney
							+ "元");
					textView_current_predict_money.setText(info.currsocialmoney
							+ "元");
				} else {
					// With no summary in an "OK" reply, all four figures are reset to "0元" so
					// stale values from an earlier resume are not left on screen.
					textView_account_balance.setText("0元");
					textView_red_package_balance.setText("0元");
					textView_last_predict_money.setText("0元");
					textView_current_predict_money.setText("0元");
					showShortToast("服务器繁忙，请稍候重试");
				}
				super.onPostExecute(result);
			}
		}
	}

}
