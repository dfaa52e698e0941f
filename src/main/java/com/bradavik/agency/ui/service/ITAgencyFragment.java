/*
 * Fragment for income-tax services, showing them and some tools in two grids, built the same way
 * as AFAgencyFragment. initView binds a fixed two-entry tool list. initData binds an initially
 * empty service list to a MenuGridAdapter and requests the "business_it" list, passing this
 * fragment to ITServiceListCallback. initListener wires both grids to click listeners. finish
 * closes the fragment and asks the target ServiceFragment to drop its tab.
 */
package com.bradavik.agency.ui.service;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.MGridView;
import com.bradavik.agency.R;
import com.bradavik.agency.ToolGridAdapter;
import com.bradavik.agency.adapter.MenuGridAdapter;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.api.ServiceListService;
import com.bradavik.agency.entity.EntityTools;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个税首页
 */
@ContentView(R.layout.activity_service_it_agency_fragment)
public class ITAgencyFragment extends BaseFragment {
    public static final String TAG = "个税服务页面";

    @ViewInject(R.id.gridItService)
    MGridView gridItService; //个税服务Grid
    @ViewInject(R.id.gridTools)
    MGridView gridTools; //工具列表
    @ViewInject(R.id.relativeItService)
    RelativeLayout relativeItService;

    MenuGridAdapter generalAffairsAdapter; //个税服务列表适配器
    List<EntityMenu> entityItServiceList; //个税服务列表

    List<EntityTools> entityToolsList = new ArrayList<>();//个税 工具列表

    @Override
    protected void initView() {
        // The size check stops a second initView call on the same instance from appending the
        // tools again.
        if (entityToolsList.size() == 0) {
            entityToolsList.add(new EntityTools("查个税", R.drawable.icon_tool_blue_100));
            entityToolsList.add(new EntityTools("个税计算器", R.drawable.icon_tool_purple_100));
        }
        ToolGridAdapter toolAdapter = new ToolGridAdapter(gridTools, entityToolsList, R.layout
                .grid_item_general_affairs_new);
        gridTools.setAdapter(toolAdapter);
    }

    @Override
    protected void initData() {
        //服务配置引用
        subTag = "个税服务页面";
        // The adapter wraps this empty list before the request is sent; the response goes to
        // ITServiceListCallback.
        entityItServiceList = new ArrayList<>();
        generalAffairsAdapter = new MenuGridAdapter(gridItService, entityItServiceList, R.layout.grid_item_general_affairs_new);
        gridItService.setAdapter(generalAffairsAdapter);

        //加载服务列表
        loadServiceList();
    }

    @Override
    protected void initListener() {
        gridItService.setOnItemClickListener(new ITServiceItemClickListener(this));
        gridTools.setOnItemClickListener(new ITToolItemClickListener(this));
    }

    /**
     * 加载服务列表
     */
    private void loadServiceList() {
        ServiceListService.getInstance().getServiceList("business_it", new ITServiceListCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the header icon both close the fragment.
            case R.id.buttonReturn:
            case R.id.imageItIcon:
                finish();
                break;
            case R.id.relativeITPayment:
                // Flag 3 opens the income-tax orders, the same flag AllOrderListActivity uses for
                // its BZ0003 row.
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 3));
                break;
        }
    }

    public void finish() {
        closeFragment();
        // The target fragment is cast to ServiceFragment, so a target must be that type. Without
        // one, only closeFragment runs.
        Fragment fragment = getTargetFragment();
        if (null != fragment) {
            ((ServiceFragment) fragment).closeFragmentTab(this);
        }
    }
}
