package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import java.io.Serializable;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderDetailsActivity extends BaseActivity implements AccountUpdateListener {

    /**
     * Cleared in initData, and in onResume before it reloads the insured info.
     */
    public static boolean shouldRefresh = false;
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
    @ViewInject(R.id.textCity)
    public TextView textCity;
    @ViewInject(R.id.textExecuteMonth)
    public TextView textExecuteMonth;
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
    @ViewInject(R.id.textInsuredInfo)
    public TextView textInsuredInfo;
    @ViewInject(R.id.textTips)
    public TextView textTips;
    @ViewInject(R.id.textCashDeposit)
    public TextView textCashDeposit;
    @ViewInject(R.id.btnPay)
    public Button btnPay;
    @ViewInject(R.id.btnShowAllInfo)
    public Button btnShowAllInfo;
    @ViewInject(R.id.textMoreInfo)
    public TextView textMoreInfo;
    @ViewInject(R.id.textScheme)
    public TextView textScheme;
    @ViewInject(R.id.relativeScheme)
    public RelativeLayout relativeScheme;
    @ViewInject(R.id.relativeCashDeposit)
    public RelativeLayout relativeCashDeposit;
    @ViewInject(R.id.webView)
    public BaseWebView webView;
    @ViewInject(R.id.relativeRefund)
    public RelativeLayout relativeRefund;
    @ViewInject(R.id.textRefund)
    public TextView textRefund;
    @ViewInject(R.id.relativeAccountNum)
    public RelativeLayout layoutAccountNum;
    UIEntityEnterpriseAgencyOrderDetails orderDetailsHelper;
    /**
     * 业务类型 ： 1 社保 ； 2 公积金； 3 个税
     */
    private int businessType;

    private boolean moreInfoExpanded = false;

    /**
     * token的类型
     */
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_details);

        subTag = "企业代理订单详情页面";
        init();
    }

    public static void start(Context context, int businessType, EntityAgencyOrder entityAgencyOrder) {
        context.startActivity(new Intent(context, EnterpriseOrderDetailsActivity.class)
                .putExtra("entity1", entityAgencyOrder)
                .putExtra("businessTypeFlag", businessType));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);

        // finish() does not return. The listener is still registered and the details still load,
        // so the removal in onDestroy stays balanced.
        if (businessType == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
        }

        shouldRefresh = false;
        // onDestroy dereferences listenerManager, so initData must run before the activity is
        // destroyed.
        listenerManager = AccountObserverManager.getInstance();
        listenerManager.register(this);

        // May be null when the extra is missing. The helper receives it as is.
        EntityAgencyOrder entity = (EntityAgencyOrder) intent.getSerializableExtra("entity1");

        orderDetailsHelper = new UIEntityEnterpriseAgencyOrderDetails(this, entity, businessType);

        orderDetailsHelper.loadOrderDetails();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击缴费按钮
            case R.id.btnPay:
                startActivity(new Intent(context, EnterpriseAccountActivity.class));
                break;

            case R.id.relativeCashDeposit:
                // The deposit dialog opens only when the order exists and has a description.
                if (orderDetailsHelper.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetailsHelper.entityAgencyOrder.depositDes)) {
                    DialogUtils.showDialog(context, "保证金说明", orderDetailsHelper.entityAgencyOrder.depositDes, "确定", null, new DepositDialogListener(this), null);
                }
                break;

            case R.id.textPayment:
            case R.id.btnExpand:
                orderDetailsHelper.preparePaymentDetailInfo();
                break;

            case R.id.btnCancel:
                // Cancel takes precedence over stop. When neither is allowed, the tap does
                // nothing.
                if (orderDetailsHelper.canCancel)
                    DialogUtils.showDialog(context, "取消订单", "取消操作不可逆转，如有需要，请重新创建订单。\n是否立即取消？", "立即取消", "稍后再说", new CancelOrderListener(this), null);
                else if (orderDetailsHelper.canStop)
                    DialogUtils.showDialog(context, "申请停缴", "该操作并不会对您当前的订单状态造成影响，我们会尽快与您联系确认，请您耐心等待。\n是否申请停缴？", "申请停缴", "稍后再说", new StopPaymentListener(this), null);

                break;

            case R.id.buttonReturn:
                finish();
                break;

            case R.id.buttonConsult:
                ConsultManager.getInstance().open(this, true);
                break;

            case R.id.textMoreInfo:
                // Collapsing hides both extra rows. Expanding always shows the divider, but shows
                // each row only when its data exists.
                if (moreInfoExpanded) {
                    moreInfoExpanded = false;
                    textMoreInfo.setText("更多");
                    textMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_down_blue_nor, 0);
                    viewDivider.setVisibility(View.GONE);
                    relativeIdNum.setVisibility(View.GONE);
                    relativeInsuredCity.setVisibility(View.GONE);
                } else {
                    moreInfoExpanded = true;
                    viewDivider.setVisibility(View.VISIBLE);
                    textMoreInfo.setText("收起");
                    textMoreInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_up_blue_nor, 0);

                    if (orderDetailsHelper.entityAgencyOrder != null && !TextUtils.isEmpty(orderDetailsHelper.entityAgencyOrder.personalIdCardNo))
                        relativeIdNum.setVisibility(View.VISIBLE);
                    // The city row needs both SecondName and Name.
                    if (orderDetailsHelper.fromEntityCity != null && !TextUtils.isEmpty(orderDetailsHelper.fromEntityCity.SecondName) && !TextUtils.isEmpty(orderDetailsHelper.fromEntityCity.Name)) {
                        relativeInsuredCity.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.btnShowAllInfo:
                if (orderDetailsHelper.tips != null && !TextUtils.isEmpty(orderDetailsHelper.tips)) {
                    // tips is rendered as HTML markup.
                    DialogUtils.showDialog(context, "业务办理须知", Html.fromHtml(orderDetailsHelper.tips), "确定", null, new TipsDialogListener(this), null);
                }
                break;

            case R.id.btnUploadFile:
                if (orderDetailsHelper.entityAgencyOrder != null) {
                    startActivity(new Intent(context, PreviewUploadFileActivity.class)
                            .putExtra("employeeId", (int) orderDetailsHelper.entityAgencyOrder.employeeId)
                            .putExtra("tokenType", this.tokenType));
                }
                break;
            case R.id.relativeRefund:
                if (!ListUtils.isEmpty(orderDetailsHelper.entityOrderRefundList)) {
                    // The cast throws at runtime if the list object does not implement
                    // Serializable.
                    startActivity(new Intent(context, RefundListActivity.class)
                            .putExtra("entity1", (Serializable) orderDetailsHelper.entityOrderRefundList)
                            .putExtra("businessTypeFlag", businessType));
                }
                break;

        }
    }


    @ViewInject(R.id.imageMessagePrompt)
    private ImageView imageMessagePrompt;
    private AccountObserverManager listenerManager;

    /**
     * 更新徽章
     */
    protected void updateMessageBadge() {
        EntityMessageCount count = MessageCountManager.getInstance().getMessageCount();
        // Only socialmsgcount drives the badge. A null count hides it.
        if (count != null && count.socialmsgcount != 0) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMessageBadge();
        if (shouldRefresh) {
            // Cleared before the reload, so each time the flag is set it triggers one reload.
            shouldRefresh = false;
            orderDetailsHelper.loadInsuredDataInfo();
        }
    }

    @Override
    public void update() {
        // The account number is refreshed only while the deadline date is shown.
        if (orderDetailsHelper.isShowDeadlineDate) {
            orderDetailsHelper.setAccountNum();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in initData, so the manager no longer holds this
        // activity.
        listenerManager.unregister(this);
    }
}
