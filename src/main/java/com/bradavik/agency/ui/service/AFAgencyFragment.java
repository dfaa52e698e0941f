/*
 * Fragment for housing-fund services, showing them and some tools in two grids. initView binds a
 * fixed two-entry tool list. initData binds an initially empty service list to a MenuGridAdapter
 * and requests the "business_af" list, passing this fragment to AFServiceListCallback.
 * initListener then wires both grids to item click listeners. finish closes the fragment and asks
 * the target ServiceFragment to drop its tab.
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
 * 公积金代缴首页
 */
@ContentView(R.layout.fragment_main_af_agency)
public class AFAgencyFragment extends BaseFragment {
    public static final String TAG = "公积金页面";

    @ViewInject(R.id.gridAfService)
    private MGridView gridAfService;//配置服务Grid
    @ViewInject(R.id.gridTools)
    private MGridView gridTools;//工具列表
    @ViewInject(R.id.relativeAfService)
    RelativeLayout relativeAfService;

    MenuGridAdapter generalAffairsAdapter; //配置服务检查列表适配器
    List<EntityMenu> entityAfServiceList; //配置服务列表

    List<EntityTools> entityToolsList = new ArrayList<>();//公积金 工具列表

    @Override
    protected void initView() {
        // The size check stops a second initView call on the same instance from appending the two
        // tools again.
        if (entityToolsList.size() == 0) {
            entityToolsList.add(new EntityTools("查公积金", R.drawable.icon_tool_blue_100));
            entityToolsList.add(new EntityTools("公积金计算器", R.drawable.icon_tool_purple_100));
        }

        ToolGridAdapter toolAdapter = new ToolGridAdapter(gridTools, entityToolsList, R.layout
                .grid_item_general_affairs_new);
        gridTools.setAdapter(toolAdapter);
    }

    @Override
    protected void initData() {
        //服务配置引用
        subTag = "公积金页面";
        // The adapter is built around this empty list before the request is sent; loadServiceList
        // hands the response to AFServiceListCallback.
        entityAfServiceList = new ArrayList<>();
        generalAffairsAdapter = new MenuGridAdapter(gridAfService, entityAfServiceList, R.layout.grid_item_general_affairs_new);
        gridAfService.setAdapter(generalAffairsAdapter);

        //加载服务列表
        loadServiceList();
    }

    @Override
    protected void initListener() {
        gridAfService.setOnItemClickListener(new AFServiceItemClickListener(this));
        gridTools.setOnItemClickListener(new AFToolItemClickListener(this));//公积金工具列表
    }

    /**
     * 加载公积金服务列表
     */
    private void loadServiceList() {
        // "business_af" selects the housing-fund service set; ITAgencyFragment uses "business_it"
        // through the same service.
        ServiceListService.getInstance().getServiceList("business_af", new AFServiceListCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the header icon both close the fragment.
            case R.id.buttonReturn:
            case R.id.imageAfIcon:
                finish();
                break;
            case R.id.relativeAFPayment:
                // Flag 2 opens the housing-fund orders; AllOrderListActivity passes the same flag
                // for its BZ0002 row.
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 2));
                break;
        }
    }

    public void finish() {
        closeFragment();
        // The target fragment is cast to ServiceFragment, so whoever sets a target must set a
        // ServiceFragment. Without a target, only closeFragment runs.
        Fragment fragment = getTargetFragment();
        if (null != fragment) {
            ((ServiceFragment) fragment).closeFragmentTab(this);
        }
    }
}
