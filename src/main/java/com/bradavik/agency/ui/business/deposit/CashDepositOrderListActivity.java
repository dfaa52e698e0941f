/*
 * Pages through cash-deposit orders in an AutoListView. pageIndex drives every request: onRefresh
 * resets it to 1, onLoad advances it, and loadOrders passes it to the service with a callback tied
 * to this activity. Results are shown through showOrders or showEmptyOrders, which read the
 * package-visible response field and the orders list. Page 1 replaces the list and ends the
 * pull-to-refresh, while later pages append and end the load-more.
 */
package com.bradavik.agency.ui.business.deposit;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.CashDepositOrderAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoDepositOrderList;
import com.bradavik.agency.entity.EntityDepositOrder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class CashDepositOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit_order_list);
        subTag = "保证金订单列表";
        init();
    }

    @Override
    protected void initData() {
        // The adapter and the activity share the same orders list, and adapter.refresh receives
        // that list again after every change.
        adapter = new CashDepositOrderAdapter(listView,orders,R.layout.list_item_cash_deposit);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
        loadOrders();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new CashDepositOrderItemClickListener(this));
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
        AgencyOrderService.getInstance().loadDepositOrders(pageIndex,new CashDepositOrderListCallback(this,context));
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
        orders.addAll(response.itemList);
        // The footer is set to state 1 once the loaded count reaches totalCount and to 2 while
        // more remain. For example, loads of 10, 10 and 5 items with totalCount 25 give 2, 2, then
        // 1.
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
        // Footer state 0 is used whenever a page comes back empty. If the empty result is a later
        // page, the earlier rows are kept, but the no-data layout is still made visible.
        listView.setFooterState(0);
        adapter.refresh(orders);
    }

    @Override
    public void onLoad() {
        // The page number is advanced before the request, so showOrders, which checks pageIndex,
        // treats the result as an appended page rather than a replacement.
        pageIndex++;
        loadOrders();

    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadOrders();
    }

    @ViewInject(R.id.listViewOrderRecord)
    public AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    private int pageIndex = 1;
    private CashDepositOrderAdapter adapter;
    List<EntityDepositOrder> orders = new ArrayList<EntityDepositOrder>();

    DtoDepositOrderList response;
}
