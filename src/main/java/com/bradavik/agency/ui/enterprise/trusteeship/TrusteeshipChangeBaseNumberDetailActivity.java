/*
 * Displays one base-number change task that arrives in the intent as an
 * EntityTrusteeshipOrderList, with no request of its own. initData fills the views once: handle
 * month, status, the insured person's name and ID number, household registration, insured city,
 * scheme, the old and new base numbers, and a banner naming the month the new base takes effect. A
 * null entity, or a null orderInfo, leaves the matching views as the layout set them. The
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

public class TrusteeshipChangeBaseNumberDetailActivity extends BaseActivity {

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

    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;

    @ViewInject(R.id.textAfterBaseNum)
    TextView afterBaseNumView;

    @ViewInject(R.id.textDesTag)
    TextView desTagView;

    private EntityTrusteeshipOrderList orderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_base_number_detail);
        subTag = "改基数任务详情页面";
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

            // accountType is compared to the enum constant's name, so the match is exact text
            // equality. A null accountType hides the row.
            if (TextUtils.equals(orderList.accountType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                householdCityLayout.setVisibility(View.VISIBLE);
            } else {
                householdCityLayout.setVisibility(View.GONE);
            }


            EntityTrusteeshipOrderInfoAll entityTrusteeshipOrderInfo = orderList.orderInfo;
            if (entityTrusteeshipOrderInfo != null) {

                TextViewUtils.setText(insuredNameView, entityTrusteeshipOrderInfo.employeeName);
                TextViewUtils.setText(insuredIdNumView, entityTrusteeshipOrderInfo.identityCard);

                // A found city gives "First-Second-Name", or "Second-Name" when the first level is
                // empty. The suffix is (城镇户口) for categories 1 and 3 and (农村户口) for every other
                // value.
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



                String insuredCity = entityTrusteeshipOrderInfo.cityName;
                // (首次参保) is appended only when the city name is non-empty and isNew is exactly 1.
                if (!TextUtils.isEmpty(entityTrusteeshipOrderInfo.cityName) && entityTrusteeshipOrderInfo.isNew == 1) {
                    insuredCity += "(首次参保)";
                }
                TextViewUtils.setText(insuredCityView, insuredCity);
                // The old base number is shown here and the new one in afterBaseNumView. Both are
                // formatted by NumberUtils.
                TextViewUtils.setText(baseNumberView, "" + NumberUtils.formatFloatNumber(entityTrusteeshipOrderInfo.oldBaseNumber));
                TextViewUtils.setText(schemeView, entityTrusteeshipOrderInfo.schemeName);
                TextViewUtils.setText(afterBaseNumView, "" + NumberUtils.formatFloatNumber(entityTrusteeshipOrderInfo.baseNumber));
                // The execution month is converted by toYearMonth and split on dashes, so it needs
                // at least one dash. For example, parts Y and M give "- Y年M月起将执行新的缴费基数 -".
                String newTime = DateFormatUtils.toYearMonth(orderList.executionMonth);
                String[] times = newTime.split("-");
                String tag = "- " + times[0] + "年" + times[1] + "月起将执行新的缴费基数 -";
                TextViewUtils.setText(desTagView, tag);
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
