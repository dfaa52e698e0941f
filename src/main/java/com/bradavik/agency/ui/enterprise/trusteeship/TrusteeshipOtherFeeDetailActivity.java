/*
 * Shows one makeup, refund or late-fee task, taken from a serialized order extra. The integer
 * "type" extra picks the title, the amount and reason labels, and which fee field of the order
 * fills the amount, while the status and reason come from the order regardless of type.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 退费补差滞纳金任务详情页面
 */
public class TrusteeshipOtherFeeDetailActivity extends BaseActivity {
    /**
     * 5 补差费用
     * 6 退费费用
     * 7 滞纳金
     */
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    @ViewInject(R.id.textTaskStatus)
    TextView taskStatusText; //任务状态

    @ViewInject(R.id.textPaymentTag)
    TextView paymentTagText; //金额标题

    @ViewInject(R.id.textPayment)
    TextView amountText; //金额

    @ViewInject(R.id.textReasonTag)
    TextView reasonTagText; //原因标题

    @ViewInject(R.id.textReason)
    TextView reasonText; //原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fee_detail);
        subTag = "退费补差滞纳金任务详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing type extra defaults to 6, so the screen falls back to the refund labels and
        // the refund fee.
        int type = intent.getIntExtra("type", 6);

        // Any type other than 5, 6 or 7 leaves the title and labels at their layout defaults.
        switch (type) {
            case 5:
                titleBar.setTitleText("补差任务详情");
                paymentTagText.setText("补差金额");
                reasonTagText.setText("补差原因");
                break;
            case 6:
                titleBar.setTitleText("退费任务详情");
                paymentTagText.setText("退费金额");
                reasonTagText.setText("退费原因");
                break;
            case 7:
                titleBar.setTitleText("滞纳金任务详情");
                paymentTagText.setText("滞纳金金额");
                reasonTagText.setText("滞纳金原因");
                break;
        }

        EntityTrusteeshipOrderList orderList = (EntityTrusteeshipOrderList) intent.getSerializableExtra("entityTrusteeshipOrderList");
        // Without an order, only the type-based labels are filled and the status, amount and
        // reason stay empty.
        if (orderList != null) {
            // Status colouring is keyed by the numeric status, and the text comes from the status
            // name on the next line.
            OrderStatusHelper.applyStatusStyle(orderList.orderStatus, taskStatusText);
            taskStatusText.setText(orderList.orderStatusName);
            if (orderList.orderInfo != null) {
                // The type seen here is the one that chose the labels above, so label and amount
                // always match; an unknown type leaves the amount empty.
                switch (type) {
                    case 5: //补差费用
                        amountText.setText(NumberUtils.formatFloatNumber(orderList.orderInfo.makeupfee) + "元");
                        break;
                    case 6: //退费费用
                        amountText.setText(NumberUtils.formatFloatNumber(orderList.orderInfo.refundfee) + "元");
                        break;
                    case 7: //滞纳金
                        amountText.setText(NumberUtils.formatFloatNumber(orderList.orderInfo.latefee) + "元");
                        break;
                }
                // The reason is shown whatever the type, including an unknown one.
                reasonText.setText(orderList.orderInfo.orderReason);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled; other views pass through without effect.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
