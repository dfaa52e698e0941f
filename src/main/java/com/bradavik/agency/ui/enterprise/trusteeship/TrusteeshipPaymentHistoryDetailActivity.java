/*
 * Shows one payment history record, read from the intent extra "entityHistoryPaymentRecord".
 * initData sets the status colour and text, order number, identity, household, insured city,
 * month, scheme, base and amounts from that record alone. Tapping the payment amount opens
 * TrusteeshipPaymentDetailActivity with the same record, and that screen then takes its
 * history-record branch.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;
import com.bradavik.agency.util.TextViewUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * Class TrusteeshipPaymentHistoryDetailActivity
 * 托管服务缴费记录明细页面
 */
public class TrusteeshipPaymentHistoryDetailActivity extends BaseActivity {

    @ViewInject (R.id.textOrderId)
    TextView orderIdView;
    @ViewInject (R.id.textOrderStatus)
    TextView orderStatusView;
    @ViewInject (R.id.textInsuredName)
    TextView insuredNameView;
    @ViewInject (R.id.textInsuredIdNum)
    TextView insuredIdNumView;
    @ViewInject (R.id.textHouseholdCity)
    TextView householdCityView;
    @ViewInject (R.id.relativeHouseholdCity)
    RelativeLayout householdCityLayout;
    @ViewInject (R.id.textPayPastMonth)
    TextView payPastMonthView;
    @ViewInject (R.id.textInsuredCity)
    TextView insuredCityView;
    @ViewInject (R.id.textScheme)
    TextView schemeView;
    @ViewInject (R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject (R.id.textPayment)
    TextView paymentView;
    @ViewInject (R.id.textOverdueFee)
    TextView overdueFeeView;
    @ViewInject (R.id.textTotalPayment)
    TextView totalPaymentView;
    @ViewInject (R.id.relativePast)
    RelativeLayout pastLayout;

    private EntityHistoryPaymentRecord historyRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history_detail);

        subTag = "缴费记录详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        historyRecord = (EntityHistoryPaymentRecord)
                intent.getSerializableExtra("entityHistoryPaymentRecord");

        // A missing record leaves every view at its layout default and keeps historyRecord null,
        // so onClick does not navigate.
        if (historyRecord != null) {
            // 订单状态
            if (historyRecord.status == 1) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_orange);
            } else if (historyRecord.status == 2) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_green_status);
            } else if (historyRecord.status == 3) {
                orderStatusView.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
            }

            TextViewUtils.setText(orderStatusView, historyRecord.statusName);

            // 订单编号
            TextViewUtils.setText(orderIdView, historyRecord.docNo);

            TextViewUtils.setText(insuredNameView, historyRecord.employeeName);
            TextViewUtils.setText(insuredIdNumView, historyRecord.identityCard);

            // Only bizType BZ0008 shows the household row. The household text below is still
            // filled for every type.
            if (TextUtils.equals(historyRecord.bizType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                householdCityLayout.setVisibility(View.VISIBLE);
            } else {
                householdCityLayout.setVisibility(View.GONE);
            }

            // 户籍所在地
            String householdCity = "";
            // An empty residence shows only the category name. Otherwise the category goes in
            // brackets, so residence "X" with category "Y" gives "X(Y)".
            if (TextUtils.isEmpty(historyRecord.residence)) {
                householdCity = historyRecord.personalCategoryName;
            } else {
                householdCity = historyRecord.residence + "(" + historyRecord.personalCategoryName + ")";
            }
            TextViewUtils.setText(householdCityView, householdCity);

            // 社保所在城市
            String insuredCity = historyRecord.paymentCity;
            // Here isNew is a string compared with fixed text, unlike the integer flag checked on
            // the back-payment page.
            if (TextUtils.equals(historyRecord.isNew, "是")) {
                insuredCity = insuredCity + "(首次参保)";
            }
            TextViewUtils.setText(insuredCityView, insuredCity);
            // 处理月份
            TextViewUtils.setText(payPastMonthView, historyRecord.handleMonth);
            TextViewUtils.setText(schemeView, historyRecord.schemeName);
            TextViewUtils.setText(baseNumberView,
                    NumberUtils.formatFloatNumber(historyRecord.baseNumber));

            // This row shows allTotalPay without the late fee, and the total below adds the fee
            // back. For example, 1000 plus a late fee of 50 shows 1050 as the total.
            TextViewUtils.setText(paymentView,
                    NumberUtils.formatFloatNumber(historyRecord.allTotalPay) + "元");

            // The back-payment row is shown only when isRepay is exactly 1.
            if (historyRecord.isRepay == 1) {
                pastLayout.setVisibility(View.VISIBLE);
            } else {
                pastLayout.setVisibility(View.GONE);
            }

            TextViewUtils.setText(overdueFeeView,
                    NumberUtils.formatFloatNumber(historyRecord.latefee), "元");
            // 应付总额
            TextViewUtils.setText(totalPaymentView,
                    NumberUtils.formatFloatNumber(historyRecord.allTotalPay +
                            historyRecord.latefee), "元");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textPayment:
                if (historyRecord != null) {
                    // The record is forwarded under its own key, so the breakdown screen takes its
                    // history-record branch.
                    startActivity(new Intent(context, TrusteeshipPaymentDetailActivity.class)
                            .putExtra("entityHistoryPaymentRecord", historyRecord));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
