/*
 * Shows the signed-in citizen's insurance, fund and tax plan summary. initData runs on create and
 * again on onNewIntent; it checks connectivity and, after a 500 ms delay, starts
 * AsyncTaskLoadRecord, which calls socialplanbycitizenno off the main thread. On failure the
 * loading layout stays on screen with an error text and serves as a tap-to-retry area. On success
 * it hides that layout, fills the name and plan sections, and stores name and id_num for the
 * history button. The static insuranceQueryActivity field holds the latest instance; it is set in
 * onCreate and onResume.
 */
package com.bradavik.agency.ui.query;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_InsuranceQuery;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.quick.QuickInsuredFragment;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 社保查询
 */
public class InsuranceQueryActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "社保查询页面";
	/**
	 * Static reference to the most recently created or resumed instance; nothing shown here clears
	 * it.
	 */
	public static InsuranceQueryActivity insuranceQueryActivity=null;
	private Button button_history_search, button_quick_insured;
	private TextView textView_name, textView_statistics_time,
			textView_statistics_money, textView_insurance_city,
			textView_insurance_baseNumber, textView_insurance_payment,
			textView_fund_city, textView_fund_baseNumber, textView_fund_payment,
			textView_tax_city, textView_tax_baseNumber, textView_tax_payment,
			textView_change_insured,textView_hint_error;
	private ImageView image_slidingBack;
	private RelativeLayout relativeLayout_data_loading,relativeLayout_has_insurance_info,
			relativeLayout_no_insurance_info,relativeLayout_insurance,
			relativeLayout_fund,relativeLayout_tax;
	private Network_InsuranceQuery network_InsuranceQuery;
	/**
	 * Both stay null until a load succeeds, and until then the history button does nothing.
	 */
	private String name,id_num;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m_insurance_query);
		insuranceQueryActivity=this;
		initView();
		initData();
		initListener();
	}
	
	/**
	 * A reused instance reloads its data here; the views from the first onCreate are kept, and
	 * only the network load is repeated.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData();
	}

	/*
	 * @purpose: 获取各个控件
	 */
	@Override
	protected void initView() {
		image_slidingBack = (ImageView) findViewById(R.id.ac_m_i_q_flip);
		// 页面加载的相对布局
		relativeLayout_data_loading = (RelativeLayout) findViewById(R.id.relativeLayout_data_loading);
		// 有社保数据的相对布局
		relativeLayout_has_insurance_info = (RelativeLayout) findViewById(R.id.relativeLayout_insurance_info);
		// 社保
		relativeLayout_insurance = (RelativeLayout) findViewById(R.id.relativeLayout_insurance);
		//基金
		relativeLayout_fund = (RelativeLayout) findViewById(R.id.relativeLayout_fund);
		//个税
		relativeLayout_tax = (RelativeLayout) findViewById(R.id.relativeLayout_tax);
		// 无社保数据的相对布局
		relativeLayout_no_insurance_info = (RelativeLayout) findViewById(R.id.relativeLayout_no_insurance_info);

		// 历史社保记录
		button_history_search = (Button) findViewById(R.id.button_search_history);
		// 快速参保
		button_quick_insured = (Button) findViewById(R.id.button_quick_insured);

		// 可变名字：
		textView_name = (TextView) findViewById(R.id.textView_username);
		// 可变金额，型如：共计金额:4560.00元
		textView_statistics_money = (TextView) findViewById(R.id.textView_statistics_money);
		// 可变时间，型如：累计缴费12个月，共计缴费10540.00元
		textView_statistics_time = (TextView) findViewById(R.id.textView_statistics_time);

		// 以下为参保信息内容
		// 可变信息
		textView_insurance_city = (TextView) findViewById(R.id.textView_insurance_city_content);
		// 可变信息
		textView_insurance_baseNumber = (TextView) findViewById(R.id.textView_insurance_baseNumber_content);
		// 可变信息
		textView_insurance_payment = (TextView) findViewById(R.id.textView_insurance_payment_content);

		// 以下为基金信息内容
		// 可变信息
		textView_fund_city = (TextView) findViewById(R.id.textView_fund_city_content);
		// 可变信息
		textView_fund_baseNumber = (TextView) findViewById(R.id.textView_fund_baseNumber_content);
		// 可变信息
		textView_fund_payment = (TextView) findViewById(R.id.textView_fund_payment_content);

		// 以下为个税信息内容
		// 可变信息
		textView_tax_city = (TextView) findViewById(R.id.textView_tax_city_content);
		// 可变信息
		textView_tax_baseNumber = (TextView) findViewById(R.id.textView_tax_baseNumber_content);
		// 可变信息
		textView_tax_payment = (TextView) findViewById(R.id.textView_tax_payment_content);

		// 更换参保人
		textView_change_insured = (TextView) findViewById(R.id.textView_change_insured);
		//数据加载错误提示文本
		textView_hint_error = (TextView) findViewById(R.id.textView);
		 //进度条
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

	}

	/*
	 * @purpose: 初始化数据
	 */
	@Override
	public void initData() {
		network_InsuranceQuery=Network_InsuranceQuery.getInstance();
		//判断网络是否连接
		if(HardwareStateCheck.isConectInternet(context)){
			// The Handler is created on the main thread, so after 500 ms the runnable starts the
			// AsyncTask on the UI thread.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					new AsyncTaskLoadRecord().execute();
				}
			},500);
		}else{
			// The loading layout stays visible with this message and the spinner hidden, so
			// tapping it (see onClick) retries.
			textView_hint_error.setText("您的网络出错了，请检查网络连接");
			progressBar.setVisibility(View.INVISIBLE);
		}
		

	}

	/*
	 * @purpose: 初始化各个事件
	 */
	@Override
	public void initListener() {
		button_history_search.setOnClickListener(this);
		button_quick_insured.setOnClickListener(this);
		image_slidingBack.setOnClickListener(this);
		textView_change_insured.setOnClickListener(this);
		relativeLayout_data_loading.setOnClickListener(this);

	}

	/*
	 * @purpose: 点击事件区
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.ac_m_i_q_flip:
			finish();
			break;
		// 改变参保人
		case R.id.textView_change_insured:
			MobclickAgent.onEvent(context, "Search_id_5");
				// The "acTag" extra carries the same text as TAG, which tells the bind screen
				// which page opened it.
				startActivity(new Intent(context,
						InsuranceQueryBindInsuredActivity.class).putExtra(
						"acTag", "社保查询页面"));
			break;
		// 快速参保
		case R.id.button_quick_insured:
			MobclickAgent.onEvent(context, "Search_id_7");
			// Switches the home screen to quick insurance through static state on MainActivity:
			// the selected index becomes 1, the fragment's refresh flag is set, the adapter is
			// notified, and a new QuickInsuredFragment is shown. This screen then closes. It needs
			// MainActivity.mainActivity to be non-null.
			MainActivity.mChooesId = 1;
			QuickInsuredFragment.needRefresh = true;
			MainActivity.mainActivity.adapter.notifyDataSetChanged();
			MainActivity.mainActivity.changeContent(new QuickInsuredFragment());
			finish();
			break;
		// 历史社保记录
		case R.id.button_search_history:
			// Runs only after a successful load has set both values; otherwise the tap is ignored.
			if(name!=null&&id_num!=null){
				MobclickAgent.onEvent(context, "Search_id_6");
				startActivity(new Intent(context,
						InsuranceQueryHistoryListActivity.class)
				.putExtra("name", name)
				.putExtra("id_num", id_num));
			}
			break;
		// Manual retry: resets the hint and spinner, then loads at once without the 500 ms delay
		// used by initData.
		case R.id.relativeLayout_data_loading:
			textView_hint_error.setText("正在努力加载，请稍候...");
			progressBar.setVisibility(View.VISIBLE);
			if(HardwareStateCheck.isConectInternet(context)){
				new AsyncTaskLoadRecord().execute();
			}else{
				textView_hint_error.setText("您的网络出错了，请检查网络连接");
				progressBar.setVisibility(View.INVISIBLE);
			}
			
			
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		insuranceQueryActivity=this;
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	/**
	 * Loads the plan record. entity_Network_Ret is written in doInBackground and read in
	 * onPostExecute on the UI thread.
	 */
	class AsyncTaskLoadRecord extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... voids) {
			entity_Network_Ret = network_InsuranceQuery.socialplanbycitizenno();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// On either failure branch the loading layout stays visible and name and id_num keep
			// their previous values.
			if(entity_Network_Ret==null){
				textView_hint_error.setText("服务器繁忙，请稍候重试");
				progressBar.setVisibility(View.INVISIBLE);
			}else if(!entity_Network_Ret.ret.equals("OK")){
				textView_hint_error.setText(entity_Network_Ret.message);
				progressBar.setVisibility(View.INVISIBLE);
			}else{
				// Only a successful response hides the loading layout and shows the record.
				relativeLayout_data_loading.setVisibility(View.GONE);
				name=entity_Network_Ret.name;
				id_num=entity_Network_Ret.identitycard;
				textView_name.setText(name + "的社保记录");
				// An isexecute of 1 shows the plan sections and hides the quick-insure button; any
				// other value shows the no-data layout and the button.
				if(entity_Network_Ret.isexecute==1){
					//如果有参保数据，隐藏快速参保按钮
					relativeLayout_has_insurance_info.setVisibility(View.VISIBLE);
					relativeLayout_no_insurance_info.setVisibility(View.GONE);
					
					button_quick_insured.setVisibility(View.GONE);
					
					Entity_Socialplan socialplan=entity_Network_Ret.socialplan;
					// Each of the three sections appears only when its own status equals 9. For
					// example, socialstatus 9 with fundstatus 0 shows insurance and hides fund.
					// Amounts get the unit appended, so 3000 becomes "3000元".
					if(socialplan.socialstatus==9){
						relativeLayout_insurance.setVisibility(View.VISIBLE);
						textView_insurance_city.setText(socialplan.tosocialcityname);
						textView_insurance_baseNumber.setText(socialplan.socialsecuritynumber+"元");
						textView_insurance_payment.setText(socialplan.socialpayment+"元");
					}else {
						relativeLayout_insurance.setVisibility(View.GONE);
					}
					
					if(socialplan.fundstatus==9){
						relativeLayout_fund.setVisibility(View.VISIBLE);
						textView_fund_city.setText(socialplan.tofundcityname);
						textView_fund_baseNumber.setText(socialplan.fundsecuritynumber+"元");
						textView_fund_payment.setText(socialplan.fundpayment+"元");
					}else{
						relativeLayout_fund.setVisibility(View.GONE);
					}
					if(socialplan.personalincometaxstatus==9){
						relativeLayout_tax.setVisibility(View.VISIBLE);
						textView_tax_city.setText(socialplan.topersonalincometaxcityname);
						textView_tax_baseNumber.setText(socialplan.personalincometaxsecuritynumber+"元");
						textView_tax_payment.setText(socialplan.personalincometaxpayment+"元");
					}else{
						relativeLayout_tax.setVisibility(View.GONE);
					}
					// The total line is made visible only in the has-plan branch, and its amount
					// comes from the plan, not the outer record.
					textView_statistics_money.setVisibility(View.VISIBLE);
					textView_statistics_money.setText("共计金额："+socialplan.totalpayment+"元");
				}else {
					relativeLayout_has_insurance_info.setVisibility(View.GONE);
					relativeLayout_no_insurance_info.setVisibility(View.VISIBLE);
					
					button_quick_insured.setVisibility(View.VISIBLE);
				}
				// Filled in both branches from the outer record: totalcount 6 and totalpayment
				// 3000 give six months and 3000元 in the text.
				textView_statistics_time.setText("累计缴费"+entity_Network_Ret.totalcount+"个月，共计缴费"+entity_Network_Ret.totalpayment+"元");
				super.onPostExecute(result);
			}
		}
	}

}
