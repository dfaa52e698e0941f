/*
 * Shows a paged list of staff-increase records for a managed enterprise, with pull-to-refresh and
 * load-more. The filter values come from static fields of TrusteeshipBusinessHandleActivity, and
 * the literal 1 sent in loadList selects increase records. successLoadData reads
 * dtoTrusteeshipOrderList, which this class never assigns, so it must be set before that call.
 * onRefresh resets pageIndex to 1 and onLoad increments it; page 1 replaces the list and any later
 * page appends to it.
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
 * 管理企业的增员记录页面
 */
@ContentView(R.layout.fragment_trusteeship_business_handle)//设置界面
public class IncreaseBusinessFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    public static final String TAG = "IncreaseBusinessFragment";

    @ViewInject(R.id.listViewBusiness)
    private AutoListView listViewBusiness;//业务办理列表
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;//没有数据
    private TrusteeshipIncreaseAdapter trusteeshipIncreaseAdapter;

    DtoTrusteeshipOrderList dtoTrusteeshipOrderList;

    int pageIndex = 1;//当前的页数为1

    /**
     * The adapter is built over this same list, which is cleared and appended in place.
     */
    List<EntityTrusteeshipOrderList> entityTrusteeshipOrderList = new ArrayList<>();

    //标记点击事件
    @Override
    public void onClick(View v) {
        v.getId();
    }

    //增员的适配器初始化
    @Override
    protected void initData() {
        // Unlike DecreaseBusinessFragment, which calls setBusinessType(2), this fragment makes no
        // setBusinessType call.
        trusteeshipIncreaseAdapter = new TrusteeshipIncreaseAdapter(listViewBusiness, entityTrusteeshipOrderList, R.layout.list_item_increase_person);
        listViewBusiness.setOnLoadListener(this);//加载监听
        listViewBusiness.setOnRefreshListener(this);//刷新监听
        listViewBusiness.setAdapter(trusteeshipIncreaseAdapter);
        loadList();
    }

    @Override
    protected void initListener() {
        listViewBusiness.setOnItemClickListener(new IncreaseBusinessItemClickListener(this));
    }

    //加载列表数据
    private void loadList() {
        // The fourth argument, 1, selects increase records; the other filters are the same statics
        // the decrease fragment sends.
        InsuranceDataManager.getInstance()
                .getTrusteeshipOrderList(TrusteeshipBusinessHandleActivity.startDate, TrusteeshipBusinessHandleActivity.accountId, TrusteeshipBusinessHandleActivity.businessTag, 1, pageIndex, new IncreaseBusinessListCallback(this, context));
    }

    //加载失败时，第一页则把缓存列表给清空
    final void failureLoadData() {
        // Shows the no-data view without hiding the list.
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

    //加载成功时做的处理
    final void successLoadData() {//设置listViewBusiness的可视状态，使其变为可见
        relativeNoData.setVisibility(View.GONE);
        listViewBusiness.setVisibility(View.VISIBLE);

        if (pageIndex == 1) {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else {
            listViewBusiness.onLoadComplete();
        }
        entityTrusteeshipOrderList.addAll(dtoTrusteeshipOrderList.itemList);
        // Example: with totalCount 15, pages of 10 and 5 items give size 15, so the footer is set
        // to state 1; after the first page alone, 10 < 15 gives state 2, meaning more remain.
        if (entityTrusteeshipOrderList.size() >= dtoTrusteeshipOrderList.totalCount) {
            listViewBusiness.setFooterState(1);
        } else {
            listViewBusiness.setFooterState(2);
        }
        trusteeshipIncreaseAdapter.refresh(entityTrusteeshipOrderList);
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
}
