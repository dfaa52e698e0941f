/*
 * Shows the totals for one trusteeship account for a chosen month and links each total to its own
 * list screen. The account id, name and business type come from the launching intent; the month
 * defaults to the current one and is turned into startDate, the first day of that month, which
 * keys the detail request and is passed to every sub-screen. loadAccountDetail hands a callback to
 * InsuranceDataManager, and showAccountDetail writes the fields of accountDetail into the views.
 * Row taps that forward a fee from accountDetail are ignored until it is set, while the payment
 * plan row needs only the id, type and date.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityTrusteeshipAccountDetail;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;
import com.bradavik.agency.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

/**
 * 托管账户的任务信息页面
 */
public class TrusteeshipInfoActivity extends BaseActivity {

    @ViewInject(R.id.textStartTimeChoose)
    TextView startTimeText;

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    @ViewInject(R.id.textSiPayment)
    TextView siPaymentText; //社保缴费总额

    @ViewInject(R.id.textOtherPayment)
    TextView otherPaymentText; //其他费用支出总额

    @ViewInject(R.id.textServicePayment)
    TextView servicePaymentText; //本期服务费总额

    @ViewInject(R.id.textIncreasePerson)
    TextView increasePersonText; //当月增员数

    @ViewInject(R.id.textDecreasePerson)
    TextView decreasePersonText; //当月减员数

    @ViewInject(R.id.textServiceWorkOrder)
    TextView serviceWorkOrderText; //当月常规工单数

    @ViewInject(R.id.textBusinessManagement)
    TextView businessManagementText; //当月业务办理数

    @ViewInject(R.id.textPaymentPlan)
    TextView paymentPlanText; //当月缴费计划

