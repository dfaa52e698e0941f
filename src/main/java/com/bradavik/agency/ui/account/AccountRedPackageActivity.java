/*
 * Lists red packages page by page in a pull-to-refresh AutoListView backed by the redPackages
 * list. pageIndex is the shared cursor: loading more advances it, refreshing resets it to 1, and
 * every load passes it to AccountService together with a RedPackageCallback holding this activity.
 */
package com.bradavik.agency.ui.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RedPackageAdapter;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityRedPackage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *     desc   :    红包列表页面
 * </pre>
 */
public class AccountRedPackageActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listRedPackage)
    public AutoListView redPackageList;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;

    RedPackageAdapter redPackageAdapter;

    private int screenWidth;
    private int imageHeight;
    List<EntityRedPackage> redPackages = new ArrayList<>();
    /**
     * Pages start at 1, the same value onRefresh returns to.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_red_package);
        subTag = "红包列表页面";
        init();
    }

    @Override
    protected void initView() {
        screenWidth = GetAndroidScreenSize.getScreenPixelsWidth(context);
        // Integer arithmetic keeps a 335:140 width-to-height ratio; a 1080-pixel screen gives 1080
        // * 140 / 335 = 451 after truncation.
        imageHeight = screenWidth * 140 / 335;
    }

    @Override
    protected void initData() {
        redPackageAdapter = new RedPackageAdapter(redPackageList,
                redPackages, R.layout.list_item_enterprise_red_package);
        redPackageList.setAdapter(redPackageAdapter);
        redPackageList.setOnRefreshListener(this);
        redPackageList.setOnLoadListener(this);
        loadRedPackages();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadRedPackages() {
        AccountService.getInstance().loadRedPackages(pageIndex, new RedPackageCallback(this, this));
    }

    @Override
    public void onLoad() {
        // Incremented before the request, so the first load-more asks for page 2 and a second one
        // for page 3.
        pageIndex++;
        loadRedPackages();
    }

    @Override
    public void onRefresh() {
        // Back to page 1; this method does not clear redPackages itself.
        pageIndex = 1;
        loadRedPackages();
    }
}
