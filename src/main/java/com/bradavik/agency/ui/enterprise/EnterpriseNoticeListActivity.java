/*
 * Shows enterprise announcements for the org id in paged form in an AutoListView, and opens the
 * release screen for new notices. pageIndex is the last page requested: onRefresh sets it to 1,
 * onLoad increases it, and loadNotices requests that page with a NoticeListHandler.
 * onNoticesLoaded appends announcementPage.itemList and picks the footer state from totalCount.
 * onNoticesFailed undoes the page step. The static needRefresh flag makes the next onResume reload
 * from page 1.
 */
package com.bradavik.agency.ui.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AnnouncementAdapter;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncement;
import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业公告列表
 */
public class EnterpriseNoticeListActivity extends BaseActivity implements AutoListView
        .OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listAnnouncement)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    private AnnouncementAdapter listAdapter;

    /**
     * The latest page response. onNoticesLoaded reads itemList and totalCount from it.
     */
    DtoEnterpriseAnnouncement announcementPage;
    List<EntityEnterpriseAnnouncement> noticeList = new ArrayList<>();
    /**
     * Page numbers start at 1. Page 1 means a refresh that replaces the list.
     */
    int pageIndex = 1;

    private int orgId;

    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_notice_list);
        subTag = "企业公告页面";
        init();
    }

    @Override
    protected void initData() {
        orgId = BaseApplication.preferences.getOrgId();
        // Without a valid org the screen finishes before the adapter is set.
        if(orgId <= 0){
            DialogUtils.showToast(this,"信息加载出错,请稍后重试");
            finish();
            return;
        }
        needRefresh = false;

        // The adapter and this activity share noticeList, which refresh passes back after each
        // change.
        listAdapter = new AnnouncementAdapter(listView,
                noticeList, R.layout.list_enterprise_announcement);
        listView.setAdapter(listAdapter);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);

        loadNotices();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // 返回
                finish();
                break;
            case R.id.relativeReleaseNotice:
                // 发布新公告
                ReleaseOrUpdateNoticeActivity.start(context, 0, "", "");
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null);
                break;
            default:
                break;

        }
    }

    /**
     * 加载公告
     */
    private void loadNotices() {
        EnterpriseApi.getInstance().getAnnouncementList(ConstantTokenType.ENTERPRISE_TOKEN,
                orgId,
                pageIndex,
                new NoticeListHandler(this, this));
    }

    /**
     * 加载公告列表失败
     */
    final void onNoticesFailed() {
        // The no-data view appears on any failure, even when earlier pages are still in the list.
        noDataLayout.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            noticeList.clear();
            listView.onRefreshComplete();
        } else {
            // A failed later page steps pageIndex back. If loading page 3 fails, pageIndex returns
            // to 2 and the next onLoad asks for page 3 again.
            pageIndex--;
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        listAdapter.refresh(noticeList);
    }

    /**
     * 加载公告列表成功
     */
    final void onNoticesLoaded() {
        listView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        if (pageIndex == 1) {
            // A first-page result replaces the list instead of appending to it.
            noticeList.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }

        noticeList.addAll(announcementPage.itemList);
        // State 1 when the list has reached the total (20 of 20), state 2 when more remain (10 of
        // 25).
        if (noticeList.size() >= announcementPage.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        listAdapter.refresh(noticeList);
    }

    @Override
    public void onLoad() {
        // Advances to the next page before the request, and onNoticesFailed undoes this step.
        pageIndex++;
        loadNotices();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadNotices();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(needRefresh){
            // The flag is cleared first, then the list restarts from page 1.
            needRefresh =false;
            onRefresh();
        }
    }
}
