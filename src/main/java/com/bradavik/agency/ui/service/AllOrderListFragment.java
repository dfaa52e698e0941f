/*
 * Shows a pull-to-refresh summary of the user's order categories and opens the matching order list
 * when a row is tapped. initData attaches the pull listener and calls loadList. loadList ends any
 * refresh animation, then asks AgencyRecordService2.loadAllOrders for data through
 * AllOrderListCallback, which receives this fragment and its context. The social insurance,
 * housing fund and income tax rows open only if bizCodes contains their business code; the cash
 * deposit, service fee and general rows always open their lists.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.EntityAllOrders;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;
import com.bradavik.agency.ui.business.deposit.CashDepositOrderListActivity;
import com.bradavik.agency.ui.business.service_fee.ServiceFeeOrderListActivity;
import com.bradavik.agency.ui.generalorder.GeneralServiceRecordListActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 全部订单列表页面
 */
@ContentView(R.layout.activity_all_order_list)
public class AllOrderListFragment extends BaseFragment implements SuperSwipeRefreshLayout.OnPullRefreshListener {
	public static final String TAG = "全部订单列表页面";
    
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
	
    @ViewInject(R.id.relativeSIOrder)
    RelativeLayout relativeSIOrder;
    @ViewInject(R.id.relativeAFOrder)
	RelativeLayout relativeAFOrder;
    @ViewInject(R.id.relativeITOrder)
	RelativeLayout relativeITOrder;
    @ViewInject(R.id.relativeServiceFeeOrder)
	RelativeLayout relativeServiceFeeOrder;
    @ViewInject(R.id.relativeGeneralOrder)
	RelativeLayout relativeGeneralOrder;
    @ViewInject(R.id.relativeCashDeposit)
	RelativeLayout relativeCashDeposit;
    
    @ViewInject(R.id.textRecordTypeSI)
    TextView textRecordTypeSI;
    @ViewInject(R.id.textCountSI)
    TextView textCountSI;
    @ViewInject(R.id.textRecordTypeAF)
    TextView textRecordTypeAF;
    @ViewInject(R.id.textCountAF)
    TextView textCountAF;
    @ViewInject(R.id.textRecordTypeIT)
    TextView textRecordTypeIT;
    @ViewInject(R.id.textCountIT)
	TextView textCountIT;
    @ViewInject(R.id.textRecordTypeSF)
    TextView textRecordTypeSF;
    @ViewInject(R.id.textCountSF)
	TextView textCountSF;
    @ViewInject(R.id.textRecordTypeGO)
    TextView textRecordTypeGO;
    @ViewInject(R.id.textCountGO)
	TextView textCountGO;
    @ViewInject(R.id.textRecordTypeCD)
    TextView textRecordTypeCD;
    @ViewInject(R.id.textCountCD)
	TextView textCountCD;

    @Override
    protected void initData() {
        subTag = "全部订单列表页面";
        
        // 下拉刷新监听
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();

        loadList();
    }
    
    @Override
    protected void initListener() {
    	// Each row reports taps to this fragment's onClick, which dispatches on the view id.
    	relativeSIOrder.setOnClickListener(this);
    	relativeAFOrder.setOnClickListener(this);
    	relativeITOrder.setOnClickListener(this);
    	relativeServiceFeeOrder.setOnClickListener(this);
    	relativeGeneralOrder.setOnClickListener(this);
    	relativeCashDeposit.setOnClickListener(this);
    }
    
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relativeCashDeposit:
			startActivity((new Intent(context, CashDepositOrderListActivity.class)));
			break;

		case R.id.relativeSIOrder:
			// bizCodes stays null until something assigns it, and while it is null every coded row
			// shows its no-record toast. Example: with bizCodes {"BZ0002"}, this row shows a
			// toast, but the housing fund row opens AgencyOrderListActivity with flag 2.
			if (bizCodes != null
					&& Arrays.asList(bizCodes).contains("BZ0001")) {
				// BZ0001 maps to businessTypeFlag 1, BZ0002 to 2 and BZ0003 to 3, the same flags
				// the three service screens send.
				startActivity((new Intent(context,
						AgencyOrderListActivity.class)).putExtra(
						"businessTypeFlag", 1));
			} else {
				// 没有该业务记录
				DialogUtils.showToast(context, "您暂时无社保订单记录");
			}
			break;
		case R.id.relativeAFOrder:
			if (bizCodes != null
					&& Arrays.asList(bizCodes).contains("BZ0002")) {
				startActivity((new Intent(context,
						AgencyOrderListActivity.class)).putExtra(
						"businessTypeFlag", 2));
			} else {
				// 没有该业务记录
				DialogUtils.showToast(context, "您暂时无公积金订单记录");
			}
			break;
		case R.id.relativeITOrder:
			if (bizCodes != null
					&& Arrays.asList(bizCodes).contains("BZ0003")) {
				startActivity((new Intent(context,
						AgencyOrderListActivity.class)).putExtra(
						"businessTypeFlag", 3));
			} else {
				// 没有该业务记录
				DialogUtils.showToast(context, "您暂时无个税订单记录");
			}
			break;
		case R.id.relativeServiceFeeOrder:
			startActivity((new Intent(context, ServiceFeeOrderListActivity.class)));
			break;
		case R.id.relativeGeneralOrder:
			// generalName starts as an empty string, so the extra is sent even before any value
			// has been assigned.
			startActivity((new Intent(context, GeneralServiceRecordListActivity.class))
			.putExtra("generalName", generalName));
			break;

		default:
			break;
		}
	}
    
	List<EntityAllOrders> entityAllOrdersList = new ArrayList<EntityAllOrders>();
	/**
	 * Package-private, so other code in this package can set it; Arrays.asList wraps it for the
	 * contains checks in onClick.
	 */
	String[] bizCodes;
	String generalName = "";
	
    /**
     * 加载数据
     */
    private void loadList() {
        // The refresh spinner is stopped before the request is sent, so it is not shown while the
        // load runs.
        refreshComplete();
        AgencyRecordService2.getInstance().loadAllOrders(new AllOrderListCallback(this, context));
    }
    
    /**
     * 结束加载和刷新状态
     */
    private void refreshComplete() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 当前下拉刷新事件被触发，在这个方法里加载数据就好了
     */
    @Override
    public void onRefresh() {
        // Each pull reloads the whole summary through loadList; this screen has no paging.
        loadList();
    }

    /**
     * 下拉距离的回调函数，最终返回的也就是那个距离
     */
    @Override
    public void onPullDistance(int distance) {
        // Only logs the distance; the pull distance has no effect on loading.
        MLog.i("AllOrderListFragment", " onPullDistance distance = " + distance);
    }

    /**
     *onPullEnable的回调函数，通过这个判断当前状态是否可以下拉，可以下拉返回true，下拉不可用返回false
     */
    @Override
    public void onPullEnable(boolean enable) {

    }

}
