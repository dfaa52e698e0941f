/*
 * Shows an insured person's housing-fund plan and lets the user edit the payment city and monthly
 * base, submit the plan for review, or stop an active plan. onCreate calls initView, initData and
 * initListener in that order, and initData reads the Entity_Socialplan passed as the "entity"
 * extra. Its fundstatus sets the editing and visibility flags. Opening an existing plan or picking
 * a city runs AsyncTaskLoadProxyInfo, which fills the base range, fee arguments, service fee and
 * charge day; the text watcher and the submit checks rely on these. Submit may first upload
 * changed data (AsyncTaskSubmitInsuredInfo), then shows a confirmation dialog whose OK button runs
 * AsyncTaskSubmitAudit. On destroy, flags recorded along the way are posted as a summary of what
 * the user did.
 */
package com.bradavik.agency.ui.quick;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.algorithm.InsuranceAlgorithm;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.data.OperateCityDatabase;
import com.bradavik.agency.entity.Entity_City;
import com.bradavik.agency.entity.Entity_InsuranceArgs;
import com.bradavik.agency.entity.Entity_Province;
import com.bradavik.agency.entity.Entity_Ret;
import com.bradavik.agency.entity.Entity_SocialPlanChargeDate;
import com.bradavik.agency.entity.Entity_Socialplan;
import com.bradavik.agency.network.Network_QuickInsurance;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.ui.setting.SettingTermsOfServiceActivity;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.NumberUtils;
import com.bradavik.agency.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class QuickInsuredMFundPlanActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = "快捷参保-制定公积金方案页面";
	private ImageView btnReturn;
	private ImageView imageView_logo;
	private Button btnSubmit;
	private Button btnStopService;
	private TextView tvTitle;
	private TextView tvPeopleInfoTag;// 人员信息标签
	private TextView tvHintState;
	private CheckBox checkBoxAgreeTermsOfService;// 同意服务条款
	private TextView tvAgreeTremsOfService;

	private TextView tvInsuredName;// 参保人姓名
	private TextView tvInsuredIdNum;// 身份证号
	private TextView tvPayInfo;
	private TextView tvPrompt;
	private TextView tvTips;// 您有疑问？
	private TextView tvServiceCharge;// 服务费

	private TextView tvProvince;
	private TextView tvPaymentBase;// 缴费基数
	private EditText editPaymentBase;

	private CheckBox checkBoxLowBase;// "按最低基数缴纳"复先框

	/**
	 * Zero means no province or city has been chosen, and submit refuses while either id is 0.
	 */
	private int provinceId = 0;
	private int cityId = 0;

	private OperateCityDatabase cityDatabase;

	/**
	 * The last accepted base. Only the text watcher (for an in-range value) and the load task
	 * change it, and submit compares it with the plan's stored fundsecuritynumber.
	 */
	private double baseNumber = 0;

	/**
	 * Stays true only for status 0 or an unlisted status. When false, initData fills the stored
	 * city and base and loads that city's range.
	 */
	private boolean isCreatePattern = true;
	/**
	 * Decided at submit time: false skips the upload and goes straight to the review confirmation.
	 */
	private boolean isChangeBaseNumber = true;// 基数是否有变更
	/**
	 * Set after a city is picked and after a failed upload, so the next submit always uploads
	 * again.
	 */
	private boolean isChangeCity = false;// 城市是否有变更

	private Entity_Socialplan entity_Socialplan;// 参保人信息
	private Entity_Province entity_Province;
	private Entity_City entity_City;
	private String tipsMessage = "";
	private int state = 0;// 参保状态
	private boolean isAllowEditCity = false;// 是否允许编辑城市
	private boolean isAllowEditBaseNum = false;// 是否允许编辑基数框

	private boolean isShowStopButton = false;// 是否显示停止服务按钮
	private boolean isShowSubmitButton = false;// 是否显示提交
	private boolean isShowAgreement = false;// 是否显示服务条款

	/**
	 * Gates submit. The watcher clears it for empty, unparseable or out-of-range input, and the
	 * load task recomputes it against a new range.
	 */
	private boolean isRightNumber = false;// 基数是否在有效范围

	private Entity_InsuranceArgs entity_InsuranceArgs;
	/**
	 * Filled by the load task and reset to 0 by clearData, so the range is only meaningful after a
	 * successful load.
	 */
	private double maxBaseNumber;
	private double minBaseNumber;

	/**
	 * The service fee is added to pay_the_fees when the confirmation dialog compares the total
	 * with the current balance.
	 */
	private double qqxbservicefees;// 月服务费
	private double pay_the_fees;// 缴费金额

	private boolean isSuccessPay = false;// 是否支付成功

	/**
	 * Computed by the load task from the server date and the charge day. It stays false until that
	 * request succeeds, and it chooses between "this month" and "next month" wording.
	 */
	boolean afterChargeDate = false;// 当前日期是否已到扣费日

	private Network_QuickInsurance network_QuickInsurance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_modif_insurance_plan);

		initView();
		initData();
		initListener();
	}

	@Override
	protected void initView() {
		btnReturn = (ImageView) findViewById(R.id.button_return);
		imageView_logo = (ImageView) findViewById(R.id.imageView_logo);

		btnSubmit = (Button) findViewById(R.id.button_submit);
		btnStopService = (Button) findViewById(R.id.button_stop_service);

		tvTitle = (TextView) findViewById(R.id.textView_title);
		tvAgreeTremsOfService = (TextView) findViewById(R.id.textView_agree_trems_of_service);
		tvPeopleInfoTag = (TextView) findViewById(R.id.textView_people_info_tag);
		tvHintState = (TextView) findViewById(R.id.textView_hint_state);

		tvInsuredName = (TextView) findViewById(R.id.textView_insured_name);// 参保人
		tvInsuredIdNum = (TextView) findViewById(R.id.textView_id_card_number);// 身份证号
		tvPayInfo = (TextView) findViewById(R.id.textView_pay_info);
		tvPrompt = (TextView) findViewById(R.id.textView_prompt);
		tvTips = (TextView) findViewById(R.id.textView_tips);
		tvServiceCharge = (TextView) findViewById(R.id.textView_service_charge);

		tvProvince = (TextView) findViewById(R.id.editText_remit_area);
		tvPaymentBase = (TextView) findViewById(R.id.textView_payment_base);
		editPaymentBase = (EditText) findViewById(R.id.editText_payment_base);

		checkBoxAgreeTermsOfService = (CheckBox) findViewById(R.id.checkBox_agree_terms_of_service);// 同意服务条款
		checkBoxLowBase = (CheckBox) findViewById(R.id.checkBox_low_base);// 按最低基数缴纳

	}

	@Override
	protected void initData() {

		tvTitle.setText("公积金方案");
		tvPeopleInfoTag.setText("参保人公积金方案");
		
		imageView_logo.setBackgroundResource(R.drawable.accumulation_fund);

		cityDatabase = new OperateCityDatabase();

		network_QuickInsurance = Network_QuickInsurance.getInstance();

		// The caller must pass a serialized Entity_Socialplan under "entity". Later steps read and
		// write this same object, and the upload sends it as a whole.
		entity_Socialplan = (Entity_Socialplan) getIntent().getSerializableExtra("entity");
		tvInsuredName.setText(entity_Socialplan.name);
		tvInsuredIdNum.setText(entity_Socialplan.identitycard);

		/**
		 * 提示语
		 */
		tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。示例助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例助手客服，4000000000。";

		/**
		 * 根据参保状态屏蔽UI
		 */

		String state_des = "";

		// Status groups as coded: 0, 1, 4 and 8 are editable (0 alone is create mode); 2, 3, 5, 6
		// and 7 are read-only; 9 shows only the stop button; 10 is editable but not create mode.
		// Any other value keeps the field defaults: create mode with every show and edit flag
		// false.
		state = entity_Socialplan.fundstatus;

		if (state == 0 || state == 1 || state == 4 || state == 8) {
			if (state == 0) {
				isCreatePattern = true;
			} else {
				isCreatePattern = false;
			}
			isSuccessPay = false;

			isShowStopButton = false;
			isShowAgreement = true;
			isShowSubmitButton = true;
			isAllowEditBaseNum = true;
			isAllowEditCity = true;

			// In this branch only 4 and 8 exceed 1, so only those two statuses get the hint text.
			if (state > 1) {
				state_des = "审核未通过，请您根据“系统消息”修改信息";
			}

		} else if (state == 2 || state == 3 || state == 5 || state == 6 || state == 7) {
			isCreatePattern = false;
			isAllowEditBaseNum = false;
			isAllowEditCity = false;
			isShowAgreement = false;
			isSuccessPay = false;

			isShowSubmitButton = false;
			isShowStopButton = false;
			
			state_des = "信息审核中，暂时无法更改您的信息";

		} else if (state == 9) {
			isCreatePattern = false;
			isSuccessPay = true;

			isShowStopButton = true;
			isShowSubmitButton = false;
			isShowAgreement = false;
			isAllowEditBaseNum = false;
			isAllowEditCity = false;
		} else if (state == 10) {
			isCreatePattern = false;
			isSuccessPay = false;

			isShowStopButton = false;
			isShowSubmitButton = true;
			isShowAgreement = true;
			isAllowEditBaseNum = true;
			isAllowEditCity = true;
		}

		tvHintState.setText(state_des);

		/**
		 * 根据状态更改数据
		 */
		if (!isCreatePattern) {

			/**
			 * 缴费城市与缴费基数
			 */
			isRightNumber = true;
			// For an existing plan isRightNumber starts true, so an unchanged stored base can be
			// submitted even before the range arrives.
			provinceId = entity_Socialplan.tofundprovinceid;
			cityId = entity_Socialplan.tofundcityid;
			baseNumber = entity_Socialplan.fundsecuritynumber;

			// Names are looked up by id in the local city database.
			tvProvince.setText((cityDatabase.getCitysNameById(provinceId) + " " + cityDatabase.getCitysNameById(cityId)));
			editPaymentBase.setText(baseNumber + "");
			tvPaymentBase.setText(baseNumber + "");

			tvServiceCharge.setText("月服务费：" + entity_Socialplan.fundservicefees);
			tvPayInfo.setText("缴费金额：" + entity_Socialplan.fundpayment + " 元");

			String info = "您输入的基数不在有效范围";
			// This text is replaced by the actual range once the load task succeeds.
			tvPrompt.setText(info);

			if (HardwareStateCheck.isConectInternet(context)) {
				// Loads the stored city's range and fee arguments; until then the watcher ignores
				// edits.
				new AsyncTaskLoadProxyInfo().execute(cityId);
			} else {
				showShortToast("您的网络出错了，请检查网络连接");
			}
		}

		/**
		 * 是否显示同意服务条款
		 */
		if (isShowAgreement) {
			checkBoxAgreeTermsOfService.setVisibility(View.VISIBLE);
			tvAgreeTremsOfService.setVisibility(View.VISIBLE);
			// The terms box starts checked whenever it is shown, so submit passes the first check
			// unless the user unchecks it.
			checkBoxAgreeTermsOfService.setChecked(true);
		} else {
			tvAgreeTremsOfService.setVisibility(View.GONE);
			checkBoxAgreeTermsOfService.setVisibility(View.GONE);
		}

		/**
		 * 是否显示停止服务
		 */
		if (isShowStopButton) {
			btnStopService.setVisibility(View.VISIBLE);
			btnStopService.setText("停缴公积金");
		} else {
			btnStopService.setVisibility(View.GONE);
		}

		/**
		 * 是否显示提交审核按扭
		 */
		if (isShowSubmitButton) {
			btnSubmit.setVisibility(View.VISIBLE);
		} else {
			btnSubmit.setVisibility(View.GONE);
		}

		/**
		 * 是否允许编辑缴费基数
		 */
		if (isAllowEditBaseNum) {
			tvTips.setEnabled(true);
			checkBoxLowBase.setEnabled(true);
		} else {
			tvTips.setEnabled(false);
			checkBoxLowBase.setEnabled(false);

			// When editing is locked, the EditText is hidden and the plain TextView shows the
			// base; clicks on it are handled in onClick.
			editPaymentBase.setVisibility(View.INVISIBLE);
			tvPaymentBase.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initListener() {

		btnReturn.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnStopService.setOnClickListener(this);
		tvTips.setOnClickListener(this);

		tvProvince.setOnClickListener(this);
		tvPaymentBase.setOnClickListener(this);
		tvAgreeTremsOfService.setOnClickListener(this);

		editPaymentBase.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The trimmed text is parsed below. Each edit, including text written by the
				// low-base checkbox, passes through here.
				String numberString = s.toString().trim();

				// An empty field blocks submit. Until the city's range and arguments have loaded,
				// other input is ignored and isRightNumber and baseNumber keep their earlier values.
				if (numberString == null || numberString.equals("") || entity_InsuranceArgs == null) {
					if (numberString.equals("")) {
						isRightNumber = false;
					}
					return;
				}

				double number;
				try {
					number = Double.parseDouble(numberString);
				} catch (NumberFormatException e) {
					isRightNumber = false;
					return;
				}

				// Any value other than the minimum unchecks the low-base box. That box's listener
				// acts only on checking, so unchecking does not rewrite the field.
				if (number != minBaseNumber) {
					if (checkBoxLowBase.isChecked()) {
						checkBoxLowBase.setChecked(false);
					}
				}

				// Out of range, for example 500 with a loaded range of 1000 ~ 20000: the prompt is
				// shown, the amount is blanked and submit is blocked. baseNumber keeps its
				// previous value.
				if (number < minBaseNumber || number > maxBaseNumber) {

					if (tvPrompt.getVisibility() == View.GONE) {

						tvPrompt.setVisibility(View.VISIBLE);
						tvPayInfo.setText("缴费金额：");
					}

					isRightNumber = false;

					return;
				}

				isRightNumber = true;

				if (number != baseNumber) {
					baseNumber = number;
				}

				// 计算公积金缴费金额
				pay_the_fees = InsuranceAlgorithm.accumulation_fund(number, entity_InsuranceArgs);

				// The amount is formatted through NumberUtils before display.
				tvPayInfo.setText(("缴费金额：" + NumberUtils.omit2DotAfterNumber(pay_the_fees)) + " 元");

				if (tvPrompt.getVisibility() == View.VISIBLE) {
					tvPrompt.setVisibility(View.GONE);
				}

			}
		});

		/**
		 * 是否按最低基数交纳
		 */
		checkBoxLowBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					// Writing the minimum re-runs the watcher, which then computes the fee for
					// that minimum. Before any range has loaded this writes 0.0, which the watcher
					// ignores because the arguments are null.
					editPaymentBase.setText(minBaseNumber + "");
				}

			}
		});

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_return:// 返回

			finish();

			break;

		case R.id.textView_tips:// 小常识
			// Each tracked action sends an analytics event with its own id before doing its work.
			MobclickAgent.onEvent(BaseActivity.context, "Quick_id_25");
			if (!StringUtils.isEmpty(tipsMessage)) {
				showMessageDialog(this, "小常识", tipsMessage + "\n", "确定", null, null, null);
			}
			break;

		case R.id.button_submit:// 提交审核
			MobclickAgent.onEvent(BaseActivity.context, "Quick_id_27");
			// Checks run in order: terms accepted, city chosen, then base valid. The first one
			// that fails shows a toast and stops.
			if (!checkBoxAgreeTermsOfService.isChecked()) {
				showShortToast("请先同意服务条款");
				return;
			}

			if (provinceId == 0 || cityId == 0) {
				showShortToast("请选择城市");
				return;
			}

			// The upload is skipped only when the stored base is nonzero, equals the current base
			// and the city is unchanged. For example, stored 5000 and entered 5000 in the same
			// city goes straight to the confirmation. Otherwise the new base is written into the
			// plan before uploading.
			if (baseNumber != 0 && isRightNumber) {

				/**
				 * 判断基数是否有修改
				 */
				if (entity_Socialplan.fundsecuritynumber != 0 && entity_Socialplan.fundsecuritynumber == baseNumber && !isChangeCity) {
					isChangeBaseNumber = false;
				} else {
					isChangeBaseNumber = true;
					entity_Socialplan.fundsecuritynumber = baseNumber;
				}

				// Set on both paths before any request runs; the statistics summary treats it as
				// "user info submitted".
				isUploadUserInfo = true;

				if (!isChangeBaseNumber) {
					showAudioPromptDialog();
				} else {

					if (HardwareStateCheck.isConectInternet(context)) {
						// 此处提交用户信息
						new AsyncTaskSubmitInsuredInfo().execute();
					} else {
						showShortToast("您的网络出错了，请检查网络连接");
					}
				}
			} else {
				showShortToast("请输入正确的基数");
			}

			break;

		case R.id.button_stop_service:// 停缴公积金
			MobclickAgent.onEvent(BaseActivity.context, "Quick_id_28");
			String message;

			// The wording depends on afterChargeDate, which stays false if the charge-date request
			// has not succeeded.
			if (afterChargeDate) {
				message = "您当月的服务费已经扣除，该计划将于下月终止。\n确认终止？";
			} else {
				message = "您的计划将于本月终止。终止后我们将不会再为您缴纳社保。\n确认终止？";
			}

			// Only the positive button has a handler; cancel just closes the dialog.
			showMessageDialog(this, "提示", message, "终止", "取消", new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (HardwareStateCheck.isConectInternet(context)) {
						// 终止方案
						new AsyncTaskChangeInsuredState().execute();
					} else {
						showShortToast("您的网络出错了，请检查网络连接");
					}

					// The dialog closes whether or not the stop request was started.
					closeMessageDialog();

				}
			}, null);

			break;

		case R.id.textView_agree_trems_of_service:// 阅读服务条款
			MobclickAgent.onEvent(BaseActivity.context, "Quick_id_26");
			startActivity(new Intent(context, SettingTermsOfServiceActivity.class).putExtra("acTag", "设置-关于页面"));

			break;
		case R.id.editText_remit_area:// 缴费城市

			if (isAllowEditCity) {
				// Request code 0; the picked city comes back through onActivityResult.
				startActivityForResult(new Intent(context, SelectCityActivity.class), 0);
			} else {

				// With editing locked, a paid plan (status 9) opens the info prompt screen and
				// every other status gets a toast.
				if (isSuccessPay) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", TAG));
				} else {
					showLongToast("审核过程中,暂时无法更改您的信息");
				}
			}

			break;

		case R.id.textView_payment_base:// 缴费基数

			// Only the locked case reacts here; an editable base is changed through the EditText
			// instead.
			if (!isAllowEditBaseNum) {
				if (isSuccessPay) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class).putExtra("acTag", TAG));
				} else {
					showLongToast("审核过程中,暂时无法更改您的信息");
				}
			}

			break;
		}

	}

	/**
	 * 显示提交审核确认框
	 */
	private void showAudioPromptDialog() {

		// The message total is pay_the_fees + qqxbservicefees, compared with
		// QuickInsuredFragment.currbalance. For example, 300 + 20 = 320 against a balance of 100
		// adds the top-up line.
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append("尊敬的");
		msgBuffer.append(entity_Socialplan.name);
		msgBuffer.append("，您好！\n");
		msgBuffer.append("我们会在3个工作日内为您审核方案。\n方案通过后您需要缴纳费用");

		msgBuffer.append(NumberUtils.omit2DotAfterNumber(pay_the_fees + qqxbservicefees));
		msgBuffer.append("元。\n当前余额为:");
		msgBuffer.append(QuickInsuredFragment.currbalance);
		msgBuffer.append("元。\n");

		if (pay_the_fees + qqxbservicefees > QuickInsuredFragment.currbalance) {
			// The top-up deadline day defaults to 1 when no charge date has been loaded.
			int date = 1;
			if (entity_SocialPlanChargeDate != null) {
				date = entity_SocialPlanChargeDate.qqxbfunddate;
			}

			// Past the charge day the top-up is asked for next month; otherwise this month.
			if (afterChargeDate) {
				msgBuffer.append("当前余额不足，请在下月" + date + "日前进行充值。\n");
			} else {
				msgBuffer.append("当前余额不足，请在本月" + date + "日前进行充值。\n");
			}
		}

		msgBuffer.append("确认提交审核？");

		showMessageDialog(this, "提示", msgBuffer.toString(), "确定", "取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only confirming starts the audit request; cancelling leaves isSubmit false for
				// the statistics summary.
				new AsyncTaskSubmitAudit().execute();
				closeMessageDialog();

			}
		}, null);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every non-null result is taken as a city choice, whatever the request or result code.
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {

			/**
			 * 获取城市
			 */

			Bundle bundle = data.getExtras();
			// The province and city picked in ui.other.SelectCityActivity.
			entity_Province = new Entity_Province();
			// Ids default to 0 when an extra is missing, which then blocks submit at the city
			// check.
			entity_Province.provinceid = data.getIntExtra("SELECT_CITY_FIRST_CITY_ID", 0);
			entity_Province.provincename = data.getStringExtra("SELECT_CITY_FIRST_CITY_NAME");
			entity_City = new Entity_City();
			entity_City.cityid = data.getIntExtra("SELECT_CITY_SECOND_CITY_ID", 0);
			entity_City.cityname = data.getStringExtra("SELECT_CITY_SECOND_CITY_NAME");
			entity_City.provinceid = entity_Province.provinceid;
			provinceId = entity_Province.provinceid;
			cityId = entity_City.cityid;

			tvProvince.setText((entity_Province.provincename + " " + entity_City.cityname));

			/**
			 * 存放用户信息省份与城市
			 */
			entity_Socialplan.tofundprovinceid = provinceId;
			// Writing the choice into the plan makes the next upload carry it, and isChangeCity
			// forces that upload even if the base is unchanged.
			entity_Socialplan.tofundcityid = cityId;
			isChangeCity = true;
			entity_Socialplan.tofundcityname = entity_City.cityname;

			if (HardwareStateCheck.isConectInternet(context)) {
				// Reloads range and fees for the new city. The old range stays in effect until the
				// result arrives, and a failed load clears it.
				new AsyncTaskLoadProxyInfo().execute(cityId);
			} else {
				showShortToast("您的网络出错了，请检查网络连接");
			}

		}

	}

	/**
	 * Resets range, arguments and fees, so the watcher ignores input and submit is blocked until a
	 * later load succeeds.
	 */
	private void clearData() {

		maxBaseNumber = 0;
		minBaseNumber = 0;
		isRightNumber = false;
		entity_InsuranceArgs = null;
		qqxbservicefees = 0;
		editPaymentBase.setHint("请输入缴费基数");
		tvPayInfo.setText("缴费金额：");
		tvServiceCharge.setText("月服务费：");
		pay_the_fees = 0;
		tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。示例助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例助手客服，4000000000。";

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dialogs are closed so none stays attached to the paused screen.
		closeMessageDialog();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Starts the statistics upload after the screen is destroyed; the task reads this
		// activity's flags and the plan as they are at that point.
		new AsyncTaskStatisticsUploadData().execute();

	}

	/**
	 * 是否已提交用户信息
	 */
	private boolean isUploadUserInfo = false;

	/**
	 * 是否提交了审核(点击提交后，不论是否提交成功，均算已提交)
	 */
	private boolean isSubmit = false;

	/**
	 * 是否提交审核成功
	 */
	private boolean isSuccessSubmit = false;

	/**
	 * 提交失败的信息
	 */
	private String submitFailInfo = null;

	/**
	 * post用户操作信息到服务器
	 * 
	 */
	private class AsyncTaskStatisticsUploadData extends AsyncTask<Void, Void, Void> {

		/**
		 * Event label and detail sent with the plan id; both are built on the main thread in
		 * onPreExecute.
		 */
		String typename = null;
		String comment = null;

		@Override
		protected void onPreExecute() {

			// The label comes from the combination of upload, submit and success flags. The
			// failure label includes submitFailInfo, which stays null if the audit got no
			// response.
			if (!isUploadUserInfo && !isSubmit) {// 直接返回了
				typename = "制定公积金方案-直接返回";
			} else if (isUploadUserInfo && !isSubmit) {
				typename = "制定公积金方案-提交了信息,但取消了提交审核";
			} else if (isUploadUserInfo && isSubmit && isSuccessSubmit) {
				typename = "制定公积金方案-正常提交审核,且提交成功";
			} else if (isUploadUserInfo && isSubmit && !isSuccessSubmit) {
				typename = "制定公积金方案-正常提交审核,但未提交成功.错误描述:" + submitFailInfo;
			} else {
				typename = "制定公积金方案-其他操作流程";// 走不到这一步
			}

			// Records the plan's current city name and base, which may already hold unsaved edits
			// written at submit time.
			comment = "[公积金城市=" + entity_Socialplan.tofundcityname + " ,公积金基数=" + entity_Socialplan.fundsecuritynumber + "]";

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The response is ignored; the upload is fire-and-forget.
			network_QuickInsurance.invalidplan(entity_Socialplan.id, typename, comment);

			return null;
		}

	}

	/***************************************************** 提交用户信息(开始) ********************************************************/
	/**
	 * 提交用户信息到服务器
	 * 
	 */
	class AsyncTaskSubmitInsuredInfo extends AsyncTask<Void, Void, Void> {

		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {

			showProgressDialog(QuickInsuredMFundPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Sends the whole plan object, including the new base or city written into it.
			entity_Network_Ret = network_QuickInsurance.updatesocialplanfund(entity_Socialplan);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			closeProgressDialog();

			super.onPostExecute(result);
			if (entity_Network_Ret != null) {

				// A ret of "OK" marks QuickInsuredFragment for refresh and continues to the review
				// confirmation. Any other ret shows the server message.
				if (entity_Network_Ret.ret.equals("OK")) {
					QuickInsuredFragment.needRefresh = true;
					showAudioPromptDialog();

				} else {
					// The base is not stored on the server yet, so the next submit uploads again.
					isChangeCity = true;
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				isChangeCity = true;
				showShortToast("服务器繁忙，请稍候重试");
			}
		}

	}

	/***************************************************** 提交用户信息(结束) ********************************************************/

	/***************************************************** 提交审核(开始) ********************************************************/

	/**
	 * 提交审核
	 * 
	 */
	class AsyncTaskSubmitAudit extends AsyncTask<Void, Void, Void> {

		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {
			// Set before the request, so the summary counts a submit even if the request then
			// fails.
			isSubmit = true;
			showProgressDialog(QuickInsuredMFundPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// The plan id is sent with the "fund" type; the stop task uses the same type.
			entity_Network_Ret = network_QuickInsurance.changesocialplanstatus(entity_Socialplan.id, "fund");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			closeProgressDialog();

			super.onPostExecute(result);
			if (entity_Network_Ret != null) {

				if (entity_Network_Ret.ret.equals("OK")) {

					// On success the outcome is recorded, the list is flagged for refresh and the
					// screen closes, which also triggers the statistics upload.
					isSuccessSubmit = true;
					QuickInsuredFragment.needRefresh = true;

					finish();
				} else {
					isSuccessSubmit = false;
					submitFailInfo = entity_Network_Ret.message;

					// Server messages starting with that prefix stay on screen in a dialog; other
					// failures appear only as a toast.
					if (!entity_Network_Ret.message.startsWith("已有")) {
						showShortToast(entity_Network_Ret.message);
					} else {

						showMessageDialog(QuickInsuredMFundPlanActivity.this, "提示", entity_Network_Ret.message, "确定", null, null, null);
					}
				}
			} else {
				// With no response at all, isSuccessSubmit stays false and submitFailInfo keeps
				// its previous value.
				showShortToast("服务器繁忙，请稍候重试");
			}
		}

	}

	/***************************************************** 提交审核(结束) ********************************************************/

	/**
	 * 终止服务
	 * 
	 */
	class AsyncTaskChangeInsuredState extends AsyncTask<Void, Void, Void> {

		private Entity_Ret entity_Network_Ret;

		@Override
		protected void onPreExecute() {

			showProgressDialog(QuickInsuredMFundPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Closes the fund plan on the server; success refreshes the list and closes this
			// screen.
			entity_Network_Ret = network_QuickInsurance.closesocialplan(entity_Socialplan.id, "fund");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			closeProgressDialog();

			super.onPostExecute(result);
			if (entity_Network_Ret != null) {

				if (entity_Network_Ret.ret.equals("OK")) {

					QuickInsuredFragment.needRefresh = true;

					finish();

				} else {
					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}

	}

	/***************************************************** 获取代理商信息(开始) ********************************************************/

	/**
	 * 获取代理商信息
	 * 
	 */
	class AsyncTaskLoadProxyInfo extends AsyncTask<Integer, Void, Void> {

		private Entity_Ret entity_Network_Ret;

		private Entity_Ret entity_Network_Ret_date;

		@Override
		protected void onPreExecute() {

			showProgressDialog(QuickInsuredMFundPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Integer... params) {

			// Both requests run in one background call, and their results are handled together in
			// onPostExecute.
			entity_Network_Ret = network_QuickInsurance.planproxy(params[0], 2, entity_Socialplan.registeredresidenceid, entity_Socialplan.fromcityid);
			
			// The charge-date request uses the cityId field rather than params[0], so it follows
			// whatever city is current when it runs.
			entity_Network_Ret_date = network_QuickInsurance.socialdate(cityId);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			closeProgressDialog();

			super.onPostExecute(result);
			if (entity_Network_Ret != null) {

				if (entity_Network_Ret.ret.equals("OK")) {

					// These arguments enable the watcher and feed the fee calculation; min and max
					// set the accepted range.
					entity_InsuranceArgs = entity_Network_Ret.number;

					minBaseNumber = entity_InsuranceArgs.fundminvalue;
					maxBaseNumber = entity_InsuranceArgs.fundmaxvalue;

					editPaymentBase.setHint(minBaseNumber + " ~ " + maxBaseNumber);

					/**
					 * 根据地区变更提示语
					 */

					tipsMessage = "该城市基数范围：" + minBaseNumber + " ~ " + maxBaseNumber + "\n\n" + "按照各地社保局政策，每年均会调整各地社保缴费" + "基数。示例助手将按照政策规定时间对基数进行调整。本次您的" + "缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如" + "有疑问，欢迎随时致电示例助手客服，4000000000。";

					// Replaces the generic prompt with the loaded range, so the out-of-range
					// message shows the actual limits.
					tvPrompt.setText("基数范围：" + minBaseNumber + " ~ " + maxBaseNumber);

					/**
					 * 月服务费
					 */
					qqxbservicefees = entity_Network_Ret.servicefees.qqxbfundvalue;
					// The service fee is kept for the confirmation dialog's total as well as for
					// display.
					tvServiceCharge.setText("月服务费：" + qqxbservicefees + " 元/月");

					// A new range may have a different minimum, so the low-base choice is cleared;
					// this does not rewrite the field.
					checkBoxLowBase.setChecked(false);
					/**
					 * 获取缴费基数输入框的值，并赋值给baseNumber
					 */
					String moneyTemp = editPaymentBase.getText().toString().trim();

					// The watcher does not run when only the range changes, so the current text is
					// checked again here. For example, a field of 3000 against a new range of 4000
					// ~ 20000 becomes invalid and shows the prompt; unparseable text counts as 0
					// and is also invalid.
					if (moneyTemp != null && !moneyTemp.equals("")) {
						double moneyNumTemp;
						try {
							moneyNumTemp = Double.parseDouble(moneyTemp);
						} catch (NumberFormatException e) {
							moneyNumTemp = 0;
						}
						if (!(moneyNumTemp != 0 && moneyNumTemp >= minBaseNumber && moneyNumTemp <= maxBaseNumber)) {

							isRightNumber = false;

							tvPrompt.setVisibility(View.VISIBLE);
						} else {

							isRightNumber = true;

							baseNumber = moneyNumTemp;
							pay_the_fees = InsuranceAlgorithm.accumulation_fund(baseNumber, entity_InsuranceArgs);
							tvPayInfo.setText("缴费金额：" + NumberUtils.omit2DotAfterNumber(pay_the_fees) + " 元");
						}
					}

				} else {

					// A failed load clears the range and arguments, so edits are ignored and
					// submit stays blocked.
					clearData();

					showShortToast(entity_Network_Ret.message);
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
			
			if (entity_Network_Ret_date != null) {
				if (entity_Network_Ret_date.ret.equals("OK")) {
					entity_SocialPlanChargeDate = entity_Network_Ret_date.date;
					// The third dash-separated part of the server date is read as the day of the
					// month.
					String dayTime = entity_SocialPlanChargeDate.sysdatetime.split("-")[2];

					// For example, day 5 with charge day 10 gives false (pay this month), while
					// day 10 or later gives true (next month).
					if (Integer.parseInt(dayTime) < entity_SocialPlanChargeDate.qqxbfunddate) {
						afterChargeDate = false;// 当月充值
					} else {
						afterChargeDate = true;// 次月充值
					}

				} else {
					showShortToast(entity_Network_Ret_date.message);
				}
			} else {
				showShortToast("基数获取失败");
			}

		}

	}
	/**
	 * Set only by a successful charge-date load; the confirmation dialog falls back to day 1 while
	 * it is null.
	 */
	private Entity_SocialPlanChargeDate entity_SocialPlanChargeDate;

	/***************************************************** 获取代理商信息(结束) ********************************************************/

}
