/*
 * Shows the details of one back-payment trusteeship task, read from the serialized order in the
 * intent extra "entityTrusteeshipOrderList". initData fills the header, identity, household, city
 * and fee views from that order, its nested orderInfo, and a lookup in the local city database.
 * The order is kept in a field so that onClick can pass the same object on to
 * TrusteeshipPaymentDetailActivity when the payment row is tapped. When the extra or its orderInfo
 * is missing, the matching views keep their layout defaults.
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
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityTrusteeshipOrderInfoAll;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.TextViewUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * Class TrusteeshipPayPastDetailActivity
 * 补缴任务详情页面
 */
public class TrusteeshipPayPastDetailActivity extends BaseActivity {

    @ViewInject (R.id.textHandleMonth)
    TextView handleMonthView;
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
    @ViewInject (R.id.textHospital)
    TextView hospitalView;
    @ViewInject (R.id.relativeHospitalInfo)
    RelativeLayout hospitalInfoLayout;
    @ViewInject (R.id.textPayment)
    TextView paymentView;
    @ViewInject(R.id.textSiPaymentTag)
    TextView siPaymentTagView;
    @ViewInject (R.id.textOverdueFee)
    TextView overdueFeeView;
    @ViewInject (R.id.textTotalPayment)
    TextView totalPaymentView;

    // 托管记录
    private EntityTrusteeshipOrderList orderList;

    // =============================================================
    // Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_past_detail);

        // subTag is set before init() so that it is already in place when init runs.
        subTag = "补缴任务详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        orderList = (EntityTrusteeshipOrderList)
                intent.getSerializableExtra("entityTrusteeshipOrderList");
        // The database is opened even when no order arrives, but it is used only for the
        // registered-city lookup below.
        CityDatabase cityDatabase = new CityDatabase(context);
        // Without an order, orderList stays null, so onClick also skips opening the payment
        // breakdown.
        if (orderList != null) {
            // 处理月份
            TextViewUtils.setText(handleMonthView,
                    DateFormatUtils.formatDate(orderList.handleMonth));

            // 订单状态
            OrderStatusHelper.applyStatusStyle(orderList.orderStatus, orderStatusView);
            TextViewUtils.setText(orderStatusView, orderList.orderStatusName);

            // Account type BZ0008 shows the hospital and household rows and uses the
            // social-insurance fee label. Any other type, including a null accountType, hides both
            // rows and uses the other fee label.
            if (TextUtils.equals(orderList.accountType,
                    ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                hospitalInfoLayout.setVisibility(View.VISIBLE);
                householdCityLayout.setVisibility(View.VISIBLE);
                siPaymentTagView.setText("社保费用");

            } else {
                hospitalInfoLayout.setVisibility(View.GONE);
                householdCityLayout.setVisibility(View.GONE);
                siPaymentTagView.setText("公积金费用");

            }

            // 补缴月份
            TextViewUtils.setText(payPastMonthView,
                    DateFormatUtils.formatDate(orderList.executionMonth));

            // A null orderInfo leaves the name, ID, city, scheme, base and every fee view empty,
            // although the status and months above are already filled.
            EntityTrusteeshipOrderInfoAll orderInfo = orderList.orderInfo;
            if (orderInfo != null) {
                TextViewUtils.setText(insuredNameView, orderInfo.employeeName);
                TextViewUtils.setText(insuredIdNumView, orderInfo.identityCard);

                // 户籍所在地
                EntityNewCity city = cityDatabase.queryCity(orderInfo.registeredCity, "");
                // This starts empty so the fallback switch below runs only when the city lookup
                // returns null.
                String householdCity = "";
                if (city != null) {
                    String insuredCity = "";
                    // With no first-level name the text has two parts. For example, SecondName "A"
                    // and Name "B" give "A-B", while FirstName "F" gives "F-A-B".
                    if (TextUtils.isEmpty(city.FirstName)) {
                        insuredCity = city.SecondName + "-" + city.Name;
                    } else {
                        insuredCity = city.FirstName + "-" + city.SecondName + "-" + city.Name;
                    }
                    // Only categories 1 and 3 get the urban suffix. Every other value, including 0,
                    // is labelled rural.
                    if (orderInfo.registeredCategory == 1 || orderInfo.registeredCategory == 3) {
                        householdCity = insuredCity + "(城镇户口)";
                    } else {
                        householdCity = insuredCity + "(农村户口)";
                    }
                }

                // A found city always adds a suffix, so this branch runs only when the lookup
                // failed. Categories 1 to 4 map to fixed labels, and any other value leaves the
                // household text empty.
                if (TextUtils.isEmpty(householdCity)) {
                    switch (orderInfo.registeredCategory) {
                        case 1:
                            householdCity = "本地城镇";
                            break;
                        case 2:
                            householdCity = "本地农村";
                            break;
                        case 3:
                            householdCity = "外埠城镇";
                            break;
                        case 4:
                            householdCity = "外埠农村";
                            break;
                    }
                }
                TextViewUtils.setText(householdCityView, householdCity);
                TextViewUtils.setText(schemeView, orderInfo.schemeName);
                TextViewUtils.setText(hospitalView, orderInfo.hospitals);

                String cityName = orderInfo.cityName;
                // The first-insured suffix is added only when a city name exists and isNew is
                // exactly 1.
                if (!TextUtils.isEmpty(orderInfo.cityName)
                        && orderInfo.isNew == 1) {
                    cityName = cityName + "(首次参保)";
                }

                TextViewUtils.setText(insuredCityView, cityName);
                // The empty-string prefix turns the formatted base number into a String for
                // setText.
                TextViewUtils.setText(baseNumberView, "" + NumberUtils.formatFloatNumber(orderInfo.baseNumber));

                TextViewUtils.setText(overdueFeeView,
                        NumberUtils.formatFloatNumber(orderInfo.latefee) + "元");
                TextViewUtils.setText(totalPaymentView,
                        NumberUtils.formatFloatNumber(orderList.totalPayment) + "元");

                // The payment row shows the order total minus the late fee, so payment plus
                // overdue fee equals the total shown above. For example, a total of 1050.5 with a
                // late fee of 50.5 shows 1000 (as formatted by formatFloatNumber).
                TextViewUtils.setText(paymentView,
                        NumberUtils.formatFloatNumber(orderList.totalPayment - orderInfo.latefee) + "元");
            }

        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textPayment:
                if (orderList != null) {
                    // The order is forwarded under the same extra key, which makes the breakdown
                    // screen take its order branch and list the order's detail rows.
                    startActivity(new Intent(context, TrusteeshipPaymentDetailActivity.class)
                            .putExtra("entityTrusteeshipOrderList", orderList));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

}
