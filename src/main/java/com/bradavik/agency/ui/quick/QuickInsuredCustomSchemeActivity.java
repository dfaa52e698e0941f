/*
 * Shows one insured person's plan: identity details plus the five-insurance, housing-fund and
 * personal-tax sections. Each section is either filled with city, base, monthly payment, fee and a
 * status badge, or hidden behind a switch button. The plan in the "entity" extra is not drawn
 * directly; each onResume refetches it by id with AsyncTaskGetSocialPlan, stores the result in
 * entity_Socialplan and redraws through setInsuredBaseInfo and setInsurancePlan. Buttons open
 * edit, history or switch screens with the current entity, or run AsyncTaskDelete after a confirm
 * dialog. closeActiviy uses the "acTag" extra to decide whether to finish only this page or the
 * top two pages on BaseApplication.activityStack.
 */
package com.bradavik.agency.ui.quick;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

/**
 * 定制方案
 */
public class QuickInsuredCustomSchemeActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Used both as the analytics page name in onResume and onPause, and as the "acTag" value
	 * passed to the info-edit page so that page can tell where it was opened from.
	 */
	public static final String TAG = "快捷参保-社保方案页面";
	
	/*返回*/
	private ImageView buttonReturn;	
	/*五险参保历史、五险参保记录*/
	private Button button_insruance_history,button_insruance_edit,button_fund_edit,button_tax_edit,button_baseinfo_update;
	/*公积金参保历史、公积金参保记录*/
	private Button button_fund_history;
	/*税务历史、税务记录*/
	private Button button_tax_history;
	
	/*切换按钮*/
	private Button button_insurance_switch,button_fund_switch,button_tax_switch;
	/*删除*/
	private Button button_delete_insured;
	/*确认*/
	private Button button_confirm;
	/*基本信息*/
	private TextView textView_name,textView_id_card,textView_company,textView_registered_address,textView_registered,textView_phone;	

	/*五险ROM布局、公积金ROM布局、个税ROM布局*/
	private RelativeLayout relativeLayout_insurance_content,relativeLayout_fund_content,relativeLayout_tax_content;
	/*总数据布局*/
	private RelativeLayout layout_loading_data;
	/*五险基数、公积金基数、个税基数*/
	private TextView textView_insurance_baseNumber,textView_fund_baseNumber,textView_tax_baseNumber;
	/*五险城市，公积金城市，个税城市*/
	private TextView textView_insurance_city,textView_fund_city,textView_tax_city;
	/*五险月缴、公积金月缴、个税月缴*/
	private TextView textView_insurance_payment,textView_fund_payment,textView_tax_payment;
	/*五险服务费、公积金服务费、个税服务费*/
	private TextView textView_insurance_servicefees,textView_fund_servicefees,textView_tax_servicefees;
	
	/*五险状态,公积金状态，个税状态*/
	private TextView textView_insurance_status,textView_fund_status,textView_tax_status;
	
	
	/**
	 * Status badge backgrounds, loaded once in initData and shared by all three sections.
	 * drawableNoPass is reused for both the rejected and the stopped states.
	 */
	private Drawable drawablePass,drawableNoPass,drawableAuditing;
	
	private OperateCityDatabase cityDatabase;
	
	/**
	 * Holds the plan shown and forwarded to other screens. It starts as the intent's copy and is
	 * replaced by the server copy after each successful fetch, so screens opened before the first
	 * fetch finishes receive the intent's copy.
	 */
	private Entity_Socialplan entity_Socialplan;
	
	/**
	 * Shared instance that performs the blocking fetch and delete calls, used only from
	 * doInBackground.
	 */
	private Network_QuickInsurance network_QuickInsurance;
	
	/*来源页面标识*/
	private String activityOriginTag;
	
	//社保方案基本信息+社保方案状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registering with BaseApplication puts this page on activityStack, which the non-direct
		// branch of closeActiviy relies on when it pops the top two entries.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_custom_scheme);
		
		BaseApplication.application.addActivity(this);
		// initView must run before initListener, because the listeners are attached to the views
		// it looks up.
		initView();
		initData();
		initListener();		
	}

	
	
	
	@Override
	protected void initView() {
		
		buttonReturn = (ImageView)findViewById(R.id.button_return);
		
		textView_id_card = (TextView)findViewById(R.id.textView_id_card_content);
		textView_name = (TextView)findViewById(R.id.textView_name_tag);
		textView_company = (TextView)findViewById(R.id.textView_company_content);
		textView_registered_address = (TextView)findViewById(R.id.textView_registered_address_content);
		textView_phone = (TextView)findViewById(R.id.textView_phone_content);
		textView_registered = (TextView)findViewById(R.id.textView_registered_content);
		
		layout_loading_data = (RelativeLayout)findViewById(R.id.relativeLayout_data_loading);
		
		relativeLayout_insurance_content = (RelativeLayout)findViewById(R.id.relativeLayout_fiveinsure_content);
		relativeLayout_fund_content = (RelativeLayout)findViewById(R.id.relativeLayout_fund_content);
		relativeLayout_tax_content = (RelativeLayout)findViewById(R.id.relativeLayout_tax_content);
		
		button_insurance_switch = (Button)findViewById(R.id.button_insured_switch);
		button_fund_switch = (Button)findViewById(R.id.button_fund_switch);
		button_tax_switch = (Button)findViewById(R.id.button_tax_switch);
		
		
		button_insruance_history = (Button)findViewById(R.id.button_insurance_search_history);
		button_fund_history = (Button)findViewById(R.id.button_fund_search_history);
		button_tax_history = (Button)findViewById(R.id.button_tax_search_history);
		
		button_insruance_edit = (Button)findViewById(R.id.button_insurance_edit);
		button_fund_edit = (Button)findViewById(R.id.button_fund_edit);
		button_tax_edit = (Button)findViewById(R.id.button_tax_edit);
			
		/*五险城市，公积金城市，个税城市*/
		textView_insurance_city = (TextView)findViewById(R.id.textView_insurance_city_content);
		textView_fund_city = (TextView)findViewById(R.id.textView_fund_city_content);
		textView_tax_city = (TextView)findViewById(R.id.textView_tax_city_content);
		/*五险基数、公积金基数、个税基数*/
		textView_insurance_baseNumber = (TextView)findViewById(R.id.textView_insurance_baseNumber_content);
		textView_fund_baseNumber = (TextView)findViewById(R.id.textView_fund_baseNumber_content);
		textView_tax_baseNumber = (TextView)findViewById(R.id.textView_tax_baseNumber_content);		
		/*五险月缴、公积金月缴、个税月缴*/
		textView_insurance_payment = (TextView)findViewById(R.id.textView_insurance_payment_content);
		textView_fund_payment = (TextView)findViewById(R.id.textView_fund_payment_content);
		textView_tax_payment = (TextView)findViewById(R.id.textView_tax_payment_content);		
		/*五险服务费、公积金服务费、个税服务费*/
		textView_insurance_servicefees = (TextView)findViewById(R.id.textView_insurance_servicefees_content);
		textView_fund_servicefees = (TextView)findViewById(R.id.textView_fund_servicefees_content);
		textView_tax_servicefees = (TextView)findViewById(R.id.textView_tax_servicefees_content);
			
		/*五险状态,公积金状态，个税状态*/
		textView_insurance_status = (TextView)findViewById(R.id.textView_insurance_status);
		textView_fund_status = (TextView)findViewById(R.id.textView_fund_status);
		textView_tax_status = (TextView)findViewById(R.id.textView_tax_status);
		
		/*确认按钮*/
		button_confirm = (Button)findViewById(R.id.button_confirm);
		
		/*删除*/
		button_delete_insured = (Button)findViewById(R.id.button_delete_people);
		
		/*修改参保人信息*/
		button_baseinfo_update = (Button)findViewById(R.id.button_baseinfo_update);
		
	}

	/**
	 * Reads the intent extras and prepares helpers. It must run before onResume starts a fetch,
	 * which needs entity_Socialplan.id.
	 */
	@Override
	protected void initData() {
		// A missing "acTag" extra leaves this null, and closeActiviy calls equals on it.
		activityOriginTag = getIntent().getStringExtra("acTag");
		
		cityDatabase = new OperateCityDatabase();
		
		network_QuickInsurance = Network_QuickInsurance.getInstance();
		
		// Only the id of this entity is needed before the first fetch returns, both for the fetch
		// and for any delete.
		entity_Socialplan = (Entity_Socialplan)getIntent().getSerializableExtra("entity");
		
		Resources resources = getResources();
		drawablePass = resources.getDrawable(R.drawable.state_finish);
		drawableNoPass = resources.getDrawable(R.drawable.state_stop);
		drawableAuditing = resources.getDrawable(R.drawable.state_running);
		
	}

	@Override
	protected void initListener() {
		
		buttonReturn.setOnClickListener(this);
		
		button_baseinfo_update.setOnClickListener(this);
		
		button_insurance_switch.setOnClickListener(this);
		button_fund_switch.setOnClickListener(this);
		button_tax_switch.setOnClickListener(this);
		
		/*历史*/
		button_insruance_history.setOnClickListener(this);
		button_fund_history.setOnClickListener(this);
		button_tax_history.setOnClickListener(this);
		
		/*社保方案编辑*/
		button_insruance_edit.setOnClickListener(this);
		button_fund_edit.setOnClickListener(this);
		button_tax_edit.setOnClickListener(this);
		
		
		/*删除参保人*/
		button_delete_insured.setOnClickListener(this);
		
		/*确认按钮*/
		button_confirm.setOnClickListener(this);
	}
	
	/**
	 * 参保人信息：参保人名字、身份证、手机号、公司、户口地址、户口性质
	 * @param socialplan Entity_Socialplan 
	 */
	private void setInsuredBaseInfo(Entity_Socialplan socialplan){
		
		
		// A null plan leaves every field as the layout set it.
		if(socialplan!=null){	
			
			textView_name.setText(socialplan.name+"的社保方案");
			textView_id_card.setText(socialplan.identitycard);
			textView_company.setText(socialplan.company);
			// The province comes from the local city database by id, and the city name comes from
			// the plan itself, joined by two spaces.
			textView_registered_address.setText(cityDatabase.getCitysNameById(socialplan.fromprovinceid)+"  "+socialplan.fromcityname);
			
			String [] arrayString = getResources().getStringArray(R.array.registered_nature);
			// Folds residence ids into array positions: ids 1 and 2 map to entries 0 and 1, and
			// ids 3 and 4 are reduced by 2 so they map to the same entries, for example 4 → 2 →
			// index 1. An id below 1 gives a negative index.
			int position = socialplan.registeredresidenceid;
			if(position>2)position-=2;
			textView_registered.setText(arrayString[position-1]);
			
			textView_phone.setText(socialplan.mobile);
		
		}
		
	}
	
	
	
	
	
	/**
	 * 设置五险、公积金、个税方案。各状态值：1及以下：未参保；2、3、5、6、7：审核中；
	 * 4、8：未通过；9：执行中；10：已停缴
	 * @param socialplan Entity_Socialplan
	 */
	private void setInsurancePlan(Entity_Socialplan socialplan){
		
		// The three sections repeat the same rule. A status above 1 shows the content block and
		// hides the switch button; 1 or below does the reverse. Inside a shown block, 2, 3, 5, 6
		// and 7 display auditing, 4 and 8 rejected, 9 running and 10 stopped. Any other value
		// above 1 leaves the badge's earlier text and background unchanged.
		if(socialplan!=null){
			
			/*五险状态*/
			if(socialplan.socialstatus>1){
				
				if(socialplan.socialstatus==2||socialplan.socialstatus==3||socialplan.socialstatus==5||socialplan.socialstatus==6||socialplan.socialstatus==7){
					textView_insurance_status.setText("审核中");
					textView_insurance_status.setBackgroundDrawable(drawableAuditing);
				}else if(socialplan.socialstatus==4||socialplan.socialstatus==8){
					textView_insurance_status.setText("未通过");
					textView_insurance_status.setBackgroundDrawable(drawableNoPass);
				}else if(socialplan.socialstatus==9){
					textView_insurance_status.setText("执行中");
					textView_insurance_status.setBackgroundDrawable(drawablePass);
				}else if(socialplan.socialstatus==10){
					textView_insurance_status.setText("已停缴");
					textView_insurance_status.setBackgroundDrawable(drawableNoPass);
				}
				
				
				
				// Amounts are appended with the unit as-is, so a base of 5000 reads "5000元" and a
				// fee of 30 reads "30元/月".
				relativeLayout_insurance_content.setVisibility(View.VISIBLE);
				button_insurance_switch.setVisibility(View.GONE);
				
				/*社保方案*/
				textView_insurance_city.setText(socialplan.tosocialcityname);
				textView_insurance_baseNumber.setText(socialplan.socialsecuritynumber+"元");
				textView_insurance_payment.setText(socialplan.socialpayment+"元");
				textView_insurance_servicefees.setText(socialplan.socialservicefees+"元/月");
				
				
			}else{
				relativeLayout_insurance_content.setVisibility(View.GONE);
				button_insurance_switch.setVisibility(View.VISIBLE);
			}			
			
			/*公积金状态*/
			if(socialplan.fundstatus>1){
				
				// Housing fund follows the same status mapping as the five-insurance section,
				// using fundstatus.
				if(socialplan.fundstatus==2||socialplan.fundstatus==3||socialplan.fundstatus==5||socialplan.fundstatus==6||socialplan.fundstatus==7){
					textView_fund_status.setText("审核中");
					textView_fund_status.setBackgroundDrawable(drawableAuditing);
				}else if(socialplan.fundstatus==4||socialplan.fundstatus==8){
					textView_fund_status.setText("未通过");
					textView_fund_status.setBackgroundDrawable(drawableNoPass);
				}else if(socialplan.fundstatus==9){
					textView_fund_status.setText("执行中");
					textView_fund_status.setBackgroundDrawable(drawablePass);
				}else if(socialplan.fundstatus==10){
					textView_fund_status.setText("已停缴");
					textView_fund_status.setBackgroundDrawable(drawableNoPass);
				}
				
				relativeLayout_fund_content.setVisibility(View.VISIBLE);
				button_fund_switch.setVisibility(View.GONE);
				
				/*公积金*/
				textView_fund_city.setText(socialplan.tofundcityname);
				textView_fund_baseNumber.setText(socialplan.fundsecuritynumber+"元");
				textView_fund_payment.setText(socialplan.fundpayment+"元");
				textView_fund_servicefees.setText(socialplan.fundservicefees+"元/月");
				
			}else{
				relativeLayout_fund_content.setVisibility(View.GONE);
				button_fund_switch.setVisibility(View.VISIBLE);
			}
			
			
			/*个税方案*/
			if(socialplan.personalincometaxstatus>1){
				
				// Personal tax follows the same status mapping, using personalincometaxstatus.
				if(socialplan.personalincometaxstatus==2||socialplan.personalincometaxstatus==3||socialplan.personalincometaxstatus==5||socialplan.personalincometaxstatus==6||socialplan.personalincometaxstatus==7){
					textView_tax_status.setText("审核中");
					textView_tax_status.setBackgroundDrawable(drawableAuditing);
				}else if(socialplan.personalincometaxstatus==4||socialplan.personalincometaxstatus==8){
					textView_tax_status.setText("未通过");
					textView_tax_status.setBackgroundDrawable(drawableNoPass);
				}else if(socialplan.personalincometaxstatus==9){
					textView_tax_status.setText("执行中");
					textView_tax_status.setBackgroundDrawable(drawablePass);
				}else if(socialplan.personalincometaxstatus==10){
					textView_tax_status.setText("已停缴");
					textView_tax_status.setBackgroundDrawable(drawableNoPass);
				}
				
				relativeLayout_tax_content.setVisibility(View.VISIBLE);
				button_tax_switch.setVisibility(View.GONE);
				
				/*个税*/
				textView_tax_city.setText(socialplan.topersonalincometaxcityname);
				textView_tax_baseNumber.setText(socialplan.personalincometaxsecuritynumber+"元");
				textView_tax_payment.setText(socialplan.personalincometaxpayment+"元");
				textView_tax_servicefees.setText(socialplan.personalincometaxservicefees+"元/月");
				
			}else{
				relativeLayout_tax_content.setVisibility(View.GONE);
				button_tax_switch.setVisibility(View.VISIBLE);
			}
			
			/*删除按钮,当五险参保和公积金、个税都是未参保状态时才能被删除*/
			if(socialplan.socialstatus<2&&socialplan.fundstatus<2&&socialplan.personalincometaxstatus<2){
				// Delete appears only when every status is below 2. For example, statuses 1, 1 and
				// 9 hide it, because the tax section is running.
				button_delete_insured.setVisibility(View.VISIBLE);
			}else{
				button_delete_insured.setVisibility(View.GONE);
			}	
			
		}
		
	}

	/**
	 * Each edit and switch button for a section opens the same screen with the same "proxy" code:
	 * 1 for five-insurance, 2 for fund and 3 for tax. The history buttons share one screen and
	 * differ only in the "searchType" string. Every branch except return first logs its own
	 * analytics event.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_return:
			closeActiviy();
			break;
		case R.id.button_delete_people:
			
			MobclickAgent.onEvent(context, "Quick_id_13");
			
			// Deletion starts only from the dialog's confirm listener. The cancel action gets
			// null.
			showMessageDialog(this,"提示", "确认删除该参保人？", "删除", "取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A new task object is created for each confirmation, because an AsyncTask
					// instance can execute only once.
					new AsyncTaskDelete().execute();
				}
			}, null);
			break;
		case R.id.button_baseinfo_update:
			
			// Passes TAG as "acTag" so the edit page receives this page's origin marker.
			MobclickAgent.onEvent(context, "Quick_id_12");
			/*修改参保人信息*/
			startActivity(new Intent(context, QuickInsuredAddInsuredInfoActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("acTag", TAG));
			break;
		// Shares its target and extras with the five-insurance switch button. Both lead to the
		// same plan screen.
		case R.id.button_insurance_edit:		
			MobclickAgent.onEvent(context, "Quick_id_17");
			
			/*修改五险参保方案*/
			startActivity(new Intent(context, QuickInsuredMInsuranceActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 1)
			);
			
			break;
		// Passes the entity together with "social" as searchType. The fund and tax history buttons
		// differ only in that string.
		case R.id.button_insurance_search_history:
			MobclickAgent.onEvent(context, "Quick_id_34");
			/*五险参保历史*/
			startActivity(new Intent(context,QuickInsuredICostDetialsActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("searchType", "social")
			);
			break;
		case R.id.button_fund_edit:
			MobclickAgent.onEvent(context, "Quick_id_18");
			/*修改公积金参保信息*/
			startActivity(new Intent(context, QuickInsuredMFundPlanActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 2)
			);
			break;
		case R.id.button_fund_search_history:
			MobclickAgent.onEvent(context, "Quick_id_38");
			/*公积金参保历史*/
			startActivity(new Intent(context,QuickInsuredICostDetialsActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("searchType", "fund")		
			);
			break;
		case R.id.button_tax_edit:
			MobclickAgent.onEvent(context, "Quick_id_19");
			/*个税参保*/
			startActivity(new Intent(context, QuickInsuredMTaxPlanActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 3)
			);
			break;
		case R.id.button_tax_search_history:
			MobclickAgent.onEvent(context, "Quick_id_39");
			/*个税参保历史*/
			startActivity(new Intent(context,QuickInsuredICostDetialsActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("searchType", "personalincometax")		
			);
			break;
		case R.id.button_insured_switch:
			MobclickAgent.onEvent(context, "Quick_id_14");
			/*五险切换参保*/
			startActivity(new Intent(context, QuickInsuredMInsuranceActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 1)
			);
			break;
		case R.id.button_fund_switch:
			MobclickAgent.onEvent(context, "Quick_id_15");
			/*公积金切换参保*/
			startActivity(new Intent(context, QuickInsuredMFundPlanActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 2)
			);
			break;
		case R.id.button_tax_switch:
			MobclickAgent.onEvent(context, "Quick_id_16");
			/*个税切换参保*/
			startActivity(new Intent(context, QuickInsuredMTaxPlanActivity.class)
			.putExtra("entity", entity_Socialplan)
			.putExtra("proxy", 3)
			);
			break;
		// Confirm and return both end in closeActiviy, so both follow the same origin-dependent
		// close path.
		case R.id.button_confirm:
			MobclickAgent.onEvent(context, "Quick_id_20");
			closeActiviy();		
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 关闭Activity
	 */
	private void closeActiviy(){
		// If the page was opened from the quick-insurance page, it closes alone. Any other origin
		// also closes the page beneath it, using the register order set in onCreate.
		if(activityOriginTag.equals("快捷参保页面")){
			finish();
		}else{
			// Pops the two newest entries of BaseApplication.activityStack, finishing each. The
			// list must hold at least two, with this page on top, as registered in onCreate.
			for (int i = 0; i < 2; i++) {
				int location = BaseApplication.activityStack.size()-1;
				BaseApplication.activityStack.get(location).finish();
				BaseApplication.activityStack.remove(location);
			}
		}
	}
	
	/**
	 * Routes the system back key through closeActiviy instead of the default finish, so back
	 * closes the same number of pages as the return button.
	 */
	@Override
	public void onBackPressed() {
		closeActiviy();
	}

	@Override
	public void onResume() {
		// Paired with onPageEnd and onPause in onPause, so each visible period is reported as one
		// page session.
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
		// The loading overlay is hidden only in AsyncTaskGetSocialPlan.onPostExecute. When there
		// is no connection the fetch is skipped, so the overlay stays up and only the toast
		// appears.
		layout_loading_data.setVisibility(View.VISIBLE);
		super.onResume();
		
		// The fetch runs on every resume, not just the first. This redraws the page with fresh
		// server data after returning from any of the edit or switch screens.
		if(HardwareStateCheck.isConectInternet(context)){
			new AsyncTaskGetSocialPlan().execute();
		}else{
			showShortToast("您的网络出错了，请检查网络连接");
		}
	
	}
	@Override
	public void onPause() {
	
		super.onPause();
		
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	/*删除参保人信息*/
	class AsyncTaskDelete extends AsyncTask<Void, Void, Void>{
		
		/**
		 * Written in doInBackground and read in onPostExecute. It remains null when the call
		 * returns nothing, and that null selects the server-busy toast.
		 */
		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			// Shows the progress dialog before the background call begins. onPostExecute closes it
			// before checking the result.
			showProgressDialog(QuickInsuredCustomSchemeActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Asks the server to change the plan's status with the "deleteplan" action, for the
			// plan id currently held.
			entity_Network_Ret =  network_QuickInsurance.changesocialplanstatus(entity_Socialplan.id, "deleteplan");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			
			if (entity_Network_Ret != null) {
				// Only the exact string "OK" counts as success. Any other ret shows the server's
				// message and keeps the page open.
				if (entity_Network_Ret.ret.equals("OK")) {
					
					
					// Raises the static needRefresh flag on QuickInsuredFragment before closing,
					// then leaves through closeActiviy like the return button.
					QuickInsuredFragment.needRefresh = true;
					showShortToast("已删除");
					closeActiviy();
				}else {
					showShortToast(entity_Network_Ret.message);
				}
				
				
			}else{
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
		
	}
	
	/**获取参保人信息*/
	 class AsyncTaskGetSocialPlan extends AsyncTask<Void, Void, Void>{
		
		/**
		 * Same pattern as the delete task: set in the background and checked for null on the main
		 * thread.
		 */
		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Fetches by the id of whatever plan is current. After the first success, that is the
			// id of the previously fetched copy.
			entity_Network_Ret = network_QuickInsurance.getsocialplan(entity_Socialplan.id);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Hides the overlay whatever the outcome, so a failed fetch leaves the earlier field
			// values visible under a toast.
			layout_loading_data.setVisibility(View.GONE);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// Replaces the held plan before redrawing, so later button clicks forward the
					// server copy rather than the intent's copy.
					entity_Socialplan = entity_Network_Ret.socialplan;
					setInsuredBaseInfo(entity_Socialplan);
					setInsurancePlan(entity_Socialplan);
				}else {
					showShortToast(entity_Network_Ret.message);
				}
			}else{
				showShortToast("服务器繁忙，请稍候重试");
			}
			super.onPostExecute(result);
		}
		
	}

	
	
	
	
}
