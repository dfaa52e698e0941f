/*
 * Displays one staff-reduction task that arrives in the intent as an EntityTrusteeshipOrderList,
 * with no request of its own. initData fills the views once: handle month, status, reduction
 * month, and from orderInfo the increase month, name, ID number, household registration, insured
 * city, scheme and base number. A null entity leaves every view as the layout set it. The
 * household row is visible only for accounts whose type matches BZ0008.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityTrusteeshipOrderInfoAll;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.TextViewUtils;

import org.xutils.view.annotation.ViewInject;

public class TrusteeshipDecreaseDetailActivity extends BaseActivity {

    @ViewInject(R.id.textHandleMonth)
    TextView handleMonthView;

    @ViewInject(R.id.textOrderStatus)
    TextView orderStatusView;

    @ViewInject(R.id.textInsuredName)
    TextView insuredNameView;

    @ViewInject(R.id.textInsuredIdNum)
    TextView insuredIdNumView;

    @ViewInject(R.id.textHouseholdCity)
    TextView householdCityView;

    @ViewInject(R.id.relativeHouseholdCity)
    RelativeLayout householdCityLayout;

    @ViewInject(R.id.textInsuredCity)
    TextView insuredCityView;

    @ViewInject(R.id.textScheme)
    TextView schemeView;

    @ViewInject(R.id.textIncreaseMonth)
    TextView increaseMonthView;

    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;

    @ViewInject(R.id.textDecreaseMonth)
    TextView decreaseMonthView;

    private EntityTrusteeshipOrderList orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decrease_detail);
        subTag = "减员任务详情页面";
        init();
    }

    @Override
    protected void initData() {
        orderList = (EntityTrusteeshipOrderList) getIntent().getSerializableExtra("entityTrusteeshipOrderList");
        CityDatabase cityDatabase = new CityDatabase(context);
        if (orderList != null) {
            TextViewUtils.setText(handleMonthView, DateFormatUtils.toYearMonth(orderList.handleMonth));
            // The status style is applied from the numeric orderStatus, while the text comes
            // separately from orderStatusName.
            OrderStatusHelper.applyStatusStyle(orderList.orderStatus, orderStatusView);
            TextViewUtils.setText(orderStatusView, orderList.orderStatusName);

            // accountType is compared to the enum constant's name as exact text. A null
            // accountType hides the row.
            if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                householdCityLayout.setVisibility(View.VISIBLE);
            } else {
                householdCityLayout.setVisibility(View.GONE);
            }

            // The reduction month comes from the order itself, not from orderInfo. It is set
            // before the orderInfo check, so it is still shown when orderInfo is null.
            TextViewUtils.setText(decreaseMonthView, DateFormatUtils.toYearMonth(orderList.executionMonth));
            if (orderList.orderInfo != null) {
                EntityTrusteeshipOrderInfoAll entityTrusteeshipOrderInfo = orderList.orderInfo;

                // The increase month is taken from orderInfo, so the task shows both the month the
                // person was added and the month they are removed.
                TextViewUtils.setText(increaseMonthView, DateFormatUtils.toYearMonth(entityTrusteeshipOrderInfo.increaseMonth));
                TextViewUtils.setText(insuredNameView, entityTrusteeshipOrderInfo.employeeName);
                TextViewUtils.setText(insuredIdNumView, entityTrusteeshipOrderInfo.identityCard);


                // A found city gives "First-Second-Name", or "Second-Name" when the first level is
                // empty. The suffix is (城镇户口) for categories 1 and 3 and (农村户口) for any other
                // category.
                EntityNewCity entityCity = cityDatabase.queryCity(entityTrusteeshipOrderInfo.registeredCity, "");
                String eCity = "";
                if (entityCity != null) {
                    if (TextUtils.isEmpty(entityCity.FirstName)) {
                        eCity = entityCity.SecondName + "-" + entityCity.Name;
                    } else {
                        eCity = entityCity.FirstName + "-" + entityCity.SecondName + "-" + entityCity.Name;
                    }
                    if (entityTrusteeshipOrderInfo.registeredCategory == 1 || entityTrusteeshipOrderInfo.registeredCategory == 3) {
                        eCity += "(城镇户口)";
                    } else {
                        eCity += "(农村户口)";
                    }
                }
                // Used when no city row was found. Categories 1–4 map to local or non-local, urban
                // or rural labels, and any other category leaves the text empty.
                if (TextUtils.isEmpty(eCity)) {
                    switch (entityTrusteeshipOrderInfo.registeredCategory) {
                        case 1:
                            eCity = "本地城镇";
                            break;
                        case 2:
                            eCity = "本地农村";
                            break;
                        case 3:
                            eCity = "外埠城镇";
                            break;
                        case 4:
                            eCity = "外埠农村";
                            break;
                    }
                }

                TextViewUtils.setText(householdCityView, eCity);
                // The insured city is shown as it is, with no first-time-insured suffix.
                TextViewUtils.setText(insuredCityView, entityTrusteeshipOrderInfo.cityName);
                TextViewUtils.setText(schemeView, entityTrusteeshipOrderInfo.schemeName);
                // Only the current base number is shown, formatted by NumberUtils.
                TextViewUtils.setText(baseNumberView, "" + NumberUtils.formatFloatNumber(entityTrusteeshipOrderInfo.baseNumber));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled. Any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
