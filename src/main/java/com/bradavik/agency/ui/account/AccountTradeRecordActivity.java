/*
 * Screen that lists money-account transactions in a paged AutoListView, with a grid of record
 * types in a panel toggled by the title bar's right button. onCreate picks the personal or
 * enterprise layout from the tokenType extra. initData binds the record adapter and starts one
 * request for the types and one for the current page, both through AccountService with callbacks
 * that hold this activity. Paging state lives in pageIndex: load-more advances it, refresh resets
 * it, and each change triggers loadRecords.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountRecordAdapter;
import com.bradavik.agency.adapter.AccountTypeAdapter;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityMoneyAccountItem;
import com.bradavik.agency.entity.EntityMoneyAccountType;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/*
 * 交易记录页面
 */
public class AccountTradeRecordActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.listAccountRecord)
    AutoListView recordList;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.gridType)
    GridView typeGrid;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypeLayout;

    AccountTypeAdapter typeAdapter;//类型的适配类
    AccountRecordAdapter recordAdapter;//纪录的适配类

    List<EntityMoneyAccountType> typeList = new ArrayList<>();    //类型列表
    List<EntityMoneyAccountItem> itemList = new ArrayList<>();    //纪录列表

    /**
     * Read by the filter button: the type panel opens only while this is true.
     */
    boolean isLoading = false;
    int pageIndex = 1;//当前记录页数
    /**
     * Passed unchanged to every record query; nothing in this class moves it from 0.
     */
    int offset = 0;
    ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        //获取token类型
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // A missing extra or any non-enterprise value counts as personal, so tokenType is never
        // null afterwards.
        if (tokenType == null || tokenType != ConstantTokenType.ENTERPRISE_TOKEN) {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_trade_record);
        } else {
            setContentView(R.layout.activity_enterprise_account_money_record);
        }
        subTag = "交易记录页面";
        //初始化操作
        init();
    }

    @Override
    protected void initData() {
        recordAdapter = new AccountRecordAdapter(recordList, itemList, R.layout.list_item_account_record);
        recordAdapter.setTokenType(tokenType);
        recordList.setAdapter(recordAdapter);
        // This activity is both listener types, so load-more and pull-to-refresh arrive at onLoad
        // and onRefresh below.
        recordList.setOnLoadListener(this);
        recordList.setOnRefreshListener(this);

        loadTypes();  //加载类型
        loadRecords();  //加载纪录
    }

    @Override
    protected void initListener() {
        typeGrid.setOnItemClickListener(new TypeItemClickListener(this));
        recordList.setOnItemClickListener(new RecordItemClickListener(this));
    }

    //按钮监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:    //筛选按钮
                String name = titleBar.getRightBtnText();
                // The button text holds the toggle state: 筛选 means the panel is closed, and any
                // other text closes the panel and restores 筛选.
                if (TextUtils.equals(name, "筛选")) {
                    // When isLoading is false, tapping 筛选 changes nothing.
                    if (isLoading) {
                        titleBar.setRightBtnText("取消");
                        selectTypeLayout.setVisibility(View.VISIBLE);

                    }
                } else {

                    titleBar.setRightBtnText("筛选");
                    selectTypeLayout.setVisibility(View.GONE);
                }
                break;

        }
    }

    private void loadTypes() {
        AccountService.getInstance().getRecordTypes(tokenType, new TypeLoadCallback(this,AccountTradeRecordActivity.this));
    }

    final void loadRecords() {
        // Uses the current pageIndex, so callers set it before calling.
        AccountService.getInstance().queryAccountRecord(tokenType, pageIndex, offset, new RecordLoadCallback( this, AccountTradeRecordActivity.this));
    }

    @Override
    public void onLoad() {
        // No upper bound is applied here; the page number grows by one on each load-more.
        pageIndex++;//加载下页数据
        loadRecords();
    }

    @Override
    public void onRefresh() {
        // Refresh starts over from page 1; offset is not touched.
        pageIndex = 1;//更新为第一页
        loadRecords();
    }
}
