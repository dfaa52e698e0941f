/*
 * Lets the user pick an insured person for an agency order of the business type passed in
 * businessTypeFlag. initData reads that flag, binds insuredList to InsuredListAdapter, and
 * requests page 1 through AgencyOrderApi.getInsuredList with InsuredLoadCallback. The list view's
 * load and refresh hooks move pageIndex and request again. A new person is added through
 * InsuredCreateActivity, and a successful return refreshes the list and may start an order for
 * that person at once.
 */
package com.bradavik.agency.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.InsuredListAdapter;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.insured.InsuredCreateActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 代理业务选择参保人
 */
public class AgencySelectInsuredActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.autoListView)
    AutoListView insuredListView;

    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    InsuredListAdapter insuredAdapter;
    
    /**
     * Read from the intent extra; the service screens send 1, 2 or 3, and 0 means no type was
     * given.
     */
    public int businessType = 0;

    /**
     * Page number starting at 1, sent with each insured-list request; onLoad moves it forward and
     * onRefresh resets it.
     */
    int pageIndex = 1;
    List<EntityInsured> insuredList = new ArrayList<EntityInsured>();

    /**
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_create_select_insured);

        subTag = "代理业务选择参保人页面";

        init();
    }

    @Override
    protected void initData() {
        // Registers this activity in the application-wide stack kept by BaseApplication.
        BaseApplication.activityStack.add(this);

        // 业务类型
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        // finish() does not end this method, so the adapter setup and the first request below
        // still run before the activity closes.
        if (businessType == 0) {
            // 未选择业务类型
            showLongToast("请选择您要缴纳的业务");
            finish();
        }
        
        insuredAdapter = new InsuredListAdapter(insuredListView, insuredList, R.layout.list_item_select_insured);
        insuredListView.setAdapter(insuredAdapter);
        insuredListView.setOnLoadListener(this);
        insuredListView.setOnRefreshListener(this);

        loadInsureds();
    }
    
    @Override
    protected void initListener() {
        insuredListView.setOnItemClickListener(new AgencySelectInsuredItemClickListener(this));
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        case R.id.buttonReturn:
            finish();
            break;
            
        case R.id.relativeTag:
        case R.id.btnImageRight:
            // The layout id doubles as the request code, and onActivityResult matches on the same
            // value, so the two must change together.
            startActivityForResult(new Intent(context, InsuredCreateActivity.class).putExtra("TAG", "代理业务选择参保人页面"), R.layout.activity_order_create_select_insured);
            break;
            
        default:
            break;
        }
    }


    /**
     * 加载员工信息
     */
    private void loadInsureds() {
        AgencyOrderApi.getInstance().getInsuredList(pageIndex, new InsuredLoadCallback(this, this));
    }

    /**
     * 活动回调处理函数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("AgencySelectInsuredActivity", " onActivityResult requestCode = " + requestCode);
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {

            case R.layout.activity_order_create_select_insured:
                // 从添加员工页面返回
                this.onRefresh();
                EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                MLog.i("AgencySelectInsuredActivity", " onActivityResult entityInsured = " + entityInsured);
                // An employeeId of 0 counts as no person; only a nonzero id starts the order, with
                // the current businessType and the same request code.
                if (entityInsured != null && entityInsured.employeeId != 0L) {
                    AgencyOrderApi.getInstance().startAgencyOrder(this, entityInsured, businessType, R.layout.activity_order_create_select_insured);
                }
                break;
                
            default:
                break;
            }
            break;

        default:
            break;
        }

    }

    @Override
    public void onLoad() {
        // Example: after the first page and two scrolls to the end, pageIndex goes 1, 2, 3, and
        // each step requests that page.
        pageIndex++;
        loadInsureds();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadInsureds();
    }

}
