/*
 * Collects the inputs for one of three calculators (five social insurances, housing fund or
 * personal income tax), chosen by the integer "acTag" extra, and hands them to
 * SICalcDetailActivity. The user picks cities through CityChooseActivity with request codes 17 and
 * 18, and picks a household nature from a list dialog. Each city pick clears the entered bases and
 * the cached limits, then calls queryIfReady, which asks AgencyOrderApi2 for the city's
 * base-number limits once the selections the current type needs are filled. calculate checks the
 * selections, and checks the entered base against baseNumbers when present, then copies the three
 * edit texts into fields and starts the detail screen with buildDetailIntent.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoQueryBaseNumber;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class SICalcSplashActivity extends BaseActivity {

    @ViewInject(R.id.tvProvinceCity)
    private TextView provinceCityText;
    @ViewInject(R.id.tvHouseholdCity)
    private TextView householdCityText;
    @ViewInject(R.id.tvHouseholdProperty)
    TextView householdPropertyText;
    // 基数分别是五险/公积金/个人所得税
    @ViewInject(R.id.rlHouseholdDetail)
    private RelativeLayout householdLayout;
    @ViewInject(R.id.rlHouseholdPropertyDetail)
    private RelativeLayout householdPropertyLayout;
    @ViewInject(R.id.rlBaseInsurance)
    private RelativeLayout baseInsuranceLayout;
    @ViewInject(R.id.rlBaseFund)
    private RelativeLayout baseFundLayout;
    @ViewInject(R.id.rlBasePersonTax)
    private RelativeLayout basePersonTaxLayout;
    @ViewInject(R.id.cbInsuranceBaseMinimum)
    CheckBox insuranceMinimumCheck;
    @ViewInject(R.id.etBaseInsurance)
    EditText baseInsuranceEdit;
    @ViewInject(R.id.cbFundBaseMinimum)
    CheckBox fundMinimumCheck;
    @ViewInject(R.id.etBaseFund)
    EditText baseFundEdit;
    @ViewInject(R.id.etBasePersonTax)
    EditText basePersonTaxEdit;

    @ViewInject(R.id.btnCalculate)
    Button calculateButton;
    @ViewInject(R.id.relativeTitle)
    private MyRelativeTitle titleBar;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    /**
     * Injected from the same view id as baseInsuranceLayout, so showInsuranceResult toggles the
     * very row that initData makes visible for type 1; the same holds for baseFundResultLayout and
     * baseFundLayout.
     */
    @ViewInject(R.id.rlBaseInsurance)
    private RelativeLayout baseInsuranceResultLayout;
    @ViewInject(R.id.rlBaseFund)
    private RelativeLayout baseFundResultLayout;

    /**
     * Sent as the household nature both in the base-number query and in the detail bundle; this
     * class only reads it, so it stays 0 unless changed elsewhere.
     */
    int householdPropertyCount = 0;
    int householdCityId, provinceCityId;
    int householdParentId, provinceParentId;
    String householdCityName, provinceCityName;
    String householdParentName, provinceParentName;
    /**
     * Written by queryIfReady: true right after a query was started, false when a required
     * selection is still empty.
     */
    boolean canQuery = false;
    /**
     * Parallel resource arrays; natureNames feeds the nature picker dialog, and natureIds holds
     * the id at the same index.
     */
    String[] natureNames;
    int[] natureIds;
    String baseInsuranceValue, baseFundValue, basePersonTaxValue;
    /**
     * 1, 2 or 3, matching the social insurance, fund and tax titles set in initData.
     */
    int calcType;
    /**
     * Range limits for the chosen city; while null, calculate skips every range check. It is reset
     * to null on each city pick so limits from a previous city are never applied to the new one.
     */
    DtoQueryBaseNumber baseNumbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc);
        subTag = "社保计算器测算界面";
        init();
    }

    @Override
    protected void initData() {
        natureNames = getResources().getStringArray(R.array.registered_nature);
        natureIds = getResources().getIntArray(R.array.registered_nature_id);
        // Defaults to 1 when the extra is absent; any value outside 1 to 3 leaves every optional
        // row hidden and the title unchanged.
        calcType = getIntent().getIntExtra("acTag", 1);
        switch (calcType) {
            case 1:
                // 五险
                baseInsuranceLayout.setVisibility(View.VISIBLE);
                householdPropertyLayout.setVisibility(View.VISIBLE);
                householdLayout.setVisibility(View.VISIBLE);
                titleBar.setTitleText("社保计算器");
                break;
            case 2:
                // 公积金
                baseFundLayout.setVisibility(View.VISIBLE);
                titleBar.setTitleText("公积金计算器");
                break;
            case 3:
                basePersonTaxLayout.setVisibility(View.VISIBLE);
                titleBar.setTitleText("个税计算器");
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        insuranceMinimumCheck.setOnCheckedChangeListener(new InsuranceMinimumCheckListener(this));
        fundMinimumCheck.setOnCheckedChangeListener(new FundMinimumCheckListener(this));
        baseInsuranceEdit.addTextChangedListener(new InsuranceTextWatcher(this));
        baseFundEdit.addTextChangedListener(new FundTextWatcher(this));
        basePersonTaxEdit.addTextChangedListener(new PersonTaxTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnCalculate:
                calculate();
                break;
            case R.id.rlProvinceDetail:
                // Request code 18 marks the payment-city pick; onActivityResult routes the
                // returned city by this code.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                            .putExtra("isShow", true)
                            .putExtra(
                                    "CityType",
                                    3),
                        18);
                break;
            case R.id.rlHouseholdDetail:
                // Request code 17 marks the household-city pick; it opens the same picker with the
                // same extras as the payment city.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                                .putExtra("isShow", true)
                                .putExtra(
                                        "CityType",
                                        3),
                        17);
                break;
            case R.id.rlHouseholdPropertyDetail:
                // The picker listener is given this activity; the entries shown are natureNames,
                // in resource order.
                DialogUtils.showListDialog(context, "请选择户口性质", natureNames,
                        new HouseholdPropertyPickListener(this));
                break;
            case R.id.btnImageRight:
                // There is no break here, so control falls into default, which only breaks and
                // adds no effect.
                ShareHelper.share(context, "安途助手 - 您的专属社保顾问",
                        "发现一款计算相当准确"+ "的社保计算器，推荐大家使用", AppConstants.SHARE_URL, "",
                        R.layout.activity_si_calc);
            default:
                break;
        }
    }

    /**
     * Unticks the given checkbox when a selection it depends on is empty and reports only the
     * first missing one. The payment city is always required; household city and then household
     * nature are required only for type 1, so for types 2 and 3 a chosen payment city is enough.
     */
    public void validateBeforeCheck(CheckBox soCheck) {
        if (TextUtils.isEmpty(provinceCityText.getText().toString()
                .trim())) {
            DialogUtils.showDialog(this, "请选择缴费城市");
            soCheck.setChecked(false);
        } else {
            switch (calcType) {
                case 1:
                    if (TextUtils.isEmpty(householdCityText.getText()
                            .toString().trim())) {
                        DialogUtils.showDialog(this, "请选择户口所在地");
                        soCheck.setChecked(false);
                    } else {
                        if (TextUtils
                                .isEmpty(householdPropertyText.getText()
                                        .toString().trim())) {
                            DialogUtils.showDialog(this, "请选择户口性质");
                            soCheck.setChecked(false);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Each failed check shows a dialog or toast and returns before anything is stored, so the
     * detail screen opens only after every check for the current type has passed.
     */
    private void calculate() {
        // validate
        if (TextUtils.isEmpty(provinceCityText.getText().toString()
                .trim())) {
            DialogUtils.showDialog(this, "请选择缴费城市");
        } else {
            switch (calcType) {
                case 1:
                    // si
                    if (TextUtils.isEmpty(householdCityText.getText()
                            .toString().trim())) {
                        DialogUtils.showDialog(this, "请选择户口所在地");
                        return;
                    }
                    if (TextUtils
                            .isEmpty(householdPropertyText.getText()
                                    .toString().trim())) {
                        DialogUtils.showDialog(this, "请选择户口性质");
                        return;
                    }
                    if (TextUtils.isEmpty(baseInsuranceEdit.getText()
                            .toString().trim())) {
                        DialogUtils.showDialog(this, "请填写社保基数");
                        return;
                    }
                    // check range
                    double baseNumber = parseBaseNumber(baseInsuranceEdit);
                    // A minimum of 0 marks the city as not offering the five insurances; this
                    // check runs before the range check, so the user sees that message instead of
                    // a range error.
                    if (baseNumbers != null
                            && baseNumbers.si_MinSecurityNumber == 0) {
                        showShortToast("您选择的城市暂时未开通缴纳五险");
                        return;
                    }
                    if (baseNumbers != null
                            && (baseNumbers.si_MinSecurityNumber > baseNumber || baseNumber > baseNumbers.si_MaxSecurityNumber)) {
                        DialogUtils.showDialog(this, "五险基数不在缴纳范围内");
                        return;
                    }
                    break;
                case 2:
                    // af
                    if (TextUtils.isEmpty(baseFundEdit.getText().toString()
                            .trim())) {
                        DialogUtils.showDialog(this, "请填写公积金基数");
                        return;
                    }
                    double baseNumber2 = parseBaseNumber(baseFundEdit);
                    if (baseNumbers != null
                            && baseNumbers.af_MinSecurityNumber == 0) {
                        showShortToast("您选择的城市暂时无未开通缴纳公积金");
                        return;
                    }
                    if (baseNumbers != null
                            && (baseNumbers.af_MinSecurityNumber > baseNumber2 || baseNumber2 > baseNumbers.af_MaxSecurityNumber)) {
                        DialogUtils.showDialog(this, "公积金基数不在缴纳范围内");
                        return;
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(basePersonTaxEdit.getText().toString()
                            .trim())) {
                        DialogUtils.showDialog(this, "请填写应纳税收入");
                        return;
                    }
                    double baseNumber3 = parseBaseNumber(basePersonTaxEdit);
                    if (baseNumbers != null
                            && baseNumbers.it_BaseSecurityNumber > baseNumber3) {
                        DialogUtils.showDialog(this, "个税基数必须大于个税最低金额");
                        return;
                    }
                    break;
            }
            // All three texts are copied whatever the type, so the fields of hidden rows go along
            // holding whatever text they contain, usually empty.
            baseFundValue = baseFundEdit.getText().toString().trim();
            baseInsuranceValue = baseInsuranceEdit.getText().toString().trim();
            basePersonTaxValue = basePersonTaxEdit.getText().toString().trim();
            // With a calcType outside 1 to 3 the switch matches nothing, so only the payment-city
            // check runs before this.
            startActivity(buildDetailIntent());
        }

    }

    /**
     * Returns 0 both for empty text and for text Double.parseDouble rejects, and shows the toast
     * only in the second case, so callers cannot tell a typed 0 from bad input.
     */
    private double parseBaseNumber(EditText editText) {
        double baseNumber = 0;
        if (!TextUtils.isEmpty(editText.getText().toString().trim()))
            try {
                baseNumber = Double.parseDouble(editText.getText().toString()
                        .trim());

            } catch (Exception e) {
                showShortToast("请输入正确的基数");
            }
        return baseNumber;
    }

    /**
     * "toCityId" carries householdCityId and "fromCityId" carries provinceCityId; the activity's
     * own type goes under "acTag", the same key initData reads.
     */
    private Intent buildDetailIntent() {
        Intent intent = new Intent(this, SICalcDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("provinceCity",
                provinceCityText.getText().toString().trim());
        bundle.putInt("toCityId", householdCityId);
        bundle.putString("householdCity", householdCityText.getText()
                .toString().trim());
        bundle.putInt("fromCityId", provinceCityId);
        bundle.putInt("householdPropertyCount", householdPropertyCount);
        bundle.putString("baseInsurance", baseInsuranceValue);
        bundle.putString("baseFund", baseFundValue);
        bundle.putString("basePersonTax", basePersonTaxValue);
        intent.putExtras(bundle);
        intent.putExtra("acTag", calcType);
        return intent;
    }

    // queries the base numbers once the required selections are made
    final void queryIfReady() {
        switch (calcType) {
            case 1:
                if (!TextUtils.isEmpty(provinceCityText.getText())
                        && !TextUtils.isEmpty(householdCityText.getText())
                        && !TextUtils.isEmpty(householdPropertyText.getText())) {
                    // start to query
                    queryBaseNumber();
                    canQuery = true;
                } else {
                    canQuery = false;
                }
                break;
            case 2:
            case 3:
                if (!TextUtils.isEmpty(provinceCityText.getText())) {
                    // start to query
                    queryBaseNumber();
                    canQuery = true;
                } else {
                    canQuery = false;
                }
                break;

            default:
                break;
        }

    }

    private void queryBaseNumber() {
        // Household city and nature are passed for every type, so for types 2 and 3 they may still
        // hold their initial 0 values.
        AgencyOrderApi2.getInstance().queryBaseNumber(householdCityId,
                householdPropertyCount, provinceCityId,
                new BaseNumberQueryCallback(this, this));
    }

    /**
     * A zero base hides the calculate button and the insurance row and shows the no-data layout;
     * any nonzero value restores all three.
     */
    void showInsuranceResult(double baseInsuranceNumber2) {
        if (baseInsuranceNumber2 == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            calculateButton.setVisibility(View.GONE);
            baseInsuranceResultLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            calculateButton.setVisibility(View.VISIBLE);
            baseInsuranceResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same visibility switch as showInsuranceResult, applied to the fund row.
     */
    void showFundResult(double baseFundNumber2) {
        if (baseFundNumber2 == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            calculateButton.setVisibility(View.GONE);
            baseFundResultLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            calculateButton.setVisibility(View.VISIBLE);
            baseFundResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, leaves every selection and input
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            EntityNewCity entityNewCity = (EntityNewCity) data
                    .getSerializableExtra("city");
            String cityNameStr = data.getStringExtra("cityName");

            // A result without a "city" extra also leaves the name text unchanged, since every
            // update below sits inside this check.
            if (entityNewCity != null) {
                // Limits and all three inputs and hints are cleared before the ids are stored,
                // because the setter then calls queryIfReady and a new query may start for the new
                // city.
                baseNumbers = null;
                baseInsuranceEdit.setText("");
                baseInsuranceEdit.setHint("");
                baseFundEdit.setText("");
                baseFundEdit.setHint("");
                basePersonTaxEdit.setHint("");
                basePersonTaxEdit.setText("");

                // Request 17 writes the returned name into householdCityText and stores the ids
                // through setProvinceCity; request 18 writes provinceCityText and stores them
                // through setHouseholdCity.
                if (requestCode == 17) {
                    householdCityText.setText(cityNameStr);
                    setProvinceCity(entityNewCity);
                } else if (requestCode == 18) {
                    provinceCityText.setText(cityNameStr);
                    setHouseholdCity(entityNewCity);
                }
            }
        }
    }

    private void setProvinceCity(EntityNewCity entityNewCity) {
        // The parent is taken from the First fields unless FirstName is empty, in which case the
        // Second fields are used instead.
        if (TextUtils.isEmpty(entityNewCity.FirstName)) {
            provinceParentId = entityNewCity.SecondId;
            provinceParentName = entityNewCity.SecondName;
        } else {
            provinceParentId = entityNewCity.FirstId;
            provinceParentName = entityNewCity.FirstName;
        }
        provinceCityId = entityNewCity.ID;
        provinceCityName = entityNewCity.Name;
        queryIfReady();

    }

    private void setHouseholdCity(EntityNewCity entityNewCity) {
        // Same parent choice as setProvinceCity, stored in the household fields, and it likewise
        // ends by calling queryIfReady.
        if (TextUtils.isEmpty(entityNewCity.FirstName)) {
            householdParentId = entityNewCity.SecondId;
            householdParentName = entityNewCity.SecondName;
        } else {
            householdParentId = entityNewCity.FirstId;
            householdParentName = entityNewCity.FirstName;
        }
        householdCityId = entityNewCity.ID;
        householdCityName = entityNewCity.Name;
        queryIfReady();
    }
}
