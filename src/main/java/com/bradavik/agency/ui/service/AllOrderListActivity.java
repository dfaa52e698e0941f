/*
 * Hub screen that lists order categories and opens the list for each one. loadOrders asks
 * AgencyRecordService2 for all orders with an AllOrdersCallback, both from initData and on every
 * pull to refresh. stopRefresh ends the refresh animation. The social-security, housing-fund and
 * income-tax rows open AgencyOrderListActivity with flag 1, 2 or 3, but only when orderTypes
 * contains BZ0001, BZ0002 or BZ0003 respectively. The service-fee, general and deposit rows always
 * open their own lists.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.entity.EntityAllOrders;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.business.deposit.CashDepositOrderListActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderListActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordListActivity;
import com.bradavik.agency.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 全部订单
 */
public class AllOrderListActivity extends BaseActivity implements SuperSwipeRefreshLayout.OnPullRefreshListener {
    @ViewInject(R.id.textRecordTypeSI)
    TextView siRecordTypeText;
    @ViewInject(R.id.textCountSI)
    TextView siCountText;
    @ViewInject(R.id.textRecordTypeAF)
    TextView afRecordTypeText;
    @ViewInject(R.id.textCountAF)
    TextView afCountText;
    @ViewInject(R.id.textRecordTypeIT)
    TextView itRecordTypeText;
    @ViewInject(R.id.textCountIT)
    TextView itCountText;
    @ViewInject(R.id.textRecordTypeSF)
    TextView sfRecordTypeText;
    @ViewInject(R.id.textCountSF)
    TextView sfCountText;
    @ViewInject(R.id.textRecordTypeGO)
    TextView goRecordTypeText;
    @ViewInject(R.id.relativeGeneralOrder)
    RelativeLayout generalOrderLayout;
    @ViewInject(R.id.textCountGO)
    TextView goCountText;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    @ViewInject(R.id.relativeCashDeposit)
    RelativeLayout cashDepositLayout;
    @ViewInject(R.id.textRecordTypeCD)
    TextView cdRecordTypeText;
    @ViewInject(R.id.textCountCD)
    TextView cdCountText;

    /**
     * Neither field is assigned in this class. While orderTypes is null, the three gated rows only
     * show a toast.
     */
    List<EntityAllOrders> orders = new ArrayList<>();
    String[] orderTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_order_list);
        subTag = "全部订单列表页面";
        init();
    }

    @Override
    protected void initData() {
        // The listener is registered before the header is set and the first load starts, so a pull
        // triggers onRefresh, which reloads.
        refreshLayout.setOnPullRefreshListener(this);
        refreshLayout.setHeaderView();
        loadOrders();
    }

    /**
     * 点击事件处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeSIOrder://社保订单
                // The null check comes first, so a click before the types are known shows the
                // toast. For example, orderTypes {"BZ0002"} lets the housing-fund row through but
                // stops this one.
                if (null == orderTypes || !Arrays.asList(orderTypes).contains("BZ0001")) {
                    DialogUtils.showToast(context,"您暂时无社保订单记录");
                    return;
                }
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 1));
                break;
            case R.id.relativeAFOrder://公积金订单
                // Same gate as the social-security row, with code BZ0002 and flag 2.
                if (null == orderTypes || !Arrays.asList(orderTypes).contains("BZ0002")) {
                    DialogUtils.showToast(context,"您暂时无公积金订单记录");
                    return;
                }
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 2));
                break;
            case R.id.relativeITOrder://个税订单
                // Same gate again, with code BZ0003 and flag 3.
                if (null == orderTypes || !Arrays.asList(orderTypes).contains("BZ0003")) {
                    DialogUtils.showToast(context,"您暂时无个税订单记录");
                    return;
                }
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 3));
                break;
            // The service-fee, general and deposit rows are not gated by orderTypes.
            case R.id.relativeServiceFeeOrder:
                startActivity(new Intent(context, ServiceFeeOrderListActivity.class));
                break;
            case R.id.relativeGeneralOrder:
                startActivity(new Intent(context, GeneralServiceRecordListActivity.class));
                break;
            case R.id.relativeCashDeposit:
                startActivity(new Intent(context, CashDepositOrderListActivity.class));
                break;
        }
    }

    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // Runs once from initData and again on each pull. The activity is handed to
        // AllOrdersCallback. stopRefresh is not called in this class but is visible to the
        // package.
        AgencyRecordService2.getInstance().loadAllOrders(new AllOrdersCallback(this, this));
    }

    /**
     * 停止刷新
     */
    final void stopRefresh() {
        // Calls finishRefresh and then clears the refreshing flag, so the header resets after a
        // pull.
        refreshLayout.finishRefresh();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        loadOrders();
    }

    @Override
    public void onPullDistance(int distance) {
        // The pull distance is only logged.
        MLog.i("AllOrderListActivity", " onPullDistance distance = " + distance);
    }

    /**
     * The pull-enable state is ignored.
     */
    @Override
    public void onPullEnable(boolean enable) {

    }
}
