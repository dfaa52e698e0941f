/*
 * Shows one insured person's five-insurance plan and lets the user create or edit it, stop an
 * active plan, or submit it for review. onCreate wires things up in a fixed order: the plan status
 * passed in the Intent sets the mode flags, and those flags decide which controls are visible,
 * enabled and editable. AsyncTaskLoadProxyInfo fills the city's base range, the fee arguments, the
 * monthly service fee and the charge day. The text watcher and the min-base checkbox then keep the
 * fee and isRightNumber in step with the typed base. Submitting may upload the plan first and then
 * asks for review. onDestroy always reports which path the user took.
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

/**
 * 快捷参保-制定五险方案页面
 */
public class QuickInsuredMInsuranceActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Activity标记
	 */
	public static final String TAG = "快捷参保-制定五险方案页面";
	
	private ImageView btnReturn;		//返回按钮
	private Button btnSubmit;			//提交按钮
	private Button btnStopService;		//停缴五险按钮
	
	private TextView tvTitle;			//标题文本 
	private TextView tvPeopleInfoTag;	//参缴人信息标签
	private TextView tvHintState;		//提示信息
	private TextView tvInsuredName;		//参缴人姓名
	private TextView tvInsuredIdNum;	//参缴人身份证号
	private TextView tvAgreeTremsOfService;	//服务条款文本
	private TextView tvPayInfo;			//缴费信息
	private TextView tvPrompt;			//提示
	private TextView tvTips;			//小常识
	private TextView tvServiceCharge;	//月服务费
	private TextView tvProvince;		//划款地区
	private EditText editPaymentBase;
	private TextView tvPaymentBase;		//缴费基数
	private CheckBox checkBoxAgreeTermsOfService;	//服务条款
	private CheckBox checkBoxLowBase;	//是否打钩最低基数
	private ImageView imageView_logo;	//logo
	
	private Network_QuickInsurance network_QuickInsurance;	//网络层
	
	private Entity_Socialplan  entity_Socialplan;	//参缴人社保方案(五险方案)
	private Entity_Province entity_Province;		//省份表 
	private Entity_City entity_City;				//城市表
	private OperateCityDatabase cityDatabase;		//城市数据库实例
	private Entity_InsuranceArgs entity_InsuranceArgs;	//五险参数  
	private Entity_SocialPlanChargeDate entity_SocialPlanChargeDate;//社保扣款日期
	/**
	 * Zero means no province has been chosen yet, and submit refuses while this or cityId is zero.
	 */
	private int provinceId = 0;		//省份ID
	private int cityId = 0;			//城市ID
	/**
	 * Holds the last in-range base typed or loaded, and submit rejects zero. It is kept when the
	 * field is cleared, because an empty field returns early in the watcher.
	 */
	private double baseNumber = 0;	//基数
	/**
	 * This and maxBaseNumber come from the loaded insurance args and bound a valid base. clearData
	 * sets both to zero, so any positive input counts as out of range until a new range arrives.
	 */
	private double minBaseNumber;	//最小基数
	private double maxBaseNumber;	//最大基数
	/**
	 * Fee computed from baseNumber by InsuranceAlgorithm, shown with the service fee in the review
	 * dialog and compared with the balance.
	 */
	private double payTheFees;		//缴费金额
	/**
	 * Monthly service fee from the proxy response. It is added to payTheFees in the review
	 * dialog's total and balance check.
	 */
	private double qqxbservicefees;	//月服务费
	
	/**
	 * Only status 0 sets this true; the listed non-zero statuses clear it. When it is false,
	 * initData fills the screen from the passed plan and loads the city's range at once.
	 */
	private boolean isCreatePattern = true;		//是否属于创建模式
	/**
	 * Recomputed on every submit. When false, the upload is skipped and the review dialog opens
	 * directly.
	 */
	private boolean isChangeBaseNumber = true;	//是否改变基数
	/**
	 * Forces a re-upload even when the base is unchanged. A new city sets it, and so does a failed
	 * upload.
	 */
	private boolean isChangeCity = false;		//是否改变城市
	private String tipsMessage = "";			//小常识提示信息
	private int state = 0;						//五险状态
	private boolean isAllowEditCity = false;	//是否允许编辑地区信息
	private boolean isAllowEditBaseNum = false;	//是否允许编辑基数信息
	private boolean isShowStopButton = false;	//是否显示停缴五险按钮
	private boolean isShowSubmitButton = false;	//是否显示提交按钮
	private boolean isShowAgreement = false;	//是否显示同意服务协议
	/**
	 * Gates submit together with baseNumber != 0. It is set only by the watcher, by the proxy
	 * load, or by edit mode, and cleared by a city change.
	 */
	private boolean isRightNumber = false;		//用户输入五险基数是否正确
	private boolean isSuccessPay = false;		//是否缴费成功
	/**
	 * Set from the server date once the charge date loads. It picks the stop-dialog wording and
	 * whether a top-up is due this month or next.
	 */
	boolean afterChargeDate = false;			//是否扣款日期之后
	
	//是否上传信息
	private boolean isUploadUserInfo = false;	
	//是否提交审核
	private boolean isSubmit = false;
	//是否成功提交审核
	private boolean isSuccessSubmit = false;
	//审核失败信息
	private String submitFailInfo = null;
	
	
	/**
	 * The call order matters: initData sets the base text before initListener attaches the
	 * watcher, so the prefilled value does not trigger a fee recompute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_q_modif_insurance_plan);
		this.initView();
		this.initData();
		this.initListener();
	}

	/**
	 * 初始化视图	
	 */
	@Override
	protected void initView() {
		btnReturn =  (ImageView) this.findViewById(R.id.button_return);
		imageView_logo = (ImageView) findViewById(R.id.imageView_logo);
		btnSubmit = (Button) this.findViewById(R.id.button_submit);
		btnStopService = (Button) this.findViewById(R.id.button_stop_service);
		tvTitle = (TextView) this.findViewById(R.id.textView_title);
		tvPeopleInfoTag = (TextView) this.findViewById(R.id.textView_people_info_tag);
		tvHintState = (TextView) this.findViewById(R.id.textView_hint_state);
		tvInsuredName = (TextView) this.findViewById(R.id.textView_insured_name);
		tvInsuredIdNum = (TextView) this.findViewById(R.id.textView_id_card_number);
		tvAgreeTremsOfService = (TextView) this.findViewById(R.id.textView_agree_trems_of_service);
		tvPayInfo = (TextView) this.findViewById(R.id.textView_pay_info);
		tvPrompt = (TextView) this.findViewById(R.id.textView_prompt);
		tvTips = (TextView) this.findViewById(R.id.textView_tips);
		tvServiceCharge = (TextView) this.findViewById(R.id.textView_service_charge);
		tvProvince = (TextView) this.findViewById(R.id.editText_remit_area);
		editPaymentBase = (EditText) this.findViewById(R.id.editText_payment_base);
		tvPaymentBase = (TextView) this.findViewById(R.id.textView_payment_base);
		checkBoxAgreeTermsOfService = (CheckBox) this.findViewById(R.id.checkBox_agree_terms_of_service);
		checkBoxLowBase = (CheckBox) this.findViewById(R.id.checkBox_low_base);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		tvTitle.setText("五险方案");
		tvPeopleInfoTag.setText("参保人五险方案");
		imageView_logo.setBackgroundResource(R.drawable.five_insurance);
		cityDatabase = new OperateCityDatabase();
		network_QuickInsurance = Network_QuickInsurance.getInstance();
		//获取传入的参保人五险方案
		entity_Socialplan = (Entity_Socialplan) this.getIntent().getSerializableExtra("entity");
		
		tvInsuredName.setText(entity_Socialplan.name);
		tvInsuredIdNum.setText(entity_Socialplan.identitycard);
		tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。示例助手将按照政策规定时间对基数进行调整。"
				+ "本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例助手客服，4001234567。";

		//获取社保状态
		state = entity_Socialplan.socialstatus;

		// Stays empty unless a status needs a hint line, and is written to tvHintState after the
		// status chain.
		String info = "";	//提示
		if (state == 0
				|| state == 1
				|| state == 4
				|| state == 8) {	//可编辑的状态
			// Of the editable statuses, only 0 starts a new plan; 1, 4 and 8 reload the stored
			// values.
			if (state == 0) {
				isCreatePattern = true;
			} else {
				isCreatePattern = false;
			}
			isSuccessPay = false;
			isAllowEditBaseNum = true;
			isAllowEditCity = true;
			isShowAgreement = true;
			isShowSubmitButton = true;
			isShowStopButton = false;
			// Only 4 and 8 qualify here, so they get the rejection hint; 0 and 1 show none.
			if (state > 1) {
				info = "审核未通过，请您根据“系统消息”修改信息";		
			}
		} else if (this.state == 2
				|| state == 3
				|| state == 5
				|| state == 6
				|| state == 7){				//审核中,不可编辑
			isCreatePattern = false;
			isSuccessPay = false;
			isShowStopButton = false;
			isShowSubmitButton = false;
			isShowAgreement = false;
			isAllowEditBaseNum = false;
			isAllowEditCity = false;
			info = "信息审核中，暂时无法更改您的信息";
		} else if (this.state == 9) {	//已缴费,可停缴
			isCreatePattern= false;
			isSuccessPay = true;
			isShowStopButton = true;
			isShowSubmitButton = false;
			isShowAgreement = false;
			isAllowEditBaseNum = false;
			isAllowEditCity = false;
		} else if (this.state == 10) {
			isCreatePattern= false;
			isSuccessPay = false;
			isShowStopButton = false;
			isShowSubmitButton = true;
			isShowAgreement = true;
			isAllowEditBaseNum = true;
			isAllowEditCity = true;
		}
		tvHintState.setText(info);
		//表示是编辑模式,显示信息
		if (!isCreatePattern) {
			// The stored base is treated as valid before the range loads, so an untouched plan can
			// be submitted once the range check in AsyncTaskLoadProxyInfo agrees.
			isRightNumber = true;
			provinceId = entity_Socialplan.tosocialprovinceid;
			cityId = entity_Socialplan.tosocialcityid;
			baseNumber = entity_Socialplan.socialsecuritynumber;
			// Both the province and the city names are looked up by id in the local city database.
			tvProvince.setText(cityDatabase.getCitysNameById(provinceId) + " " + cityDatabase.getCitysNameById(cityId));
			// Concatenating a double gives text such as "3000.0", which parses back to the same
			// value when the proxy load rereads the field.
			editPaymentBase.setText(baseNumber + "");
			tvPaymentBase.setText(baseNumber + "");
			tvServiceCharge.setText("月服务费：" + this.entity_Socialplan.socialservicefees);
			tvPayInfo.setText("缴费金额：" + this.entity_Socialplan.socialpayment + " 元");
			tvPrompt.setText("您输入的基数不在有效范围");
			// The proxy task replaces tvPrompt's text with the real range and may recompute the
			// fee from the field.
			if (HardwareStateCheck.isConectInternet(context)) {
				new AsyncTaskLoadProxyInfo().execute(cityId);	
			} else {
				showShortToast("您的网络出错了，请检查网络连接");
			}			
		}
		
		if (isShowAgreement) {
			tvAgreeTremsOfService.setVisibility(View.VISIBLE);
			checkBoxAgreeTermsOfService.setVisibility(View.VISIBLE);
			checkBoxAgreeTermsOfService.setChecked(true);
		} else {
			checkBoxAgreeTermsOfService.setVisibility(View.GONE);
			tvAgreeTremsOfService.setVisibility(View.GONE);
		}
		if (isShowStopButton) {
			btnStopService.setVisibility(View.VISIBLE);
			btnStopService.setText("停缴五险");
		} else {
			btnStopService.setVisibility(View.GONE);
		}
		if(isShowSubmitButton) {
			btnSubmit.setVisibility(View.VISIBLE);
		} else {
			btnSubmit.setVisibility(View.GONE);
		}
		// When editing is blocked, the editable field is hidden and the read-only base text takes
		// its place. Taps on it then lead to the prompt screen or a toast in onClick.
		if (isAllowEditBaseNum) {	//如果允许编辑基数
			tvTips.setEnabled(true);
			checkBoxLowBase.setEnabled(true);
		} else {
			tvTips.setEnabled(false);
			checkBoxLowBase.setEnabled(false);
			editPaymentBase.setVisibility(View.INVISIBLE);
			tvPaymentBase.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化监听器
	 */
	@Override
	protected void initListener() {
		btnReturn.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		btnStopService.setOnClickListener(this);
		tvTips.setOnClickListener(this);
		tvProvince.setOnClickListener(this);
		tvPaymentBase.setOnClickListener(this);
		tvAgreeTremsOfService.setOnClickListener(this);
		//基数监听器
		editPaymentBase.addTextChangedListener(new TextWatcher(){
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {	}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
			@Override
			public void afterTextChanged(Editable s) {
				// An empty field returns without touching isRightNumber or baseNumber.
				String numberString = s.toString().trim();
				if (numberString == null || numberString.equals("")) {
					return;
				}
				// Without loaded args there is no range or fee formula, so typing before the load
				// finishes has no effect.
				if (entity_InsuranceArgs == null) {	//没有获取到基数
					return;
				}
				double number;
				// Text that cannot be parsed, such as ".", marks the base invalid but leaves the
				// fee text as it was.
				try {
					number = Double.parseDouble(numberString);
				} catch (NumberFormatException e) {
					isRightNumber = false;
					return;
				}
				// Any manual value other than the minimum unchecks the min-base box. When the box
				// itself writes the minimum, the parsed value equals minBaseNumber, so the box
				// stays checked.
				if (number != minBaseNumber) {	//当前基数不是最小基数
					if (checkBoxLowBase.isChecked()) {
						checkBoxLowBase.setChecked(false);
					}				
				} 
				
				// The prompt is shown and the fee cleared only on the change from valid to
				// invalid; if the prompt is already showing, nothing more changes.
				if (number < minBaseNumber || number > maxBaseNumber) {	//基数不在范围内
					if (tvPrompt.getVisibility() == View.GONE) {
						tvPrompt.setVisibility(View.VISIBLE);
						tvPayInfo.setText("缴费金额：");
					}
					isRightNumber = false;
				} else {
					isRightNumber = true;
					if (number != baseNumber) {
						baseNumber = number;
					}
					
					// The fee is recomputed from the new base and the loaded args on every
					// in-range edit. For example, with a range of 2000 to 15000, typing 3000 sets
					// baseNumber to 3000 and refreshes the fee.
					payTheFees = InsuranceAlgorithm.five_insurance(number, entity_InsuranceArgs);
					tvPayInfo.setText("缴费金额："
							+ NumberUtils.omit2DotAfterNumber(payTheFees) + " 元");
					if (tvPrompt.getVisibility() == View.VISIBLE) {
						tvPrompt.setVisibility(View.GONE);						
					}
				}
			}
		});
		//最小基数
		checkBoxLowBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unchecking leaves the typed base alone; checking writes
				// String.valueOf(minBaseNumber), for example "2000.0", and the watcher then
				// validates it and prices it.
				if(isChecked) {
					editPaymentBase.setText(String.valueOf(minBaseNumber));
				}
			} 	
		});
	}

	/**
	 * 点击事件监听器
	 */
	@Override
	public void onClick(View v) {
		
		// Each branch starts by checking the mode flags set in initData, so one set of views
		// serves every plan status.
		switch (v.getId()) {
		case R.id.button_return: 
			finish();
			break;
		case R.id.button_stop_service: 
			MobclickAgent.onEvent(context, "Quick_id_24");
			String exitText = "您的计划将于本月终止。"
					+ "终止后我们将不会再为您缴纳社保。如有疑问，请联系社保顾问。\n确认终止？";
			// The stop warning depends on whether today's date is already past the charge day
			// loaded by AsyncTaskLoadProxyInfo.
			if (this.afterChargeDate) {
				exitText = "您当月的服务费已经扣除，该计划将于下月终止。"
						+ "如有疑问，请联系社保顾问。\n确认终止？";
			}
			// The stop request runs only after the user confirms in the dialog; cancelling does
			// nothing.
			showMessageDialog(this, "提示", exitText, "终止", "取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (HardwareStateCheck.isConectInternet(context)) {
						new AsyncTaskChangeInsuredState().execute();
					} else {
						showShortToast("您的网络出错了，请检查网络连接");
					}
					closeMessageDialog();
				}
			}, null);
			break;
		// The read-only base text gets taps only when editing is off. Paid plans open the info
		// prompt screen, and every other case shows the under-review toast.
		case R.id.textView_payment_base:
			if (!isAllowEditBaseNum) {
				if (isSuccessPay) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class)
					.putExtra("acTag", TAG));
				} else {
					showLongToast("审核过程中,暂时无法更改您的信息");
				}
			}
			break;
		case R.id.editText_remit_area: 
			if (!isAllowEditCity) {
				if (isSuccessPay) {
					startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class)
					.putExtra("acTag", TAG));
				} else {
					showLongToast("审核过程中,暂时无法更改您的信息");
				}
				break;
			}
			// The request code is ignored; onActivityResult applies any non-null result data.
			startActivityForResult(new Intent(context, SelectCityActivity.class), 0);
			break;
		case R.id.button_submit: 
			MobclickAgent.onEvent(context, "Quick_id_23");
			// The checks run in order (terms, then city, then base), so only the first failing one
			// is shown.
			if (!checkBoxAgreeTermsOfService.isChecked()) {
				showShortToast("请先同意服务条款");
				break;
			}
			if (provinceId == 0 || cityId == 0) {
				showShortToast("请选择城市");
				break;
			}
			if (baseNumber == 0 || !isRightNumber) {
				showShortToast("请输入正确的基数");
				break;
			}
			//判断基数是否改变
			if (entity_Socialplan.socialsecuritynumber != 0
					&& entity_Socialplan.socialsecuritynumber == baseNumber && !isChangeCity) {
				// The upload is skipped only if the plan already had a non-zero base, that base
				// equals the current one, and the city did not change. In every other case the new
				// base is written into the plan before the upload.
				isChangeBaseNumber = false;
			} else {
				isChangeBaseNumber = true;
				entity_Socialplan.socialsecuritynumber = baseNumber;
			}
			// Set before the upload runs, so the onDestroy report counts the attempt even if the
			// upload fails.
			isUploadUserInfo = true;
			// Both paths reach showAudioPromptDialog: directly here, or after
			// AsyncTaskSubmitInsuredInfo gets an OK.
			if (!isChangeBaseNumber) {
				showAudioPromptDialog();
			} else {
				if (HardwareStateCheck.isConectInternet(context)) {
					new AsyncTaskSubmitInsuredInfo().execute();	
				} else {
					showShortToast("您的网络出错了，请检查网络连接");
				}
			}
			break;
		case R.id.textView_tips:
			if (!StringUtils.isEmpty(this.tipsMessage)) {
				MobclickAgent.onEvent(context, "Quick_id_21");
				showMessageDialog(this, "小常识", tipsMessage + "\n", "确定", null,null,null);
			}
			break;
		case R.id.textView_agree_trems_of_service:	//同意服务条款
			MobclickAgent.onEvent(context, "Quick_id_22");
			startActivity(new Intent(context, SettingTermsOfServiceActivity.class)
			.putExtra("acTag", "设置-关于页面"));
			break;
		default: break;
		}	
	}
	
	/**
	 * 提交审核信息提示
	 */
	private void showAudioPromptDialog() {
		// Builds the review confirmation from the fee plus the service fee and the balance held in
		// QuickInsuredFragment. Confirming starts AsyncTaskSubmitAudit.
		StringBuffer msgBuffer = new StringBuffer();
		msgBuffer.append("尊敬的").append(entity_Socialplan.name).append("，您好！\n");
		msgBuffer.append("我们会在3个工作日内为您审核方案。" +
				"\n方案通过后您需要缴纳费用");
		msgBuffer.append(NumberUtils.omit2DotAfterNumber(payTheFees 
				+ qqxbservicefees)).append("元。" + "\n");
		msgBuffer.append("当前余额为:" + QuickInsuredFragment.currbalance +"元。" + "\n");
		//提示充值
		if ((payTheFees + qqxbservicefees) > QuickInsuredFragment.currbalance) {
			// The charge day falls back to 1 when the charge date has not loaded.
			int date = 1;
			if (entity_SocialPlanChargeDate != null) {
				date = entity_SocialPlanChargeDate.qqxbsocialdate;
			}
			if (afterChargeDate) {
				msgBuffer.append("当前余额不足，请在下月" 
						+ date + "日前进行充值。" + "\n");
			} else {
				msgBuffer.append("当前余额不足，请在本月" 
						+ date + "日前进行充值。" + "\n");
			}
		}
		msgBuffer.append("确认提交审核？");
		showMessageDialog(this, "提示", msgBuffer.toString(), 
				"确定", "取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new AsyncTaskSubmitAudit().execute();	
						QuickInsuredMInsuranceActivity.this.closeMessageDialog();
					}
				}, null);
	}

	/**
	 * 城市选择返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent, such as when the picker is backed out of, leaves the selection unchanged.
		// Missing id extras default to zero, and submit then rejects them.
		if (data != null) {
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
			tvProvince.setText(entity_Province.provincename + " "
					+ entity_City.cityname);
			
			//更改社保档案中城市的id和名称
			entity_Socialplan.tosocialprovinceid = provinceId;
			entity_Socialplan.tosocialcityid = cityId;
			isChangeCity = true;
			entity_Socialplan.tosocialcityname = entity_City.cityname;
			// The base must be rechecked against the new city's range before it can be submitted.
			isRightNumber = false;
			// Resetting the range to 0~0 makes every positive base invalid in the watcher until
			// the new city's range arrives.
			clearData();

			if (HardwareStateCheck.isConectInternet(context)) {
				//加载基数
				new AsyncTaskLoadProxyInfo().execute(cityId);	
			} else {
				showShortToast("您的网络出错了，请检查网络连接");
			}
		}
	}
	
	/**
	 * 清空数据
	 */
	private void clearData() {
		// Resets the range, the fee and the fee texts. The loaded args and the service fee field
		// are not reset.
		maxBaseNumber = 0;
		minBaseNumber = 0;
		editPaymentBase.setHint("请输入缴费基数");
		tvPayInfo.setText("缴费金额：");
		tvServiceCharge.setText("月服务费：");
		payTheFees = 0d;
		tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。示例助手将按照政策规定时间"
				+ "对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。"
				+ "如有疑问，欢迎随时致电示例助手客服，4001234567。";
	}
		
	/** 停缴五险AsyncTask */
	class AsyncTaskChangeInsuredState extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredMInsuranceActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Closes this plan's social part on the server. Only an "OK" result flags the list for
			// refresh and closes the screen.
			entity_Network_Ret = network_QuickInsurance.closesocialplan(entity_Socialplan.id, "social");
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
	
	/** 加载代理信息和扣款日期 AsyncTask */
	class AsyncTaskLoadProxyInfo extends AsyncTask<Integer, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		private Entity_Ret entity_Network_Ret_date;
		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredMInsuranceActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Integer... params) {
			// Both requests run one after the other on the worker thread. The first is keyed by
			// the city passed in, and the charge-date request reads the cityId field.
			entity_Network_Ret = network_QuickInsurance.planproxy(params[0], 1, entity_Socialplan.registeredresidenceid, entity_Socialplan.fromcityid);
			entity_Network_Ret_date = network_QuickInsurance.socialdate(cityId);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					// The range, hint, tips and prompt all come from these args, and the watcher
					// starts pricing input only once they are set.
					entity_InsuranceArgs = entity_Network_Ret.number;
					minBaseNumber = entity_InsuranceArgs.minvalue;
					maxBaseNumber = entity_InsuranceArgs.maxvalue;

					editPaymentBase.setHint(minBaseNumber + " ~ " + maxBaseNumber);
					tipsMessage = "该城市基数范围：" + minBaseNumber + " ~ " 
					+ maxBaseNumber + "\n"
					+ "\n按照各地社保局政策，每年均会调整各地社保缴费基数。示例助手将按照"
					+ "政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您"
					+ "的账户。如有疑问，欢迎随时致电示例助手客服，4001234567。";
					tvPrompt.setText("基数范围：" + minBaseNumber + " ~ " + maxBaseNumber);

					//社保月服务费
					qqxbservicefees = entity_Network_Ret.servicefees.qqxbsocialvalue;
					tvServiceCharge.setText("月服务费：" + qqxbservicefees + " 元/月");
					// Unchecked because the new range's minimum may differ from what the box last
					// wrote.
					checkBoxLowBase.setChecked(false);
					// Rechecks whatever base is already in the field against the new range. For
					// example, "3000.0" with a range of 2000 to 15000 becomes valid and is priced
					// again.
					String moneyTemp = editPaymentBase.getText().toString().trim();
					if (moneyTemp != null && !moneyTemp.equals("")) {
						double moneyNumTemp;
						try {
							moneyNumTemp = Double.parseDouble(moneyTemp);
						} catch (NumberFormatException e) {
							moneyNumTemp = 0;
						}
						// Zero or unparsable text counts as out of range here.
						if (moneyNumTemp != 0 && moneyNumTemp >= minBaseNumber 
								&& moneyNumTemp <= maxBaseNumber) {
							isRightNumber = true;
							baseNumber = moneyNumTemp;
							payTheFees = InsuranceAlgorithm.five_insurance(baseNumber, entity_InsuranceArgs);
							tvPayInfo.setText("缴费金额："
									+ NumberUtils.omit2DotAfterNumber(payTheFees) + " 元");
						} else {
							isRightNumber = false;
							tvPrompt.setVisibility(View.VISIBLE);
						}
					}
				} else {
					showShortToast(entity_Network_Ret.message);
					clearData();
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
			// The charge-date result is handled separately, so one request can succeed while the
			// other fails.
			if (entity_Network_Ret_date != null) {
				if (entity_Network_Ret_date.ret.equals("OK")) {
					entity_SocialPlanChargeDate = entity_Network_Ret_date.date;
					String sysDateTime = entity_SocialPlanChargeDate.sysdatetime;
					//日期切割
					String [] dates = sysDateTime.split("-");
					//获取今天的天
					String dayTime = dates[2];
					// The third dash-separated part of the server date is taken as today's day.
					// For example, day 15 with charge day 10 sets afterChargeDate to true.
					if (Integer.parseInt(dayTime) < entity_SocialPlanChargeDate.qqxbsocialdate) {
						//扣款日期之前
						afterChargeDate = false;
					} else {
						afterChargeDate = true;
					}
				} else {
					showShortToast(entity_Network_Ret_date.message);					
				}
			} else {
				showShortToast("基数获取失败");
			}
		}
		
	}
	
	/** 修改用户信息提交用户审核AsyncTask */
	class AsyncTaskSubmitAudit extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		@Override
		protected void onPreExecute() {
			// Marks that a review was attempted, for the report built in onDestroy.
			isSubmit = true;
			showProgressDialog(QuickInsuredMInsuranceActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			entity_Network_Ret = network_QuickInsurance.changesocialplanstatus(entity_Socialplan.id, "social");
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				// isSuccessSubmit and submitFailInfo decide which outcome the onDestroy report
				// records.
				if (entity_Network_Ret.ret.equals("OK")) {
					isSuccessSubmit = true;
					QuickInsuredFragment.needRefresh = true;
					finish();
				} else {
					isSuccessSubmit = false;
					submitFailInfo = entity_Network_Ret.message;
					// Failure messages that begin with this prefix are shown in a dialog; all
					// others are shown as a toast.
					if (!entity_Network_Ret.message.startsWith("已有")) {
						showShortToast(entity_Network_Ret.message);
					} else {
						showMessageDialog(QuickInsuredMInsuranceActivity.this, 
								"提示", entity_Network_Ret.message, "确定", null, null, null);
					}
				}
			} else {
				showShortToast("服务器繁忙，请稍候重试");
			}
		}
	}
	
	/** 修改用户信息提交用户信息AsyncTask */
	class AsyncTaskSubmitInsuredInfo extends AsyncTask<Void, Void, Void> {
		private Entity_Ret entity_Network_Ret;
		@Override
		protected void onPreExecute() {
			showProgressDialog(QuickInsuredMInsuranceActivity.this, null, "正在努力加载，请稍候...", false, true, null);
			super.onPreExecute();
		}
		@Override
		protected Void doInBackground(Void... params) {
			// Sends the whole plan, including the base and city written into it earlier, to the
			// server.
			entity_Network_Ret = network_QuickInsurance.updatesocialplansocial(entity_Socialplan);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			closeProgressDialog();
			super.onPostExecute(result);
			if (entity_Network_Ret != null) {
				if (entity_Network_Ret.ret.equals("OK")) {
					QuickInsuredFragment.needRefresh = true;
					// After the upload succeeds, the review confirmation opens, so an upload is
					// always followed by a chance to submit.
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
	
	/**
	 * 用来统计是否提交审核信息
	 */
	private class AsyncTaskStatisticsUploadData extends AsyncTask<Void, Void, Void> {
		private String comment = null;
		private String typename = null;
		
		@Override
		protected void onPreExecute() {
			
			// The upload and submit flags are combined into one outcome label, and a failed submit
			// also carries its server message.
			if (!isUploadUserInfo && !isSubmit) {
				typename = "制定五险方案-直接返回";
			} else if (isUploadUserInfo && !isSubmit) {
				typename = "制定五险方案-提交了信息,但取消了提交审核";
			} else if (isUploadUserInfo && isSubmit && isSuccessSubmit) {
				typename = "制定五险方案-正常提交审核,且提交成功";
			} else if (isUploadUserInfo && isSubmit && !isSuccessSubmit) {
				typename = "制定五险方案-正常提交审核,但未提交成功.错误描述:" + submitFailInfo;
			} else {
				typename = "制定五险方案-其他操作流程";
			}
				
			// Reports the plan's city name and base as they stand at teardown, including edits
			// that were never submitted.
			comment = "[五险城市=" + entity_Socialplan.tosocialcityname
					+ " ,五险基数=" + entity_Socialplan.socialsecuritynumber + "]";
			
			super.onPreExecute();
			
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs once per screen instance because onDestroy starts it; its result is not read.
			network_QuickInsurance.invalidplan(entity_Socialplan.id, 
					typename, comment);
			return null;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);           //统计时长
	}
	@Override
	public void onPause() {
		super.onPause();
		// Dialogs are closed whenever the screen leaves the foreground, so a pending confirmation
		// is dropped rather than kept.
		closeMessageDialog();
		closeProgressDialog();
		MobclickAgent.onPageEnd(TAG); 
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Always sends the usage report, whatever path was taken, whenever the screen is
		// destroyed.
		super.onDestroy();
		//统计提交数据
		new AsyncTaskStatisticsUploadData().execute();
	}
}
