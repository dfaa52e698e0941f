/*
 * Lists an enterprise account's payment plan records page by page, with an optional keyword
 * search. initData reads the account and start date from the intent, binds one adapter to the list
 * view, and requests the plan summary and page 1. pageIndex is shared by every load. onRefresh
 * resets it to 1 and onLoad advances it, and each then calls loadPlanPage. onPlanPageLoaded
 * appends the page held in planPage to either planItems or searchItems, depending on the searching
 * flag, while refreshPlanList ends a load without adding rows. Both methods re-render the adapter
 * from the active list.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PaymentPlanAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;
import com.bradavik.agency.entity.EntityHistoryPaymentRecord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Class TrusteeshipPaymentPlanActivity
 * 托管服务缴费计划分页列表页面
 */
public class TrusteeshipPaymentPlanActivity extends BaseActivity
        implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject (R.id.textFeeDesTag)
    TextView feeDescTagView;
    @ViewInject (R.id.textTotalFee)
    TextView totalFeeView;
    @ViewInject (R.id.textEnterpriseFee)
    TextView enterpriseFeeView;
    @ViewInject (R.id.textPersonFee)
    TextView personFeeView;
    @ViewInject (R.id.listViewBusiness)
    AutoListView planListView;
    @ViewInject (R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject (R.id.relativeSearch)
    RelativeLayout searchLayout;
    @ViewInject (R.id.editSearch)
    EditText searchEdit;
    @ViewInject (R.id.textNoSearchData)
    TextView noSearchDataView;

    /* 企业账户id */
    private int accountId;
    /* 业务类型 */
    String businessTypeFlag;
    /* 开始日期 */
    String startDate;
    /* 订单费用 */
    private double orderFee;

    /* 缴费计划 */
    DtoHistoryPaymentRecordList planPage;
    /**
     * planItems holds the unfiltered rows and searchItems holds the search results. Keeping them
     * apart lets a cancelled search show the normal list again after a reload.
     */
    List<EntityHistoryPaymentRecord> planItems = new ArrayList<>();
    List<EntityHistoryPaymentRecord> searchItems = new ArrayList<>();
    private PaymentPlanAdapter planAdapter;
    /**
     * Pages are numbered from 1, and page 1 is the one that clears the active list before rows are
     * added.
     */
    int pageIndex = 1;

    Handler handler;
    Runnable searchRunnable = new SearchRunnable(this);

    /**
     * searching chooses which list, empty view and adapter data each load uses. searchKeyword
     * starts null and is sent with every page request.
     */
    boolean searching;
    String searchKeyword;

    // =============================================================
    // Override Methods

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_plan);
        subTag = "缴费计划页面";
        init();
    }

    @Override
    protected void initData() {

        //从上个页面获取accountId，businessTypeFlag
        Intent intent = getIntent();
        // accountId falls back to 0 when the extra is missing.
        accountId = intent.getIntExtra("accountId", 0);
        businessTypeFlag = intent.getStringExtra("businessTypeFlag");
        startDate = intent.getStringExtra("startDate");
        orderFee = intent.getDoubleExtra("orderFee", 0d);

        // The adapter starts on planItems. Later refresh calls switch it between planItems and
        // searchItems.
        planAdapter = new PaymentPlanAdapter(planListView, planItems, R.layout.list_item_payment_plan);

        planListView.setOnLoadListener(this);
        planListView.setOnRefreshListener(this);
        planListView.setAdapter(planAdapter);

        // The Handler is created here, on the thread running initData, for use by the search code.
        handler = new Handler();

        // The summary and the first page are requested one after the other, each with its own
        // callback.
        loadPlanSummary();
        loadPlanPage();
    }

    @Override
    protected void initListener() {
        planListView.setOnItemClickListener(new PaymentPlanItemClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textBtnCancel:
                // Cancelling hides the search bar, clears the flag and keyword, and reloads page 1
                // of the unfiltered list.
                searchLayout.setVisibility(View.GONE);
                searching = false;
                searchKeyword = "";
                onRefresh();
                break;
            case R.id.btnImageRight:
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    // =============================================================
    // Private Methods

    private void loadPlanSummary() {
        InsuranceDataManager.getInstance().getPaymentPlanFirstPage(accountId,
                startDate, new PaymentPlanFirstPageCallback(this, context));
    }

    final void loadPlanPage() {
        InsuranceDataManager.getInstance().getPaymentPlanPage(accountId,
                startDate, searchKeyword, pageIndex, new PaymentPlanPageCallback(this, context));
    }

    /**
     * refreshPlanList ends the pending pull-to-refresh on page 1 (after clearing the active list)
     * or the pending load-more on later pages. It then sets footer state 0 and re-renders, adding
     * no rows. Search mode shows the no-search-result view, and normal mode shows the no-data
     * layout.
     */
    final void refreshPlanList() {
        if (searching) {
            noSearchDataView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            if (pageIndex == 1) {
                searchItems.clear();

                planListView.onRefreshComplete();
            } else {
                planListView.onLoadComplete();
            }

            planListView.setFooterState(0);

            planAdapter.refresh(searchItems);
        } else {
            noSearchDataView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            if (pageIndex == 1) {
                planItems.clear();
                planListView.onRefreshComplete();
            } else {
                planListView.onLoadComplete();
            }

            planListView.setFooterState(0);

            planAdapter.refresh(planItems);
        }
    }

    /**
     * onPlanPageLoaded expects planPage to already hold the newly loaded page. It hides both empty
     * views, clears the active list on page 1, and appends the page's items.
     */
    final void onPlanPageLoaded() {
        noSearchDataView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        planListView.setVisibility(View.VISIBLE);

        if (searching) {
            if (pageIndex == 1) {
                searchItems.clear();
                planListView.onRefreshComplete();
            } else {
                planListView.onLoadComplete();
            }

            searchItems.addAll(planPage.itemList);


            // Footer state 1 is set once the collected rows reach totalCount, and state 2
            // otherwise. For example, with totalCount 25 and pages of 10, 10 and 5, the sizes 10
            // and 20 give 2 and the size 25 gives 1.
            if (searchItems.size() >= planPage.totalCount) {
                planListView.setFooterState(1);
            } else {
                planListView.setFooterState(2);
            }
            planAdapter.refresh(searchItems);
        } else {
            if (pageIndex == 1) {
                planItems.clear();
                planListView.onRefreshComplete();
            } else {
                planListView.onLoadComplete();
            }

            planItems.addAll(planPage.itemList);


            if (planItems.size() >= planPage.totalCount) {
                planListView.setFooterState(1);
            } else {
                planListView.setFooterState(2);
            }
            planAdapter.refresh(planItems);
        }
    }


    // =============================================================
    // Interface Methods

    @Override
    public void onLoad() {
        // The index is advanced before the request, so the callback sees the new page number and
        // appends rather than clears.
        pageIndex = pageIndex + 1;
        loadPlanPage();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next loaded page replace the active list.
        pageIndex = 1;
        loadPlanPage();
    }

}
