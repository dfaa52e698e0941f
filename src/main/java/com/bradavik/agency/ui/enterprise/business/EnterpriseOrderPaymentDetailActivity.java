/*
 * Shows one insured person's payment detail, passed in as a serialized EntityPaymentDetail. launch
 * writes that object under the same key that initData reads back. initData then hands it to
 * fillViews, which fills the text fields and lists the per-insurance breakdown. When the breakdown
 * has no entry named 公积金, fillViews first appends a total row built by the two sum helpers.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.BaseNumberDetailAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderPaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredAvatar)
    TextView insuredAvatarText;
    @ViewInject(R.id.textPersonName)
    TextView personNameText;
    @ViewInject(R.id.textPersonID)
    TextView personIdText;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberText;
    @ViewInject(R.id.textPayment)
    TextView paymentText;
    @ViewInject(R.id.listParticulars)
    ListView particularsList;

    private EntityPaymentDetail paymentDetail;

    /**
     * Taken directly from paymentDetail. fillViews may append a total row to it before it is
     * handed to the adapter.
     */
    private List<EntityBaseNumberPaymentDetail> baseNumberDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_order_payment_detail);
        subTag = "企业缴费明细页面";
        init();
    }

    public static void launch(Context context, EntityPaymentDetail paymentDetail) {
        // The extra key must match the one initData reads, or initData gets null and only shows
        // the error toast.
        context.startActivity(new Intent(context, EnterpriseOrderPaymentDetailActivity.class).putExtra("entityPaymentDetail", paymentDetail));
    }

    @Override
    protected void initData() {
        paymentDetail = (EntityPaymentDetail) getIntent().getSerializableExtra("entityPaymentDetail");
        // When the extra is missing, the toast is shown but the activity stays open with its views
        // unfilled.
        if (paymentDetail == null) {
            DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
        } else {
            fillViews();
        }
    }

    private void fillViews() {
        // The avatar shows the first character of the name. A null or empty name gives "".
        insuredAvatarText.setText(TextUtils.isEmpty(paymentDetail.insureName) ? "" : paymentDetail.insureName.substring(0, 1));
        personNameText.setText(paymentDetail.insureName);
        personIdText.setText(paymentDetail.insureIdCard);
        executeMonthText.setText(paymentDetail.paymentTime);
        cityText.setText(paymentDetail.paymentCity);
        baseNumberText.setText(paymentDetail.paymentBaseNumber);
        paymentText.setText(paymentDetail.paymentMoney);
        baseNumberDetails = paymentDetail.entityBaseNumberPaymentDetailList;
        // For a null or empty breakdown the list's visibility is left as the layout set it and no
        // adapter is attached.
        if (!ListUtils.isEmpty(baseNumberDetails)) {
            particularsList.setVisibility(View.VISIBLE);
            // The loop stops at the first entry whose insuranceTypeName equals 公积金. When no entry
            // matches, needAdd stays true and the total row is added.
            boolean needAdd = true;
            for (EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem : baseNumberDetails) {
                if (TextUtils.equals(entityBaseNumberPaymentDetailItem.insuranceTypeName, "公积金")) {
                    needAdd = false;
                    break;
                }
            }
            if (needAdd) {
                EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
                entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
                // Both sums run before the add below, so the total row never counts itself. For
                // example, individual amounts of 10.5 and 20.25 give a total of 30.75.
                entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
                entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
                MLog.i("EnterpriseOrderPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
                baseNumberDetails.add(entityBaseNumberPaymentDetailItem);
            }
            BaseNumberDetailAdapter adapter = new BaseNumberDetailAdapter(particularsList, baseNumberDetails, R.layout.list_item_agency_order_details);
            particularsList.setAdapter(adapter);
        }
    }

    /**
     * Adds individualMoney across every current entry and passes the sum through
     * NumberUtils.omit2DotAfterNumber. An empty or null list returns 0.0 without that call.
     */
    private double sumIndividualMoney() {
        double sum = 0.0;
        if (!ListUtils.isEmpty(baseNumberDetails)) {
            for (int i = 0; i < baseNumberDetails.size(); i++) {
                sum += baseNumberDetails.get(i).individualMoney;
            }
            sum = NumberUtils.omit2DotAfterNumber(sum);
        }
        return sum;
    }

    /**
     * Same as sumIndividualMoney but over companyMoney.
     */
    private double sumCompanyMoney() {
        double sum = 0.0;
        if (!ListUtils.isEmpty(baseNumberDetails)) {
            for (int i = 0; i < baseNumberDetails.size(); i++) {
                sum += baseNumberDetails.get(i).companyMoney;
            }
            sum = NumberUtils.omit2DotAfterNumber(sum);
        }
        return sum;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

}
