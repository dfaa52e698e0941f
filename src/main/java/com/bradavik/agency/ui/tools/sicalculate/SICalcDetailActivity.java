/*
 * Shows the result of a social insurance, housing fund and income tax calculation for one insured
 * city. initView loads the cities, household type and the three base amounts from the Intent.
 * initData fills the header and sends those values to AgencyOrderApi2.calcPayLine with a
 * CalcResultCallback. refreshAmounts and buildInsuranceList both read the payLine field and share
 * the two insurance sums; any base of zero leaves its section out of the totals and the rows. The
 * click handler passes the resulting share text to a contacts screen, the share helper or an email
 * dialog.
 */
package com.bradavik.agency.ui.tools.sicalculate;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AdapterHolder;
import com.dxl.utils.view.MAdapter;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoCalcPayLine;
import com.bradavik.agency.entity.EntityInsurance;
import com.bradavik.agency.entity.EntityInsuranceSendToMessage;
import com.bradavik.agency.util.ShareHelper;

import java.util.ArrayList;
import java.util.Collection;

import org.xutils.view.annotation.ViewInject;

/**
 * Calculator detail screen; the views are bound through xUtils ViewInject to the ids in
 * activity_si_calc_detail.
 */
public class SICalcDetailActivity extends BaseActivity {

    @ViewInject(R.id.tvProvinceCity)
    private TextView provinceCityView;
    @ViewInject(R.id.tvHouseholdCity)
    private TextView householdCityView;
    @ViewInject(R.id.tvPaymentProject)
    private TextView paymentProjectView;
    @ViewInject(R.id.tvPaymentCount)
    private TextView paymentCountView;
    @ViewInject(R.id.tvPersonCountNum)
    private TextView personCountView;
    @ViewInject(R.id.tvCompanyCountNum)
    private TextView companyCountView;
    @ViewInject(R.id.tvInsuranceTotal)
    private TextView insuranceTotalView;
    @ViewInject(R.id.tvFundTotal)
    private TextView fundTotalView;
    @ViewInject(R.id.tvPersonTaxTotal)
    private TextView personTaxTotalView;
    @ViewInject(R.id.lvInfo)
    ListView infoList;
    @ViewInject(R.id.relativeRegisterCity)
    private RelativeLayout registerCityLayout;
    /**
     * Insured city name, shown in the header and copied into sendMessage.insuredCity.
     */
    String provinceCity;

    String householdCity;

    /**
     * City ids passed unchanged to calcPayLine; a missing extra reads as 0.
     */
    int toCityId;

    int fromCityId;

    /**
     * Household type code: 1 adds the urban suffix and 2 the rural suffix in initData; 0 with an
     * empty household city hides the registration row.
     */
    int householdPropertyCount;

    /**
     * The three bases come from string extras through parseDouble; a value of 0 means that section
     * was not requested and is skipped in totals, rows and share text.
     */
    double insuranceBase;

    double fundBase;

    double personTaxBase;

    /**
     * Calculation result read by refreshAmounts and buildInsuranceList; both dereference it, so it
     * must be set before either runs.
     */
    DtoCalcPayLine payLine;
    /**
     * Rounded sums of the social insurance list, written by refreshAmounts and read back by
     * buildInsuranceList for its total row.
     */
    private double personInsuranceTotal;
    private double enterpriseInsuranceTotal;


