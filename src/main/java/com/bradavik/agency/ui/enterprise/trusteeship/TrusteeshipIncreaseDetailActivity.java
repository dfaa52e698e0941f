/*
 * Shows the details of one trusteeship order that arrives as a serialized extra, writing its
 * months, status, person, household region, scheme, base, hospital and total payment into the
 * views. The household region is built from a city lookup plus an urban or rural suffix, with a
 * plain category label used only when no city is found. The hospital and household rows are first
 * shown or hidden by account type, then the hospital row can be hidden again when no hospital is
 * set. Tapping the payment row opens the payment detail screen with the same order object.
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
 * 增减任务详情页面
 */
public class TrusteeshipIncreaseDetailActivity extends BaseActivity {

    @ViewInject(R.id.textHandleMonth)
    TextView handleMonthText; //办理月份

    @ViewInject(R.id.textOrderStatus)
    TextView orderStatusText; //订单状态

    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText; //姓名

    @ViewInject(R.id.textInsuredIdNum)
    TextView insuredIdNumText; //身份证号

    @ViewInject(R.id.textHouseholdCity)
    TextView householdCityText; //户口归属地区

    @ViewInject(R.id.relativeHouseholdCity)
    RelativeLayout householdCityLayout; //户口归属地区的父容器

    @ViewInject(R.id.textIncreaseMonth)
    TextView increaseMonthText; //执行月份

    @ViewInject(R.id.textInsuredCity)
    TextView insuredCityText; //参保地区

    @ViewInject(R.id.textScheme)
    TextView schemeText; //险种

    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberText; //基数

    @ViewInject(R.id.textHospital)
    TextView hospitalText; //医院

    @ViewInject(R.id.relativeHospitalInfo)
    RelativeLayout hospitalInfoLayout; //医院信息区域

    @ViewInject(R.id.textPayment)
    TextView paymentText; //支付信息

    private EntityTrusteeshipOrderList orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_increase_detail);
        subTag = "增员任务详情页面";
        init();
    }

    @Override
    protected void initData() {
        // Kept in a field rather than a local because the payment tap forwards this same object;
        // when the extra is missing every view keeps its layout default.
        orderList = (EntityTrusteeshipOrderList) getIntent().getSerializableExtra("entityTrusteeshipOrderList");
        CityDatabase cityDatabase = new CityDatabase(context);
        if (orderList != null) {
            TextViewUtils.setText(handleMonthText, DateFormatUtils.toYearMonth(orderList.handleMonth));
            // Status colouring comes from OrderStatusHelper, keyed by the numeric status, while
            // the visible text comes from the order's own status name.
            OrderStatusHelper.applyStatusStyle(orderList.orderStatus, orderStatusText);
            TextViewUtils.setText(orderStatusText, orderList.orderStatusName);
            // Only BZ0008 accounts show the hospital and household rows; any other type, including
            // a null one, hides both.
            if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                hospitalInfoLayout.setVisibility(View.VISIBLE);
                householdCityLayout.setVisibility(View.VISIBLE);
            } else {
                hospitalInfoLayout.setVisibility(View.GONE);
                householdCityLayout.setVisibility(View.GONE);
            }
            TextViewUtils.setText(increaseMonthText, DateFormatUtils.toYearMonth(orderList.executionMonth));
            // The formatted total always gets the yuan unit, so a zero payment still shows a
            // number with the unit.
            TextViewUtils.setText(paymentText, NumberUtils.formatFloatNumber(orderList.totalPayment) + "元");
            if (orderList.orderInfo != null) {
                EntityTrusteeshipOrderInfoAll orderInfo = orderList.orderInfo;

                TextViewUtils.setText(insuredNameText, orderInfo.employeeName);
                TextViewUtils.setText(insuredIdNumText, orderInfo.identityCard);
                // The registered city code is resolved through the local city database; a null
                // result sends the code down to the category fallback below.
                EntityNewCity city = cityDatabase.queryCity(orderInfo.registeredCity, "");
                String householdCityString = "";//用于显示的户口所在地信息
                if (city != null) {
                    // With an empty first level the text has two parts, e.g. "SecondName-Name";
                    // otherwise three, e.g. "FirstName-SecondName-Name", before the suffix is
                    // added.
                    if (TextUtils.isEmpty(city.FirstName))//只有两级
                        householdCityString = city.SecondName + "-" + city.Name;
                    else
                        householdCityString = city.FirstName + "-" + city.SecondName + "-" + city.Name;
                    // Once a city is found, categories 1 and 3 are labelled urban. Every other value
                    // is labelled rural.
                    if (orderInfo.registeredCategory == 1 || orderInfo.registeredCategory == 3) {
                        householdCityString = householdCityString + "(城镇户口)";
                    } else {
                        householdCityString = householdCityString + "(农村户口)";
                    }
                }
                // A found city always leaves a non-empty string because of the suffix, so this
                // fallback runs only when the lookup returned null; a category outside 1 to 4
                // leaves the text empty.
                if (TextUtils.isEmpty(householdCityString)) {
                    switch (orderInfo.registeredCategory) {
                        case 1:
                            householdCityString = "本地城镇";
                            break;
                        case 2:
                            householdCityString = "本地农村";
                            break;
                        case 3:
                            householdCityString = "外埠城镇";
                            break;
                        case 4:
                            householdCityString = "外埠农村";
                            break;
                        default:
                            break;
                    }
                }
                TextViewUtils.setText(householdCityText, householdCityString);
                TextViewUtils.setText(schemeText, orderInfo.schemeName);
                // This can only hide the row, never show it, so it must follow the account-type
                // check above or an empty hospital would be shown again for BZ0008.
                if (TextUtils.isEmpty(orderInfo.hospitals))
                    hospitalInfoLayout.setVisibility(View.GONE);
                TextViewUtils.setText(hospitalText, orderInfo.hospitals);
                String insuredCityString = orderInfo.cityName;//用于显示的参保地区信息
                // The first-insured suffix is added only when a region name exists and isNew is
                // exactly 1, so an empty name is never shown as just the suffix.
                if (!TextUtils.isEmpty(orderInfo.cityName) && orderInfo.isNew == 1)
                    insuredCityString = insuredCityString + "(首次参保)";
                TextViewUtils.setText(insuredCityText, insuredCityString);
                TextViewUtils.setText(baseNumberText, "" + NumberUtils.formatFloatNumber(orderInfo.baseNumber));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textPayment: //支付信息
                // A missing order makes the payment tap do nothing instead of opening an empty
                // detail screen.
                if (orderList != null)
                    startActivity(new Intent(context, TrusteeshipPaymentDetailActivity.class)
                            .putExtra("entityTrusteeshipOrderList", orderList));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
