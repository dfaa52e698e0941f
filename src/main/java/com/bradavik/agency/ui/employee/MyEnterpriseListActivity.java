/*
 * Lists enterprises fetched through DataManager.getMyEnterpriseList, reloading on pull-to-refresh
 * or on resume when the public static needReload flag is true. EnterpriseListCallback is handed
 * this activity. onLoadSuccess copies enterpriseResult.itemList into enterpriseList and refreshes
 * the adapter, while showEmptyState clears the list and shows the no-data layout.
 * openCompanyService finishes back to the caller when the chosen id matches the companyId this
 * screen was opened with, and otherwise opens EmployeeServiceActivity for the chosen company.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseListAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.data.DataManager;
import com.bradavik.agency.dto.DtoAddEnterpriseList;
import com.bradavik.agency.entity.EntityAddEnterpriseList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Class = 我的辅导企业列表
 */

public class MyEnterpriseListActivity extends BaseActivity implements AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewMyEnterpriseList)
    private AutoListView listView;

    @ViewInject(R.id.relativeNoData)
    private RelativeLayout noDataLayout;

    DtoAddEnterpriseList enterpriseResult;

    private EnterpriseListAdapter enterpriseAdapter;

    /**
     * Static, so it is shared by all instances; initData and onResume reset it to false before
     * loading, so each time it is set it triggers one reload.
     */
    public static boolean needReload = false;

    private int companyId;

    List<EntityAddEnterpriseList> enterpriseList = new ArrayList<>();

    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_my_enterprise_list);
        subTag = "我的企业列表页面";
        init();
    }

    @Override
    protected void initData() {
        needReload = false;
        // Defaults to 0 when the extra is absent; openCompanyService compares the chosen id
        // against it.
        companyId = getIntent().getIntExtra("companyId", 0);
        listView.setVisibility(View.VISIBLE);
        enterpriseAdapter = new EnterpriseListAdapter(listView, enterpriseList, R.layout.list_item_my_enterprise);
        listView.setOnRefreshListener(this);
        // Loading further pages is turned off, so only refresh fetches data, and each load
        // replaces the whole list.
        listView.setLoadEnable(false);
        listView.setAdapter(enterpriseAdapter);
        loadEnterpriseList();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new EnterpriseItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:                       // 返回/取消
                finish();
                break;
        }
    }

    /**
     * 载入以前添加的企业列表
     */
    private void loadEnterpriseList() {
        DataManager.getInstance().getMyEnterpriseList(new EnterpriseListCallback(this, context));
    }

    /**
     * enterpriseResult must be assigned before this runs; its itemList replaces the current
     * contents instead of being appended.
     */
    final void onLoadSuccess(){
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        listView.onRefreshComplete();
        enterpriseList.clear();
        enterpriseList.addAll(enterpriseResult.itemList);
        enterpriseAdapter.refresh(enterpriseList);
    }

    final void showEmptyState(){
        noDataLayout.setVisibility(View.VISIBLE);
        // onRefreshComplete is called here too, so the refresh indicator stops even when there is
        // nothing to show.
        listView.onRefreshComplete();
        enterpriseList.clear();
        enterpriseAdapter.refresh(enterpriseList);
    }

    final void loadEnterpriseById(int companyId){
        EnterpriseApi.getInstance().getEnterpriseDetail(companyId, new EnterpriseDetailCallback(this, context, companyId));
    }

    final void openCompanyService(int companyID){
        // Opened with companyId 5, choosing 5 just closes this screen; choosing 7 starts
        // EmployeeServiceActivity with companyId 7 and an acTag extra.
        if(this.companyId == companyID){
            finish();
        }else{
            startActivity(new Intent(context, EmployeeServiceActivity.class)
                    .putExtra("companyId", companyID).putExtra("acTag", "我的企业列表页面"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so a single set causes a single reload.
        if (needReload){
            needReload = false;
            loadEnterpriseList();
        }
    }

    @Override
    public void onRefresh() {
        loadEnterpriseList();
    }
}
