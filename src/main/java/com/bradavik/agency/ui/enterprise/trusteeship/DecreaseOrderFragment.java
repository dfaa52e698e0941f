/*
 * Shows a paged list of service work orders under the staff-decrease tab, with pull-to-refresh,
 * load-more and an on-demand reload. The query values are static fields of
 * TrusteeshipServiceWorkOrderActivity. The public static needRefresh flag lets other code ask for
 * a reload, which onResume performs once by resetting to page 1. successLoadData reads
 * dtoGeneralOrderList, which this class never assigns, so it must be set before that call.
 * pageIndex decides whether results replace the list or are appended to it.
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
 * 管理企业的工单服务-减员工单页面
 */
@ContentView(R.layout.fragment_trusteeship_work_order)//设置工单服务界面
public class DecreaseOrderFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    public static final String TAG = "DecreaseOrderFragment";
    @ViewInject(R.id.listViewOrder)
    private AutoListView listViewOrder;//订单的列表
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;//没有数据

    private TrusteeshipWorkOrderAdapter trusteeshipWorkOrderAdapter;
    /**
     * This flag is static, so one value is shared by every instance of this fragment; setting it
     * to true makes the next onResume clear it and reload page 1.
     */
    public static boolean needRefresh = false;
    DtoGeneralOrderList dtoGeneralOrderList;

    int pageIndex = 1;//初始页面选择的是第一页

    /**
     * The adapter wraps this list, which is cleared and appended in place.
     */
    List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();


    //点击事件的监听
    @Override
    public void onClick(View v) {
        v.getId();
    }

    //初始页面的属性的初始化
    @Override
    protected void initData() {
        // initData is about to load page 1 anyway, so a flag raised earlier is dropped here.
        needRefresh = false;//更新属性设置为false
        trusteeshipWorkOrderAdapter = new TrusteeshipWorkOrderAdapter(listViewOrder, entityGeneralOrderList, R.layout.list_item_trusteeship_service_work_order);
        listViewOrder.setOnLoadListener(this);
        listViewOrder.setOnRefreshListener(this);
        listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
        loadList();//加载列表数据
    }

    @Override
    protected void initListener() {
        listViewOrder.setOnItemClickListener(new DecreaseOrderItemClickListener(this));
    }

    //加载服务工单的列表数据
    private void loadList() {
        //调用获取公司的服务工单列表
        AccountDataManager.getInstance()
                .getGeneralOrderList(TrusteeshipServiceWorkOrderActivity.accountId, TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new DecreaseOrderListCallback(this, context));
    }

    //加载失败时
    final void failureLoadData() {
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

    //加载成功时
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
        // totalCount is a String and is parsed here, so a null or non-numeric value throws
        // NumberFormatException. Example: "30" with 30 items loaded gives footer state 1, while 20
        // items gives state 2.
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
        pageIndex++;
        loadList();
    }

    //下拉刷新
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    //页面恢复正常的时候
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so it triggers at most one refresh.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }

}
