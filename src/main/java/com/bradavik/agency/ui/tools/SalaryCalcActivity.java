/*
 * Salary calculator screen that collects a payment city, a pre-tax salary and optional social
 * insurance and housing fund bases, then asks AgencyOrderApi2 for a payment breakdown. Picking a
 * city through CityChooseActivity stores its ID, resets insureType and the household label, and
 * queries that city's base limits. fillSecurityBase clamps the salary into the limits held in
 * baseNumber for each checked box. calculate validates the inputs and sends the bases with a zero
 * coupon, while queryPayment sends a given coupon. payLine must hold a breakdown before the
 * enterprise totals are read, since both dereference it.
 */
package com.bradavik.agency.ui.tools;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoCalcPayLine;
import com.bradavik.agency.dto.DtoQueryBaseNumber;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：工资计算器
 */

public class SalaryCalcActivity extends BaseActivity {
    /**
     * 0 means no city has been picked yet, and the custom base option refuses to open while it is
     * 0.
     */
    private int cityId = 0;
    /**
     * Sent with both API calls and reset to 1 whenever a new city is chosen.
     */
    int insureType = 1;

    @ViewInject(R.id.textCity) TextView cityView;
    @ViewInject(R.id.editSalary) EditText salaryEdit;
    @ViewInject(R.id.textUserDefine) TextView userDefineView;
    @ViewInject(R.id.textHouseholdProperty) TextView householdView;
    @ViewInject(R.id.cbSiNumber) CheckBox siCheckBox;
    @ViewInject(R.id.editSiNumber) EditText siEdit;
    @ViewInject(R.id.cbAfNumber) CheckBox afCheckBox;
    @ViewInject(R.id.editAfNumber) EditText afEdit;
    @ViewInject(R.id.relativeUserDefine) RelativeLayout userDefineLayout;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;
    @ViewInject(R.id.btnCalculate) Button calculateButton;

    DtoQueryBaseNumber baseNumber;
    DtoCalcPayLine payLine;

