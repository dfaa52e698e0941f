/*
 * Lists trusteeship orders of business type 6 page by page, with pull-to-refresh and load-more.
 * Query filters come from the static fields of TrusteeshipBusinessHandleActivity. initData wires
 * this fragment in as both list listeners and fetches page 1. Later requests come from onRefresh,
 * which resets pageIndex, or onLoad, which advances it. successLoadData and failureLoadData use
 * pageIndex to either replace or extend entityTrusteeshipOrderList, which the adapter shares.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.TrusteeshipPayBackAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoTrusteeshipOrderList;
import com.bradavik.agency.entity.EntityTrusteeshipOrderList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_trusteeship_business_handle)
public class PayBackBusinessFragment extends BaseFragment implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener
{
    public static final String TAG = "PayBackBusinessFragment";

    @ViewInject(R.id.listViewBusiness)
    private AutoListView listViewBusiness;
    @ViewInject(R.id.relativeNoData)
    private RelativeLayout relativeNoData;

    private TrusteeshipPayBackAdapter trusteeshipPayBackAdapter;


    /**
     * Latest page result read by successLoadData. This class never assigns it, so it must be
     * filled before that method is called.
     */
    DtoTrusteeshipOrderList dtoTrusteeshipOrderList;
    /**
     * 1-based; page 1 replaces the shown rows, and higher pages append to them.
     */
    int pageIndex = 1;


    List<EntityTrusteeshipOrderList> entityTrusteeshipOrderList = new ArrayList<EntityTrusteeshipOrderList>();

    @Override
    protected void initData()
    {
        trusteeshipPayBackAdapter = new TrusteeshipPayBackAdapter(listViewBusiness, entityTrusteeshipOrderList, R.layout.list_item_pay_back);
        listViewBusiness.setOnLoadListener(PayBackBusinessFragment.this);
        listViewBusiness.setOnRefreshListener(PayBackBusinessFragment.this);
        // 6 matches the business type that loadList sends, so the adapter and the request describe
        // the same orders.
        trusteeshipPayBackAdapter.setBusinessType(6);//差额返回
        listViewBusiness.setAdapter(trusteeshipPayBackAdapter);
        loadList();
    }

    @Override
    protected void initListener()
    {
        listViewBusiness.setOnItemClickListener(new PayBackItemClickListener(this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }


    private void loadList()
    {

        // Each request reads the activity's static startDate, accountId and businessTag anew.
        InsuranceDataManager.getInstance().getTrusteeshipOrderList(TrusteeshipBusinessHandleActivity.startDate,
                TrusteeshipBusinessHandleActivity.accountId, TrusteeshipBusinessHandleActivity.businessTag, 6, pageIndex,
                new PayBackListHandler(this, context));

    }


    final void failureLoadData()
    {
        relativeNoData.setVisibility(View.VISIBLE);
        // On page 1 a failure clears the rows. On later pages earlier rows are kept and pageIndex
        // is not rolled back.
        if (pageIndex == 1)
        {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else
        {
            listViewBusiness.onLoadComplete();
        }
        listViewBusiness.setFooterState(0);
        trusteeshipPayBackAdapter.refresh(entityTrusteeshipOrderList);
    }

    final void successLoadData()
    {
        // Unlike failureLoadData, this also makes the list itself visible.
        relativeNoData.setVisibility(View.GONE);
        listViewBusiness.setVisibility(View.VISIBLE);
        if (pageIndex == 1)
        {
            entityTrusteeshipOrderList.clear();
            listViewBusiness.onRefreshComplete();
        } else
        {
            listViewBusiness.onLoadComplete();
        }
        // addAll throws NullPointerException when itemList is null.
        entityTrusteeshipOrderList.addAll(dtoTrusteeshipOrderList.itemList);
        // Example: with totalCount 30 and pages of 15 rows, page 1 gives 15 < 30 and state 2; page
        // 2 gives 30 >= 30 and state 1.
        if (entityTrusteeshipOrderList.size() >= dtoTrusteeshipOrderList.totalCount)
        {
            listViewBusiness.setFooterState(1);
        } else
        {
            listViewBusiness.setFooterState(2);
        }
        trusteeshipPayBackAdapter.refresh(entityTrusteeshipOrderList);
    }


    @Override
    public void onLoad()
    {
        // Incremented before loadList, which sends whatever pageIndex holds.
        pageIndex += 1;
        loadList();
    }

    @Override
    public void onRefresh()
    {
        // Page 1 makes the success path clear stale rows first.
        pageIndex = 1;
        loadList();
    }
}