    /**
     * Summary model filled in refreshAmounts; buildShareText reads only from it, not from the raw
     * fields.
     */
    EntityInsuranceSendToMessage sendMessage;
    private String shareText;
    /**
     * Selects the payment project label; taken from the "acTag" extra with 1 as the default.
     */
    private int entryTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_calc_detail);
        subTag = "社保计算器详情页面";
        init();
    }

    @Override
    protected void initView() {
        // Must run before initData, which reads the fields filled here.
        readIntentExtras();
        // Tags 1, 2 and 3 pick the social insurance, housing fund or income tax label; any other
        // value leaves the view's layout text.
        switch (entryTag) {
            case 1:
                paymentProjectView.setText("社保");
                break;
            case 2:
                paymentProjectView.setText("公积金");
                break;
            case 3:
                paymentProjectView.setText("个税");
                break;
        }
    }

    @Override
    protected void initData() {
        provinceCityView.setText(provinceCity);
        // The row is hidden only when both the household city is empty and the type is 0; a type
        // other than 1 or 2 shows the row without setting its text.
        if (TextUtils.isEmpty(householdCity) && householdPropertyCount == 0) {
            registerCityLayout.setVisibility(View.GONE);
        } else {
            registerCityLayout.setVisibility(View.VISIBLE);
            if (householdPropertyCount == 1) {
                householdCityView.setText(householdCity + "[城镇]");
            } else if (householdPropertyCount == 2) {
                householdCityView.setText(householdCity + "[农村]");
            }
        }
        AgencyOrderApi2.getInstance().calcPayLine(toCityId, householdPropertyCount, fromCityId, insuranceBase, fundBase,
                personTaxBase, new CalcResultCallback(this, this));
    }

    /**
     * Builds the list rows in this order: social insurance items plus a total row, then housing
     * fund items, then one income tax row. The total row reads personInsuranceTotal and
     * enterpriseInsuranceTotal, so it shows current sums only after refreshAmounts has run for
     * this payLine.
     */
    final ArrayList<EntityInsurance> buildInsuranceList(double insuranceBase, double fundBase, double personTaxBase) {
        ArrayList<EntityInsurance> listData = new ArrayList<>();

        // 社保
        if (insuranceBase != 0) {
            if (!ListUtils.isEmpty(payLine.siList)) {
                // 获取并交换顺序
                EntityInsurance endowmentInsurance = payLine.siList.get(1);
                payLine.siList.set(1, payLine.siList.get(2));
                payLine.siList.set(2, endowmentInsurance);
                listData.addAll(payLine.siList);

                // 合计
                EntityInsurance insurance = new EntityInsurance();
                insurance.categoryName = "合计";
                insurance.personPayment = personInsuranceTotal;
                insurance.enterprisePayment = enterpriseInsuranceTotal;
                listData.add(insurance);
            }
        }

        // 公积金
        if (fundBase != 0) {
            if (!ListUtils.isEmpty(payLine.afList)) {
                listData.addAll(payLine.afList);
            }
        }
        // 个税
        if (personTaxBase != 0) {
            // The tax row stores the tax base in enterpriseBase so the adapter shows it in the
            // base column; its company column is forced to "--" in bindRow.
            EntityInsurance insurance = new EntityInsurance();
            insurance.categoryName = "个税";
            insurance.enterpriseBase = personTaxBase;
            insurance.personPayment = payLine.itPayment;
            listData.add(insurance);
        }

        return listData;
    }

    /**
     * Computes section and overall totals, writes them to the header views and sendMessage, then
     * rebuilds shareText. Income tax counts on the personal side only: with insurance 300 personal
     * and 700 company, fund 100 and 100, and tax 50, the totals are 1250 overall, 450 personal and
     * 800 company.
     */
    final void refreshAmounts() {

        double totalPayment, totalPersonPayment, totalEnterprisePayment;

        // 社保
        double insurancePaymentTotal;
        if (insuranceBase != 0) {
            // Stored in fields, not locals, because buildInsuranceList reuses them for its total
            // row.
            personInsuranceTotal = sumPersonPayment(payLine);
            enterpriseInsuranceTotal = sumEnterprisePayment(payLine);
            insurancePaymentTotal = personInsuranceTotal + enterpriseInsuranceTotal;
        } else {
            personInsuranceTotal = enterpriseInsuranceTotal = insurancePaymentTotal = 0;
        }

        // 公积金
        double afPersonPayment, afEnterprisePayment, afPaymentTotal;
        // Only the first housing fund entry is used for the fund amounts.
        if (fundBase != 0 && !ListUtils.isEmpty(payLine.afList)) {
            afPersonPayment = payLine.afList.get(0).personPayment;
            afEnterprisePayment = payLine.afList.get(0).enterprisePayment;
            afPaymentTotal = afPersonPayment + afEnterprisePayment;
        } else {
            afPersonPayment = afEnterprisePayment = afPaymentTotal = 0;
        }

        // 个税
        double personTaxPayment;
        if (personTaxBase != 0) {
            personTaxPayment = payLine.itPayment;
        } else {
            personTaxPayment = 0;
        }

        // 整个缴纳项目合计
        totalPayment = insurancePaymentTotal + afPaymentTotal + personTaxPayment;
        totalPersonPayment = personInsuranceTotal + afPersonPayment + personTaxPayment;
        totalEnterprisePayment = enterpriseInsuranceTotal + afEnterprisePayment;

        // 显示数值
        paymentCountView.setText("" + NumberUtils.formatFloatNumber(totalPayment));
        personCountView.setText("" + NumberUtils.formatFloatNumber(totalPersonPayment));
        companyCountView.setText("" + NumberUtils.formatFloatNumber(totalEnterprisePayment));
        // Section totals of zero show "-" rather than a formatted 0, while the three overall
        // totals always show a number.
        insuranceTotalView.setText(insurancePaymentTotal == 0 ? "-" : "" + NumberUtils
                .formatFloatNumber(insurancePaymentTotal));
        fundTotalView.setText(afPaymentTotal == 0 ? "-" : "" + NumberUtils
                .formatFloatNumber(afPaymentTotal));
        personTaxTotalView.setText(personTaxPayment == 0 ? "-" : "" + NumberUtils
                .formatFloatNumber(personTaxPayment));

        // 构造要发送的数据模型
        sendMessage.insuredCity = provinceCity;
        // Any household type other than 1, including 0, gets the rural suffix here.
        sendMessage.householdCity = householdPropertyCount == 1 ? householdCity + "[城镇]" :
                householdCity + "[农村]";
        sendMessage.insuranceBase = insuranceBase;
        sendMessage.fundBase = fundBase;
        sendMessage.personTaxBase = personTaxBase;
        sendMessage.totalPayment = NumberUtils.omit2DotAfterNumber(totalPayment);
        sendMessage.totalPersonPayment = NumberUtils.omit2DotAfterNumber(totalPersonPayment);
        sendMessage.totalEnterprisePayment = NumberUtils.omit2DotAfterNumber(totalEnterprisePayment);
        sendMessage.totalInsurancePayment = NumberUtils.omit2DotAfterNumber(insurancePaymentTotal);
        sendMessage.totalInsurancePersonPayment = NumberUtils.omit2DotAfterNumber(personInsuranceTotal);
        sendMessage.totalInsuranceEnterprisePayment = NumberUtils.omit2DotAfterNumber(enterpriseInsuranceTotal);
        sendMessage.totalFundPayment = NumberUtils.omit2DotAfterNumber(afPaymentTotal);
        sendMessage.totalFundPersonPayment = NumberUtils.omit2DotAfterNumber(afPersonPayment);
        sendMessage.totalFundEnterprisePayment = NumberUtils.omit2DotAfterNumber(afEnterprisePayment);
        sendMessage.itPayment = NumberUtils.omit2DotAfterNumber(personTaxPayment);

        shareText = buildShareText();
    }

    /**
     * 构造要显示的分享文字
     */
    private String buildShareText() {
        // Builds the message from sendMessage: the list of paid sections, then for each non-zero
        // base a block with the base and, if non-zero, the amount paid, each block separated by a
        // blank line, and finally a fixed invitation line.
        String shareTextContent = "我在" + sendMessage.insuredCity + "缴纳";
        if (sendMessage.insuranceBase != 0) {
            shareTextContent += "社保";
        }
        if (sendMessage.fundBase != 0) {
            shareTextContent += "、公积金";
        }
        if (sendMessage.personTaxBase != 0) {
            shareTextContent += "、个税";
        }
        if (sendMessage.insuranceBase != 0) {
            shareTextContent += "\n\n" + "社保基数：" + sendMessage.insuranceBase + "元";
            if (sendMessage.totalInsurancePayment != 0) {
                shareTextContent += "\n共缴费：" + sendMessage.totalInsurancePayment + "元";
            }
        }
        if (sendMessage.fundBase != 0) {
            shareTextContent += "\n\n公积金基数：" + sendMessage.fundBase + "元";
            if (sendMessage.totalFundPayment != 0) {
                shareTextContent += "\n共缴费：" + sendMessage.totalFundPayment + "元";
            }
        }
        if (sendMessage.personTaxBase != 0) {
            shareTextContent += "\n\n个税基数：" + sendMessage.personTaxBase + "元";
            if (sendMessage.itPayment != 0) {
                shareTextContent += "\n共缴费：" + sendMessage.itPayment + "元";
            }
        }
        shareTextContent += "\n\n你也快去下载“亲亲小保”算算吧~";
        return shareTextContent;
    }

    /**
     * 计算企业缴纳的社保总费用
     */
    private double sumEnterprisePayment(DtoCalcPayLine payLine) {
        // Adds the company share of every social insurance item and passes the sum through
        // NumberUtils.omit2DotAfterNumber; unlike sumPersonPayment it has no empty-list check.
        double result = 0;
        for (int i = 0; i < payLine.siList.size(); i++) {
            result += payLine.siList.get(i).enterprisePayment;
        }
        result = NumberUtils.omit2DotAfterNumber(result);
        return result;
    }

    /**
     * 计算个人缴纳的社保总费用
     */
    private double sumPersonPayment(DtoCalcPayLine payLine) {
        double result = 0;
        // A null or empty list yields 0 without formatting.
        if (!ListUtils.isEmpty(payLine.siList)) {
            for (int i = 0; i < payLine.siList.size(); i++) {
                result += payLine.siList.get(i).personPayment;
            }
            result = NumberUtils.omit2DotAfterNumber(result);
        }
        return result;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        entryTag = intent.getIntExtra("acTag", 1);
        Bundle extras = intent.getExtras();
        // Extras other than acTag are read from the Bundle; missing ints fall back to 0 and
        // missing base strings become 0 via parseDouble.
        provinceCity = extras.getString("provinceCity");
        householdCity = extras.getString("householdCity");
        toCityId = extras.getInt("toCityId", 0);
        fromCityId = extras.getInt("fromCityId", 0);
        householdPropertyCount = extras.getInt("householdPropertyCount", 0);
        insuranceBase = parseDouble(extras.getString("baseInsurance"));
        fundBase = parseDouble(extras.getString("baseFund"));
        personTaxBase = parseDouble(extras.getString("basePersonTax"));
    }

    private double parseDouble(String source) {
        // Null or empty text gives 0; non-numeric text makes Double.valueOf throw
        // NumberFormatException.
        return TextUtils.isEmpty(source) ? 0 : Double.valueOf(source);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.tvSendToPhone:
                // Hands the current shareText, which refreshAmounts rebuilds, to the contacts
                // screen under the "message" key.
                startActivity(new Intent(context, ContactsListActivity.class).putExtra("message", shareText));
                break;

            case R.id.tvSendToEmail:
                showEmailDialog();
                break;

            case R.id.btnImageRight:
                // 点击分享按钮
                ShareHelper.share(context, "亲亲小保" + " - " + "您的专属社保顾问", shareText, AppConstants.SHARE_URL, "",
                        R.layout.activity_si_calc_detail);

                break;
        }
    }

    private void showEmailDialog() {
        // Full-screen dialog for entering an email address; the cancel listener gets the dialog,
        // the send listener also gets the address field.
        final Dialog dialog = new Dialog(context, R.style.full_screem_dialog);
        View contentView = View.inflate(this, R.layout.dialog_send_to_email, null);
        final EditText emailText = (EditText) contentView.findViewById(R.id.etEmailAddress);
        Button cancelButton = (Button) contentView.findViewById(R.id.btnCancel);
        Button sendButton = (Button) contentView.findViewById(R.id.btnSend);

        cancelButton.setOnClickListener(new CancelEmailListener(this, dialog));
        sendButton.setOnClickListener(new SendEmailListener(this, emailText, dialog));

        dialog.setTitle(null);
        dialog.setContentView(contentView);
        // Touching outside does not close it, but setCancelable(true) still lets the back key
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Binds EntityInsurance rows for the detail list, highlighting the total row.
     */
    class InsuranceListAdapter extends MAdapter {

        /**
         * Colors are resolved once per adapter instance from the activity context.
         */
        int normalColor = ContextCompat.getColor(context, R.color.text_color_detail);
        int highlightColor = ContextCompat.getColor(context, R.color.bg_orange_status);

        @Override
        public void convert(AdapterHolder holder, Object t, boolean convertViewCreated, int position) {
            bindRow(holder, (EntityInsurance) t, convertViewCreated, position);
        }

        InsuranceListAdapter(AbsListView absListView, Collection<EntityInsurance> coll, int itemLayoutId) {
            super(absListView, coll, itemLayoutId);
        }

        /**
         * Fills the type, base, company and personal columns, then restyles the row. Both branches
         * reset color and text size because row views are recycled; without the reset, a view that
         * once showed the total row would keep its orange 14sp styling.
         */
        public void bindRow(AdapterHolder h, EntityInsurance item, boolean convertViewIsNull, int position) {
            h.setText(R.id.textType, item.categoryName);
            // A zero base shows "--".
            h.setText(R.id.textBaseNumber, item.enterpriseBase == 0 ? "--" : String.valueOf(item.enterpriseBase));

            String textCompany;
            // A non-zero payment is followed by the ratio as a percentage and any fixed amount,
            // e.g. payment(16%+5); with no ratio only payment(5) is added, and a zero payment
            // shows "--".
            if (item.enterprisePayment != 0) {
                textCompany = "" + NumberUtils.omit2DotAfterNumber(item.enterprisePayment);
                if (item.enterpriseRatio != 0) {
                    // 计算百分比
                    textCompany += "(" + NumberUtils.omit2DotAfterNumber(item.enterpriseRatio * 100) + "%";
                    if (item.enterpriseVariable != 0) {
                        textCompany += "+" + NumberUtils.omit2DotAfterNumber(item.enterpriseVariable);
                    }
                    textCompany += ")";
                } else {
                    if (item.enterpriseVariable != 0) {
                        textCompany += "(" + NumberUtils.omit2DotAfterNumber(item.enterpriseVariable) + ")";
                    }
                }
            } else {
                textCompany = "--";
            }

            h.setText(R.id.textCompany, textCompany);

            String textPerson;
            if (item.personPayment != 0) {
                textPerson = "" + NumberUtils.omit2DotAfterNumber(item.personPayment);
                if (item.personalRatio != 0) {
                    // 计算百分比
                    textPerson += "(" + NumberUtils.omit2DotAfterNumber(item.personalRatio * 100) + "%";
                    if (item.personalVariable != 0) {
                        textPerson += "+" + NumberUtils.omit2DotAfterNumber(item.personalVariable);
                    }
                    textPerson += ")";
                } else {
                    if (item.personalVariable != 0) {
                        textPerson += "(" + NumberUtils.omit2DotAfterNumber(item.personalVariable) + ")";
                    }
                }
            } else {
                textPerson = "--";
            }
            h.setText(R.id.textPerson, textPerson);
            // Total row: its base column is overwritten with "--" and every column turns orange at
            // 14sp.
            if (item.categoryName.equals("合计")) {

                h.setText(R.id.textBaseNumber, "--");

                h.setTextColor(R.id.textPerson, highlightColor);
                h.setTextColor(R.id.textCompany, highlightColor);
                h.setTextColor(R.id.textType, highlightColor);
                h.setTextColor(R.id.textBaseNumber, highlightColor);

                ((TextView) h.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);

                ((TextView) h.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);

                ((TextView) h.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);

                ((TextView) h.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);

            } else {

                // The tax row has no company share, so its company column is overwritten with
                // "--".
                if (item.categoryName.equals("个税")) {
                    h.setText(R.id.textCompany, "--");
                }

                h.setTextColor(R.id.textPerson, normalColor);

                h.setTextColor(R.id.textCompany, normalColor);
                h.setTextColor(R.id.textBaseNumber, normalColor);
                h.setTextColor(R.id.textType, normalColor);
                ((TextView) h.getView(R.id.textPerson)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);

                ((TextView) h.getView(R.id.textCompany)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);

                ((TextView) h.getView(R.id.textType)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);

                ((TextView) h.getView(R.id.textBaseNumber)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
            }
        }

    }

}
