/*
 * Shows a paged list of general orders for the account and ID held in static fields of
 * TrusteeshipServiceWorkOrderActivity, with pull-to-refresh and load-more. onRefresh sets
 * pageIndex to 1 and onLoad increments it; both call loadList, which asks AccountDataManager for
 * that page. successLoadData or failureLoadData applies the result, replacing the shared list on
 * page 1 and appending otherwise. Other code can set the static needRefresh flag to request a
 * reload, which runs the next time this fragment resumes.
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
public class UpdateBaseNumberOrderFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    public static final String TAG = "UpdateBaseNumberOrderFragment";

    @ViewInject(R.id.listViewOrder)
    private AutoListView listViewOrder;
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;
    private TrusteeshipWorkOrderAdapter trusteeshipWorkOrderAdapter;


    DtoGeneralOrderList dtoGeneralOrderList;
    int pageIndex = 1;

    List<EntityGeneralOrderList> entityGeneralOrderList = new ArrayList<>();
    /**
     * Static, so every instance shares it. onResume clears it before refreshing, so one request
     * causes one reload. initData also clears it, because its own first load already covers a
     * pending request.
     */
    public static boolean needRefresh = false;

    @Override
    protected void initData() {
        needRefresh = false;
        trusteeshipWorkOrderAdapter = new TrusteeshipWorkOrderAdapter(listViewOrder, entityGeneralOrderList, R.layout.list_item_trusteeship_service_work_order);
        listViewOrder.setOnLoadListener(this);
        listViewOrder.setOnRefreshListener(this);
        listViewOrder.setAdapter(trusteeshipWorkOrderAdapter);
        loadList();
    }

    @Override
    protected void initListener() {
        listViewOrder.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.viewList) {
            // Opens TrusteeshipIncreaseDetailActivity without any extras.
            startActivity(new Intent(context, TrusteeshipIncreaseDetailActivity.class));
        }
    }

    private void loadList() {
        // An empty string is sent as the third filter argument, and pageIndex picks the page.
        AccountDataManager.getInstance().getGeneralOrderList(TrusteeshipServiceWorkOrderActivity.accountId, TrusteeshipServiceWorkOrderActivity.nowID, "", pageIndex, new OrderLoadListener(this, context));
    }

    /**
     * If page 1 fails, the list is emptied; if a later page fails, the loaded rows stay and only
     * the load-more state is ended.
     */
    final void failureLoadData() {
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
        // totalCount is a String here, so Integer.parseInt throws NumberFormatException if it is
        // null or not numeric. With "12", 12 loaded rows give footer state 1 and 10 rows give
        // state 2.
        if (entityGeneralOrderList.size() >= Integer.parseInt(dtoGeneralOrderList.totalCount)) {
            listViewOrder.setFooterState(1);
        } else {
            listViewOrder.setFooterState(2);
        }
        trusteeshipWorkOrderAdapter.refresh(entityGeneralOrderList);
    }

    @Override
    public void onLoad() {
        // Incremented before the request, so the response is appended to the rows already shown.
        pageIndex++;
        loadList();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // Uses the normal refresh path, so the list restarts at page 1.
            onRefresh();
        }
    }
}
