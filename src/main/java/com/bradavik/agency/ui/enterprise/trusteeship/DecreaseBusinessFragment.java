/*
 * Shows a paged list of staff-decrease records for a managed enterprise, with pull-to-refresh and
 * load-more. initData builds the adapter over the in-place list, marks it as type 2, and requests
 * page 1. The filter values come from static fields of TrusteeshipBusinessHandleActivity, so these
 * must be set before this fragment loads. successLoadData reads dtoTrusteeshipOrderList, which
 * this class never assigns, so DecreaseBusinessListCallback or some other caller has to set it
 * before calling. onRefresh resets pageIndex to 1 and onLoad increments it, and that value decides
 * whether results replace the list or are appended to it.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.TrusteeshipIncreaseAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoTrusteeshipOrderList;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 管理企业的减员记录页面
 */
@ContentView(R.layout.fragment_trusteeship_business_handle)//设置界面
public class DecreaseBusinessFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    public static final String TAG = "DecreaseBusinessFragment";
    @ViewInject(R.id.listViewBusiness)
    private AutoListView listViewBusiness;//业务办理列表
    @ViewInject(R.id.relativeNoData)//没有数据
    private RelativeLayout relativeNoData;

    private TrusteeshipIncreaseAdapter trusteeshipIncreaseAdapter;

    DtoTrusteeshipOrderList dtoTrusteeshipOrderList;

    /**
     * A value of 1 makes the result handlers replace the list instead of appending to it.
     */
    int pageIndex = 1;//当前的页数设置为1

    /**
     * The adapter is built over this same list, so it is cleared and appended in place.
     */
    List<EntityTrusteeshipOrderList> entityTrusteeshipOrderList = new ArrayList<>();

    //点击事件的监听
    @Override
    public void onClick(View v) {
        v.getId();
    }

    //初始化数据
    @Override
    protected void initData() {
        trusteeshipIncreaseAdapter = new TrusteeshipIncreaseAdapter(listViewBusiness, entityTrusteeshipOrderList, R.layout.list_item_increase_person);
        listViewBusiness.setOnLoadListener(this);
        listViewBusiness.setOnRefreshListener(this);
        // Type 2 here matches the literal 2 that loadList sends to request decrease records.
        trusteeshipIncreaseAdapter.setBusinessType(2);//设置类型为减员
        listViewBusiness.setAdapter(trusteeshipIncreaseAdapter);
        loadList();//加载列表的加载
    }

    @Override
    protected void initListener() {
        listViewBusiness.setOnItemClickListener(new DecreaseBusinessItemClickListener(this));
    }

    //加载列表数据的请求
    private void loadList() {
        // The fourth argument, 2, selects decrease records; IncreaseBusinessFragment sends 1 in
        // the same position with the same static filters.
        InsuranceDataManager.getInstance()
                .getTrusteeshipOrderList(TrusteeshipBusinessHandleActivity.startDate, TrusteeshipBusinessHandleActivity.accountId, TrusteeshipBusinessHandleActivity.businessTag, 2, pageIndex, new DecreaseBusinessListCallback(this, context));
    }

    //失败时加载的数据
    final void failureLoadData() {
        // Shows the no-data view but leaves the list's own visibility as it is.
        relativeNoData.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else {
            listViewBusiness.onLoadComplete();
        }
        listViewBusiness.setFooterState(0);
        trusteeshipIncreaseAdapter.refresh(entityTrusteeshipOrderList);
    }

    //成功时加载的数据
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
        // Example: with totalCount 12, pages of 10 and 2 items give size 12, so the footer is set
        // to state 1 (all loaded); after the first page alone, 10 < 12 gives state 2.
        if (entityTrusteeshipOrderList.size() >= dtoTrusteeshipOrderList.totalCount) {
            listViewBusiness.setFooterState(1);
        } else {
            listViewBusiness.setFooterState(2);
        }
        trusteeshipIncreaseAdapter.refresh(entityTrusteeshipOrderList);
    }

    //加载更多的列表页面内容
    @Override
    public void onLoad() {
        // The page is advanced before the request, so the next page is fetched.
        pageIndex++;
        loadList();
    }

    //刷新列表页面内容
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }
}
