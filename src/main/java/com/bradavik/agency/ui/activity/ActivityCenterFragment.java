/*
 * Shows a refreshable list of activity banners. initData reads the token type and the login
 * organization id, wires the adapter and refresh listener, and requests the list through
 * AccountTopUpService. Pull-to-refresh repeats the same request, and row taps go to
 * ActivityItemClickListener.
 */
package com.bradavik.agency.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ActivityCenterAdapter;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityRedPackageBanner;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.base.LoginAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 活动中心
 */
@ContentView(R.layout.activity_activity_center)
public class ActivityCenterFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    public static final String TAG = ActivityCenterFragment.class.getSimpleName();

    @ViewInject(R.id.listViewActivity)
    AutoListView listViewActivity;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;


    ActivityCenterAdapter activityCenterAdapter;
    List<EntityRedPackageBanner> entityRedPackageBannerList = new ArrayList<>();
    ConstantTokenType tokenType;

    /**
     * Stays 0 when no user info is available, and that 0 is sent with the request.
     */
    private int loginOrgId = 0;

    @Override
    protected void initData() {
        subTag = TAG;
        // The token type and organization id are read once here; later refreshes reuse these
        // values.
        tokenType = LoginAccountManager.getInstance().getTokenType();
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if(entityUserInfo != null){
            loginOrgId = LoginAccountManager.getInstance().getOrgId(entityUserInfo.userMemberId);
        }

        activityCenterAdapter = new ActivityCenterAdapter(listViewActivity, entityRedPackageBannerList, R.layout.list_item_activity_center);
        listViewActivity.setOnRefreshListener(this);
        listViewActivity.setFooterState(1);
        // The footer is set to state 1 once and never changed in this fragment.
        listViewActivity.setAdapter(activityCenterAdapter);

        loadList();
    }

    @Override
    protected void initListener() {
        listViewActivity.setOnItemClickListener(new ActivityItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void loadList() {
        // The page argument is always 0, so each call fetches the whole list rather than one page.
        AccountTopUpService.getInstance().getActivityList(tokenType, loginOrgId, 0, new ActivityListCallback(this,context));
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    @Override
    public void onLoad() {
        // There is no next page to fetch, so a load-more event only ends the loading state.
        listViewActivity.onLoadComplete();
    }
}