    /**
     * selectedMonth holds a year-month string and startDate the same month with "-01" appended.
     */
    String selectedMonth, startDate;
    private TimeSelector timeSelector;
    /**
     * Parts of the initial month split on "-"; only the first part, the year, is read later.
     */
    private String[] dateParts;
    private int accountId;
    /**
     * Stays empty for business types other than BZ0008 and BZ0009, so the tips dialog then opens
     * with an empty message.
     */
    private String accountName, businessTypeFlag, otherFeeDescription = "";
    EntityTrusteeshipAccountDetail accountDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_info);
        subTag = "托管信息页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        // A missing accountId extra becomes 0, which is still sent in the detail request.
        accountId = intent.getIntExtra("accountId", 0);
        accountName = intent.getStringExtra("accountName");
        businessTypeFlag = intent.getStringExtra("businessTypeFlag");

        // The split and year arithmetic below rely on this formatted month starting with the year
        // followed by "-".
        selectedMonth = DateFormatUtils.toYearMonth(DateUtils.getNowDateShortString());
        dateParts = selectedMonth.split("-");
        startTimeText.setText(selectedMonth);
        // The detail request and every sub-screen are keyed by this first-of-month date, not by
        // the bare month.
        startDate = selectedMonth + "-01";

        // Falls back to a generic title when no account name was passed.
        titleBar.setTitleText(TextUtils.isEmpty(accountName) ? "托管账户" : accountName);
        if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
            otherFeeDescription = "其他费用包括滞纳金、补缴费用、退费和补差等费用。这些费用是由社保局收取。";
        else if (TextUtils.equals(businessTypeFlag, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
            otherFeeDescription = "其他费用包括滞纳金、补缴费用、退费和补差等费用。这些费用是由公积金管理中心收取。";

        // Runs after the month and startDate are set because the request needs startDate.
        loadAccountDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeChooseTime:
                // The month currently shown in the view takes precedence over selectedMonth
                // whenever it is non-empty.
                String chooseTime = startTimeText.getText().toString().trim();
                if (!TextUtils.isEmpty(chooseTime))
                    selectedMonth = chooseTime;
                // The end bound is December three years after the initial year: a year part Y
                // gives the string "(Y+3)-12".
                String endTime = (Integer.parseInt(dateParts[0]) + 3) + "-12";
                // Created once on first use and reused on later taps; only its range and mode are
                // reset each time.
                if (timeSelector == null)
                    initTimeSelector();
                timeSelector.setTimeRange(2014, selectedMonth, endTime, "yyyy-MM");
                timeSelector.setMode(TimeSelector.MODE.YM);
                timeSelector.show();
                break;
            case R.id.btnOtherFeeTips:
                DialogUtils.showDialog(context, "提示", otherFeeDescription, "确定",
                        null, new OtherFeeTipsListener(this), null);
                break;
            case R.id.relativeIncreasePerson: //当月增员数
                // The rows below read accountDetail. This class never assigns it, and a tap while
                // it is still null does nothing.
                if (accountDetail == null) break;
                // The same target screen serves increases (type 1), decreases (type 2) and general
                // business handling, which passes no type.
                startActivity(new Intent(context, TrusteeshipBusinessHandleActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("type", 1).putExtra("startDate", startDate)
                        .putExtra("orderFee", accountDetail.orderFee));
                break;
            case R.id.relativeDecreasePerson: //当月减员数
                if (accountDetail == null) break;
                startActivity(new Intent(context, TrusteeshipBusinessHandleActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("type", 2).putExtra("startDate", startDate)
                        .putExtra("orderFee", accountDetail.orderFee));
                break;
            case R.id.relativeServiceWorkOrder: //常规工单数
                if (accountDetail == null) break;
                startActivity(new Intent(context, TrusteeshipServiceWorkOrderActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("serviceFee", accountDetail.genTotlaFee)
                        .putExtra("startDate", startDate));
                break;
            case R.id.relativeBusinessManagement: // 业务办理数
                if (accountDetail == null) break;
                startActivity(new Intent(context, TrusteeshipBusinessHandleActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("startDate", startDate)
                        .putExtra("orderFee", accountDetail.orderFee));
                break;
            // No accountDetail guard here, since this screen receives only the id, business type
            // and date.
            case R.id.relativePaymentPlan:
                startActivity(new Intent(context, TrusteeshipPaymentPlanActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("startDate", startDate));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // Passes the whole accountDetail object on to the account detail screen.
                if (accountDetail == null) break;
                startActivity(new Intent(context, TrusteeshipAccountDetailActivity.class)
                        .putExtra("accountId", accountId)
                        .putExtra("businessTypeFlag", businessTypeFlag)
                        .putExtra("entityTrusteeshipAccountDetail", accountDetail));
                break;
        }
    }

    /**
     * 读取该托管账户的信息
     */
    final void loadAccountDetail() {
        // The request is keyed by accountId and startDate; the callback receives both this
        // activity and the context.
        InsuranceDataManager.getInstance().getTrusteeshipAccountDetail(accountId, startDate, new AccountDetailCallback2(this, context));
    }

    /**
     * 显示账户信息
     */
    final void showAccountDetail() {
        // Reads accountDetail without a null check, so it must be set before this is called.
        siPaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.paymentFee) + "元");
        // The "other payment" total is orderFee, the same value forwarded as orderFee to the
        // business handling screens.
        otherPaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.orderFee) + "元");
        servicePaymentText.setText(NumberUtils.formatFloatNumber(accountDetail.genTotlaFee) + "元");
        increasePersonText.setText(accountDetail.increaseCnt + "人");
        decreasePersonText.setText(accountDetail.attritionCnt + "人");
        // Every count, including work orders and payment plans, is written with the person unit.
        serviceWorkOrderText.setText(accountDetail.genOrdCnt + "人");
        businessManagementText.setText(accountDetail.orderCnt + "人");
        paymentPlanText.setText(accountDetail.paymentCnt + "人");
    }

    /**
     * 初始化时间选择
     */
    private void initTimeSelector() {
        // The listener is given this activity so the selection can be reported back to it.
        timeSelector = new TimeSelector(this, new TimeSelectListener(this));
    }
}
