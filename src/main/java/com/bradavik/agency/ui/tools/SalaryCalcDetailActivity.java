/*
 * Shows the breakdown of one salary calculation: take-home pay, personal social-insurance,
 * housing-fund and income-tax deductions, the employer's total cost, and an itemised list. Callers
 * open it through start(), which packs the pre-tax salary, the tax base and a serialized
 * DtoCalcPayLine into the Intent; initData unpacks them under the same keys. Personal
 * social-insurance and housing-fund amounts are not stored: they are the line's totals minus the
 * summed employer shares from siList and afList. The detail list is filled once, in a fixed order,
 * and the list area is hidden when nothing qualifies.
 */
package com.bradavik.agency.ui.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.SalaryDetailAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoCalcPayLine;
import com.bradavik.agency.entity.EntityInsurance;
import com.bradavik.agency.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 计算结果详情页
 */
public class SalaryCalcDetailActivity extends BaseActivity {
    @ViewInject(R.id.textSalary)
    TextView salaryText;
    @ViewInject(R.id.textSi)
    TextView siText;
    @ViewInject(R.id.textAf)
    TextView afText;
    @ViewInject(R.id.textIt)
    TextView itText;
    @ViewInject(R.id.textTrueSalary)
    TextView trueSalaryText;
    @ViewInject(R.id.textCompanyPay)
    TextView companyPayText;// 企业总额

    @ViewInject(R.id.relativeItem)
    RelativeLayout itemLayout;// 明细列表（社保，公积金，个税）父布局
    @ViewInject(R.id.listViewInfo)
    MListView infoListView;
    /**
     * Filled by showCalcResult in this order: siList items, a social-insurance subtotal row,
     * afList items, then an income-tax row. showCalcResult only appends to it, so it must run once
     * per screen or rows repeat.
     */
    List<EntityInsurance> insuranceList = new ArrayList<EntityInsurance>();// 明细列表（社保，公积金，个税），不为空才显示控件

    private double salary;// 税前工资
    private double itBaseNumber;// 个税基数
    private DtoCalcPayLine calcLine;// 计算结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_calc_detail);

        subTag = "SalaryCalcDetailActivity";
        init();
    }

    /**
     * The extra keys here must match the ones initData reads. calcLine travels as a Serializable
     * extra and arrives as a copy.
     */
    public static void start(Context context, double salary,
                             double itBaseNumber, DtoCalcPayLine calcLine) {
        Intent intent = new Intent(context, SalaryCalcDetailActivity.class);
        intent.putExtra("salary", salary);
        intent.putExtra("itBaseNumber", itBaseNumber);
        intent.putExtra("dtoCalcPayLine", calcLine);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        salary = intent.getDoubleExtra("salary", 0);
        itBaseNumber = intent.getDoubleExtra("itBaseNumber", 0);
        calcLine = (DtoCalcPayLine) intent.getSerializableExtra("dtoCalcPayLine");
        // Without a calculation line every sum below would dereference null, so the screen shows a
        // toast and closes instead.
        if (calcLine == null) {
            showShortToast("计算出错，请稍后重试");
            finish();
        } else {
            showCalcResult();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:

                finish();
                break;
            case R.id.btnImageRight:
                // Passes this screen's own layout id along with the fixed title, text and
                // AppConstants.SHARE_URL.
                ShareHelper.share(context,"亲亲小保 - 您的专属社保顾问","发现一款计算相当准确的工资计算器，推荐大家使用", AppConstants.SHARE_URL,"",R.layout.activity_salary_calc_detail);
                break;
            default:
                break;
        }
    }

    /**
     * 显示计算结果
     */
    private void showCalcResult() {
        salaryText.setText(NumberUtils.formatFloatNumber(salary) + "元");
        // The line stores only the combined employer-plus-personal total, so the personal part is
        // derived. Example: sipayment 3000 with employer shares summing to 2000 gives 1000, shown
        // as "-1000元".
        double siPersonPayment = calcLine.sipayment - sumSiEnterprisePayment();
        siText.setText("-" + NumberUtils.formatFloatNumber(siPersonPayment) + "元");
        double afPersonPayment = calcLine.afpayment - sumAfEnterprisePayment();
        afText.setText("-" + NumberUtils.formatFloatNumber(afPersonPayment) + "元");
        itText.setText("-" + NumberUtils.formatFloatNumber(calcLine.itPayment) + "元");
        // Continuing the example, with housing fund 1400 total and 700 employer (personal 700) and
        // tax 200, salary 10000 gives 10000 - 1000 - 700 - 200 = 8100.
        double trueSalaryNumber = salary - siPersonPayment - afPersonPayment - calcLine.itPayment;
        trueSalaryText.setText(NumberUtils.formatFloatNumber(trueSalaryNumber) + "元");
        // 企业总额 = 企业社保+企业公积金缴存额+工资
        double companyPayNumber = sumSiEnterprisePayment() + sumAfEnterprisePayment() + salary;
        companyPayText.setText(NumberUtils.formatFloatNumber(companyPayNumber) + "元");

        // 添加明细列表
        if (!ListUtils.isEmpty(calcLine.siList)) {
            insuranceList.addAll(calcLine.siList);
            // 添加社保总额计算
            EntityInsurance siEntity = new EntityInsurance();
            siEntity.categoryName = "社保";
            siEntity.personPayment = sumSiPersonalPayment();
            siEntity.enterprisePayment = sumSiEnterprisePayment();
            insuranceList.add(siEntity);
        }
        if (!ListUtils.isEmpty(calcLine.afList)) {
            insuranceList.addAll(calcLine.afList);
        }
        // Zero or negative tax adds no row. The row takes the tax base as its base column, and its
        // employer share is fixed at 0.
        if (calcLine.itPayment > 0) {
            EntityInsurance itEntity = new EntityInsurance();
            itEntity.categoryName = "个税";
            itEntity.enterpriseBase = itBaseNumber;
            itEntity.personPayment = calcLine.itPayment;
            itEntity.enterprisePayment = 0;
            insuranceList.add(itEntity);
        }
        if (!ListUtils.isEmpty(insuranceList)) {
            itemLayout.setVisibility(View.VISIBLE);
            SalaryDetailAdapter adapter = new SalaryDetailAdapter(infoListView, insuranceList, R.layout.list_item_salary_details);
            infoListView.setAdapter(adapter);
        } else {
            itemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 合计企业社保缴存额
     */
    private double sumSiEnterprisePayment() {
        double number = 0;
        if (!ListUtils.isEmpty(calcLine.siList)) {
            for (int i = 0; i < calcLine.siList.size(); i++) {
                number += calcLine.siList.get(i).enterprisePayment;
            }
            number = NumberUtils.omit2DotAfterNumber(number);
        }
        return number;
    }

    /**
     * 合计个人社保缴存额
     */
    private double sumSiPersonalPayment() {
        double number = 0;
        if (!ListUtils.isEmpty(calcLine.siList)) {
            for (int i = 0; i < calcLine.siList.size(); i++) {
                number += calcLine.siList.get(i).personPayment;
            }
            number = NumberUtils.omit2DotAfterNumber(number);
        }
        return number;
    }

    /**
     * 合计企业公积金缴存额
     */
    private double sumAfEnterprisePayment() {
        double number = 0;
        if (!ListUtils.isEmpty(calcLine.afList)) {
            for (int i = 0; i < calcLine.afList.size(); i++) {
                number += calcLine.afList.get(i).enterprisePayment;
            }
            number = NumberUtils.omit2DotAfterNumber(number);
        }
        return number;
    }
}