    /**
     * Choices shown by the household dialog; the default label set in initData and after a city
     * pick equals the first entry.
     */
    String[] householdOptions = new String[]{"本地城镇", "本地农村", "外地城镇", "外地农村"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_calc);
        subTag = "SalaryCalcActivity";
        init();
    }

    @Override
    protected void initData() {
        householdView.setText("本地城镇");
    }

    @Override
    protected void initListener() {
        salaryEdit.addTextChangedListener(new AmountTextWatcher(this));
        siCheckBox.setOnCheckedChangeListener(new SiCheckListener(this));
        afCheckBox.setOnCheckedChangeListener(new AfCheckListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.buttonReturn://返回
            finish();
            break;
        case R.id.relativeChooseCity:
            // The layout ID doubles as the request code, and onActivityResult matches on that same
            // value.
            startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", true).putExtra("CityType", 3), R.layout.activity_salary_calc);
            break;
        case R.id.textUserDefine:
            if (cityId == 0) {
                showShortToast("请选择缴费城市！");
                return;
            }
            if (TextUtils.isEmpty(salaryEdit.getText().toString().trim())) {
                showShortToast("请输入税前工资！");
                return;
            }
            // Swaps the custom base link for the custom base input area, which needs a city and a
            // salary first.
            userDefineView.setVisibility(View.GONE);
            userDefineLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.relativeHouseholdProperty:
            DialogUtils.showListDialog(context, "请选择户口性质", householdOptions, new HouseholdChooseCallback(this));
            break;
        case R.id.btnCalculate:
            calculate();
            break;
        case R.id.btnImageRight:// 分享
            ShareHelper.share(context, "示例应用 - 您的专属社保顾问", "发现一款计算相当准确的工资计算器，推荐大家使用", AppConstants.SHARE_URL, "", R.layout.activity_salary_calc);
            break;
        }
    }

    final void queryBaseNumber() {
        AgencyOrderApi2.getInstance().queryBaseNumber(cityId, insureType, new BaseNumberCallback(this, context));
    }

    final void fillSecurityBase() {
        // Returns before any limits are held, leaving both base fields as they are.
        if (baseNumber == null) {
            return;
        }
        // An empty or unparsable salary becomes 0.0, which then clamps up to each minimum.
        double salary = parseAmount(salaryEdit.getText().toString().trim());
        fillSiBase(salary);
        fillAfBase(salary);
    }

    void fillAfBase(double salary) {
        if (afCheckBox.isChecked()) {
            // Clamps the salary into the housing fund range: below the minimum fills the minimum,
            // above the maximum fills the maximum, and 8000 inside the range fills "8000.0",
            // because a double concatenated to a string keeps its decimal part.
            if (salary >= baseNumber.af_MinSecurityNumber && salary <= baseNumber.af_MaxSecurityNumber) {
                afEdit.setText("" + salary);
            } else {
                if (salary < baseNumber.af_MinSecurityNumber) {
                    afEdit.setText("" + baseNumber.af_MinSecurityNumber);
                } else {
                    afEdit.setText("" + baseNumber.af_MaxSecurityNumber);
                }
            }
            afEdit.setHint(baseNumber.af_MinSecurityNumber + "~" + baseNumber.af_MaxSecurityNumber);
        } else {
            // An unchecked box clears the field and hints that no housing fund is paid; calculate
            // then sends 0 for it.
            afEdit.setText("");
            afEdit.setHint("不缴纳公积金");
        }
    }

    final void fillSiBase(double salary) {
        if (siCheckBox.isChecked()) {
            // Same clamping as fillAfBase, but against the social insurance limits.
            if (salary >= baseNumber.si_MinSecurityNumber && salary <= baseNumber.si_MaxSecurityNumber) {
                siEdit.setText("" + salary);
            } else {
                if (salary < baseNumber.si_MinSecurityNumber) {
                    siEdit.setText("" + baseNumber.si_MinSecurityNumber);
                } else {
                    siEdit.setText("" + baseNumber.si_MaxSecurityNumber);
                }
            }
            siEdit.setHint(baseNumber.si_MinSecurityNumber + "~" + baseNumber.si_MaxSecurityNumber);
        } else {
            siEdit.setText("");
            siEdit.setHint("不缴纳社保");
        }
    }

    private void calculate() {
        // Bases whose box is unchecked stay 0 and are sent as 0.
        double siBase = 0, afBase = 0;
        // Checks the city label text, not cityId.
        if (TextUtils.isEmpty(cityView.getText().toString().trim())) {
            showShortToast("请选择缴费城市");
            return;
        }

        if (TextUtils.isEmpty(salaryEdit.getText().toString().trim())) {
            showShortToast("请输入税前工资");
            return;
        }

        if (siCheckBox.isChecked()) {
            // Reads whatever the user left in the field, which fillSecurityBase may have clamped;
            // empty or invalid text parses to 0.0.
            siBase = parseAmount(siEdit.getText().toString().trim());
        }

        if (afCheckBox.isChecked()) {
            afBase = parseAmount(afEdit.getText().toString().trim());
        }

        // Limit checks run only once baseNumber is set; before that the bases go to calcPayLine
        // unchecked.
        if (baseNumber != null) {
            if (siCheckBox.isChecked() && siBase < baseNumber.si_MinSecurityNumber || siBase > baseNumber.si_MaxSecurityNumber) {
                showShortToast("社保基数不在缴纳范围内");
                return;
            } else if (afCheckBox.isChecked() && afBase < baseNumber.af_MinSecurityNumber || afBase > baseNumber.af_MaxSecurityNumber) {
                showShortToast("公积金基数不在缴纳范围内");
                return;
            }
        }
        // The default request uses a coupon of 0.0, and PaymentCallback also receives both bases.
        queryPaymentDefault(siBase, afBase);
    }

    /**
     * Same request as queryPaymentDefault but with the given coupon amount, which is also handed
     * to PaymentWithSubsidyCallback.
     */
    final void queryPayment(double siBase, double afBase, double couponNumber) {
        AgencyOrderApi2.getInstance().calcPayLine(cityId, insureType, siBase, afBase, couponNumber, new PaymentWithSubsidyCallback(this, context, couponNumber));
    }

    private void queryPaymentDefault(double siBase, double afBase) {
        AgencyOrderApi2.getInstance().calcPayLine(cityId, insureType, siBase, afBase, 0.0, new PaymentCallback(this, context, siBase, afBase));
    }

    /**
     * Sums enterprisePayment over payLine.siList and passes the sum through
     * NumberUtils.omit2DotAfterNumber; an empty list returns 0.0 without that step.
     */
    final double getSiEnterpriseTotal() {
        double total = 0.0;
        if (!ListUtils.isEmpty(payLine.siList)) {
            for (int i = 0; i < payLine.siList.size(); i++) {
                total += payLine.siList.get(i).enterprisePayment;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Same total over payLine.afList.
     */
    final double getAfEnterpriseTotal() {
        double total = 0.0;
        if (!ListUtils.isEmpty(payLine.afList)) {
            for (int i = 0; i < payLine.afList.size(); i++) {
                total += payLine.afList.get(i).enterprisePayment;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a missing Intent leaves the current city and limits untouched.
        if (resultCode != RESULT_OK || data == null)
            return;
        EntityNewCity city;
        switch (requestCode) {
        case R.layout.activity_salary_calc:
            city = (EntityNewCity) data.getSerializableExtra("city");
            data.getStringExtra("cityName");
            if (city == null)
                return;
            // A new city resets insureType to 1 and the household label to its default before the
            // limits are queried again.
            cityId = city.ID;
            insureType = 1;
            householdView.setText("本地城镇");
            cityView.setText(city.Name);
            queryBaseNumber();
            break;
        }
    }

    /**
     * Returns 0.0 for empty text, and also when Double.parseDouble throws, after logging the
     * exception; for example "12a" gives 0.0 and "8000" gives 8000.0.
     */
    double parseAmount(String amount) {
        double amountDouble = 0.0;
        if (!TextUtils.isEmpty(amount)) {
            try {
                amountDouble = Double.parseDouble(amount);
            } catch (Exception e) {
                MLog.i("SalaryCalcActivity", "stringToDouble e = " + e);
            }
        }
        return amountDouble;
    }
}
