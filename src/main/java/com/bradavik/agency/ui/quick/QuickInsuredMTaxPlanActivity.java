/*
 * Shows and edits one insured person's personal income tax plan. The plan arrives as a serialized
 * extra, and its status decides which controls can be edited or seen. The user can pick a city,
 * enter a base and submit it for review, or stop a paid plan. Typing a base recomputes the fee
 * once it reaches minBaseNumber, and picking or loading a city fetches that city's service fee and
 * charge day from Network_QuickInsurance. Submitting runs in order: upload the plan if the base or
 * city changed, show a confirm dialog comparing the total with the balance, then request review.
 * The click handler, the text watcher and the AsyncTask callbacks share baseNumber, isRightNumber,
 * pay_the_fees, qqxbservicefees and afterChargeDate, and the flags they record are sent as a
 * statistics entry when the page is destroyed.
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
 * Description: 快捷参保-制定个税方案页面<br> 
 */
public class QuickInsuredMTaxPlanActivity extends BaseActivity implements View.OnClickListener {

    /**统计 页面名字*/
    public static final String TAG = " 快捷参保-制定个税方案页面";
    private ImageView btnReturn;
    private ImageView imageView_logo;
    private TextView tvPeopleInfoTag;
    private Button btnSubmit;// 提交审核
    private Button btnStopService;// 停缴个税（只有参保成功才出现）
    private TextView textView_title;
    private TextView textView_hint_state;
    private TextView tvProvince;// 缴纳地区
    private TextView tvInsuredName;// 参保人名字
    private TextView tvInsuredIdNum;// 参保人身份证
    private TextView tvPaymentBase;// 缴费基数
    private EditText editPaymentBase;// 缴费基数
    private TextView tvPayInfo;// 缴费金额
    private TextView tvPrompt;// 提示可以提交的基数
    private TextView tvTips;// 提示信息
    private TextView tvServiceCharge;//服务费
    private TextView tvAgreeTremsOfService;// 跳转至 服务条款 界面
    private CheckBox checkBoxAgreeTermsOfService;// 同意服务条款
    private CheckBox checkBoxLowBase;// 最小基数
    private OperateCityDatabase cityDatabase;// 城市
    private Network_QuickInsurance network_QuickInsurance;
    private Entity_SocialPlanChargeDate entity_SocialPlanChargeDate;
    private Entity_Socialplan entity_Socialplan;
    /**
     * A value of 0 means no province or city has been chosen; the submit check rejects either
     * being 0.
     */
    private int provinceId = 0;
    private int cityId = 0;
    private Entity_Province entity_Province;
    private Entity_City entity_City;
    /**
     * Holds the last valid base, either loaded from the plan or typed at or above minBaseNumber.
     * Invalid input does not overwrite it, so validity is tracked separately in isRightNumber.
     */
    private double baseNumber = 0;// 缴纳基数
    /**
     * Lower bound for a valid base and the value the low-base checkbox writes into the box.
     * clearData resets it to 4000, and nothing else shown changes it.
     */
    private double minBaseNumber = 4000;// 最低基数
    /**
     * Added to qqxbservicefees in the confirm dialog, and the sum is compared with the current
     * balance.
     */
    private double pay_the_fees;// 个税缴费金额
    private double qqxbservicefees;// 服务费

    /**
     * Only status 0 sets this to true, but because it starts true, a status matched by no branch
     * in initData also stays in create mode. When it is false, the form is prefilled from the
     * plan.
     */
    private boolean isCreatePattern = true;// 判断是否是创建方案界面
    /**
     * Chooses between uploading the plan before the confirm dialog and going straight to the
     * dialog.
     */
    private boolean isChangeBaseNumber = true;// 提交用户信息时判断参保人是否修改了缴纳基数
    /**
     * Set by a city pick or by a failed upload; either one forces the next submit to upload again.
     */
    private boolean isChangeCity = false;// 是否修改了城市
    private String tipsMessage = "";// 提示内容
    private int state = 0;// 状态
    private boolean isAllowEditCity = false;// 是否允许修改城市信息
    private boolean isAllowEditBaseNum = false;// 是否允许修改缴费基数
    private boolean isShowStopButton = false;// 是否显示停缴按钮
    private boolean isShowSubmitButton = false;// 是否显示提交按钮
    private boolean isShowAgreement = false;// 是否显示同意服务条款
    private boolean isRightNumber = false;// 输入的缴纳基数是否有效
    /**
     * When editing is locked, a true value sends taps on the area or base to
     * QuickInsuredMInfoPromptActivity instead of showing a review-in-progress toast.
     */
    private boolean isSuccessPay = false;// 缴费成功之后修改信息时跳转至提示页面

