/*
 * Shows the enterprise's red packages in an AutoListView that supports pull-to-refresh and
 * load-more. Both actions share pageIndex: refresh resets it to 1 and load-more increments it,
 * then each calls loadRedPackages. loadRedPackages sends the current page to AccountDataManager,
 * and the results go to a RedPackageListCallback. The adapter is built over this activity's
 * redPackages list.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RedPackageAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityRedPackage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseRedPackageActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listRedPackage)
    public AutoListView redPackageList;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;

    RedPackageAdapter adapter;
    //tools
    private int screenWidth, itemHeight;
    //持有数据
    List<EntityRedPackage> redPackages = new ArrayList<>();
    /**
     * Pages are 1-based, and the first request asks for page 1.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_red_package);
        subTag = "企业红包列表页面";
        init();
    }

    @Override
    protected void initView() {
        screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
        // Keeps the item at a 140:335 height-to-width ratio of the screen width. Multiplying
        // before dividing limits integer truncation: a width of 1080 gives 151200 / 335 = 451.
        itemHeight = 140 * screenWidth / 335;
    }

    @Override
    protected void initData() {
        // The adapter receives the activity's own redPackages list object, not a new one.
        adapter = new RedPackageAdapter(redPackageList, redPackages, R.layout.list_item_enterprise_red_package);
        redPackageList.setAdapter(adapter);
        redPackageList.setOnRefreshListener(this);
        redPackageList.setOnLoadListener(this);
        loadRedPackages();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载红包列表数据
     */
    private void loadRedPackages() {
        // The callback is given this activity for both of its arguments.
        AccountDataManager.getInstance().loadRedPackageList(pageIndex, new RedPackageListCallback(this, this));
    }

    @Override
    public void onLoad() {
        // The index is advanced before the request, so the request asks for the next page.
        pageIndex++;
        loadRedPackages();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from page 1.
        pageIndex = 1;
        loadRedPackages();
    }
}
