/*
 * Shows a paged list of trusteeship orders in an AutoListView, with pull-to-refresh and load-more.
 * initData sets up the adapter and listeners, then requests page 1. onRefresh resets pageIndex to
 * 1 and onLoad increments it; both call loadList, which sends the page to InsuranceDataManager
 * together with filters read from static fields of TrusteeshipBusinessHandleActivity. Results are
 * applied by successLoadData or failureLoadData, which use pageIndex to decide whether to replace
 * or extend the shared entityTrusteeshipOrderList and which list completion to signal.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.TrusteeshipBaseNumberAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoTrusteeshipOrderList;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_trusteeship_business_handle)
public class UpdateBaseNumberBusinessFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    public static final String TAG = "UpdateBaseNumberBusinessFragment";

    @ViewInject(R.id.listViewBusiness)
    private AutoListView listViewBusiness;
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;
    private TrusteeshipBaseNumberAdapter trusteeshipChageBaseNumberAdapter;


    /**
     * Response for the latest page; successLoadData reads itemList and totalCount from it, so it
     * must be set before that method runs.
     */
    DtoTrusteeshipOrderList dtoTrusteeshipOrderList;
    /**
     * 1-based page number; while it is 1, the next result replaces the list instead of being
     * appended to it.
     */
    int pageIndex = 1;

    /**
     * The same list instance is given to the adapter in initData, and it is cleared and refilled
     * in place.
     */
    List<EntityTrusteeshipOrderList> entityTrusteeshipOrderList = new ArrayList<>();

    @Override
    protected void initData() {
        trusteeshipChageBaseNumberAdapter = new TrusteeshipBaseNumberAdapter(listViewBusiness, entityTrusteeshipOrderList, R.layout.list_item_change_base_number);
        listViewBusiness.setOnLoadListener(this);
        listViewBusiness.setOnRefreshListener(this);
        listViewBusiness.setAdapter(trusteeshipChageBaseNumberAdapter);
        loadList();
    }

    @Override
    protected void initListener() {
        listViewBusiness.setOnItemClickListener(new BusinessItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void loadList() {
        // The filters are read from the activity's static fields at call time, so the activity
        // must set them before this fragment loads or refreshes.
        InsuranceDataManager.getInstance().getTrusteeshipOrderList(TrusteeshipBusinessHandleActivity.startDate, TrusteeshipBusinessHandleActivity.accountId, TrusteeshipBusinessHandleActivity.businessTag, 3, pageIndex, new BusinessLoadListener(this, context));
    }

    /**
     * If the first page fails, the list is emptied; if a later page fails, the rows already loaded
     * stay, though the no-data layout is still made visible.
     */
    final void failureLoadData() {
        relativeNoData.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else {
            listViewBusiness.onLoadComplete();
        }
        listViewBusiness.setFooterState(0);
        trusteeshipChageBaseNumberAdapter.refresh(entityTrusteeshipOrderList);
    }

    final void successLoadData() {
        relativeNoData.setVisibility(View.GONE);
        listViewBusiness.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else {
            listViewBusiness.onLoadComplete();
        }
        entityTrusteeshipOrderList.addAll(dtoTrusteeshipOrderList.itemList);
        // The footer moves to state 1 once the loaded rows reach totalCount. For example, pages of
        // 10, 10 and 5 rows with totalCount 25 give sizes 10, 20 and 25, and only the third
        // response sets state 1.
        if (entityTrusteeshipOrderList.size() >= (dtoTrusteeshipOrderList.totalCount)) {
            listViewBusiness.setFooterState(1);
        } else {
            listViewBusiness.setFooterState(2);
        }
        trusteeshipChageBaseNumberAdapter.refresh(entityTrusteeshipOrderList);
    }

    @Override
    public void onLoad() {
        // pageIndex is advanced before the request, so the response arrives with a value above 1
        // and is appended.
        pageIndex++;
        loadList();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

}