    /**
     * Set by AsyncTaskLoadProxyInfo from the server day and the charge day. It picks "this month"
     * or "next month" wording in the stop and confirm dialogs, and stays false if the date never
     * loads.
     */
    boolean afterChargeDate = false;//是否大于充值日
    
    /*
     * 统计
     */
    private boolean isUploadUserInfo = false;// 是否上传了用户信息
    /**
     * isSubmit, isSuccessSubmit and submitFailInfo, together with isUploadUserInfo, decide the
     * label AsyncTaskStatisticsUploadData reports.
     */
    private boolean isSubmit = false;// 是否正常提交了用户信息
    private boolean isSuccessSubmit = false;// 提交用户信息是否成功
    private String submitFailInfo = null;// 提交信息的错误描述
    
    /**
     * initView must bind the views before initData writes to them. The text watcher is attached
     * only afterwards, so the saved base that initData puts into editPaymentBase does not trigger
     * a fee recompute.
     */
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
	    textView_title = (TextView) findViewById(R.id.textView_title);	
        tvAgreeTremsOfService = (TextView) findViewById(R.id.textView_agree_trems_of_service);
        tvPeopleInfoTag = (TextView) findViewById(R.id.textView_people_info_tag);
	    textView_hint_state = (TextView) findViewById(R.id.textView_hint_state);
        tvInsuredName = (TextView) findViewById(R.id.textView_insured_name);
        tvInsuredIdNum = (TextView) findViewById(R.id.textView_id_card_number);
        tvPayInfo = (TextView) findViewById(R.id.textView_pay_info);
	    tvPrompt = (TextView) findViewById(R.id.textView_prompt);
        tvTips = (TextView) findViewById(R.id.textView_tips);
        tvServiceCharge = (TextView) findViewById(R.id.textView_service_charge);
        tvProvince = (TextView) findViewById(R.id.editText_remit_area);
        tvPaymentBase = (TextView) findViewById(R.id.textView_payment_base);
        editPaymentBase = (EditText) findViewById(R.id.editText_payment_base);
        checkBoxAgreeTermsOfService = (CheckBox) findViewById(R.id.checkBox_agree_terms_of_service);	
        checkBoxLowBase = (CheckBox) findViewById(R.id.checkBox_low_base);
	}

	@Override
	protected void initData() {
	    textView_title.setText("个税方案");
	    tvPeopleInfoTag.setText("参保人个税方案");
	    imageView_logo.setBackgroundResource(R.drawable.persona_income_tax);// 设置个税logo
        cityDatabase = new OperateCityDatabase();
        network_QuickInsurance = Network_QuickInsurance.getInstance();
        // The intent must carry an Entity_Socialplan under "entity". Its name and identity card
        // are read straight away, so the extra is required.
        entity_Socialplan = (Entity_Socialplan)(getIntent().getSerializableExtra("entity"));
        tvInsuredName.setText(entity_Socialplan.name);
        tvInsuredIdNum.setText(entity_Socialplan.identitycard);
        tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。安心助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电安心助手客服，4001234567。";
        editPaymentBase.setHint("个税起征点：3500");
	    String textHintInfo = ""; 
	    // Status mapping. Status 0 creates a plan; 1, 4 and 8 edit an existing plan. Statuses 2,
	    // 3, 5, 6 and 7 are under review and locked. Status 9 is paid and shows only the stop
	    // button. Status 10 is editable like 1 but has no hint. Any other value keeps the field
	    // defaults: create mode with no submit, stop or agreement controls.
	    state = entity_Socialplan.personalincometaxstatus;
        if(state == 0 || state == 1 || state == 4 || state == 8){               
             if(state == 0){
                 isCreatePattern = true; 
             } else {
                 isCreatePattern = false;
             }
             isSuccessPay = false;
             isAllowEditCity = true;
             isAllowEditBaseNum = true;
             isShowSubmitButton = true;
             isShowStopButton = false;
             isShowAgreement = true;      
             // Inside this branch, a status above 1 can only be 4 or 8, the rejected cases.
             if(state > 1){
                 textHintInfo = "审核未通过，请您根据“系统消息”修改信息";
             }
        } else if(state == 2 || state == 3 || state == 5 || state == 6 || state == 7){
            isCreatePattern = false;        
            isSuccessPay = false;
            isAllowEditCity = false;
            isAllowEditBaseNum = false;
            isShowSubmitButton = false;
            isShowStopButton = false;
            isShowAgreement = false;
            textHintInfo = "信息审核中，暂时无法更改您的信息";
        } else if(state == 9){           
            isCreatePattern = false;        
            isSuccessPay = true;
            isAllowEditCity = false;
            isAllowEditBaseNum = false;
            isShowSubmitButton = false;
            isShowStopButton = true;
            isShowAgreement = false;
        } else if(state == 10){
            isCreatePattern = false;        
            isSuccessPay = false;
            isAllowEditCity = true;
            isAllowEditBaseNum = true;
            isShowSubmitButton = true;
            isShowStopButton = false;
            isShowAgreement = true;
        }
        textView_hint_state.setText(textHintInfo);
        
        // Existing plans load city, base and fees from the entity and trust the saved base as
        // valid. A fresh load of the city's service fee and charge day then follows.
        if(!isCreatePattern){
            isRightNumber = true;
            provinceId = entity_Socialplan.topersonalincometaxprovinceid;
            cityId = entity_Socialplan.topersonalincometaxcityid;
            baseNumber = entity_Socialplan.personalincometaxsecuritynumber;
            tvProvince.setText(cityDatabase.getCitysNameById(provinceId) + " " + cityDatabase.getCitysNameById(cityId));
            // Concatenating a double uses its default string form, so a saved 5000 shows as
            // "5000.0".
            editPaymentBase.setText(baseNumber + "");
            tvPaymentBase.setText(baseNumber + "");
            tvServiceCharge.setText("月服务费：" + entity_Socialplan.personalincometaxservicefees);
            tvPayInfo.setText("缴费金额：" + entity_Socialplan.personalincometaxpayment + " 元");
            tvPrompt.setText("您输入的基数不在有效范围");
            // Without a network, the service fee and charge date are never loaded, so
            // qqxbservicefees stays 0 and afterChargeDate stays false for the confirm dialog.
            if (HardwareStateCheck.isConectInternet(context)) {
                new AsyncTaskLoadProxyInfo().execute(cityId);// 加载服务器数据
            } else {
                showShortToast("您的网络出错了，请检查网络连接");
            }
        }
        if(isShowAgreement){
            checkBoxAgreeTermsOfService.setVisibility(View.VISIBLE);
            tvAgreeTremsOfService.setVisibility(View.VISIBLE);
            // The agreement is ticked in advance whenever it is shown. In every branch of
            // initData, the agreement and the submit button are shown or hidden together.
            checkBoxAgreeTermsOfService.setChecked(true);
        } else {
            tvAgreeTremsOfService.setVisibility(View.GONE);
            checkBoxAgreeTermsOfService.setVisibility(View.GONE);
        }
        if(isShowStopButton){
            btnStopService.setVisibility(View.VISIBLE);
            btnStopService.setText("停缴个税");
        } else {
            btnStopService.setVisibility(View.GONE);
        }
        if(isShowSubmitButton){
            btnSubmit.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.GONE);
        }
        if(isAllowEditBaseNum){
            tvTips.setEnabled(true);
            checkBoxLowBase.setEnabled(true);
        } else {
            tvTips.setEnabled(false);
            checkBoxLowBase.setEnabled(false);
            // When locked, the edit box is hidden but keeps its space, and the read-only
            // tvPaymentBase shows the base instead. Tapping it gives the locked message or the
            // prompt page.
            editPaymentBase.setVisibility(View.INVISIBLE);
            tvPaymentBase.setVisibility(View.VISIBLE);
        }
	}

    /**
     * 设置各种监听器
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
        
        /**
         * EditText 实时的监听输入内容，然后显示金额
         */
        editPaymentBase.addTextChangedListener(new TextWatcher() {            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {             
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {              
            }
            @Override
            public void afterTextChanged(Editable s) {                
                // Clearing the box skips all work, so isRightNumber and baseNumber keep whatever
                // they held before.
                String numberString = s.toString().trim();
                if(numberString != null && !numberString.equals("")){
                    double number;
                    try {
                        // Text that does not parse only marks the base invalid; the fee text and
                        // the prompt are left as they were.
                        number = Double.parseDouble(numberString);
                    } catch (NumberFormatException e) {
                        isRightNumber = false;
                        return;
                    }
                    // Editing away from the minimum unticks the low-base box. The checkbox
                    // listener acts only on ticking, so unticking here does not rewrite the text.
                    if(number != minBaseNumber && checkBoxLowBase.isChecked()){
                        checkBoxLowBase.setChecked(false);
                    }
                    // Typing 3999 marks the base invalid, clears the fee and shows the prompt.
                    // Typing 5000 computes the fee from 5000, hides the prompt and stores 5000 in
                    // baseNumber.
                    if (number >= minBaseNumber) {
                        pay_the_fees = InsuranceAlgorithm.individual_income_tax(number);                        
                        tvPayInfo.setText("缴费金额：" + NumberUtils.omit2DotAfterNumber(pay_the_fees) + " 元");
                        if (tvPrompt.getVisibility() == View.VISIBLE) {
                            tvPrompt.setVisibility(View.GONE);
                        }
                        if(number != baseNumber){
                            baseNumber = number;
                        }
                        isRightNumber = true;
                    } else {
                        isRightNumber = false;
                        // The visibility checks make each state change happen once. While the
                        // prompt is already visible, further invalid input does not reset the fee
                        // text again.
                        if(tvPrompt.getVisibility() == View.GONE) {
                            tvPayInfo.setText("缴费金额：");
                            tvPrompt.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        
        checkBoxLowBase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // setText fires afterTextChanged with "4000.0". That parses equal to
                    // minBaseNumber, so the fee is recomputed and the box stays ticked.
                    editPaymentBase.setText(String.valueOf(minBaseNumber));
                }
            }
        });
    }
    
    @Override
	public void onClick(View v) {
		// The return button, area, base text, tips, agreement link, submit and stop buttons all
		// share this handler, dispatched by view id.
		switch(v.getId()){
			case R.id.button_return:
				finish();
				break;
			// tvProvince is bound to the view with id editText_remit_area, so area taps land here.
			case R.id.editText_remit_area:// 地区
				if (!isAllowEditCity) {
                    if(isSuccessPay){
                        startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class)
                                .putExtra("acTag", TAG));
                    } else {
                        showLongToast("审核过程中,暂时无法更改您的信息");
                    }                    
                } else {
                    // onActivityResult ignores both the request code and the result code; it only
                    // checks whether data is present.
                    startActivityForResult(new Intent(context, SelectCityActivity.class), 0);
                }	
		        break;
            case R.id.textView_agree_trems_of_service:// 同意服务条款
              //按钮计数
                MobclickAgent.onEvent(context, "Quick_id_30");
                startActivity(new Intent(context, SettingTermsOfServiceActivity.class).putExtra("acTag", "设置-关于页面"));               
                break;
            case R.id.textView_payment_base:// 缴费基数
                // When editing is allowed, tapping the read-only base text does nothing, because
                // the EditText takes input instead.
                if (!isAllowEditBaseNum) {
                    if(isSuccessPay){
                        startActivity(new Intent(context, QuickInsuredMInfoPromptActivity.class)
                                .putExtra("acTag", TAG));
                    } else {
                        showLongToast("审核过程中,暂时无法更改您的信息");
                    }                    
                }
                break;
            case R.id.textView_tips:// 提示
                if(!StringUtils.isEmpty(tipsMessage)){
                    //按钮计数
                    MobclickAgent.onEvent(context, "Quick_id_29");
                    showMessageDialog(this, "小常识", tipsMessage + "\n", "确定", null, null, null);
                }   
                break;
            case R.id.button_submit:// 提交审核
                //按钮计数
                MobclickAgent.onEvent(context, "Quick_id_31");
                // Checks run in order: agreement, then city, then base. Only the first failure is
                // reported, as a toast.
                if(!checkBoxAgreeTermsOfService.isChecked()){
                    showShortToast("请先同意服务条款");
                } else if(provinceId == 0 || cityId ==0){
                    showShortToast("请选择城市");
                } else if(baseNumber == 0 || !isRightNumber){
                    showShortToast("请输入正确的基数");
                } else {
                    // A saved non-zero base equal to the current one, in the same city, skips the
                    // upload and goes straight to the confirm dialog. A saved base of 0 always
                    // counts as changed.
                    // Otherwise the new base is written into the plan before uploading.
                    if(entity_Socialplan.personalincometaxsecuritynumber != 0
                            && entity_Socialplan.personalincometaxsecuritynumber == baseNumber && !isChangeCity){
                        isChangeBaseNumber =false;
                    } else {
                        isChangeBaseNumber = true;
                        entity_Socialplan.personalincometaxsecuritynumber = baseNumber;
                    }
                    /** * 统计需要的数据*/
                    isUploadUserInfo = true;
                    if(!isChangeBaseNumber){
                        showAudioPromptDialog();
                    } else {
                        //上传缴纳基数(如果有修改)  
                        if (HardwareStateCheck.isConectInternet(context)) {
                            new AsyncTaskSubmitInsuredInfo().execute();// 加载服务器数据
                        } else {
                            showShortToast("您的网络出错了，请检查网络连接");
                        }
                    }
                }
                break;
            case R.id.button_stop_service:// 停缴个税
                //按钮计数
                MobclickAgent.onEvent(context, "Quick_id_32");
                String stopMessage = "";
                // afterChargeDate picks the wording: once this month's charge day is reached, the
                // fee is already taken and the plan ends next month.
                if(afterChargeDate){
                    stopMessage = "您当月的服务费已经扣除，该计划将于下月终止。\n确认终止？";
                } else {
                    stopMessage = "您的计划将于本月终止。终止后我们将不会再为您缴纳社保。\n确认终止？";
                }
                showMessageDialog(QuickInsuredMTaxPlanActivity.this, "提示",
                        stopMessage, "终止", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (HardwareStateCheck.isConectInternet(context)) {
                            // Runs only when the user confirms. The task closes the plan's
                            // personal income tax item on the server and finishes the page on
                            // success.
                            new AsyncTaskCloseTaxState().execute();// 加载服务器数据
                        } else {
                            showShortToast("您的网络出错了，请检查网络连接");
                        }     
                        // The message dialog closes as soon as the task starts, and the task's own
                        // progress dialog takes its place.
                        closeMessageDialog();// 关闭对话框
                    }
                }, null);                               
            break;
		}
	}

    private void showAudioPromptDialog() {
        // Builds the review confirmation. The total is pay_the_fees plus qqxbservicefees, and it
        // is compared with QuickInsuredFragment.currbalance. For example, a fee of 120 plus a
        // service fee of 30 gives 150; with a balance of 100, a recharge reminder naming the
        // charge day is added.
        StringBuffer msgBuffer = new StringBuffer();
        msgBuffer.append("尊敬的");
        msgBuffer.append(entity_Socialplan.name);
        msgBuffer.append("，您好！\n");
        msgBuffer.append("我们会在3个工作日内为您审核方案。\n方案通过后您需要缴纳费用");
        msgBuffer.append(NumberUtils.omit2DotAfterNumber(pay_the_fees+ qqxbservicefees));
        msgBuffer.append("元。\n当前余额为:");
        msgBuffer.append(QuickInsuredFragment.currbalance);
        msgBuffer.append("元。\n");

        if ((pay_the_fees + qqxbservicefees) > QuickInsuredFragment.currbalance) {
            // Falls back to day 1 when the charge date has not loaded.
            int date = 1;
            if(entity_SocialPlanChargeDate != null){
                date = entity_SocialPlanChargeDate.qqxbpersonalincometaxdate;
            }
            if(afterChargeDate){
                msgBuffer.append("当前余额不足，请在下月"+date+"日前进行充值。\n");
            }else{
                msgBuffer.append("当前余额不足，请在本月"+date+"日前进行充值。\n");
            }
        } 
       
        msgBuffer.append("确认提交审核？");
        showMessageDialog(this, "提示", msgBuffer.toString(), "确定", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming starts the review request; cancelling does nothing, so
                        // isSubmit stays false for the statistics.
                        new AsyncTaskSubmitAudit().execute();// 加载服务器数据
                        closeMessageDialog();
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data, the form and the plan are left unchanged.
        if (data != null) {
            Bundle bundle = data.getExtras();
            // The province and city picked in ui.other.SelectCityActivity.
            entity_Province = new Entity_Province();
            // A missing id extra reads as 0, which the submit check then rejects as no city
            // chosen.
            entity_Province.provinceid = data.getIntExtra("SELECT_CITY_FIRST_CITY_ID", 0);
            entity_Province.provincename = data.getStringExtra("SELECT_CITY_FIRST_CITY_NAME");
            entity_City = new Entity_City();
            entity_City.cityid = data.getIntExtra("SELECT_CITY_SECOND_CITY_ID", 0);
            entity_City.cityname = data.getStringExtra("SELECT_CITY_SECOND_CITY_NAME");
            entity_City.provinceid = entity_Province.provinceid;
            provinceId = entity_Province.provinceid;
            cityId = entity_City.cityid;
            tvProvince.setText(entity_Province.provincename + " " + entity_City.cityname);
            // The new city is written into the plan at once, so both the upload and the statistics
            // comment carry it.
            entity_Socialplan.topersonalincometaxprovinceid = provinceId;
            entity_Socialplan.topersonalincometaxcityid = cityId;
            // Forces the next submit to upload even if the base is the same as the saved one.
            isChangeCity = true;
            entity_Socialplan.topersonalincometaxcityname = entity_City.cityname;
            if (HardwareStateCheck.isConectInternet(context)) {
                // A new city needs its own service fee and charge day, so both are reloaded.
                new AsyncTaskLoadProxyInfo().execute(cityId);// 加载服务器数据
            } else {
                showShortToast("您的网络出错了，请检查网络连接");
            }
        }
    }
    
    /**
     * 清空基数相关的数据
     */
    private void clearData(){
        // Called when the city info request fails. It resets the minimum, the fee texts and
        // pay_the_fees, but leaves baseNumber and isRightNumber as they were.
        minBaseNumber = 4000;
        editPaymentBase.setHint("请输入缴费基数");
        tvPayInfo.setText("缴费金额：");
        tvServiceCharge.setText("月服务费：");
        pay_the_fees = 0;
        tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。安心助手将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，"
                + "缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电安心助手客服，4001234567。";
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for MobclickAgent uses TAG as the page name, opened here and closed in
        // onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Any open message or progress dialog is dismissed when the page leaves the foreground.
        closeMessageDialog();
        closeProgressDialog();
        MobclickAgent.onPageEnd(TAG); //统计页面
        MobclickAgent.onPause(this);
    }
    
    @Override
    protected void onDestroy() {   
        super.onDestroy();
        // The statistics upload starts on every destroy. Its onPreExecute reads this activity's
        // flags and plan straight away.
        new AsyncTaskStatisticsUploadData().execute();// 上传统计数据
    }
    
    class AsyncTaskCloseTaxState extends AsyncTask<Void, Void, Void> {       
        /**
         * Filled on the worker thread and read in onPostExecute. A null reply is shown as a
         * server-busy toast.
         */
        private Entity_Ret entity_Network_Ret;        

        @Override
        protected void onPreExecute() {   
            showProgressDialog(QuickInsuredMTaxPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {  
            entity_Network_Ret = network_QuickInsurance.closesocialplan(entity_Socialplan.id,
                    "personalincometax");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
                if (entity_Network_Ret.ret.equals("OK")) {
                    // Sets the static refresh flag in QuickInsuredFragment before closing, the
                    // same as the other successful server changes on this page.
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
    
    /**
     * 更新用户基数数据 
     */
    class AsyncTaskSubmitInsuredInfo extends AsyncTask<Void, Void, Void> {       
        /**
         * Uploads the whole plan and, on success, continues to the confirm dialog, which then
         * leads to AsyncTaskSubmitAudit.
         */
        private Entity_Ret entity_Network_Ret;        

        @Override
        protected void onPreExecute() {   
            showProgressDialog(QuickInsuredMTaxPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {  
            // The entity already carries the new base, written on submit, and any new city,
            // written in onActivityResult.
            entity_Network_Ret = network_QuickInsurance.updatesocialplanpersonalincometax(entity_Socialplan);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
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
    
    /**
     * 获取城市缴费基数
     */
    class AsyncTaskLoadProxyInfo extends AsyncTask<Integer, Void, Void> {       
        /**
         * Two independent replies: the city's service fee info and the charge date. Each is
         * handled on its own, so one can fail while the other still applies.
         */
        private Entity_Ret entity_Network_Ret;
        private Entity_Ret  entity_Network_Ret_date;

        @Override
        protected void onPreExecute() {  
            showProgressDialog(QuickInsuredMTaxPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Integer... params) {
            
            // params[0] is the city id passed to execute. The charge-date call below uses the
            // field cityId, which holds the same value at every call site shown.
            entity_Network_Ret = network_QuickInsurance.planproxy(params[0], 3, entity_Socialplan
                    .registeredresidenceid, entity_Socialplan
                    .fromcityid);
            entity_Network_Ret_date = network_QuickInsurance.socialdate(cityId);
            
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
                if (entity_Network_Ret.ret.equals("OK")) {
                    editPaymentBase.setHint("个税起征点：3500元");
                    tipsMessage = "该城市个税起征点：3500元\n\n" + 
                    		"按照各地社保局政策，每年均会调整各地社保缴费基数。安心助手将按照政策规定时间对基数进行调整。"
                            + "本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。"
                            + "如有疑问，欢迎随时致电安心助手客服，4001234567。";
                    tvPrompt.setText("个税起征点：3500元"); 
                    
                    // This service fee is the one the confirm dialog adds to pay_the_fees.
                    qqxbservicefees = entity_Network_Ret.servicefees.qqxbpersonalincometaxvalue;
                    tvServiceCharge.setText("月服务费：" + qqxbservicefees + " 元/月");
                    // Unticking fires the checkbox listener, which acts only on ticking, so the
                    // typed base stays in place.
                    checkBoxLowBase.setChecked(false);
                    
                    // Re-validates the text already in the box against minBaseNumber. A saved
                    // 5000.0 recomputes the fee from 5000; text that does not parse counts as 0
                    // and is marked invalid with the prompt shown.
                    String moneyTemp = editPaymentBase.getText().toString().trim();
                    if(moneyTemp != null && ! moneyTemp.equals("")) {
                        double moneyNumTemp;
                        try {
                            moneyNumTemp = Double.parseDouble(moneyTemp);
                        } catch (NumberFormatException e) {
                            moneyNumTemp = 0;
                        }
                        if(moneyNumTemp!= 0&& moneyNumTemp>= minBaseNumber
                                ){
                            isRightNumber = true;
                            baseNumber = moneyNumTemp;
                            pay_the_fees = InsuranceAlgorithm.individual_income_tax(baseNumber);
                            tvPayInfo.setText("缴费金额：" + NumberUtils.omit2DotAfterNumber(pay_the_fees) + " 元");
                        } else {
                            isRightNumber = false;
                            tvPrompt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {                   
                    // A failed reply clears the fee and service fee display and shows the server's
                    // message.
                    clearData();
                    showShortToast(entity_Network_Ret.message);
                }
            } else {
                showShortToast("服务器繁忙，请稍候重试");
            }
            if (entity_Network_Ret_date != null) {
                if (entity_Network_Ret_date.ret.equals("OK")) {
                     entity_SocialPlanChargeDate = entity_Network_Ret_date.date;
                    // sysdatetime is split on dashes, and the third part is parsed as the day of
                    // the month. With a charge day of 15, day 10 gives false, while day 15 or day
                    // 20 gives true.
                    String dayTime = entity_SocialPlanChargeDate.sysdatetime.split("-")[2];
                    int day = Integer.parseInt(dayTime);
                    if(day < entity_SocialPlanChargeDate.qqxbpersonalincometaxdate){
                        afterChargeDate = false;
                    }
                    else{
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
    
    /**
     * Description: 提交审核<br> 
     */
    class AsyncTaskSubmitAudit extends AsyncTask<Void, Void, Void> {       
        private Entity_Ret entity_Network_Ret;        

        @Override
        protected void onPreExecute() {   
            // Set before the request, so the statistics record an attempt even when it fails.
            isSubmit = true;
            showProgressDialog(QuickInsuredMTaxPlanActivity.this, null, "正在努力加载，请稍候...", false, true, null);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {  
            entity_Network_Ret = network_QuickInsurance.changesocialplanstatus(
                    entity_Socialplan.id, "personalincometax");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            closeProgressDialog();
            super.onPostExecute(result);
            if (entity_Network_Ret != null) {
                // On success, the review request is recorded for the statistics, the list refresh
                // flag is set and the page closes.
                if (entity_Network_Ret.ret.equals("OK")) {
                    // 统计需要
                    isSuccessSubmit = true;
                    QuickInsuredFragment.needRefresh = true;
                    finish();
                } else {                   
                    isSuccessSubmit = false;
                    submitFailInfo = entity_Network_Ret.message;
                    // Messages starting with "已有" appear in a dialog the user must dismiss; any
                    // other failure message appears as a toast.
                    if(!entity_Network_Ret.message.startsWith("已有")){
                        showShortToast(entity_Network_Ret.message);
                    } else {
                        showMessageDialog(QuickInsuredMTaxPlanActivity.this, "提示", 
                                entity_Network_Ret.message, "确定", null, null, null);
                    }
                }
            } else {
                // A null reply leaves isSuccessSubmit false and submitFailInfo null, so the
                // statistics label ends with "错误描述:null".
                showShortToast("服务器繁忙，请稍候重试");
            }
        }    
    }
    
    
    /**
     * Description: 保存各种数据到服务器上<br> 
     */
    private class AsyncTaskStatisticsUploadData extends AsyncTask<Void, Void, Void> {
        /**
         * typename labels how the page was left, and comment records the plan's final city name
         * and base.
         */
        private String comment = null;
        private String typename = null;
        
        @Override
        protected void onPreExecute() {
            // isUploadUserInfo alone means info was submitted but review was cancelled. Adding
            // isSubmit splits the result by isSuccessSubmit, and the failure label includes
            // submitFailInfo.
            if(!isUploadUserInfo && !isSubmit){
                typename = "制定个税方案-直接返回";
            } else if (isUploadUserInfo && !isSubmit){
                typename = "制定个税方案-提交了信息,但取消了提交审核";
            } else if (isUploadUserInfo && isSubmit && isSuccessSubmit ) {
                typename = "制定个税方案-正常提交审核,且提交成功";
            } else if (isUploadUserInfo && isSubmit && !isSuccessSubmit) {
                typename = "制定个税方案-正常提交审核,但未提交成功.错误描述:" + submitFailInfo;
            } else {
                typename = "制定个税方案-其他操作流程";
            }
            // Reads the entity as the last edits left it, so a changed city or base shows up here
            // even if the upload failed.
            comment =  "[个税城市=" + entity_Socialplan.topersonalincometaxcityname + " ,个税基数="+ entity_Socialplan.personalincometaxsecuritynumber +"]";
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
           
            // Runs once per page close whatever the outcome, and its reply is ignored.
            network_QuickInsurance.invalidplan(entity_Socialplan.id, typename, comment);
            return null;
        }
    }
}
