/*
 * Shows the details of one social-security agency order. initData reads the business type and an
 * order entity from the launching intent, then hands both to UIEntityAgencyOrderDetails, whose
 * loadOrderDetails fills the views. Clicks then read that object's loaded data to open dialogs,
 * expand or collapse the customer rows, or open service-fee screens with parameters built from the
 * order. Two public static flags are cleared on create and consumed in onResume to trigger partial
 * reloads. The page registers with AccountObserverManager in initData and unregisters in
 * onDestroy, and in between it receives update() calls.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityServiceFeeParams;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderCreateActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeQualifiedDetailActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.uientity.service.UIEntityAgencyOrderDetails;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 社保代理订单详情页面
 *
 */
public class AgencyOrderDetailsActivity extends BaseActivity implements AccountUpdateListener {

    /**
     * 是否需要刷新服务费信息
     */
    public static boolean uploadServiceFeeFlag = false;
    /**
     * 是否需要刷新被代理人信息
     */
    public static boolean reloadInsuredDataFlag = false;
    @ViewInject(R.id.textServiceFeeDeadline)
    public TextView textServiceFeeDeadline;// 服务费截止日期
    @ViewInject(R.id.btnDetailOrBuy)
    public TextView btnDetailOrBuy;
    @ViewInject(R.id.textServiceFee)
    public TextView textServiceFee;
    @ViewInject(R.id.textServiceFeeStatus)
    public TextView textServiceFeeStatus;// 服务费状态
    @ViewInject(R.id.textInsuredInfo)
    public TextView textInsuredInfo;// 客户信息（被保人）
    @ViewInject(R.id.textTips)
    public TextView textTips;// 业务办理须知详情
    @ViewInject(R.id.textMoreInfo)
    public TextView textMoreInfo;// 展开或收起客户详细信息
    @ViewInject(R.id.btnShowAllInfo)
    public Button btnShowAllInfo;
    @ViewInject(R.id.textScheme)
    public TextView textScheme;
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout relativeScheme;// 方案
    @ViewInject(R.id.relativeCashDeposit)
    public RelativeLayout relativeCashDeposit;//保证金类型
    @ViewInject(R.id.textCashDeposit)
    public TextView textCashDeposit;
    @ViewInject(R.id.btnPay)
    public Button btnPay;
    @ViewInject(R.id.webView)
    public BaseWebView webView;
    @ViewInject(R.id.textOrderId)
    public TextView textOrderId;
    @ViewInject(R.id.textOrderStatus)
    public TextView textOrderStatus;
    @ViewInject(R.id.textInsuredAvatar)
    public TextView textInsuredAvatar;
    @ViewInject(R.id.textInsuredName)
    public TextView textInsuredName;
    @ViewInject(R.id.textInsuredPhone)
    public TextView textInsuredPhone;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView textInsuredIdNum;
    @ViewInject(R.id.textInsuredCity)
    public TextView textInsuredCity;
    @ViewInject(R.id.textInsuredCompany)
    public TextView textInsuredCompany;
    @ViewInject(R.id.textCity)
    public TextView textCity;
    @ViewInject(R.id.textExecuteMonth)
    public TextView textExecuteMonth;
    @ViewInject(R.id.textPayPast)
    public TextView textPayPast;
    @ViewInject(R.id.textBaseNumber)
    public TextView textBaseNumber;
    @ViewInject(R.id.textRemark)
    public TextView textRemark;
    @ViewInject(R.id.textPayment)
    public TextView textPayment;
    @ViewInject(R.id.btnCancel)
    public Button btnCancel;
    @ViewInject(R.id.textTitle)
    public TextView textTitle;
    @ViewInject(R.id.btnExpand)
    public Button btnExpand;
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout relativeIdNum;
    @ViewInject(R.id.viewDivider)
    public View viewDivider;
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout relativeInsuredCity;
    @ViewInject(R.id.relativeCompany)
    public RelativeLayout relativeCompany;
    @ViewInject(R.id.relativeServiceFee)
    public RelativeLayout relativeServiceFee;
    @ViewInject(R.id.relativeServiceFeeMoney)
    public RelativeLayout relativeServiceFeeMoney;
    @ViewInject(R.id.relativeServiceFeeDeadline)
    public RelativeLayout relativeServiceFeeDeadline;
    /**
     * Built in initData and holds everything the click handlers read: the order entity, the from
     * and to cities, the service-period DTO, tips, and the canCancel and canStop flags. Its fields
     * can still be null until its own loading has filled them, so each handler checks before use.
     */
    UIEntityAgencyOrderDetails orderDetails;
    /**
     * 本次订单业务类型
     */
    private int businessType;
    private AccountObserverManager observerManager;
    /**
     * Created lazily by buildServiceFeeParams and then reused on later clicks. It stays null while
     * the order or service-period data are missing, and that blocks both service-fee screens.
     */
    private EntityServiceFeeParams serviceFeeParams;
    /**
     * 客户详细信息是否已展开
     */
    private boolean expanded = false;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        subTag = "社保代理订单详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra yields 0. That case shows a toast and closes the page.
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        if (businessType == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
        }
        // These flags are static, so they outlive any one page instance. Clearing them here stops
        // values left from an earlier page from firing reloads in this page's first onResume.
        uploadServiceFeeFlag = false;
        reloadInsuredDataFlag = false;
        observerManager = AccountObserverManager.getInstance();
        // Registering lets update() run on account changes. It is paired with unregister in
        // onDestroy.
        observerManager.register(this);
        EntityAgencyOrder entityOrder = (EntityAgencyOrder) intent.getSerializableExtra("entity1");
        orderDetails = new UIEntityAgencyOrderDetails(this, entityOrder, businessType);
        orderDetails.loadOrderDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.buttonConsult:// 顾问咨询
                ConsultManager.getInstance().open(this, true);
                break;
            case R.id.textMoreInfo:
                //展开或者收起客户信息相关
                if (expanded) {
                    expanded = false;
                    textMoreInfo.setText("更多");
                    textMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_down_green_nor, 0);
                    viewDivider.setVisibility(View.GONE);
                    relativeIdNum.setVisibility(View.GONE);
                    relativeInsuredCity.setVisibility(View.GONE);
                    relativeCompany.setVisibility(View.GONE);
                } else {
                    expanded = true;
                    viewDivider.setVisibility(View.VISIBLE);
                    textMoreInfo.setText("收起");
                    textMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_up_green_nor, 0);
                    // When expanding, each row is shown only when its data is non-empty. A row
                    // with no data therefore stays hidden even while the state is expanded.
                    if (orderDetails.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetails.entityAgencyOrder.personalIdCardNo))
                        relativeIdNum.setVisibility(View.VISIBLE);
                    if (orderDetails.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetails.entityAgencyOrder.personalCompany))
                        relativeCompany.setVisibility(View.VISIBLE);
                    // The insured-city row needs both parts of the city name, because both are
                    // shown together.
                    if (orderDetails.fromEntityCity != null && !TextUtils.isEmpty(orderDetails.fromEntityCity.SecondName) && !TextUtils.isEmpty(orderDetails.fromEntityCity.Name))
                        relativeInsuredCity.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btnShowAllInfo:
                MLog.i("AgencyOrderDetailsActivity", "onClick entityOrderDetails.tips = " + orderDetails.tips);
                // The tips are HTML, so they are rendered through Html.fromHtml. Empty or null
                // tips show no dialog.
                if (null != orderDetails.tips && !TextUtils.isEmpty(orderDetails.tips)) {
                    DialogUtils.showDialog(context, "业务办理须知", Html.fromHtml(orderDetails.tips), "确定", null, new TipsConfirmListener(this), null);
                }
                break;
            case R.id.relativeCashDeposit://保证金类型
                if (null != orderDetails.entityAgencyOrder && !TextUtils.isEmpty(orderDetails.entityAgencyOrder.depositDes))
                    DialogUtils.showDialog(context, "保证金说明", orderDetails.entityAgencyOrder.depositDes, "确定", null, new DepositDialogListener(this), null);
                break;
            case R.id.btnPay://支付
                Intent intent1 = new Intent(context, AccountRecordListActivity.class);
                startActivity(intent1);
                break;
            case R.id.textPayment:
            case R.id.btnExpand:// 查看缴费详情
                // Both the payment text and the expand button lead to the same payment-detail
                // preparation.
                orderDetails.preparePaymentDetailInfo();
                break;
            case R.id.btnCancel://取消订单
                // Cancel takes precedence over stop. When both flags are false, the click does
                // nothing.
                if (orderDetails.canCancel)
                    DialogUtils.showDialog(context, "取消订单", "取消操作不可逆转，如有需要，请重新创建订单。\n是否立即取消？", "立即取消", "稍后再说", new CancelOrderListener(this), null);
                else if (orderDetails.canStop) {// 申请停缴
                    DialogUtils.showDialog(context, "申请停缴", "该操作并不会对您当前的订单状态造成影响，我们会尽快与您联系确认，请您耐心等待。\n是否申请停缴？", "申请停缴", "稍后再说", new StopApplyListener(this), null);
                }
                break;
            case R.id.btnUploadFile:// 预览上传的资料
                if (null != orderDetails.entityAgencyOrder)
                    startActivity(new Intent(context, PreviewUploadFileActivity.class).putExtra("employeeId", (int) orderDetails.entityAgencyOrder.employeeId));
                break;
            case R.id.textServiceFeeClick:
            case R.id.btnDetailOrBuy:
                // 补缴订单不能修改服务费，提示联系社保顾问
                if (orderDetails.entityAgencyOrder != null && orderDetails.entityAgencyOrder.businessType == 1) {
                    DialogUtils.showDialog(context, "提示", "该订单是补缴订单，不可以修改服务费用，如需帮助请联系您的社保顾问。 ", "确定", null, new SupplementaryOrderListener(this), null);
                } else {
                    // The parameters are rebuilt on every click so that they reflect the latest
                    // loaded order. If the build is skipped, the null check below prevents
                    // navigation on the first click.
                    buildServiceFeeParams();
                    if (null != orderDetails.dtoIsInServicePeriod && null != serviceFeeParams) {
                        // 在服务期内：进入服务费详情页面，否则进入购买页面
                        if (orderDetails.dtoIsInServicePeriod.isInServicePeriod && orderDetails.dtoIsInServicePeriod.state != 2) {
                            Intent intent = new Intent(context, ServiceFeeQualifiedDetailActivity.class)
                                    .putExtra("entityServiceFeeParams", serviceFeeParams)
                                    .putExtra("acTag", "社保代理订单详情页面");
                            // Request code 0 is used for both targets. onActivityResult does not
                            // check the request code.
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent(context, ServiceFeeOrderCreateActivity.class)
                                    .putExtra("entityServiceFeeParams", serviceFeeParams)
                                    .putExtra("pageMode", 136);
                            startActivityForResult(intent, 0);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // 根据订单信息组装服务费参数
    private void buildServiceFeeParams() {
        // Both the service-period DTO and the order must be loaded, otherwise the parameters are
        // left as they were.
        if (null != orderDetails.dtoIsInServicePeriod && null != orderDetails.entityAgencyOrder) {
            if (null == serviceFeeParams)
                serviceFeeParams = new EntityServiceFeeParams();
            // The numeric employeeId is turned into a String by concatenating it with an empty
            // string.
            serviceFeeParams.employeeId = "" + orderDetails.entityAgencyOrder.employeeId;
            serviceFeeParams.employeeName = orderDetails.entityAgencyOrder.personalName;
            serviceFeeParams.beginYear = orderDetails.entityAgencyOrder.excuteYear;
            serviceFeeParams.beginMonth = orderDetails.entityAgencyOrder.excuteMonth;
            // This is always 0 here, whatever the order or page business type.
            serviceFeeParams.businessType = 0;
            // The page's businessType picks the code, so 1 gives BZ0001 and 3 gives BZ0003. Any
            // other value leaves bizCode as it was.
            if (businessType == 1)
                serviceFeeParams.bizCode = "BZ0001";
            else if (businessType == 2)
                serviceFeeParams.bizCode = "BZ0002";
            else if (businessType == 3)
                serviceFeeParams.bizCode = "BZ0003";
            serviceFeeParams.insuredCityId = orderDetails.entityAgencyOrder.toCityId;
            // The city label joins SecondName and Name with a full-width space. toEntityCity is
            // dereferenced without a null check.
            serviceFeeParams.insuredCityName = orderDetails.toEntityCity.SecondName + "　" + orderDetails.toEntityCity.Name;
            serviceFeeParams.servicePeriodId = orderDetails.dtoIsInServicePeriod.servicePeriodId;
            serviceFeeParams.state = orderDetails.dtoIsInServicePeriod.state;
            // Both the duration and the default month count come from the same service-period
            // length.
            serviceFeeParams.duration = orderDetails.dtoIsInServicePeriod.length;
            serviceFeeParams.defaultMonths = orderDetails.dtoIsInServicePeriod.length;
            serviceFeeParams.isAutoCreate = true;// 自动下单
            serviceFeeParams.money = orderDetails.dtoIsInServicePeriod.money;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshMessagePrompt();

        // The flag is cleared before the reload runs, so each time it is set it causes at most one
        // reload.
        if (uploadServiceFeeFlag) {
            uploadServiceFeeFlag = false;
            orderDetails.uploadServiceFeeInfo();
        }
        // 刷新被代理人信息
        if (reloadInsuredDataFlag) {
            reloadInsuredDataFlag = false;
            // Only the insured person's data is reloaded here, not the whole order.
            orderDetails.loadInsuredDataInfo();
        }
    }

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView imageMessagePrompt;

    /**
     * 刷新消息提示
     */
    protected void refreshMessagePrompt() {
        EntityMessageCount messageTotal = MessageCountManager.getInstance().getMessageCount();
        // The badge is hidden when no count is available or when the social-message count is zero.
        // Any other count shows it.
        if (messageTotal == null || messageTotal.socialmsgcount == 0) {
            imageMessagePrompt.setVisibility(View.GONE);
        } else {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A result from either service-fee screen that sets needRefresh
        // reloads the service-fee block.
        if (resultCode == -1 && data != null) {
            boolean needRefresh = data.getBooleanExtra("needRefresh", false);
            if (needRefresh)
                orderDetails.uploadServiceFeeInfo();
        }
    }

    @Override
    public void update() {
        // The account number is refreshed only when the deadline date is on screen. Otherwise
        // account changes are ignored.
        if (orderDetails.isShowDeadlineDate)
            orderDetails.setAccountNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering releases the observer's reference to this page.
        observerManager.unregister(this);
    }

}
