/*
 * Shows the result screen for a newly built social-security agency order. initData reads the
 * business flag and three serialized entities from the Intent and hands them to a
 * UIEntityCreateAgencyOrderResult helper, which loads schemes, service fee and insured data and
 * then fills the injected views. onClick routes taps to consulting, payment detail, the deposit
 * and tips dialogs, order saving, file upload, and two service-fee screens, building
 * EntityServiceFeeParams before either fee screen opens. Results from those screens (request codes
 * 111 and 222), and the static refresh flags checked in onResume, trigger reloads of the
 * service-fee or insured sections.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityServiceFeeParams;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderCreateActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.uientity.service.UIEntityCreateAgencyOrderResult;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 社保代理订单创建结果
 * 
 */
public class AgencyCreateOrderResultActivity extends BaseActivity {
	/**
	 * Created in initData only after the businessTypeFlag check passes; all later clicks, reloads
	 * and fee parameters read their data through it.
	 */
	private UIEntityCreateAgencyOrderResult orderResultUi;

	@ViewInject(R.id.textInsuredAvatar)
	public TextView insuredAvatarText;// 名称首字
	@ViewInject(R.id.textInsuredName)
	public TextView insuredNameText;// 名称
	@ViewInject(R.id.textInsuredPhone)
	public TextView insuredPhoneText;// 手机号
	@ViewInject(R.id.textInsuredIdNum)
	public TextView insuredIdNumText;// 身份证号
	@ViewInject(R.id.textInsuredCity)
	public TextView insuredCityText;// 户籍地属地
	@ViewInject(R.id.textInsuredCompany)
	public TextView insuredCompanyText;// 单位名称

	@ViewInject(R.id.textCity)
	public TextView cityText;// 缴纳地

	@ViewInject(R.id.textExecuteMonth)
	public TextView executeMonthText;// 执行日期

	@ViewInject(R.id.textBaseNumber)
	public TextView baseNumberText;// 基数

	@ViewInject(R.id.textRemark)
	public TextView remarkText;// 备注

	@ViewInject(R.id.textPayment)
	public TextView paymentText;// 总份额

	@ViewInject(R.id.textTotalMoney)
	public TextView totalMoneyText;// 总金额

	@ViewInject(R.id.textTitle)
	public TextView titleText;// 五险份额标题文字

	@ViewInject(R.id.btnExpand)
	public Button expandButton;// 五险明细列表打开关闭按钮

	@ViewInject(R.id.relativeIdNum)
	public RelativeLayout idNumLayout;// 身份证号

	@ViewInject(R.id.viewDivider)
	public View dividerView;// 分割线

	@ViewInject(R.id.relativeInsuredCity)
	public RelativeLayout insuredCityLayout;// 户籍地属地

	@ViewInject(R.id.relativeCompany)
	public RelativeLayout companyLayout;// 单位名称

	@ViewInject(R.id.relativeScheme)
	public RelativeLayout schemeLayout;// 方案

	@ViewInject(R.id.relativeServiceFeeMoney)
	public RelativeLayout serviceFeeMoneyLayout;// 服务费

	@ViewInject(R.id.relativeServiceFeeDeadline)
	public RelativeLayout serviceFeeDeadlineLayout; // 服务费截止期

	@ViewInject(R.id.textServiceFeeDeadline)
	public TextView serviceFeeDeadlineText;// 服务费期限

	@ViewInject(R.id.textServiceFee)
	public TextView serviceFeeText;// 服务费

	@ViewInject(R.id.textServiceFeeStatus)
	public TextView serviceFeeStatusText;// 服务费状态

	@ViewInject(R.id.textInsuredInfo)
	public TextView insuredInfoText;// 导入信息

	@ViewInject(R.id.textTips)
	public TextView tipsText;// 跟进流程

	@ViewInject(R.id.btnShowAllInfo)
	public Button showAllInfoButton;// 显示全部跟进流程

	@ViewInject(R.id.textScheme)
	public TextView schemeText;// 选择方案

