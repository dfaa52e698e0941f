/*
 * Shows one insured person's payment record, passed in as a serialized EntityPaymentDetail.
 * initData reads that entity and an acTag flag from the launching Intent, then setInfo fills the
 * header views and chooses which breakdown list to show. A non-zero acTag lists base-number
 * payment details through BaseNumberDetailAdapter, and zero lists order detail items through
 * OrderDetailsItemAdapter. Either branch may append a computed total row. The private sum helpers
 * read the list field that setInfo has just assigned, so setInfo must set that field before
 * calling them.
 */
package com.bradavik.agency.ui.business.agency_order;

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
import com.bradavik.agency.adapter.OrderDetailsItemAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityAgencyOrderDetailsItem;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.util.DialogUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class AgencyPaymentDetailActivity extends BaseActivity {

    @ViewInject(R.id.textInsuredAvatar)
    TextView insuredAvatarView;
    @ViewInject(R.id.textPersonName)
    TextView personNameView;
    @ViewInject(R.id.textPersonID)
    TextView personIdView;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthView;
    @ViewInject(R.id.textCity)
    TextView cityView;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject(R.id.textPayment)
    TextView paymentView;

    @ViewInject(R.id.listParticulars)
    ListView particularsList;

    /**
     * Read from the extra entityPaymentDetail; when it is null, initData shows a toast and skips
     * setInfo, so every view keeps its layout default.
     */
    private EntityPaymentDetail paymentDetail;
    /**
     * Assigned only in the acTag == 0 branch of setInfo and is the same list object as
     * paymentDetail.itemList, so a total row appended here also lands in the entity's list.
     */
    private List<EntityAgencyOrderDetailsItem> itemList;
    /**
     * Read from the extra acTag and defaults to 0 when absent; 0 selects the itemList branch of
     * setInfo, any other value the baseNumberDetails branch.
     */
    private int acTag;
    /**
     * Assigned only in the non-zero acTag branch and is the same list object as
     * paymentDetail.entityBaseNumberPaymentDetailList.
     */
    private List<EntityBaseNumberPaymentDetail> baseNumberDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agency_payment_detail);
        subTag = "缴费明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        paymentDetail = (EntityPaymentDetail) intent.getSerializableExtra("entityPaymentDetail");
        acTag = intent.getIntExtra("acTag", 0);
        if (paymentDetail == null) {
            DialogUtils.showToast(context, "数据获取失败,请稍后重试!");
            return;
        }
        setInfo();
    }

    private void setInfo() {
        // The avatar shows only the first character of the name, e.g. "ABC" gives "A"; the
        // emptiness check keeps substring from throwing on a null or empty name.
        insuredAvatarView.setText(TextUtils.isEmpty(paymentDetail.insureName) ? "" : paymentDetail.insureName.substring(0, 1));
        personNameView.setText(paymentDetail.insureName);
        personIdView.setText(paymentDetail.insureIdCard);
        executeMonthView.setText(paymentDetail.paymentTime);
        cityView.setText(paymentDetail.paymentCity);
        baseNumberView.setText(paymentDetail.paymentBaseNumber);
        paymentView.setText(paymentDetail.paymentMoney);

        if (acTag != 0) {
            baseNumberDetails = paymentDetail.entityBaseNumberPaymentDetailList;

            // A null or empty list leaves particularsList at its layout visibility with no adapter
            // set.
            if (!ListUtils.isEmpty(baseNumberDetails)) {

                particularsList.setVisibility(View.VISIBLE);

                // a total row is only appended when there is no housing fund entry
                boolean total = true;
                for (EntityBaseNumberPaymentDetail item : baseNumberDetails) {
                    if (TextUtils.equals(item.insuranceTypeName, "公积金")) {
                        total = false;
                        break;
                    }
                }
                if (total) {
                    // Both totals are summed before this row is added, so the row is not counted
                    // in its own sums; the list from the entity must accept add.
                    EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
                    entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
                    entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
                    entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
                    MLog.i("AgencyPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
                    baseNumberDetails.add(entityBaseNumberPaymentDetailItem);
                }

                BaseNumberDetailAdapter adapter = new BaseNumberDetailAdapter(particularsList, baseNumberDetails, R.layout.list_item_agency_order_details);
                particularsList.setAdapter(adapter);
            }

        } else {

            itemList = paymentDetail.itemList;
            // Same rule as the other branch: null or empty means no list is shown.
            if (!ListUtils.isEmpty(itemList)) {

                particularsList.setVisibility(View.VISIBLE);

                // a total row is only appended when there is no housing fund entry
                boolean total = true;
                for (EntityAgencyOrderDetailsItem item : itemList) {
                    if (TextUtils.equals(item.categoryName, "公积金")) {
                        total = false;
                        break;
                    }
                }
                if (total) {
                    // Totals come from itemList before the row joins it, so the new row excludes
                    // itself.
                    EntityAgencyOrderDetailsItem entityAgencyOrderDetailsItem = new EntityAgencyOrderDetailsItem();
                    entityAgencyOrderDetailsItem.categoryName = "总计";
                    entityAgencyOrderDetailsItem.personalPayment = sumPersonalPayment();
                    entityAgencyOrderDetailsItem.enterprisePayment = sumEnterprisePayment();
                    MLog.i("AgencyPaymentDetailActivity", "setInfo entityAgencyOrderDetailsItem = " + entityAgencyOrderDetailsItem);
                    itemList.add(entityAgencyOrderDetailsItem);
                }

                OrderDetailsItemAdapter adapter = new OrderDetailsItemAdapter(particularsList, itemList,
                        R.layout.list_item_agency_order_details);
                particularsList.setAdapter(adapter);
            }
        }
    }

    /**
     * Adds personalPayment across every itemList entry, e.g. 12.5 and 30.25 give 42.75, then
     * passes the sum through NumberUtils.omit2DotAfterNumber; a null or empty list returns 0
     * without that call.
     */
    private double sumPersonalPayment() {
        double total = 0;

        if (!ListUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                total += itemList.get(i).personalPayment;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Same pattern as sumPersonalPayment, over enterprisePayment.
     */
    private double sumEnterprisePayment() {
        double total = 0;

        if (!ListUtils.isEmpty(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                total += itemList.get(i).enterprisePayment;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Same pattern over individualMoney of baseNumberDetails, so setInfo must assign
     * baseNumberDetails before calling it.
     */
    private double sumIndividualMoney() {
        double total = 0;

        if (!ListUtils.isEmpty(baseNumberDetails)) {
            for (int i = 0; i < baseNumberDetails.size(); i++) {
                total += baseNumberDetails.get(i).individualMoney;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Same pattern over companyMoney of baseNumberDetails.
     */
    private double sumCompanyMoney() {
        double total = 0;

        if (!ListUtils.isEmpty(baseNumberDetails)) {
            for (int i = 0; i < baseNumberDetails.size(); i++) {
                total += baseNumberDetails.get(i).companyMoney;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled here; it closes the screen.
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
