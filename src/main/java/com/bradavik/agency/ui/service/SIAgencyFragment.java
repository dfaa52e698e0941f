/*
 * Shows the social-security agency page as two grids: a service menu fetched from
 * ServiceListService under the "business_si" key and a fixed tools grid with two entries. initData
 * binds an empty service list to its adapter before the load starts, and initListener attaches
 * click listeners built around this fragment. The return button and the icon both close the page
 * through finish, which also asks the target ServiceFragment to drop this tab. The payment entry
 * opens the agency order list.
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
import com.bradavik.agency.api.ServiceListService;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.entity.EntityTools;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderListActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description: 社保-代缴
 */
@ContentView(R.layout.fragment_main_si_agency)
public class SIAgencyFragment extends BaseFragment {

    @ViewInject(R.id.gridSiService)
    private MGridView gridSiService; //社保业务
    @ViewInject(R.id.gridTools)
    private MGridView gridTools;
    @ViewInject(R.id.relativeSiService)
    RelativeLayout relativeSiService;

    List<EntityMenu> entitySIServiceList;
    List<EntityTools> entityToolsList = new ArrayList<>();
    MenuGridAdapter generalAffairsAdapter;

    public static final String TAG = "社保页面";

    @Override
    protected void initView() {
        //社保工具
        if (entityToolsList.size() == 0){
            entityToolsList.add(new EntityTools("查社保", R.drawable.icon_tool_blue_100));
            entityToolsList.add(new EntityTools("社保计算器", R.drawable.icon_tool_purple_100));
        }

        ToolGridAdapter toolGridAdapter = new ToolGridAdapter(gridTools, entityToolsList, R.layout.grid_item_general_affairs_new);
        gridTools.setAdapter(toolGridAdapter);
    }

    @Override
    protected void initData() {
        subTag = TAG;

        //社保业务
        entitySIServiceList = new ArrayList<>();
        // The grid gets its adapter over an empty list before loadServiceList is called, so the
        // grid is set up before any reply arrives.
        generalAffairsAdapter = new MenuGridAdapter(gridSiService, entitySIServiceList, R.layout.grid_item_general_affairs_new);
        gridSiService.setAdapter(generalAffairsAdapter);
        loadServiceList();
    }

    @Override
    protected void initListener() {
        gridSiService.setOnItemClickListener(new ServiceItemClickListener(this));
        gridTools.setOnItemClickListener(new ToolItemClickListener(this));
    }


    /**
     * @Description: 加载服务列表
     */
    private void loadServiceList() {
        // The callback is given this fragment and its context.
        ServiceListService.getInstance().getServiceList("business_si", new ServiceListCallback(this, context));
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment is detached are ignored, because finish and
        // startActivity need an attached fragment.
        if(isAdded()==false) {
            return;
        }
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.imageSiIcon:
                finish();
                break;
            case R.id.relativeSIPayment:
                //待缴费
                startActivity(new Intent(context, AgencyOrderListActivity.class)
                        .putExtra("businessTypeFlag", 1));
                break;
        }
    }

    /**
     * @Description: 还原界面
     */
    public void finish() {
        closeFragment();
        // Any target fragment that is set must be a ServiceFragment, or the cast below throws
        // ClassCastException.
        Fragment fragment = getTargetFragment();
        if(fragment != null) {
            ((ServiceFragment)fragment).closeFragmentTab(this);
        }
    }
}