	@ViewInject(R.id.relativeCashDeposit)
	public RelativeLayout cashDepositLayout;// 保证金
	@ViewInject(R.id.textCashDeposit)
	public TextView cashDepositText;// 保证金金额

	@ViewInject(R.id.textMoreInfo)
	public TextView moreInfoText;// 更多

	@ViewInject(R.id.imageMessagePrompt)
	private ImageView messagePromptImage;// 消息提醒
	
	/**
	 * Toggled by the textMoreInfo tap; true means the divider and the optional insured rows are
	 * currently shown.
	 */
	public boolean isMoreInfoExpand = false;// 更多信息状态
	/**
	 * 0 means no business was chosen and the page closes at once; 1, 2 and 3 map to bizCode
	 * BZ0001, BZ0002 and BZ0003 in fillServiceFeeParams.
	 */
	private int businessTypeFlag;// 业务办理标记，参考常量
	
	private DtoBaseNumberPaymentDetail detail;// 缴费明细封装对象
	
	/**
	 * Taken from the result of request 111 or 222; for 111 it is set back to false once the redraw
	 * has run.
	 */
	public boolean needRefresh = true;
	private EntityInsured entityInsured;// 员工信息
	/**
	 * Created on the first fillServiceFeeParams call and later replaced by whatever a service-fee
	 * screen returns, so it becomes null when a result lacks that extra.
	 */
	public EntityServiceFeeParams entityServiceFeeParams;// 结算数据
	
