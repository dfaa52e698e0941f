/*
 * Shows one agency order's details. initData reads the business type and the order passed in the
 * intent, then copies its order id into a new EntityTrusteeshipOrder. It hands that order, the
 * business type and this activity to UIEntityTrusteeshipOrderDetails, which loads the details. The
 * views are public fields on the activity given to that helper. onClick toggles two collapsible
 * sections: the personal-info rows, tracked by personalInfoExpanded, and the payment particulars
 * list, tracked by the list's own visibility.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityTrusteeshipOrder;
import com.bradavik.agency.uientity.service.UIEntityTrusteeshipOrderDetails;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 托管订单详情页面
 */
public class TrusteeshipOrderDetailsActivity extends BaseActivity
{
    @ViewInject(R.id.textOrderId)
    public TextView orderIdText;
    @ViewInject(R.id.textOrderStatus)
    public TextView orderStatusText;
    @ViewInject(R.id.textInsuredAvatar)
    public TextView insuredAvatarText;
    @ViewInject(R.id.textInsuredName)
    public TextView insuredNameText;
    @ViewInject(R.id.textInsuredPhone)
    public TextView insuredPhoneText;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView insuredIdNumText;
    @ViewInject(R.id.textInsuredCity)
    public TextView insuredCityText;
    @ViewInject(R.id.textInsuredCompany)
    public TextView insuredCompanyText;
    @ViewInject(R.id.textCity)
    public TextView cityText;
    @ViewInject(R.id.textExecuteMonth)
    public TextView executeMonthText;
    @ViewInject(R.id.textBaseNumber)
    public TextView baseNumberText;
    @ViewInject(R.id.textRemark)
    public TextView remarkText;
    @ViewInject(R.id.textPayment)
    public TextView paymentText;
    @ViewInject(R.id.textServiceFee)
    public TextView serviceFeeText;
    /**
     * The particulars toggle keeps no flag of its own and reads this list's visibility instead.
     */
    @ViewInject(R.id.listParticulars)
    // 缴纳明细
    public ListView particularsList;
    @ViewInject(R.id.btnCancel)
    public Button cancelButton;
    @ViewInject(R.id.textViewTitle)
    public TextView titleText;
    @ViewInject(R.id.btnExpand)
    // 展开按钮
    public Button expandButton;
    @ViewInject(R.id.relativeIdNum)
    public RelativeLayout idNumLayout; // 证件号布局
    @ViewInject(R.id.relativeInsuredCity)
    public RelativeLayout insuredCityLayout; // 户籍地布局
    @ViewInject(R.id.relativeCompany)
    public RelativeLayout companyLayout; // 投保单位布局
    /**
     * Its right-hand arrow switches between down and up on each tap.
     */
    @ViewInject(R.id.btnPersonalInfoExpand)
    public Button personalInfoExpandButton; // 个人信息展开和收起按钮

    // 当前展开个人信息
    public boolean personalInfoExpanded = false;

    /**
     * Assigned only in initData. The personal-info toggle reads its order's fields to decide which
     * rows to show.
     */
    public UIEntityTrusteeshipOrderDetails orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        subTag = "社保代缴订单创建结果页面";
        init();
    }

    @Override
    protected void initData() {
        // 获取传递的值
        Intent intent = getIntent();
        // A missing extra and an explicit 0 both give 0. That ends the screen with a toast before
        // any order is read.
        int businessTypeFlag = intent.getIntExtra("businessTypeFlag", 0);
        if(businessTypeFlag == 0)
        {
            showLongToast("请选择您要查询的订单");
            finish();
            return;
        }
        // Only orderId is copied from the passed order. The other fields of the new
        // EntityTrusteeshipOrder keep their defaults at this point.
        EntityAgencyOrder entityAgencyOrder = (EntityAgencyOrder) intent
                .getSerializableExtra("entity1");
        EntityTrusteeshipOrder entityTrusteeshipOrder = new EntityTrusteeshipOrder();
        entityTrusteeshipOrder.orderId = entityAgencyOrder.orderId;
        orderDetails = new UIEntityTrusteeshipOrderDetails(TrusteeshipOrderDetailsActivity.this,
                entityTrusteeshipOrder, businessTypeFlag);
        // Called after orderDetails is assigned, so the helper is already reachable from the
        // activity.
        orderDetails.loadOrderDetails();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnPersonalInfoExpand:// 个人展开和收起按钮
                // Collapsing hides all three rows unconditionally. Expanding shows each row only
                // when its data is non-empty, so a row with no data stays hidden however many
                // times the button is tapped.
                if(personalInfoExpanded)
                { // 已展开收起
                    personalInfoExpanded = false;
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            drawable, null);
                    idNumLayout.setVisibility(View.GONE);
                    insuredCityLayout.setVisibility(View.GONE);
                    companyLayout.setVisibility(View.GONE);
                } else
                {
                    personalInfoExpanded = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
                    personalInfoExpandButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            drawable, null);
                    if(!TextUtils.isEmpty(orderDetails.entityTrusteeshipOrder.personalIdCardNo))
                        idNumLayout.setVisibility(View.VISIBLE); // 显示证件号布局
                    if(!TextUtils.isEmpty(orderDetails.entityTrusteeshipOrder.personalCompany))
                        companyLayout.setVisibility(View.VISIBLE); // 显示投保单位布局
                    // The household registration row needs both the province and the city name. If
                    // either is empty, the row stays hidden.
                    if(!TextUtils.isEmpty(orderDetails.entityTrusteeshipOrder.regResidenceProvinceName)
                            && !TextUtils.isEmpty(orderDetails.entityTrusteeshipOrder.regResidenceCityName))
                        insuredCityLayout.setVisibility(View.VISIBLE); // 显示户籍地布局
                }
                break;
            case R.id.btnExpand:
                // Example: a visible list is hidden and given the down arrow. A list that is GONE
                // or INVISIBLE takes the else branch and is shown with the up arrow.
                if(particularsList.getVisibility() == View.VISIBLE)
                { // 已展开收起
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_down);
                    expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    particularsList.setVisibility(View.GONE);
                } else
                {
                    particularsList.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
                    expandButton.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;
            default:
                break;
        }
    }

}
