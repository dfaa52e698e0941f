/*
 * Shows the announcements of one organisation, taken from the orgID extra, as one paged list with
 * a single page counter. loadAnnouncements requests the current page; success goes to
 * showEmptyState when no items come back and to showAnnouncements otherwise, and failure rolls the
 * page back. Pull-to-refresh resets the page to 1 and load-more raises it, and a row click opens
 * the detail screen for that announcement.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AnnouncementAdapter;
import com.bradavik.agency.api.DtoRequestCallBack;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncement;
import com.bradavik.agency.entity.EntityEnterpriseAnnouncement;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ViewInject;

/** <p/>企业公告列表
 */
public class EnterpriseAnnouncementActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {
    /** 公告列表 */
    @ViewInject(R.id.listAnnouncement) private AutoListView announcementList;
    /** 无数据界面 */
    @ViewInject(R.id.relativeNoData) public RelativeLayout noDataLayout;

    /** 跳转传值 */
    private int orgId;

    DtoEnterpriseAnnouncement announcementDto;
    /** 公告列表适配器 */
    private AnnouncementAdapter announcementAdapter;

    /** 页码数 : 在 onLoad 中会自增 */
    private int page = 1;
    /** 公告数据 */
    List<EntityEnterpriseAnnouncement> announcements = new ArrayList<EntityEnterpriseAnnouncement>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_announcement);
        subTag = "企业公告";
        init();
    }

    @Override protected void initData() {
        orgId = getIntent().getIntExtra("orgID", 0);
        // An id of 0 or less, including a missing extra, shows an error toast and closes the
        // screen.
        if (orgId <= 0) {
        	DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
        }
        announcementAdapter = new AnnouncementAdapter(announcementList, announcements, R.layout.list_enterprise_announcement);
        announcementList.setAdapter(announcementAdapter);
        announcementList.setOnLoadListener(this);
        announcementList.setOnRefreshListener(this);

        loadAnnouncements();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /** 加载企业公告 */
    private void loadAnnouncements() {
        EnterpriseApi.getInstance().getAnnouncementList(ConstantTokenType.PERSONAL_TOKEN, orgId, page, new DtoRequestCallBack<DtoEnterpriseAnnouncement>(this) {
			@Override public void onSuccess(DtoEnterpriseAnnouncement data) {
			    announcementDto = data;
                // A null item list is treated like an empty one.
                if (announcementDto.itemList == null || announcementDto.itemList.isEmpty()) {
                	showEmptyState();
                } else {
                    showAnnouncements();
                }
			}

			@Override public void onFailure(HttpException error, String msg) {
			    // Page 1 only ends the refresh; a failed later page lowers the counter so the next
			    // onLoad asks for the same page again.
			    if (page == 1) {
			        announcementList.onRefreshComplete();
			    } else {
			        page--;
			        announcementList.onLoadComplete();
			    }
			}
		});
    }

    @Override protected void initListener() {
        announcementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, EnterpriseAnnouncementDetailActivity.class);
                // Reads the adapter's data one row back from position, so row 1 opens item 0.
                intent.putExtra("announcementId", announcementAdapter.data.get(position - 1).id);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the no-data panel without hiding the list; page 1 drops the cached items, and footer
     * state 0 is set in both cases.
     */
    final void showEmptyState() {
        noDataLayout.setVisibility(View.VISIBLE);

        if (page == 1) {
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            announcementList.onLoadComplete();
        }
        announcementList.setFooterState(0);
        announcementAdapter.refresh(announcements);
    }

    final void showAnnouncements() {
        announcementList.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);

        if (page == 1) {
            announcements.clear();
            announcementList.onRefreshComplete();
        } else {
            announcementList.onLoadComplete();
        }
        announcements.addAll(announcementDto.itemList);

        // Footer 1 once the held items reach totalCount, 2 while more remain. Example: totalCount
        // 15 with 10 items held gives 2; the next page adds 5 and gives 1.
        if (announcements.size() >= announcementDto.totalCount) {
            announcementList.setFooterState(1);
        } else {
            announcementList.setFooterState(2);
        }
        announcementAdapter.refresh(announcements);
    }

    /**
     * Raises the page before requesting; a failed request lowers it again in onFailure.
     */
    @Override public void onLoad() {
        page++;
        loadAnnouncements();
    }

    @Override public void onRefresh() {
        page = 1;
        loadAnnouncements();
    }

}
