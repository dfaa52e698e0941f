/*
 * Shows a paged list of service work orders under the staff-increase tab, with pull-to-refresh,
 * load-more and an on-demand reload. loadList sends the accountId and nowID statics of
 * TrusteeshipServiceWorkOrderActivity and an empty string, the same arguments
 * DecreaseOrderFragment sends. The public static needRefresh flag lets other code request a
 * reload, which onResume carries out once. successLoadData reads dtoGeneralOrderList, which this
 * class never assigns, so it must be set first. pageIndex decides whether results replace the list
 * or are appended to it.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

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

/**
 * 管理企业的工单服务-增员工单页面
 */
@ContentView(R.layout.fragment_trusteeship_work_order)//设置界面
public class IncreaseOrderFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    public static final String TAG = "IncreaseOrderFragment";

    /**
     * This flag is static and shared by every instance; it is cleared both when data is first
     * loaded and when onResume consumes it.
     */
    public static boolean needRefresh = false;
    @ViewInject(R.id.listViewOrder)
    private AutoListView listViewOrder;
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;//没有数据
    private TrusteeshipWorkOrderAdapter trusteeshipWorkOrderAdapter;

    DtoGeneralOrderList dtoGeneralOrderList;

    int pageIndex = 1;//加载第一页数据

    /**
     * The adapter wraps this list, which is cleared and appended in place.
     */
    List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();

    //标记点击事件
    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void initData() {
        // initData loads page 1 itself, so any earlier reload request is dropped here.
        needRefresh = false;
        trusteeshipWorkOrderAdapter = new TrusteeshipWorkOrderAdapter(listViewOrder, entityGeneralOrderList, R.layout.list_item_trusteeship_service_work_order);
        listViewOrder.setOnLoadListener(this);
        listViewOrder.setOnRefreshListener(this);
        listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
        loadList();
    }

    @Override
    protected void initListener() {
        listViewOrder.setOnItemClickListener(new IncreaseOrderItemClickListener(this));
    }

    //加载服务工单列表
    private void loadList() {
        AccountDataManager.getInstance()
                .getGeneralOrderList(TrusteeshipServiceWorkOrderActivity.accountId, TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new IncreaseOrderListCallback(this, context));
    }

    final void failureLoadData() {//加载失败时的数据清除和更新
        // Shows the no-data view without hiding the list.
        relativeNoData.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityGeneralOrderList.clear();
            listViewOrder.onRefreshComplete();
        } else {
            listViewOrder.onLoadComplete();
        }
        listViewOrder.setFooterState(0);
        trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
    }

    //加载成功时的缓存数据更新和展示
    final void successLoadData() {
        relativeNoData.setVisibility(View.GONE);
        listViewOrder.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityGeneralOrderList.clear();
            listViewOrder.onRefreshComplete();
        } else {
            listViewOrder.onLoadComplete();
        }
        entityGeneralOrderList.addAll(dtoGeneralOrderList.itemList);
        // totalCount is a String, so a null or non-numeric value makes parseInt throw. Example:
        // "8" with 8 items loaded sets footer state 1.
        if (entityGeneralOrderList.size() >= Integer.parseInt(dtoGeneralOrderList.totalCount)) {
            listViewOrder.setFooterState(1);
        } else {
            listViewOrder.setFooterState(2);
        }
        trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);

    }

    //加载更多
    @Override
    public void onLoad() {
        // The page is advanced before the request, so the next page is fetched.
        pageIndex++;
        loadList();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {//如果需要更新数据时，执行刷新功能
            // The flag is cleared first so that one request triggers only one refresh.
            needRefresh = false;
            onRefresh();
        }
    }
}
