/*
 * Shows the details of one quick-insurance account record passed in as the "entity" extra.
 * AsyncTaskLoadDetails fetches the record's full description by id. When that reply flags a
 * difference, it also fetches the list of difference entries. onPostExecute hands the description
 * to processData, which fills generic tag/content rows in one of two layouts: one when the
 * record's type name is "充值", one for any other type. When difference entries exist, the name row
 * is then overwritten and DifferenceAdapter lists the entries in listView.
 */
package com.bradavik.agency.ui.quick;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_AccountDescribe;
import com.bradavik.agency.entity.Entity_AccountRecord;
import com.bradavik.agency.entity.Entity_Difference;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_DifferenceList;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 快捷参保-账户详情界面
 * 
 */
public class QuickInsuredACostDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView buttonReturn;
	/**
	 * Generic tag/content pairs: processData decides which label each row carries and which rows
	 * are hidden, so one layout serves both record types.
	 */
	private TextView textView_cost_title, textView_money1_tag,
			textView_money2_tag, textView_money3_tag, textView_money1_content,
			textView_money2_content, textView_money3_content,
			textView_name_tag, textView_name_content, textView_time_tag,
			textView_time_content, textView_remark_tag,
			textView_remark_content, textView_explain_tag,
			textView_explain_content;
	private ListView listView;
	private Network_QuickInsurance network_QuickInsurance;

	/** 界面跳转是传递的数据 */
	private Entity_AccountRecord entity_AccountRecord;
	/** 网络请求获取的详细信息数据 */
	private Entity_AccountDescribe entity_AccountDescribe;
	/** 统计代码：页面名字 */
	public static final String TAG = "快捷参保-历史记录详情界面";
	/**
	 * Set from the record's activitytypename in processData and compared with "充值" to choose the
	 * layout.
	 */
	String titleString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_account_cost_details);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		buttonReturn = (ImageView) findViewById(R.id.button_return);
		textView_cost_title = (TextView) findViewById(R.id.textView_title);
		textView_money1_tag = (TextView) findViewById(R.id.textView_money1_tag);
		textView_money2_tag = (TextView) findViewById(R.id.textView_money2_tag);
		textView_money3_tag = (TextView) findViewById(R.id.textView_money3_tag);
		textView_money1_content = (TextView) findViewById(R.id.textView_money1_content);
		textView_money2_content = (TextView) findViewById(R.id.textView_money2_content);
		textView_money3_content = (TextView) findViewById(R.id.textView_money3_content);
		textView_name_tag = (TextView) findViewById(R.id.textView_name_tag);
		textView_name_content = (TextView) findViewById(R.id.textView_name_content);
		textView_time_tag = (TextView) findViewById(R.id.textView_time_tag);
		textView_time_content = (TextView) findViewById(R.id.textView_time_content);
		textView_remark_tag = (TextView) findViewById(R.id.textView_remark_tag);
		textView_remark_content = (TextView) findViewById(R.id.textView_remark_content);
		textView_explain_tag = (TextView) findViewById(R.id.textView_explain_tag);
		textView_explain_content = (TextView) findViewById(R.id.textView_explain_content);
		listView = (ListView) findViewById(R.id.autoListView_account_details_record);
	}

	@Override
	protected void initData() {
		network_QuickInsurance = Network_QuickInsurance.getInstance();
		// The record's id keys the detail request, so this extra must be present before the task
		// starts. No connectivity check is made here.
		entity_AccountRecord = (Entity_AccountRecord) getIntent()
				.getSerializableExtra("entity");
		new AsyncTaskLoadDetails().execute();
	}

	@Override
	protected void initListener() {
		buttonReturn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 返回 */
		case R.id.button_return:
			finish();
			break;
		}
	}

	/**
	 * 处理获取到的网络数据
	 */
	private void processData(Entity_AccountDescribe entity_AccountDescribe,
			Entity_AccountRecord entity_AccountRecord) {
		// Either object missing is reported as a busy server, and every row keeps its layout
		// value.
		if (null == entity_AccountDescribe || null == entity_AccountRecord) {
			showShortToast("服务器繁忙，请稍候重试");
			return;
		}
		titleString = entity_AccountRecord.activitytypename;
		textView_cost_title.setText(titleString);
		// Top-up layout: time, payer, amount, balance and method are shown, and the third money
		// row and the remark row are hidden. String rows are written only when non-null and
		// non-empty, so a blank value keeps the layout's own label and text.
		if (titleString.equals("充值")) {
			textView_time_tag.setText("充值时间：");
			textView_time_content.setText(entity_AccountDescribe.paydate);
			textView_money3_tag.setVisibility(View.GONE);
			textView_money3_content.setVisibility(View.GONE);
			String valueStatus = entity_AccountDescribe.paybyname;
			if (null != valueStatus && !valueStatus.equals("")) {
				textView_name_tag.setText("充值人：");
				textView_name_content.setText(valueStatus);
			}
			valueStatus = entity_AccountDescribe.payment;
			if (null != valueStatus && !valueStatus.equals("")) {
				textView_money1_tag.setText("充值金额：");
				textView_money1_content.setText(valueStatus + "元");
			}
			// balance is a double, so it prints in Java's double format: 100 becomes "100.0元" and
			// 12.5 becomes "12.5元".
			double balance = entity_AccountDescribe.balance;
			textView_money2_tag.setText("账户余额：");
			textView_money2_content.setText(balance + "元");
			valueStatus = entity_AccountDescribe.typename;
			if (null != valueStatus && !valueStatus.equals("")) {
				textView_explain_tag.setText("充值方式：");
				textView_explain_content.setText(valueStatus);
			}
			textView_remark_tag.setVisibility(View.GONE);
			textView_remark_content.setVisibility(View.GONE);
		} else {
			// Any other type uses all three money rows, each a double printed the same way, so
			// none is hidden. The name, project and remark rows are filled only when their strings
			// have text.
			double dueamount = entity_AccountDescribe.dueamount;
			textView_money1_tag.setText("应缴金额：");
			textView_money1_content.setText(dueamount + "元");
			double vouchers = entity_AccountDescribe.vouchers;
			textView_money2_tag.setText("使用红包：");
			textView_money2_content.setText(vouchers + "元");
			double actualpayment = entity_AccountDescribe.actualpayment;
			textView_money3_tag.setText("实际扣费：");
			textView_money3_content.setText(actualpayment + "元");

			String valueStatus1 = entity_AccountDescribe.paybyname;
			if (null != valueStatus1 && !valueStatus1.equals("")) {
				textView_name_tag.setText("参保人：");
				textView_name_content.setText(valueStatus1);
			}
			textView_time_tag.setText("扣费时间：");
			textView_time_content.setText(entity_AccountDescribe.paydate);
			String valueStatus2 = entity_AccountDescribe.typename;
			if (null != valueStatus2 && !valueStatus2.equals("")) {
				textView_explain_tag.setText("缴费项目：");
				textView_explain_content.setText(valueStatus2);
			}
			String valueStatus3 = entity_AccountDescribe.comment;
			if (null != valueStatus3 && !valueStatus3.equals("")) {
				textView_remark_tag.setText("备注：");
				textView_remark_content.setText(valueStatus3);
			}
		}
	}

	/************************************* 异步任务 **********************************************/
	/**
	 * 获取数据啊
	 */
	class AsyncTaskLoadDetails extends AsyncTask<Void, Void, Void> {

		/**
		 * Reply for the record itself. It is written in doInBackground and read in onPostExecute
		 * on the UI thread.
		 */
		private Entity_Ret entity_Network_Ret;
		/**
		 * Set only when the record reply is "OK" and flags a difference.
		 */
		private Entity_Ret_And_DifferenceList ret_And_Difference;
		/** 是否有补差记录 */
		private boolean hasExtraData = false;

		@Override
		protected void onPreExecute() {
			// Cancelling the dialog cancels the task. A cancelled AsyncTask skips onPostExecute,
			// so neither the rows nor the list get filled.
			showProgressDialog(
					QuickInsuredACostDetailsActivity.this,
					null,
					"正在努力加载，请稍候...",
					false,
					true,
					new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							AsyncTaskLoadDetails.this.cancel(true);
						}
					});
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both requests run in sequence off the UI thread, because the second one needs the
			// serviceid returned by the first.
			entity_Network_Ret = network_QuickInsurance
					.moneyaccountrecordbyid(entity_AccountRecord.id);

			if (null != entity_Network_Ret) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// Only isdifference 1 triggers the second request, which is made with the
					// fixed arguments 1000 and 1.
					if (entity_Network_Ret.record.isdifference == 1) {//接口有差额标志
						hasExtraData = true;
						ret_And_Difference = network_QuickInsurance
								.differencerecordlist(
										entity_Network_Ret.record.serviceid,
										1000, 1);
					} else {//没有差额标志
						hasExtraData = false;
					}

				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			// processData runs before the difference branch below; that order lets the branch
			// overwrite the name row that processData wrote.
			if (null != entity_Network_Ret) {
				if (entity_Network_Ret.ret.equals("OK")) {
					entity_AccountDescribe = entity_Network_Ret.record;
					processData(entity_AccountDescribe, entity_AccountRecord);
				} else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
			// hasExtraData can be true only after an "OK" record reply, so this branch never
			// follows a failed first request. The name row is forced to an operator label and a
			// fixed name.
			if (hasExtraData) {//如果有差额
				textView_name_tag.setText("操作人：");
				textView_name_content.setText("系统管理员");
				// If the second request fails, the record's own rows stay filled and the list is
				// simply not made visible.
				if (null == ret_And_Difference) {
					showShortToast("服务器繁忙，请稍候重试");
				} else if (!ret_And_Difference.ret.equals("OK")) {
					showShortToast(ret_And_Difference.message);
				} else {
					listView.setVisibility(View.VISIBLE);
					listView.setAdapter(new DifferenceAdapter(context,
							ret_And_Difference.list));
				}
			} else {//如果没有差额（普通的账单详情，如充值，缴费等）
				// Ordinary records without a difference hide the list entirely.
				listView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	/** 差额列表，当快捷参保的缴费产生了补差之后该列表有值 */
	public class DifferenceAdapter extends BaseAdapter {
		/**
		 * Inflater built from the context passed to the constructor and used once for each new row
		 * view.
		 */
		private LayoutInflater inflater = null;
		private List<Entity_Difference> list;

		/**
		 * Keeps a reference to the given list rather than a copy; getCount calls size on it, so it
		 * must not be null.
		 */
		public DifferenceAdapter(Context context,
				List<Entity_Difference> differenceList) {
			list = differenceList;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are plain positions; the adapter does not report stable ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// ViewHolder recycling: a row is inflated and its three TextViews cached in its tag
			// only when convertView is null. Reused rows read the holder back, so each bind only
			// calls setText.
			if (null == convertView) {
				convertView = inflater.inflate(
						R.layout.list_item_account_difference_list, null);
				holder = new ViewHolder();
				holder.textView_name = (TextView) convertView
						.findViewById(R.id.textView_insured_name);
				holder.textView_month = (TextView) convertView
						.findViewById(R.id.textView_time);
				holder.textView_money = (TextView) convertView
						.findViewById(R.id.textView_insured_id_card);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Entity_Difference difference = list.get(position);
			holder.textView_name.setText(difference.name);
			// excutemonth is trimmed before wrapping, e.g. " 3" becomes "涉及月份:3月". differencemoney
			// is appended unchanged with "元".
			holder.textView_month.setText("涉及月份:" + difference.excutemonth.trim()
					+ "月");
			holder.textView_money.setText("涉及金额:" + difference.differencemoney
					+ "元");
			return convertView;
		}

		/**
		 * Per-row cache of the three TextViews, so findViewById runs once per inflated row and not
		 * on every bind.
		 */
		class ViewHolder {
			TextView textView_money, textView_month, textView_name;
		}
	}

	/********* 友盟统计 ************/
	@Override
	public void onResume() {
		super.onResume();
		// Page start and session resume are reported here under TAG and closed by the matching
		// calls in onPause.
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
