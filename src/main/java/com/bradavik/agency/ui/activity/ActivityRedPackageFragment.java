/*
 * Shows a paged, pull-to-refresh list of red packages in an AutoListView, asking AccountService
 * for page pageIndex with a RedPackageListCallback that holds this fragment. onRefresh starts
 * again at page 1 and onLoad moves to the next page. The list and no-data views are public fields.
 */
package com.bradavik.agency.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.RedPackageListAdapter;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.EntityRedPackage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_red_package)
public class ActivityRedPackageFragment extends BaseFragment implements 
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    @ViewInject(R.id.listRedPackage)
    public AutoListView listRedPackage;
    
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout relativeNoData;
    
    /**
     * The adapter is built around this same list object.
     */
    List<EntityRedPackage> redPackageList = new ArrayList<EntityRedPackage>();
    RedPackageListAdapter adapter;
    public static final String TAG = "ActivityRedPackageFragment";
    /**
     * Page to request next; onRefresh resets it to 1 and onLoad increments it before each request.
     */
    int pageIndex = 1;
    
    @Override
    protected void initData() {
        subTag = "ActivityRedPackageFragment";
        adapter = new RedPackageListAdapter(listRedPackage, 
                redPackageList, R.layout.list_item_activity_red_package);

        listRedPackage.setAdapter(adapter);
        listRedPackage.setOnRefreshListener(this);
        listRedPackage.setOnLoadListener(this);
        loadList();
    }

    @Override
    protected void initListener() {
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
 
            default:
                break;
        }
    }
    
    private void loadList() {
        AccountService.getInstance().loadRedPackages(pageIndex, 
                new RedPackageListCallback(this, context));
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onLoad() {
        pageIndex ++;
        loadList();
    }
}
