/*
 * Shows a paged list of general order fees from a start date passed in the Intent, fetched from
 * the history source or the should-pay source depending on manifestType. AutoListView drives
 * paging through this activity: onRefresh resets currentPage to 1, onLoad advances it, and both
 * then call loadRequestDatas. Each result goes to successLoadData or failLoadData. Page 1 replaces
 * the list and later pages append to it. Both handlers end the list's refresh or load state and
 * set its footer.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.GeneralOrderFeeManifestAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.api.MyCallBack;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoSpecialServiceOrderList;
import com.bradavik.agency.entity.EntitySpecialServiceOrder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 名称 ：通用订单费用页面
 */
public class GeneralOrderFeeManifestActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewManifest)
    AutoListView listViewManifest;// 通用订单费用列表
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;// 暂无数据布局

    /**
     * Latest page returned by either request; successLoadData reads it right after it is assigned.
     */
    DtoSpecialServiceOrderList dtoSpecialServiceOrderList;

    private GeneralOrderFeeManifestAdapter adapter;
    /**
     * Read from the manifestType extra, defaulting to ManifestType.HISTORY when absent. Any other
     * value selects the should-pay request.
     */
    private int     manifestType;// 清单类型
    /**
     * Starts at 1. In both result handlers, page 1 means a fresh list.
     */
    int       currentPage = 1;   // 当前页数
    private String currentTime = ""; // 起始时间

    List<EntitySpecialServiceOrder> listDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_order_fee_manifest);
        subTag = "通用订单费用页面";
        init();
    }

    @Override
    protected void initData() {
        // 接收数据
        Intent intent = getIntent();
        String startDate = intent.getStringExtra("startDate");// 起始时间
        manifestType = intent.getIntExtra("manifestType", ManifestType.HISTORY);

        // currentTime stays fixed for the life of the page; only currentPage changes between
        // requests.
        currentTime = startDate;

        adapter = new GeneralOrderFeeManifestAdapter(listViewManifest, listDatas,R.layout.list_item_general_order_fee_manifest);

        // Both listeners point at this activity, whose onRefresh and onLoad drive the paging.
        listViewManifest.setOnRefreshListener(this);// 刷新的监听事件
        listViewManifest.setOnLoadListener(this);//加载更多的监听事件
        listViewManifest.setAdapter(adapter);

        loadRequestDatas();
    }

    @Override
    protected void initListener() {
        listViewManifest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
        }
    }

    private void loadRequestDatas() {
        // The two branches differ only in the ApiClient2 method called. Both treat a null result
        // or an empty itemList as a failure.
        if (manifestType == ManifestType.HISTORY) {
            ApiClient2.getInstance().getHistoryOrderFeeList(currentTime, currentPage, new MyCallBack<DtoSpecialServiceOrderList>(context) {
                @Override
                public void onSuccess(ResponseInfo<DtoSpecialServiceOrderList> responseInfo) {
                    dtoSpecialServiceOrderList = responseInfo.result;
                    if (dtoSpecialServiceOrderList != null && !ListUtils.isEmpty(dtoSpecialServiceOrderList.itemList)) {
                        successLoadData();
                    } else {
                        failLoadData();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    failLoadData();
                }
            });
        } else {
            ApiClient2.getInstance().getShouldPayOrderFeeList(currentTime, currentPage, new MyCallBack<DtoSpecialServiceOrderList>(context) {
                @Override
                public void onSuccess(ResponseInfo<DtoSpecialServiceOrderList> responseInfo) {
                    dtoSpecialServiceOrderList = responseInfo.result;
                    if (dtoSpecialServiceOrderList != null && !ListUtils.isEmpty(dtoSpecialServiceOrderList.itemList)) {
                        successLoadData();
                    } else {
                        failLoadData();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    failLoadData();
                }
            });
        }

    }

    /**
     * 加载成功
     */
    final void successLoadData() {
        relativeNoData.setVisibility(View.GONE);
        listViewManifest.setVisibility(View.VISIBLE);
        // Page 1 replaces the list and ends the pull-to-refresh state. Later pages keep the
        // earlier rows and end the load-more state.
        if (currentPage == 1) {
            listDatas.clear();
            listViewManifest.onRefreshComplete();
        } else {
            listViewManifest.onLoadComplete();
        }

        listDatas.addAll(dtoSpecialServiceOrderList.itemList);
        int totalCount = 0;
        try {
            totalCount = dtoSpecialServiceOrderList.totalCount;
            // Footer state is 1 once every reported row is loaded and 2 while more remain. For
            // example, with totalCount 25, having 20 rows loaded gives 2 and having 25 gives 1.
            if (listDatas.size() >= totalCount) {
                listViewManifest.setFooterState(1);

            } else {
                listViewManifest.setFooterState(2);
            }
        } catch (Exception e) {
            // Any exception here falls back to footer state 1; it is also logged and reported
            // through MobclickAgent.
            listViewManifest.setFooterState(1);
            MLog.e("GeneralOrderFeeManifestActivity", "successLoadData" + e.toString());
            MobclickAgent.reportError(context, "TAG=通用订单费用页面 successLoadData " + e);
        }

        adapter.refresh(listDatas);

    }

    /**
     * 加载失败
     */
    final void failLoadData() {
        // A failed first page shows the no-data layout and empties the list. A failed later page
        // keeps the rows already shown.
        if (currentPage == 1) {
            relativeNoData.setVisibility(View.VISIBLE);
            listDatas.clear();
            listViewManifest.onRefreshComplete();
        } else {
            listViewManifest.onLoadComplete();
        }
        // Footer state 0 is set after every failure, whether on the first page or a later one.
        listViewManifest.setFooterState(0);

        adapter.refresh(listDatas);
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, so the handlers see a value above 1 and append.
        currentPage++;
        loadRequestDatas();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the handlers clear the list before the new first page is added.
        currentPage = 1;
        loadRequestDatas();
    }
}
