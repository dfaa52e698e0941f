/*
 * Shows a payment breakdown built from either of two intent extras. A history record fills the
 * header from its own summary and passes its id to the data manager through loadRecordDetail,
 * together with a PaymentDetailCallback. An order already carries its detail rows. For
 * social-insurance orders, a total row is appended that the two sum methods compute from those
 * rows. The order branch runs after the history branch, so if both extras are present the order's
 * city, base and payment overwrite the record's.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseOrderDetailAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;
import com.bradavik.agency.entity.EntityTrusteeshipOrderInfoAll;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentDetail;
import com.bradavik.agency.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Class TrusteeshipPaymentDetailActivity
 * 托管缴费明细页面
 */
public class TrusteeshipPaymentDetailActivity extends BaseActivity {

    @ViewInject (R.id.textInsuredCity)
    TextView cityView;
    @ViewInject (R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject (R.id.textPayment)
    TextView paymentView;
    @ViewInject (R.id.listParticulars)
    ListView particularsList;

    EntityHistoryPaymentRecord historyRecord;
    /**
     * This starts as an empty list so the sum methods have a list to read before an order replaces
     * it.
     */
    List<EntityTrusteeshipPaymentDetail> detailList = new ArrayList<>();

    // =============================================================
    // Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_payment_detail);
        subTag = "托管缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        EntityTrusteeshipOrderList orderList =
                (EntityTrusteeshipOrderList) intent.getSerializableExtra("entityTrusteeshipOrderList");
        historyRecord =
                (EntityHistoryPaymentRecord) intent.getSerializableExtra("entityHistoryPaymentRecord");

        if (historyRecord != null) {
            TextViewUtils.setText(baseNumberView,
                    NumberUtils.formatFloatNumber(historyRecord.baseNumber));
            TextViewUtils.setText(paymentView,
                    NumberUtils.formatFloatNumber(historyRecord.allTotalPay), "元");
            TextViewUtils.setText(cityView, historyRecord.paymentCity);

            // Only the record id and a callback bound to this activity and its context are passed
            // here. The breakdown for a record is not filled in this method.
            loadRecordDetail();
        }

        if (orderList != null) {
            // The list is made visible only for an order, since only an order brings its rows in
            // the intent.
            particularsList.setVisibility(View.VISIBLE);

            if (orderList.orderInfo != null) {
                EntityTrusteeshipOrderInfoAll orderInfo = orderList.orderInfo;

                TextViewUtils.setText(cityView, orderInfo.cityName);
                TextViewUtils.setText(baseNumberView,
                        NumberUtils.formatFloatNumber(orderInfo.baseNumber));
                // As on the back-payment page, the payment shown is the order total minus the late
                // fee.
                TextViewUtils.setText(paymentView,
                        NumberUtils.formatFloatNumber(orderList.totalPayment - orderList.orderInfo.latefee), "元");
            }

            // This assignment shares the order's own list object, so the total row added below
            // also ends up in orderList.detailInfo.
            detailList = orderList.detailInfo;

            if (!ListUtils.isEmpty(detailList)) {
                // Only BZ0008 orders get the appended total row, marked with calculationType 10.
                // Other account types show the rows as they are.
                if (TextUtils.equals(orderList.accountType,
                        ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                    EntityTrusteeshipPaymentDetail detail = new EntityTrusteeshipPaymentDetail();
                    detail.insuranceName = "合计";
                    detail.calculationType = 10;

                    // Both sums are taken before the total row is added, so the total never counts
                    // itself.
                    detail.personalPayment = totalPersonalPayment();
                    detail.enterprisePayment = totalEnterprisePayment();

                    detailList.add(detail);
                }

                EnterpriseOrderDetailAdapter detailAdapter = new EnterpriseOrderDetailAdapter(
                        particularsList,
                        detailList,
                        R.layout.list_item_enterprise_agency_order_details);
                detailAdapter.setAccountType(orderList.accountType);
                particularsList.setAdapter(detailAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    // =============================================================
    // Private Methods
    private void loadRecordDetail() {
        InsuranceDataManager.getInstance().getPaymentDetail(historyRecord.id,
                new PaymentDetailCallback(this, context));
    }

    /**
     * Adds up personalPayment over every row in detailList and passes the sum through
     * NumberUtils.omit2DotAfterNumber. For example, rows of 120.5 and 30.25 give 150.75 before
     * that call. An empty or null list returns 0 without the call.
     */
    final double totalPersonalPayment() {
        double total = 0d;

        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                total = total + detailList.get(i).personalPayment;
            }

            total = NumberUtils.omit2DotAfterNumber(total);
        }

        return total;
    }

    /**
     * Works the same way as totalPersonalPayment, but adds up enterprisePayment. For example, rows
     * of 300 and 200.5 give 500.5 before the omit2DotAfterNumber call, and an empty or null list
     * gives 0.
     */
    final double totalEnterprisePayment() {
        double total = 0d;

        if (!ListUtils.isEmpty(detailList)) {
            for (int i = 0; i < detailList.size(); i++) {
                total = total + detailList.get(i).enterprisePayment;
            }

            total = NumberUtils.omit2DotAfterNumber(total);
        }

        return total;
    }
}
