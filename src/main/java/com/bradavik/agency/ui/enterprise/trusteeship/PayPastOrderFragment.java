/*
 * Shows a paged, pull-to-refresh list of general orders fetched through AccountDataManager. Its
 * filters are the static accountId and nowID of TrusteeshipServiceWorkOrderActivity. The list
 * loads once in initData. A further refresh can be requested through the public static needRefresh
 * flag, which onResume checks and clears. pageIndex selects between replacing the rows (page 1)
 * and appending to them. Clicking the viewList view opens TrusteeshipIncreaseDetailActivity.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.TrusteeshipWorkOrderAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.entity.EntityGeneralOrderList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_trusteeship_work_order)

public class PayPastOrderFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener
{
    public static final String TAG = "PayPastOrderFragment";

    @ViewInject(R.id.listViewOrder)
    private AutoListView listViewOrder;

    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;

    private TrusteeshipWorkOrderAdapter trusteeshipWorkOrderAdapter;


    /**
     * Holds the page result read by successLoadData. This class never assigns it, so it must be
     * set before that call.
     */
    DtoGeneralOrderList dtoGeneralOrderList;
    /**
     * 1-based page counter; page 1 clears existing rows and later pages append.
     */
    int pageIndex = 1;


    /**
     * Backs the adapter, and the same list is passed to refresh after each change.
     */
    List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<EntityGeneralOrderList>();

    /**
     * Static, so one flag serves every instance. Any code can set it to true to get a reload on
     * the next onResume.
     */
    public static boolean needRefresh=false;
    @Override
    protected void initData()
    {
        // Cleared because initData already loads page 1 and a pending flag would trigger a second
        // request.
        needRefresh=false;

        trusteeshipWorkOrderAdapter = new TrusteeshipWorkOrderAdapter(listViewOrder, entityGeneralOrderList, R.layout.list_item_trusteeship_service_work_order);
        listViewOrder.setOnLoadListener(PayPastOrderFragment.this);
        listViewOrder.setOnRefreshListener(PayPastOrderFragment.this);
        listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
        loadList();
    }

    @Override
    protected void initListener()
    {
        listViewOrder.setOnItemClickListener(new PayPastOrderItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.viewList:
                Intent intent = new Intent(context, TrusteeshipIncreaseDetailActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void loadList()
    {

        // Sends an empty string as the third filter; accountId and nowID are read from the
        // activity at call time.
        AccountDataManager.getInstance().getGeneralOrderList(TrusteeshipServiceWorkOrderActivity.accountId,
                TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new PayPastOrderListHandler(this, context));

    }


    final void failureLoadData()
    {
        // On a later page the loaded rows stay, and pageIndex keeps the failed page's value.
        relativeNoData.setVisibility(View.VISIBLE);
        if (pageIndex == 1)
        {
            entityGeneralOrderList.clear();
            listViewOrder.onRefreshComplete();
        } else
        {
            listViewOrder.onLoadComplete();
        }
        listViewOrder.setFooterState(0);
        trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
    }

    final void successLoadData()
    {
        relativeNoData.setVisibility(View.GONE);
        listViewOrder.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityGeneralOrderList.clear();
            listViewOrder.onRefreshComplete();
        } else {
            listViewOrder.onLoadComplete();
        }
        // A null itemList makes addAll throw NullPointerException.
        entityGeneralOrderList.addAll(dtoGeneralOrderList.itemList);
        // totalCount is a String here. Integer.parseInt throws NumberFormatException if it is null
        // or not a whole number. Example: 25 rows against "25" sets state 1, and 20 rows sets
        // state 2.
        if (entityGeneralOrderList.size() >= Integer.parseInt(dtoGeneralOrderList.totalCount)) {
            listViewOrder.setFooterState(1);
        } else {
            listViewOrder.setFooterState(2);
        }
        trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
    }


    @Override
    public void onLoad()
    {
        // Advanced before loadList, which sends the current page.
        pageIndex+=1;
        loadList();
    }

    @Override
    public void onRefresh()
    {
        pageIndex=1;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before onRefresh so that the refresh happens only once per request.
        if(needRefresh){
            needRefresh=false;
            onRefresh();
        }
    }
}