	public int endDay;//订单截止天数
	public int deductionType;//扣费方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create_result);
		subTag = "社保代理订单创建结果页面";
		init();
	}

	/**
	 * 刷新消息状态显示
	 */
	protected void refreshMessagePrompt() {
		// 刷新消息界面红点
		EntityMessageCount entity = MessageCountManager
				.getInstance().getMessageCount();
		// With no count loaded yet, the red dot keeps whatever visibility it had before.
		if (entity != null) {
			if (entity.socialmsgcount != 0) {
				messagePromptImage.setVisibility(View.VISIBLE);
			} else {
				messagePromptImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void initData() {
		// 获取参数
		Intent bundle = getIntent();
		// A missing extra reads as 0, which sends the page through the exit path below.
		businessTypeFlag = getIntent().getIntExtra("businessTypeFlag", 0);
		
		if (businessTypeFlag == 0) {
			showLongToast("请选择您要缴纳的业务");
			finish();
			return;
		}
		// 初始化标记位
		needRefreshServiceFee = false;
		// Both static flags are cleared before the first load, because onResume runs right after
		// creation and would otherwise start a second reload of the same data.
		needRefreshInsuredData = false;
		
		//添加本页到activity栈
		BaseApplication.activityStack.add(this);

		// 获取对象
		entityInsured = (EntityInsured) bundle.getSerializableExtra("entity1");
		// The keys "entity1", "entity2" and "entity3" must match the ones the launching screen
		// used; toCityId from this order selects the scheme list below.
		EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) bundle.getSerializableExtra("entity2");
		detail = (DtoBaseNumberPaymentDetail) bundle.getSerializableExtra("entity3");
		// 初始化ui数据
		orderResultUi = new UIEntityCreateAgencyOrderResult(this, entityInsured,
				entityAgencyOrder, detail, businessTypeFlag); 
		
		orderResultUi.descriptionsList = (List) bundle.getSerializableExtra("descriptionsList");
		
		endDay = bundle.getIntExtra("endDay", 0);
		
		deductionType = bundle.getIntExtra("deductionType", 0);

		// The three loads start first and updateUI renders last, so the views are drawn from
		// whatever data the helper holds at that moment.
		orderResultUi.loadSchemeListByCityId(entityAgencyOrder.toCityId);// 加载方案列表
		orderResultUi.loadServiceFeeInfo();// 服务费信息更新UI
		orderResultUi.loadInsuredDataInfo();
		orderResultUi.updateUI();// 更新UI
	}

	/**
	 * 点击事件
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonConsult:// 咨询专管员
			ConsultManager.getInstance().open(this, true);
			break;
		case R.id.buttonReturn:// 返回按钮
			finish();
			break;
		case R.id.btnExpand:// 缴费明细
		// The expand button and the payment text both open the same payment detail.
		case R.id.textPayment:// 缴费明细
			orderResultUi.preparePaymentDetailInfo();
			break;
		case R.id.relativeCashDeposit:// 保证金
			// The dialog opens only when the payment detail has a non-empty deposit description;
			// otherwise the tap does nothing.
			if (detail != null && !TextUtils.isEmpty(detail.depositDes)) {
				DialogUtils.showDialog(context, "保证金说明", detail.depositDes,
						"确定", null,
						new CashDepositDialogListener(this),
						null);
			}
			break;
		case R.id.textMoreInfo:// 更多
			// Expanding shows each optional row only when its data is present, and the household
			// row needs both the province and the city name. Collapsing hides all three rows and
			// the divider without checking anything.
			if (isMoreInfoExpand == false) {// 当前为收起状态，展开
				isMoreInfoExpand = true;
				dividerView.setVisibility(View.VISIBLE);// 显示分割线
				moreInfoText.setText("收起");// 更多按钮文字显示“收起”
				moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_next_up_green_nor, 0);// 设置右方的箭头
				if (entityInsured != null
						&& !TextUtils.isEmpty(entityInsured.identityCard)) {
					idNumLayout.setVisibility(View.VISIBLE);
				}// 显示身份证号码
				if (entityInsured != null
						&& !TextUtils.isEmpty(entityInsured.company)) {
					companyLayout.setVisibility(View.VISIBLE);// 显示单位名称
				}

				if (entityInsured != null
						&& !TextUtils.isEmpty(entityInsured.fromProvinceName)
						&& !TextUtils.isEmpty(entityInsured.fromCityName)) {
					insuredCityLayout.setVisibility(View.VISIBLE);// 显示户籍地属地
				}
			} else {
				isMoreInfoExpand = false;
				moreInfoText.setText("更多");
				moreInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.ic_next_down_green_nor, 0);
				dividerView.setVisibility(View.GONE);
				idNumLayout.setVisibility(View.GONE);
				insuredCityLayout.setVisibility(View.GONE);
				companyLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.btnShowAllInfo:// 显示业务办理须知
			// The tips are rendered as HTML in the dialog, and an empty string shows no dialog.
			if (orderResultUi.tips != null
					&& !TextUtils.isEmpty(orderResultUi.tips)) {
				DialogUtils.showDialog(context, "业务办理须知",
						Html.fromHtml(orderResultUi.tips), "确定", null,
						new TipsDialogListener(this), null);
			}
			break;
		case R.id.btnSubmit:// 提交
			orderResultUi.saveOrder();
			break;
		case R.id.btnUploadFile:// 上传档案
			if (entityInsured != null) {
				// The employee id is narrowed to int for the "employeeId" extra.
				startActivity(new Intent(context,
						PreviewUploadFileActivity.class).putExtra("employeeId", (int)entityInsured.employeeId));
			}
			break;
		case R.id.btnDetailOrBuy:
		case R.id.textServiceFeeClick:
			// The parameters must be filled before the checks below. When insured or
			// service-period data has not loaded, the fill does nothing, and the null check then
			// returns without opening any screen.
			fillServiceFeeParams();
			
			if(orderResultUi.dtoIsInServicePeriod == null || entityServiceFeeParams == null){
				return;
			}
			
			// In a service period whose state is not 2, the page opens the qualified-list detail
			// (request 222). Otherwise it opens order creation with pageMode 137 (request 111);
			// for example, isInServicePeriod true with state 2 takes the second path.
			if (orderResultUi.dtoIsInServicePeriod.isInServicePeriod
					&& orderResultUi.dtoIsInServicePeriod.state != 2) {// 走待上传名单流程
				startActivityForResult(new Intent(context,
						ServiceFeeQualifiedDetailActivity.class)
						.putExtra("entityServiceFeeParams",
								entityServiceFeeParams).putExtra("acTag",
								"社保代理订单创建结果页面"), 222);
			} else {
				// 补交服务费或者代理购买
				startActivityForResult(
						new Intent(context, ServiceFeeOrderCreateActivity.class)
								.putExtra("entityServiceFeeParams",
										entityServiceFeeParams)
								.putExtra("acTag", "社保代理订单创建结果页面")
								.putExtra("pageMode", 137),
						111);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 补充服务费的必备参数
	 */
	public void fillServiceFeeParams() {
		// The existing params object is reused when present, so every field set here overwrites
		// any value returned by an earlier fee screen.
		if (orderResultUi.entityInsured != null && orderResultUi.dtoIsInServicePeriod != null) {
			if(entityServiceFeeParams == null){
				entityServiceFeeParams = new EntityServiceFeeParams();
			}
			entityServiceFeeParams.employeeId = String.valueOf(orderResultUi.entityAgencyOrder.employeeId);
			entityServiceFeeParams.employeeName = orderResultUi.entityInsured.name;
			entityServiceFeeParams.beginYear = orderResultUi.entityAgencyOrder.excuteYear;
			entityServiceFeeParams.beginMonth = orderResultUi.entityAgencyOrder.excuteMonth;
			entityServiceFeeParams.businessType = 0;
			if (businessTypeFlag == 1) {
				entityServiceFeeParams.bizCode = "BZ0001";
			} else if (businessTypeFlag == 2) {
				entityServiceFeeParams.bizCode = "BZ0002";
			} else if (businessTypeFlag == 3) {
				entityServiceFeeParams.bizCode = "BZ0003";
			}

			entityServiceFeeParams.insuredCityId = orderResultUi.entityAgencyOrder.toCityId;
			String secondName = "";
			if(!TextUtils.isEmpty(orderResultUi.toEntityCity.SecondName)){
				secondName = orderResultUi.toEntityCity.SecondName;
			}
			// SecondName "A" with Name "B" gives "A B". An empty SecondName gives just "B", and
			// both empty give "".
			String city = TextUtils.isEmpty(secondName)?(TextUtils.isEmpty(orderResultUi.toEntityCity.Name)?"":orderResultUi.toEntityCity.Name):(secondName + " " + (TextUtils.isEmpty(orderResultUi.toEntityCity.Name)?"":orderResultUi.toEntityCity.Name));
			entityServiceFeeParams.insuredCityName = city;
			entityServiceFeeParams.servicePeriodId = orderResultUi.dtoIsInServicePeriod.servicePeriodId;
			entityServiceFeeParams.state = orderResultUi.dtoIsInServicePeriod.state;
			entityServiceFeeParams.duration = orderResultUi.dtoIsInServicePeriod.length;
			// Both duration and defaultMonths come from the period length, so the fee screen
			// starts with the full period selected.
			entityServiceFeeParams.defaultMonths = orderResultUi.dtoIsInServicePeriod.length;
			entityServiceFeeParams.isAutoCreate = true;
			entityServiceFeeParams.money = orderResultUi.dtoIsInServicePeriod.money;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新消息界面红点
		refreshMessagePrompt();
		// Each flag is cleared before its reload, so one request causes exactly one reload.
		if(needRefreshServiceFee){
			needRefreshServiceFee = false;
			orderResultUi.loadServiceFeeInfo();
		}
		if(needRefreshInsuredData){
			needRefreshInsuredData = false;
			orderResultUi.loadInsuredDataInfo();
		}
	}

	/**
	 * 服务费页面返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111://服务费跳转（包含查看和补交）
			if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				// For request 111 the fee section is redrawn locally from the returned params by
				// updateServiceFeeUi; for request 222 the helper reloads the fee data instead.
				needRefresh = data.getBooleanExtra("needRefresh", false);
				entityServiceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
				if (needRefresh) {
					needRefresh = false;
					updateServiceFeeUi();
				}
			}
			break;
		case 222://服务费跳转（仅限待上传名单）
			if (requestCode == 222 && resultCode == Activity.RESULT_OK) {
				if (data == null) {
					return;
				}
				needRefresh = data.getBooleanExtra("needRefresh", false);
				entityServiceFeeParams = (EntityServiceFeeParams) data.getSerializableExtra("entityServiceFeeParams");
				// Unlike request 111, needRefresh is left true here after the reload.
				if (needRefresh) {
					orderResultUi.loadServiceFeeInfo();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ends up true only in the branch for an employee without a matching service period.
	 */
	public boolean canSetServiceFee = true;//可以设置服务费
	public void updateServiceFeeUi() {
		MLog.i("AgencyCreateOrderResultActivity", "setUI entityServiceFeeParams = " + entityServiceFeeParams);
		if(entityServiceFeeParams != null){
			// A zero duration shows the consult prompt in the deadline row, hides the money row
			// and sets the total to 0.
			if(entityServiceFeeParams.duration == 0){//员工无所属服务包
				serviceFeeDeadlineText.setText("咨询人事顾问后再设置");
				canSetServiceFee = false;
				serviceFeeMoneyLayout.setVisibility(View.GONE);
				serviceFeeDeadlineLayout.setVisibility(View.VISIBLE);
				serviceFeeDeadlineText.setTextColor(ContextCompat.getColor(
						context, R.color.text_money));
				orderResultUi.setTotalMoney(0);
			}else{
				serviceFeeMoneyLayout.setVisibility(View.VISIBLE);
				// With no period id or state 2, the fee shows as unpaid with its amount and
				// months; money 300 with duration 12 displays "300元(12个月)".
				if(entityServiceFeeParams.servicePeriodId == 0 || entityServiceFeeParams.state == 2){//员工没有匹配服务期
					serviceFeeDeadlineLayout.setVisibility(View.GONE);
					serviceFeeMoneyLayout.setVisibility(View.VISIBLE);
					serviceFeeStatusText.setText("未扣费");
					serviceFeeText.setText(entityServiceFeeParams.money + "元(" + entityServiceFeeParams.duration + "个月)");
					serviceFeeStatusText.setTextColor(ContextCompat.getColor(
							context, R.color.text_money));
					canSetServiceFee = true;
				}else{//员工有匹配服务期
					canSetServiceFee = false;
					
					// Only states 0 and 1 change the rows here. Any other state leaves them as
					// they were and still reaches the deadline and total lines below.
					if(entityServiceFeeParams.state == 0){//未扣费,设置服务费
						serviceFeeDeadlineLayout.setVisibility(View.GONE);
						serviceFeeMoneyLayout.setVisibility(View.VISIBLE);
						serviceFeeText.setText(entityServiceFeeParams.money + "元(" + entityServiceFeeParams.duration + "个月)");
						serviceFeeStatusText.setText("未扣费");
						serviceFeeStatusText.setTextColor(ContextCompat.getColor(
								context, R.color.text_money));
					}else if(entityServiceFeeParams.state == 1){//已扣费,查看服务费
						serviceFeeDeadlineLayout.setVisibility(View.VISIBLE);
						serviceFeeDeadlineText.setTextColor(ContextCompat.getColor(
								context, R.color.text_color));
						serviceFeeStatusText.setText(" 已扣费");
						serviceFeeText.setText(entityServiceFeeParams.money + "元");
						serviceFeeMoneyLayout.setVisibility(View.GONE);
						serviceFeeStatusText.setTextColor(ContextCompat.getColor(
								context, R.color.text_color));
					}
				}
				
				// beginYear and beginMonth are strings parsed as ints. The deadline text is set
				// for every non-zero duration even when its row is hidden, and the order total
				// then includes the fee money.
				serviceFeeDeadlineText.setText(orderResultUi.calcDate(entityServiceFeeParams.duration, Integer.parseInt(entityServiceFeeParams.beginYear), Integer.parseInt(entityServiceFeeParams.beginMonth)));
				orderResultUi.setTotalMoney(entityServiceFeeParams.money);
			}
		}
	}
	
	/**
	 * Static, so it can be set while this page is in the background; onResume consumes it and
	 * reloads the matching section.
	 */
	public static boolean needRefreshServiceFee = false;
	
	public static boolean needRefreshInsuredData = false;
	
	/**
	 * 该页面需要的参数
	 */
	
	public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

	
}
