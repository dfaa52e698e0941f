/*
 * Lets the user complete or edit one insured person's details for quick insurance. initData reads
 * the plan entity from the "entity" extra and uses the "acTag" extra to choose a mode: create mode
 * loads the company history, while edit mode fills the form from the entity. The entity's
 * infostatus and service statuses decide which fields can be changed; onClick either opens a
 * picker for a field or sends locked fields to a prompt screen. On submit, the form values are
 * copied into that same entity and sent to the server. Afterwards the screen either moves on to
 * the scheme screen or returns the entity to its caller.
 */
package com.bradavik.agency.ui.quick;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_Province;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_Ret_And_CompanyList;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.counselor.CounselorActivity;
import com.bradavik.agency.ui.setting.SettingTermsOfServiceActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 描述:快捷参保-完善/修改参保人信息界面
 */
public class QuickInsuredAddInsuredInfoActivity extends BaseActivity implements OnClickListener {

	/**
	 * btnChoiceHistoryCompany opens the company history list. It is hidden in edit mode.
	 */
	private Button btnBeginCustom, btnDeleteInsured, btnChoiceHistoryCompany;
	/**
	 * Shown only in create mode and hidden in edit mode.
	 */
	private RelativeLayout createModule;//根据验证状态
	// 决定该模块是否显示的控件
	private RelativeLayout btnRelationCounselor;//关联顾问
	private ImageView btnReturn;
	// 控件
	private TextView tvInsuredName,tvInsuredIdNum, tvRegisteredNature, tvProvince
	,tvHintState,// 验证状态
	textView_agree_trems_of_service;// 《亲亲小保服务条款》
	private EditText editInsuredPhone;
	private CheckBox checkBoxAgreeClause;

	/**
	 * Decides what happens after a successful update: true opens the custom scheme screen, false
	 * returns the entity to the caller and closes.
	 */
	private boolean isCreatePattern = true;

	// >>>>>>> 工具类
	// 网络请求
	private Network_QuickInsurance network_QuickInsurance;
	// 城市数据库
	private OperateCityDatabase cityDatabase;
	// >>>>>>> 实体类
	// 加工数据类
	private Entity_City entity_City;
	/**
	 * Both this and entity_City are rebuilt each time a province and city come back from the city
	 * picker.
	 */
	private Entity_Province entity_Province;
	// 接受到的数据参数

	private Entity_Socialplan entity_Socialplan;
	private TextView tvCompany;
	private EditText editCompany;//工作单位
	/**
	 * company and phone are read from the edit boxes only when the submit button is tapped, right
	 * before validation.
	 */
	private String name, idNum, company, phone;//姓名，身份证号码，工作单位，联系电话
	// 网络访问传递的参数
	private int provinceId, cityId, registeredTypeId;//所在省份和城市的ID，户口性质
	private String cityName;//所在城市名称
	private String activityOriginTag;//来源页面标记
	/**
	 * Stays null until the company request returns at least one entry. It then holds the company
	 * names in the order the server sent them.
	 */
	private String[] companylist;
	/**
	 * This empty instance is replaced by whatever the network call returns, which may be null.
	 */
	private Entity_Ret_And_CompanyList ret_And_CompanyList;//用于接收网络获取到的公司列表数据的实体类
	private int infoStatus;//信息验证状态
	/**
	 * All three default to false. If infostatus is not one of 0 to 6, they stay false, so every
	 * field is locked and taps go to the prompt screen.
	 */
	private boolean isAllowUpdateRegisteredAddress, isAllowUpdateCompany, isAllowUpdateRegisteredType;

	// 统计用页面名称
	public static final String TAG = "快捷参保-完善/修改参保人信息界面";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData writes into the views that initView
		// looks up. Listeners are attached last.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_add_insured_people_info);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		createModule = (RelativeLayout) findViewById(R.id.relativeLayout_createModule);

		btnReturn = (ImageView) findViewById(R.id.button_return);

		btnBeginCustom = (Button) findViewById(R.id.button_begin_custom);
		btnDeleteInsured = (Button) findViewById(R.id.button_delete_insured);
		btnRelationCounselor = (RelativeLayout) findViewById(R.id.relativeLayout_relation_counselor);
		btnChoiceHistoryCompany = (Button) findViewById(R.id.button_choice_history_company);


