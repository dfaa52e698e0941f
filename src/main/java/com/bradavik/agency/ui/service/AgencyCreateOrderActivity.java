/*
 * Builds a social insurance agency order for one insured person. initData reads businessTypeFlag
 * and the "entity1" insured from the intent, then gives both to UIEntityCreateAgencyOrder, which
 * owns the order entity and the general city data this class reads back. Choosing a city and
 * editing the insured start child pages, using layout ids as request codes. onActivityResult
 * matches on those same ids to write the results into createOrderUi. The base-number, tips,
 * join-times and calculate buttons either read from or call into createOrderUi.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.common.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityCity;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import com.bradavik.agency.ui.insured.InsuredUpdateInfoActivity;
import com.bradavik.agency.ui.other.SelectCityActivity;
import com.bradavik.agency.uientity.service.UIEntityCreateAgencyOrder;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 创建社保代缴订单页面
 */
public class AgencyCreateOrderActivity extends BaseActivity {
	/**
	 * 页面标题
	 */
	@ViewInject(R.id.textViewTitle)
	public TextView titleText;
	/**
	 * 消息提示
	 */
	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;
	/**
	 * 首期缴纳月份
	 */
	@ViewInject(R.id.relativeFirstPay)
	public RelativeLayout firstPayLayout;
	/**
	 * 缴费类型
	 */
	@ViewInject(R.id.relativePayment)
	public RelativeLayout paymentLayout;
	/**
	 * 测算服务费按钮
	 */
	@ViewInject(R.id.buttonCalculate)
	public Button calculateButton;
	/**
	 * 投保人姓名
	 */
	@ViewInject(R.id.textInsuredName)
	public TextView insuredNameText;
	/**
	 * 投保人手机号
	 */
	@ViewInject(R.id.textInsuredPhone)
	public TextView insuredPhoneText;
	/**
	 * 投保人身份证号
	 */
	@ViewInject(R.id.textInsuredIdNum)
	public TextView insuredIdNumText;
	/**
	 * 身份证号整体布局
	 */
	@ViewInject(R.id.relativeIdNum)
	public RelativeLayout idNumLayout;
	/**
	 * 投保人所在城市
	 */
	@ViewInject(R.id.textInsuredCity)
	public TextView insuredCityText;
	/**
	 * 投保人所在城市布局
	 */
	@ViewInject(R.id.relativeInsuredCity)
	public RelativeLayout insuredCityLayout;
	/**
	 * 投保人单位
	 */
	@ViewInject(R.id.textInsuredCompany)
	public TextView insuredCompanyText;
	/**
	 * 单位整体布局
	 */
	@ViewInject(R.id.relativeCompany)
	public RelativeLayout companyLayout;
	/**
	 * 社保参缴城市
	 */
	@ViewInject(R.id.textCity)
	public TextView cityText;
	/**
	 * 缴费基数
	 */
	@ViewInject(R.id.editBaseNumber)
	public EditText baseNumberEdit;
	/**
	 * 投保人备注
	 */
	@ViewInject(R.id.editRemark)
	public EditText remarkEdit;
	/**
	 * 投保人头像字符
	 */
	@ViewInject(R.id.textInsuredAvatar)
	public TextView insuredAvatarText;
	/**
	 * 参加社保次数
	 */
	@ViewInject(R.id.btnSelectJoinTimes)
	public Button joinTimesButton;
	/**
	 * 创建社保代缴订单页面UI实体类
	 */
	public UIEntityCreateAgencyOrder createOrderUi;
	/**
	 * 办理业务类型
	 */
	public int businessType = 0;
	/**
	 * 参缴情况选项
	 */
	public String[] joinTimesOptions = new String[] {"\u7f34\u8fc7", "\u6ca1\u7f34\u8fc7", "\u4e0d\u6e05\u695a"};
	/**
	 * 小提示按钮
	 */
	@ViewInject(R.id.buttonTips)
	public Button tipsButton;
	/**
	 * 小提示文字
	 */
	public String tipsText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create);
		subTag = "\u521b\u5efa\u793e\u4fdd\u4ee3\u7f34\u8ba2\u5355\u9875\u9762";
		init();
	}
	
	/**
	 * Reads the shared count from BaseApplication.messageCount; a null count leaves the badge
	 * unchanged.
	 */
	protected void refreshMessagePrompt() {
		if (BaseApplication.messageCount != null) {
			if (BaseApplication.messageCount.socialmsgcount != 0) {
				messagePromptImage.setVisibility(View.VISIBLE);
			} else {
				messagePromptImage.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void initData() {
		//获取跳转意图
		Intent intent = getIntent();
		//获取办理业务类型
		businessType = intent.getIntExtra("businessTypeFlag", 0);
		//如果业务类型不存在
		if (businessType == 0) {
			//显示提示信息
			showLongToast("\u8bf7\u9009\u62e9\u60a8\u8981\u7f34\u7eb3\u7684\u4e1a\u52a1");
			//结束当前页面
			finish();
			// Returning here means the page is not added to activityList and createOrderUi is
			// never built.
			return;
		}
		//将当前页面添加到页面管理器中
		BaseApplication.activityList.add(this);
		//获取投保人实体
		EntityInsured entityInsured = (EntityInsured) intent.getSerializableExtra("entity1");
		//初始化页面UI管理器
		createOrderUi = new UIEntityCreateAgencyOrder(this, entityInsured, businessType);
		// createOrderUi was just built from the insured person and the business type, and updateUI
		// now fills the screen from it.
		createOrderUi.updateUI();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.buttonReturn:
			finish();
			break;
			// 顾问一指通
		case R.id.buttonConsult:
			startActivity(new Intent(context, SICounselorActivity.class));
			break;
			// 小提示按钮
		case R.id.buttonTips:
			//如果小提示文字不为空
			if (!TextUtils.isEmpty(tipsText)) {
				// The tips dialog only opens when tipsText has been set to a non-empty value;
				// otherwise the click does nothing.
				AlertDialogHelper.showAlertDialog(context, "\u5c0f\u63d0\u793a", tipsText, "\u786e\u5b9a", null, null, null);
			}
			break;
			// 选择城市
		case R.id.textCity:
			// The layout id of the city page serves as the request code, and onActivityResult
			// switches on that same id; the extra SELECT_CITY_TYPE_FLAG is set to 2.
			startActivityForResult(new Intent(context, SelectCityActivity.class).putExtra("SELECT_CITY_TYPE_FLAG", 2), R.layout.activity_select_city);
			break;
			// 修改投保人
		case R.id.buttonModifyInsured:
			// The insured currently held by createOrderUi is passed on, so the edit page starts
			// from the latest data.
			startActivityForResult(new Intent(context, InsuredUpdateInfoActivity.class).putExtra("acTag", "\u521b\u5efa\u793e\u4fdd\u4ee3\u7f34\u8ba2\u5355\u9875\u9762").putExtra("entity1", createOrderUi.entityInsured), R.layout.activity_insured_update_info);
			break;
			// 最低基数
		case R.id.textLowBaseNumber:
			//如果基数信息存在，并且最低基数存在
			if (createOrderUi.dtoGeneral != null && !TextUtils.isEmpty(createOrderUi.dtoGeneral.minNumber)) {
				// The minimum is parsed to a double, rounded up and turned into a whole number,
				// for example "3082.5" becomes 3083.0 and then "3083".
				baseNumberEdit.setText(String.valueOf((int) Math.ceil(NumberUtils.toDouble(createOrderUi.dtoGeneral.minNumber))));
			} else {
				// dtoGeneral or its minNumber is missing until a city's payment info has been
				// loaded, so the user is asked to pick a city.
				showShortToast("\u8bf7\u9009\u62e9\u53c2\u4fdd\u57ce\u5e02");
			} 
			break;
			// 参加社保次数
		case R.id.btnSelectJoinTimes:
			// Offers the three joinTimesOptions strings; the chosen item is handled by
			// ApplyTypeChoiceListener, which is given this activity.
			AlertDialogHelper.showItemsDialog(context, "\u8bf7\u9009\u62e9", joinTimesOptions, new ApplyTypeChoiceListener(this));
			break;
			// 测算服务费按钮
		case R.id.buttonCalculate:
			createOrderUi.calculation();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//如果返回结果成功
		if(resultCode == RESULT_OK && data != null){
			String tips = "";
			switch (requestCode) {
			//选择参保城市
			case R.layout.activity_select_city:
				Bundle extras = data.getExtras();
				EntityCity provinceEntity = (EntityCity) extras.getSerializable("province");
				EntityCity cityEntity = (EntityCity) extras.getSerializable("city");
				// Both the province and the city must come back; if either is missing, the order
				// and the screen stay as they were.
				if (provinceEntity != null && cityEntity != null) {
					createOrderUi.entityAgencyOrder.toCityIdParentId = provinceEntity.Id;
					createOrderUi.entityAgencyOrder.toCityIdParentName = provinceEntity.name;
					createOrderUi.entityAgencyOrder.toCityId = cityEntity.Id;
					createOrderUi.entityAgencyOrder.toCityName = cityEntity.name;
					tips = provinceEntity.name + " " + cityEntity.name;
					cityText.setText(tips);
					// The base number is cleared so a value typed for the previous city is not
					// kept, and then the new city's payment info is loaded.
					baseNumberEdit.setText("");
					//根据城市加载缴费信息
					createOrderUi.loadCityPaymentInfo();
				}
				break;
				//从修改投保人页面返回
			case R.layout.activity_insured_update_info:
				//获取投保人实体
				EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
				//如果投保人实体存在
				if (entityInsured != null) {
					// The returned insured replaces the held entity, so a later edit starts from
					// it, and is also shown on screen.
					createOrderUi.entityInsured = entityInsured;
					createOrderUi.setInsuredInfo(entityInsured);
				}
				break;
			}
		}
	}
	
	/**
	 * 页面返回时刷新消息提示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The badge is refreshed each time the page comes back to the front.
		refreshMessagePrompt();
	}
}
