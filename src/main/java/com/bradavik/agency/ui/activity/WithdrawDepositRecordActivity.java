/*
 * Shows the user's withdrawal records as a paged list with pull-to-refresh and load-more.
 * pageIndex selects the page: onRefresh resets it to 1 and onLoad advances it. Both then call
 * loadRecords, which queries AccountTopUpService with the page, the status and a
 * GeneralMessagePresenter bound to this screen. showRecords and showNoData update the shared
 * records list and the list footer; page 1 replaces the list and later pages append to it.
 */
package com.bradavik.agency.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.WithdrawRecordAdapter;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoWithdrawRecordList;
import com.bradavik.agency.entity.EntityWithdrawRecord;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class WithdrawDepositRecordActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener
{
    @ViewInject(R.id.listRecord)
    AutoListView recordList;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    private WithdrawRecordAdapter adapter;

    /**
     * 1-based page number of the next request; page 1 means a refresh.
     */
    int pageIndex = 1;

    /**
     * Most recent page result; showRecords reads its itemList and totalCount, so it must be set
     * before that call.
     */
    DtoWithdrawRecordList recordPage;

    int status = 0;

    /**
     * Backing list handed to the adapter; it accumulates every loaded page.
     */
    List<EntityWithdrawRecord> records = new ArrayList<EntityWithdrawRecord>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        subTag = "WithdrawDepositRecordActivity";
        init();
    }

    @Override
    protected void initData()
    {
        adapter = new WithdrawRecordAdapter(recordList, records, R.layout.list_item_withdraw_record);
        recordList.setOnLoadListener(this);
        recordList.setOnRefreshListener(this);
        recordList.setAdapter(adapter);
        loadRecords();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReturn:
                finish();
                break;

            default:
                break;
        }
    }

    private void loadRecords()
    {
        AccountTopUpService.getInstance().queryWithdrawRecords(pageIndex, status,
                new GeneralMessagePresenter(this, context)
        );
    }

    final void showNoData()
    {
        recordList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // A refresh clears old records; an empty later page keeps the earlier records in the list
        // data while the list view itself stays hidden.
        if (pageIndex == 1)
        {
            this.records.clear();
            recordList.onRefreshComplete();
        }
        else
        {
            recordList.onLoadComplete();
        }
        recordList.setFooterState(0);
        adapter.refresh(this.records);
    }

    final void showRecords()
    {
        recordList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        if (pageIndex == 1)
        {
            this.records.clear();
            recordList.onRefreshComplete();
        }
        else
        {
            recordList.onLoadComplete();
        }

        this.records.addAll(recordPage.itemList);
        // Footer state is 1 once all records are loaded and 2 otherwise; e.g. with totalCount 25
        // and ten items a page, pages 1 and 2 give 20 records (state 2) and page 3 brings 25
        // (state 1).
        if (this.records.size() >= recordPage.totalCount)
        {
            recordList.setFooterState(1);
        }
        else
        {
            recordList.setFooterState(2);
        }
        adapter.refresh(this.records);
    }

    @Override
    public void onRefresh()
    {
        pageIndex = 1;
        loadRecords();
    }

    @Override
    public void onLoad()
    {
        pageIndex++;
        loadRecords();
    }
}