		tvHintState = (TextView) findViewById(R.id.textView_hint_state);

		tvInsuredName = (TextView) findViewById(R.id.textViewInsuredName);
		tvInsuredIdNum = (TextView) findViewById(R.id.textViewInsuredIdNum);
		textView_agree_trems_of_service = (TextView) findViewById(R.id.textView_agree_trems_of_service);
		editInsuredPhone = (EditText) findViewById(R.id.editTextInsuredPhone);
		editCompany = (EditText) findViewById(R.id.editTextCompany);
		tvCompany = (TextView) findViewById(R.id.textViewCompany);

		checkBoxAgreeClause = (CheckBox) findViewById(R.id.checkBox_agree_clause);

		tvProvince = (TextView) findViewById(R.id.spinner_province);//户口所在地
		tvRegisteredNature= (TextView) findViewById(R.id.textView_remit_time);//户口性质

	}

	@Override
	protected void initData() {
		// The entity from the intent is required: its name and id card number are read at once
		// without a null check.
		network_QuickInsurance = Network_QuickInsurance.getInstance();
		ret_And_CompanyList = new Entity_Ret_And_CompanyList();
		ret_And_CompanyList.list = new ArrayList<>();
		cityDatabase = new OperateCityDatabase();
		Intent intent = getIntent();
		entity_Socialplan = (Entity_Socialplan) intent.getSerializableExtra("entity");
		name = entity_Socialplan.name;
		idNum = entity_Socialplan.identitycard;
		tvInsuredName.setText(name);
		tvInsuredIdNum.setText(idNum);



		activityOriginTag = intent.getStringExtra("acTag");

		// Create mode applies only when the caller passed this exact acTag; any other or missing
		// tag means edit mode.
		if (activityOriginTag != null && activityOriginTag.equals("快捷参保-添加参保人页面")) {
			createModule.setVisibility(View.VISIBLE);
			isCreatePattern = true;

			// Registers this screen with the application object. In create mode it stays open
			// while the scheme screen is started.
			BaseApplication.application.addActivity(this);
			btnBeginCustom.setText("下一步");
			// The company history is fetched only in create mode; edit mode shows the stored
			// company instead.
			new AsyncTaskGetCompanyList().execute();
		} else {
			btnChoiceHistoryCompany.setVisibility(View.GONE);//工作单位下拉列表按钮隐藏
			createModule.setVisibility(View.GONE);//属性核对区域不显示
			isCreatePattern = false;
			btnBeginCustom.setText("确定");
			editInsuredPhone.setText(entity_Socialplan.mobile);//手机号码
			editCompany.setText(entity_Socialplan.company);
			tvCompany.setText(entity_Socialplan.company);//所在公司
			// The province name comes from the local city database, looked up by province id, and
			// is joined to the stored city name with a space.
			tvProvince.setText(cityDatabase.getCitysNameById(entity_Socialplan.fromprovinceid)+ " " + entity_Socialplan.fromcityname);
			registeredTypeId = entity_Socialplan.registeredresidenceid;//户口性质
			// Folds stored ids above 2 down by 2 so they index the label array. For example, 3
			// becomes 1 (label index 0), 4 becomes 2 (index 1), and 1 stays 1 (index 0).
			if (registeredTypeId > 2) {
				registeredTypeId -= 2;
			}
			tvRegisteredNature.setText(getResources().getStringArray(R.array.registered_nature)[registeredTypeId - 1]);//户口性质
			provinceId = entity_Socialplan.fromprovinceid;//户口所在省份id
			cityId = entity_Socialplan.fromcityid;
			cityName = entity_Socialplan.fromcityname;
		}

		//通过获取信息验证状态，以决定表单内容哪些是可修改的
		infoStatus = entity_Socialplan.infostatus;//验证状态
		String hintmsg = "";

		// Statuses 0, 1, 2 and 4 always unlock every field. Only 2 and 4 also show a hint.
		if (infoStatus == 0 || infoStatus == 1 || infoStatus == 2 || infoStatus == 4) {
			if (infoStatus == 2) {
				hintmsg = "信息审核中";
			}
			if (infoStatus == 4) {
				hintmsg = "审核未通过，请按照“系统消息”修改";
			}
			isAllowUpdateRegisteredAddress = true;
			isAllowUpdateRegisteredType = true;
			isAllowUpdateCompany = true;//可编辑真实工作单位
		} else if (infoStatus == 3 || infoStatus == 5 || infoStatus == 6) {
			if (infoStatus == 3) {
				hintmsg = "信息审核中";
			}
			if (infoStatus == 6) {
				hintmsg = "审核未通过，请按照“系统消息”修改";
			}

			//五险、公积金、个税都已停止时才允许修改
			boolean fiveIsStop,fundIsStop,taxIsStop;
			// A status counts as stopped when it is 10 or below 2. For example, 1 or 10 means
			// stopped, while 2 or 5 means still running and keeps the fields locked.
			if (entity_Socialplan.socialstatus != 10 && entity_Socialplan.socialstatus >= 2) {
				fiveIsStop = false;
			} else {
				fiveIsStop = true;
			}
			if (entity_Socialplan.fundstatus != 10 && entity_Socialplan.fundstatus >= 2) {
				fundIsStop = false;
			} else {
				fundIsStop = true;
			}
			if (entity_Socialplan.personalincometaxstatus != 10 && entity_Socialplan.personalincometaxstatus >= 2) {
				taxIsStop = false;
			} else {
				taxIsStop = true;
			}
			if (fiveIsStop && fundIsStop && taxIsStop) {
				isAllowUpdateCompany = true;
				isAllowUpdateRegisteredAddress = true;
				isAllowUpdateRegisteredType = true;
			} else {
				// When locked, the editable company box is hidden and the read-only company text
				// is shown; tapping that text opens the prompt screen.
				editCompany.setVisibility(View.INVISIBLE);//真实公司
				tvCompany.setVisibility(View.VISIBLE);//显示不可编辑的工作单位
				isAllowUpdateCompany = false;
				isAllowUpdateRegisteredAddress = false;
				isAllowUpdateRegisteredType = false;
			}
		}

		// The hint stays empty for statuses that have no message, which clears the label.
		tvHintState.setText(hintmsg);
	}



	@Override
	protected void initListener() {

		btnChoiceHistoryCompany.setOnClickListener(this);
		btnReturn.setOnClickListener(this);
		btnBeginCustom.setOnClickListener(this);
		btnDeleteInsured.setOnClickListener(this);
		btnRelationCounselor.setOnClickListener(this);

		tvCompany.setOnClickListener(this);
		tvProvince.setOnClickListener(this);
		tvRegisteredNature.setOnClickListener(this);
		textView_agree_trems_of_service.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_return://返回按钮
				finish();
				break;
			case R.id.button_begin_custom:
				MobclickAgent.onEvent(context, "Quick_id_8");//快捷参保模块，参保信息界面点击‘下一步/确定’按钮
				// The submit checks run in this order: non-empty company and phone, non-zero
				// province, city and type, the agreement checkbox, then connectivity. The first
				// failure shows a toast and stops the submit.
				company = editCompany.getText().toString().trim();
				phone = editInsuredPhone.getText().toString().trim();
				if (company == null || phone == null || company.equals("") || phone.equals("") ||
						provinceId == 0 || cityId == 0 || registeredTypeId == 0) {
					showShortToast("请输入正确的信息");
					break;
				}
				if (!checkBoxAgreeClause.isChecked()) {
					showShortToast("请您同意《亲亲小保服务条款》");
					break;
				}
				if (!HardwareStateCheck.isConectInternet(context)) {
					showShortToast("您的网络出错了，请检查网络连接");
					break;
				}
				new AsyncTaskUpdateInsuredInfo().execute();
				break;
			// All three permission flags are always set together, so checking the address flag
			// here gives the same answer as checking the company flag.
			case R.id.textViewCompany:
				if (!isAllowUpdateRegisteredAddress) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", "快捷参保-完善/修改参保人信息界面"));
				}
				break;
			case R.id.spinner_province://所在城市
				if (isAllowUpdateRegisteredAddress) {
					// Request code 2 is the one onActivityResult checks to read the picked
					// province and city.
					startActivityForResult(new Intent(context, SelectCityActivity.class), 2);
				} else {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", "快捷参保-完善/修改参保人信息界面"));
				}
				break;
			case R.id.textView_remit_time:{//户口性质
				if (!isAllowUpdateRegisteredType) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", "快捷参保-完善/修改参保人信息界面"));
				} else {
					String[] strings = getResources().getStringArray(R.array.registered_nature);
					showItemDialog(QuickInsuredAddInsuredInfoActivity.this, "选择户口性质", strings, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							closeItemDialog();
							// The id is taken from a parallel int array at the same position as
							// the chosen label, so the two arrays must stay aligned.
							registeredTypeId = getResources().getIntArray(R.array.registered_nature_id)[position];
							tvRegisteredNature.setText(getResources().getStringArray(R.array.registered_nature)[position]);
						}
					});
				}
			}break;
			case R.id.button_delete_insured://删除图标
				MobclickAgent.onEvent(context, "Quick_id_9");//快捷参保模块，参保信息界面点击‘删除当前用户’按钮
				// Deletion starts only from the confirm button; the cancel button has no listener.
				showMessageDialog(QuickInsuredAddInsuredInfoActivity.this, "提示", "确认删除该参保人？", "删除", "取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
						closeMessageDialog();
						new AsyncTaskDelete().execute();
					}
				}, null);
				break;
			case R.id.textView_agree_trems_of_service:
				MobclickAgent.onEvent(context, "Quick_id_10");//快捷参保模块，是否同意亲亲小保服务条款
				startActivity(new Intent(context, SettingTermsOfServiceActivity.class)
						.putExtra("acTag", "设置-关于页面"));
				break;
			case R.id.button_choice_history_company://历史工作单位列表
				if (isAllowUpdateCompany) {
					// With no history loaded, or an empty one, a tip dialog is shown instead of a
					// list.
					if (companylist == null || companylist.length == 0) {
						showMessageDialog(QuickInsuredAddInsuredInfoActivity.this, "提示", "工作单位可填写您的品牌名称或任何一家单位的名称", "确定", null, null, null);
					} else {
						showItemDialog(QuickInsuredAddInsuredInfoActivity.this, "选择工作单位", companylist, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								closeItemDialog();
								editCompany.setText(companylist[position]);
							}
						});
					}
				} else {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", "快捷参保-完善/修改参保人信息界面"));
				}
				break;
			case R.id.relativeLayout_relation_counselor://立即咨询
				MobclickAgent.onEvent(context, "Quick_id_11");//快捷参保模块，参保信息界面点击‘找更多顾问’按钮
				startActivity(new Intent(this, CounselorActivity.class));
				break;
		}
	}

	/**
	 * Loads the user's past companies on a background thread. onPostExecute runs on the main
	 * thread, fills companylist and pre-fills the first name. The arrow icon marks an available
	 * list and the help icon marks a failed response.
	 */
	class AsyncTaskGetCompanyList extends AsyncTask<Void, Void, Void> {

		// 此方法首先在主线程中执行，这里可以做一些准备工作
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 线程运行在此
		@Override
		protected Void doInBackground(Void... param) {
			// Overwrites the shared field; a null result leads to the busy-server toast in
			// onPostExecute.
			ret_And_CompanyList = network_QuickInsurance.company();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ret_And_CompanyList != null) {
				if (ret_And_CompanyList.ret.equals("OK")) {
					// An empty list leaves companylist null and the button icon unchanged.
					if (ret_And_CompanyList.list == null || ret_And_CompanyList.list.size() == 0) {//没有历史工作单位
					} else {
						btnChoiceHistoryCompany.setBackgroundResource(R.drawable.ic_arrow_down);
						int temp = ret_And_CompanyList.list.size();
						companylist = new String[temp];
						for (int i = 0; i < temp; i++) {
							companylist[i] = ret_And_CompanyList.list.get(i).company;
						}
						//默认显示第一条数据
						editCompany.setText(companylist[0]);
					}
				} else {
					showShortToast(ret_And_CompanyList.message);
					btnChoiceHistoryCompany.setBackgroundResource(R.drawable.ic_icon_help);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}

	/**
	 * Sends the edited plan entity to the server and then either moves forward or returns the
	 * entity, depending on isCreatePattern.
	 */
	class AsyncTaskUpdateInsuredInfo extends AsyncTask<Void, Void, Void> {

		// 网络请求的数据响应
		private Entity_Ret entity_Network_Ret;

		// 此方法首先在主线程中执行，这里可以做一些准备工作
		@Override
		protected void onPreExecute() {
			// Runs on the main thread before doInBackground, so the entity already holds the form
			// values when it is sent. These changes stay in the entity even if the request fails.
			entity_Socialplan.company = company;
			entity_Socialplan.mobile = phone;
			entity_Socialplan.fromprovinceid = provinceId;
			entity_Socialplan.fromcityid = cityId;
			// cityName is set by the city picker result, or in edit mode from the passed entity.
			entity_Socialplan.fromcityname = cityName;
			entity_Socialplan.registeredresidenceid = registeredTypeId;//户口性质
			showProgressDialog(QuickInsuredAddInsuredInfoActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		// 线程运行在此
		@Override
		protected Void doInBackground(Void... param) {
			entity_Network_Ret = network_QuickInsurance.updatesocialplanuserinfo(entity_Socialplan);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();

			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// This static flag tells the quick insurance list fragment to reload its data.
					QuickInsuredFragment.needRefresh = true;
					if (isCreatePattern) {
						startActivity(new Intent(context, QuickInsuredCustomSchemeActivity.class)
								.putExtra("entity", entity_Socialplan)
								.putExtra("acTag", "快捷参保-完善/修改参保人信息界面"));
					} else {
						// In edit mode the updated entity goes back to the caller under "entity"
						// with RESULT_OK.
						setResult(RESULT_OK, new Intent().putExtra("entity", entity_Socialplan));
						finish();
					}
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
	 * Asks the server to delete this plan by sending its id with the "deleteplan" action. On
	 * success it flags the list for refresh and closes.
	 */
	class AsyncTaskDelete extends AsyncTask<Void, Void, Void> {

		// 网络请求的数据响应
		private Entity_Ret entity_Network_Ret;

		// 此方法首先在主线程中执行，这里可以做一些准备工作
		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredAddInsuredInfoActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		// 线程运行在此
		@Override
		protected Void doInBackground(Void... param) {
			entity_Network_Ret = network_QuickInsurance.changesocialplanstatus(
					entity_Socialplan.id, "deleteplan");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// Marks the list for reload so the deleted person is no longer shown there.
					QuickInsuredFragment.needRefresh = true;
					showShortToast("已删除");
					finish();
				} else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 is handled, and the result code is not checked: any returned data is
		// applied. A missing id defaults to 0, which then fails the submit check.
		if (requestCode == 2 && data != null) {
			Bundle bundle = data.getExtras();
			// The province and city picked in ui.other.SelectCityActivity.
			entity_Province = new Entity_Province();
			entity_Province.provinceid = data.getIntExtra("SELECT_CITY_FIRST_CITY_ID", 0);
			entity_Province.provincename = data.getStringExtra("SELECT_CITY_FIRST_CITY_NAME");
			entity_City = new Entity_City();
			entity_City.cityid = data.getIntExtra("SELECT_CITY_SECOND_CITY_ID", 0);
			entity_City.cityname = data.getStringExtra("SELECT_CITY_SECOND_CITY_NAME");
			entity_City.provinceid = entity_Province.provinceid;
			provinceId = entity_Province.provinceid;
			cityId = entity_City.cityid;
			cityName = entity_City.cityname;
			// The label uses the same "province city" format, with a space between, as the
			// edit-mode prefill.
			tvProvince.setText(entity_Province.provincename + " " + entity_City.cityname);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are keyed by TAG and paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closing the dialog here means a running task's dialog does not outlive the visible
		// screen.
		closeProgressDialog();// 关闭加载Dialog，避免页面消失后还存在Dialog
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
}
