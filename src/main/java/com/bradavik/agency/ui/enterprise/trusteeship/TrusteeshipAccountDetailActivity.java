/*
 * Shows one trusteeship account that arrives fully loaded in the starting intent, and asks
 * InsuranceDataManager for that account's payment schemes. initData reads the extras and creates
 * the list adapter and the city database first, because bindAccountDetail queries the database and
 * the schemes are shown through the adapter. The schemes live in paySchemeList, which starts
 * empty. The same list instance given to the adapter is also sent to the register-person screen,
 * so that screen gets whatever the list holds at the moment of the tap.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.adapter.PaySchemeAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityTrusteeshipAccountDetail;
import com.bradavik.agency.entity.EntityTrusteeshipPaymentScheme;
import com.bradavik.agency.util.TextViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 账户详情页面
 */
public class TrusteeshipAccountDetailActivity extends BaseActivity {

    @ViewInject(R.id.textAccountName)
    TextView accountNameView;

    @ViewInject(R.id.textAccountNum)
    TextView accountNumView;

    @ViewInject(R.id.textTrusteeshipType)
    TextView trusteeshipTypeView;

    @ViewInject(R.id.textEffectiveTime)
    TextView effectiveTimeView;

    @ViewInject(R.id.textPaymentCity)
    TextView paymentCityView;

    @ViewInject(R.id.textRegisterPerson)
    TextView registerPersonView;

    @ViewInject(R.id.textIncreaseDeadline)
    TextView increaseDeadlineView;

    @ViewInject(R.id.textChangeToDeadline)
    TextView changeToDeadlineView;

    @ViewInject(R.id.textDecreaseDeadline)
    TextView decreaseDeadlineView;

    @ViewInject(R.id.textOfficialBillDate)
    TextView officialBillDateView;

    @ViewInject(R.id.listViewPayScheme)
    MListView paySchemeListView;

    PaySchemeAdapter paySchemeAdapter;

    private CityDatabase cityDao;

    private EntityTrusteeshipAccountDetail accountDetail;

    /**
     * Falls back to 0 when the intent has no accountId extra. It is the key for the scheme query
     * and is forwarded to the register-person screen.
     */
    int accountId;

    /**
     * Read from the intent only so it can be passed on, unchanged, to
     * TrusteeshipRegisterPersonActivity.
     */
    String businessTypeFlag;

    /**
     * The list passed to the adapter and sent as the entityPaymentSchemeList extra. It stays empty
     * until the scheme query's callback responds.
     */
    List<EntityTrusteeshipPaymentScheme> paySchemeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_account_detail);
        subTag = "托管账户详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        accountId = intent.getIntExtra("accountId", 0);
        businessTypeFlag = intent.getStringExtra("businessTypeFlag");
        // The detail entity comes through the intent, so this screen makes no request for it.
        // bindAccountDetail dereferences it directly.
        accountDetail = (EntityTrusteeshipAccountDetail) intent.getSerializableExtra("entityTrusteeshipAccountDetail");
        paySchemeAdapter = new PaySchemeAdapter(paySchemeListView, paySchemeList, R.layout.list_item_pay_scheme);
        paySchemeListView.setAdapter(paySchemeAdapter);
        cityDao = new CityDatabase(context);

        bindAccountDetail();
        loadPaymentSchemes();
    }

    @Override
    protected void initListener() {
        // The click listener receives this activity, so it can reach the activity's fields and
        // start screens from it.
        paySchemeListView.setOnItemClickListener(new PaySchemeItemClickListener(TrusteeshipAccountDetailActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textRegisterPerson:
                // registerStatus is fixed at 1 on this path. The list is cast to Serializable
                // because Intent.putExtra has no List overload; ArrayList implements Serializable.
                startActivity(new Intent(context, TrusteeshipRegisterPersonActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("registerStatus", 1)
                        .putExtra("entityPaymentSchemeList", (Serializable) paySchemeList)
                        .putExtra("businessTypeFlag", businessTypeFlag));
                break;
            default:
                break;
        }
    }

    private void bindAccountDetail() {
        TextViewUtils.setText(accountNameView, accountDetail.accountName);
        TextViewUtils.setText(accountNumView, accountDetail.serialNumber);

        // An end date gives the form "start~end". When the end date is empty, only the start date
        // is shown.
        if (!TextUtils.isEmpty(accountDetail.validEndDate)) {
            TextViewUtils.setText(effectiveTimeView, accountDetail.validStartDate + "~" + accountDetail.validEndDate);
        } else {
            TextViewUtils.setText(effectiveTimeView, accountDetail.validStartDate);
        }
        // The city is looked up by id with an empty second argument. If no row matches, the
        // payment city view keeps its layout text. If the first level name is empty, the text is
        // "Second-Name" instead of "First-Second-Name".
        EntityNewCity tempCity = cityDao.queryCity(accountDetail.cityId, "");
        if (tempCity != null) {
            if (TextUtils.isEmpty(tempCity.FirstName)) {
                paymentCityView.setText(tempCity.SecondName + "-" + tempCity.Name);
            } else {
                paymentCityView.setText(tempCity.FirstName + "-" + tempCity.SecondName + "-" + tempCity.Name);
            }
        }

        TextViewUtils.setText(trusteeshipTypeView, accountDetail.hostingTypeName);
        // Each deadline line is the pay mode name, then the day number, then 日. For example, a pay
        // mode name P and a newDueDate of 15 give "P15日". The four lines differ only in which day
        // field they use.
        increaseDeadlineView.setText(accountDetail.payModeName + accountDetail.newDueDate + "日");
        changeToDeadlineView.setText(accountDetail.payModeName + accountDetail.intoDueDate + "日");
        decreaseDeadlineView.setText(accountDetail.payModeName + accountDetail.attritionDueDate + "日");
        officialBillDateView.setText(accountDetail.payModeName + accountDetail.paymentDate + "日");
    }

    private void loadPaymentSchemes() {
        // The response goes to AccountDetailCallback, which holds this activity and its context.
        // The schemes therefore appear only after that callback acts, not during initData.
        InsuranceDataManager.getInstance().queryAccountSchemes(accountId, 1, new AccountDetailCallback(this, context));
    }
}
