/*
 * Pages through service-fee orders in an AutoListView and reloads them on demand. pageIndex
 * controls each request: onRefresh sets it to 1, onLoad increments it, and loadOrders sends it
 * with a callback tied to this activity. showOrders and showEmptyOrders then render the
 * package-visible response into the shared orders list and adapter. Besides pull-to-refresh, the
 * static needRefresh flag makes onResume reload page 1.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ServiceFeeOrderAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServiceFeeOrders;
import com.bradavik.agency.entity.EntityServiceFeeOrders;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费订单列表页
 */
public class ServiceFeeOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener{
    /**
     * The flag is static and public, so code anywhere in the app can set it. The next onResume of
     * this screen then reloads from page 1.
     */
    public static boolean needRefresh = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_order);
        subTag = "服务费订单列表页面";
        init();
    }

    @Override
    protected void initData() {
        // The flag is cleared here because the first load happens anyway. This stops a flag left
        // set earlier from triggering a second request on the first onResume.
        needRefresh = false;
        adapter = new ServiceFeeOrderAdapter(listView, orders, R.layout.list_item_service_fee_order);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        loadOrders();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new ServiceFeeOrderItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadOrders(){
        AgencyRecordService2.getInstance().loadServiceFeeOrders(0,pageIndex,
                new ServiceFeeOrderListCallback(this, this));
    }

    final void showOrders(){
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageIndex == 1){
            orders.clear();
            listView.onRefreshComplete();
        }
        else {
            listView.onLoadComplete();
        }
        // Page 1 replaces the rows and later pages append. The footer switches to state 1 once the
        // loaded count reaches totalCount, for example with 20 rows already loaded and 8 more
        // arriving when totalCount is 28.
        orders.addAll(response.itemList);
        if (orders.size() >= response.totalCount)
            listView.setFooterState(1);
        else
            listView.setFooterState(2);
        adapter.refresh(orders);
    }

    final void showEmptyOrders(){
        noDataLayout.setVisibility(View.VISIBLE);
        if (pageIndex == 1){
            orders.clear();
            listView.onRefreshComplete();
        }
        else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        adapter.refresh(orders);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh) {
            // The flag is cleared before refreshing, so each time it is set causes exactly one
            // reload.
            needRefresh = false;
            onRefresh();
        }
    }

    @Override
    public void onLoad() {
        pageIndex++;
        loadOrders();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadOrders();
    }


    @ViewInject(R.id.listViewExecuteRecord)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    private int pageIndex = 1;
    private ServiceFeeOrderAdapter adapter;
    public List<EntityServiceFeeOrders> orders = new ArrayList<EntityServiceFeeOrders>();

    DtoServiceFeeOrders response;
}
