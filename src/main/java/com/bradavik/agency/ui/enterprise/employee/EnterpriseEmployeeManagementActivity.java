/*
 * Lists the employees and sub-groups of one enterprise group, with paging and pull-to-refresh, and
 * offers a search mode shown in a second list. Both lists are fed by the same loadEmployees
 * request. isSearching decides whether onEmployeeListLoaded fills, or refreshList resets, the
 * search list or the paged main list. pageIndex is shared state: onLoad increments it, onRefresh
 * and onResume reset it to 1, and refreshList steps it back after an empty later page. The screen
 * also loads invitation data for sharing and the unread application count, and static flags let
 * other screens trigger reloads in onResume.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 员工列表页
 **/
public class EnterpriseEmployeeManagementActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.textCompanyName) TextView companyNameView;
    @ViewInject(R.id.buttonReturn) TextView returnView;
    @ViewInject(R.id.editSearch) EditText searchEdit;
    @ViewInject(R.id.listViewSearchEmployee) ListView searchListView;
    @ViewInject(R.id.listViewEmployee) AutoListView employeeListView;
    private EmployeeAdapter listAdapter, searchAdapter;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;
    @ViewInject(R.id.relativeNoSearchData) RelativeLayout noSearchDataLayout;
    @ViewInject(R.id.imageNotReadApplication) ImageView unreadApplicationImage;
    @ViewInject(R.id.relativeMoreMenu) RelativeLayout moreMenuLayout;
    @ViewInject(R.id.btnCancelSearch) TextView cancelSearchView;
    @ViewInject(R.id.relativeEnterprise) RelativeLayout enterpriseLayout;
    @ViewInject(R.id.relativeSearch) RelativeLayout searchLayout;
    /**
     * Holds group entries followed by employee entries, which is why the element type is Object.
     * The adapter receives this same list instance.
     */
    public List<Object> listData = new ArrayList<>();
    public List<Object> searchData = new ArrayList<Object>();
    /**
     * These are static, so other screens can set them. They are reset in initData and consumed in
     * onResume.
     */
    public static boolean needRefresh = false;
    public static boolean needRefreshGroups = false;
    /**
     * pageIndex starts at 1. In initData both branches give currentGroupId the same value as
     * groupId.
     */
    private int agencyId, pageIndex = 1, currentGroupId;
    /**
     * keyword is passed with every list request, including paging and refresh, not only with
     * searches.
     */
    String keyword = "", groupName;
    int groupId; // 参数ID
    Handler handler;
    Runnable searchRunnable = new SearchRunnable(this);
    /**
     * Chooses which list the next response updates. It is cleared after each handled response and
     * before each page load or refresh.
     */
    boolean isSearching; //是否全局搜索中
    DtoEmployeeInvitationInfo invitationInfo;
    private String invitationText;
    private String invitationUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_employee_management);
        subTag = "员工管理页面";
    	init();
    }

    @Override
    protected void initData() {
        needRefresh = false;
        needRefreshGroups = false;
        Intent intent = getIntent();
        agencyId = BaseApplication.preferences.getUserId();
        groupId = intent.getIntExtra("groupId", 0); //部门ID
        if (groupId == 0) {
            currentGroupId = 0;
        } else { 
            currentGroupId = groupId;
        }
        groupName = intent.getStringExtra("groupName");
        companyNameView.setText(groupName);
        if (agencyId <= 0) {
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
        }
        handler = new Handler();
        listAdapter = new EmployeeAdapter(context);
        listAdapter.setData(listData);
        employeeListView.setAdapter(listAdapter);
        employeeListView.setOnRefreshListener(this);
        employeeListView.setOnLoadListener(this);
        searchAdapter = new EmployeeAdapter(context);
        searchAdapter.setData(searchData);
        searchListView.setAdapter(searchAdapter);
        isSearching = false;
        // The first load uses groupId, while later refreshes use currentGroupId, which has the
        // same value.
        loadEmployees(pageIndex, groupId);
        loadInvitation();
        loadUnreadApplicationCount();
    }

    @Override
    protected void initListener() {
        employeeListView.setOnItemClickListener(new EmployeeItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        searchListView.setOnItemClickListener(new SearchItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.relativeRoot:
        case R.id.viewMenu:
            moreMenuLayout.setVisibility(View.GONE);
            break;
        case R.id.buttonReturn:
            finish();
            break;
        case R.id.relativeInvitation:
            // Sharing needs a non-empty invitation key. invitationText and invitationUrl are
            // filled by buildInvitationText.
            if (invitationInfo != null && !TextUtils.isEmpty(invitationInfo.key)) {
                ShareHelper.share(context, "示例应用企业邀请", invitationText,
                        AppConstants.defaultSharePath, invitationUrl, "",
                        R.layout.activity_enterprise_employee_management);
            }else {
                DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
            }
            break;
        // Entering search mode hides the back button and shows the search bar and the result list.
        // The enterprise header stays visible.
        case R.id.imgButtonSearch:
            returnView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.VISIBLE);
            break;
        case R.id.imageMore:
            if (moreMenuLayout.getVisibility() == View.GONE) {
                moreMenuLayout.setVisibility(View.VISIBLE);
            } else {
                moreMenuLayout.setVisibility(View.GONE);
            }
            break;
        // Leaving search mode clears the search text and results and restores the back button. The
        // main list is not reloaded.
        case R.id.btnCancelSearch:
            isSearching = false;
            returnView.setVisibility(View.VISIBLE);
            searchEdit.setText("");
            searchData.clear();
            searchAdapter.setData(searchData);
            searchAdapter.notifyDataSetChanged();
            noSearchDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.btnAddEmployee:
            moreMenuLayout.setVisibility(View.GONE);
            startActivity(new Intent(context, AddNewEmployeeActivity.class)
                    .putExtra("groupId", groupId)
                    .putExtra("groupName", groupName));
            break;
        case R.id.btnEmployeeApplication:
            moreMenuLayout.setVisibility(View.GONE);
            startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
            break;
        case R.id.btnDepartmentManagement:
            moreMenuLayout.setVisibility(View.GONE);
            startActivity(new Intent(context,
                    EnterpriseDepartmentManagementActivity.class).putExtra(
                            "groupId", groupId).putExtra("groupName", groupName));
            break;
        }
    }

    /**
     * The parameters shadow the field of the same name. The callback receives the page and group
     * it was asked for, along with this activity.
     */
    final void loadEmployees(final int pageIndex, final int groupId) {
        AccountDataManager.getInstance().getEmployeeList(
                agencyId,
                pageIndex,
                groupId,
                keyword,
                new EmployeeListCallback(this, this, pageIndex, groupId));
    }

    /**
     * In search mode this shows the no-result view and empties the results. Otherwise, on page 1
     * it shows the empty state and clears the list. On a later page it undoes the increment from
     * onLoad, so if page 3 comes back empty, pageIndex returns to 2 and the next onLoad asks for
     * page 3 again.
     */
    final void refreshList() {
        if (isSearching) {
            searchListView.setVisibility(View.GONE);
            noSearchDataLayout.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(searchData)) {
                searchData.clear();
            }
            isSearching = false;
            searchAdapter.setData(searchData);
            searchAdapter.notifyDataSetChanged();
        } else {
            if (pageIndex == 1) {
                noDataLayout.setVisibility(View.VISIBLE);
                employeeListView.setVisibility(View.GONE);
                listData.clear();
                employeeListView.onRefreshComplete();
            } else {
                pageIndex--;
                employeeListView.onLoadComplete();
            }
            employeeListView.setFooterState(0);
            listAdapter.setData(listData);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 根据返回的groupList和itemList刷新搜索结果或员工列表
     */
    final void onEmployeeListLoaded(DtoEnterpriseEmployeeList dto) {
        if (isSearching) {
            noSearchDataLayout.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchData.clear();
            // Search results list the matching groups first, then the employees.
            if (!ListUtils.isEmpty(dto.groupList)) {
                searchData.addAll(dto.groupList);
            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                searchData.addAll(dto.itemList);
            }
            searchAdapter.setEditable(false);
            searchAdapter.setData(searchData);
            searchAdapter.notifyDataSetChanged();
            isSearching = false;
        } else {
            noDataLayout.setVisibility(View.GONE);
            employeeListView.setVisibility(View.VISIBLE);
            // Page 1 replaces the whole list and is the only page that adds groups. Later pages
            // append employees only.
            if (pageIndex == 1) {
                listData.clear(); // 刷新清空所有list
                if (!ListUtils.isEmpty(dto.groupList)) {
                    listData.addAll(dto.groupList);
                }
                employeeListView.onRefreshComplete();
            } else {
                employeeListView.onLoadComplete();
            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                listData.addAll(dto.itemList);
            }
            // The count includes group entries. For example, 2 groups plus 18 employees against a
            // totalCount of 20 gives footer state 1, while any smaller count gives state 2.
            if (listData.size() >= dto.totalCount) {
                employeeListView.setFooterState(1);
            } else {
                employeeListView.setFooterState(2);
            }
            listAdapter.setData(listData);
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires invitationInfo to be non-null. A missing name becomes an empty string, and a
     * missing company name becomes "未知企业". The link is the server url followed by "?key=" and the
     * key.
     */
    final void buildInvitationText() {
        String name = "";
        String companyName = "";
        if (!TextUtils.isEmpty(invitationInfo.name)) {
            name = invitationInfo.name;
        }
        if (!TextUtils.isEmpty(invitationInfo.companyName)) {
            companyName = invitationInfo.companyName;
        } else {
            companyName = "未知企业";
        }
        invitationText = "您好，您在『" + companyName + "』的同事" + name
                + "邀请您使用示例应用的员工社保服务。";
        invitationUrl = invitationInfo.url + "?key=" + invitationInfo.key;
    }

    /**
     * 获取邀请员工的链接
     */
    private void loadInvitation() {
        AccountDataManager.getInstance().getInvitationInfo(agencyId,
                new InvitationInfoCallback(this, context));
    }

    @Override
    public void onLoad() {
        pageIndex++;
        isSearching = false;
        loadEmployees(pageIndex, groupId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isSearching = false;
        loadEmployees(pageIndex, currentGroupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending refresh always restarts from page 1, discarding any pages already loaded.
        if (needRefresh) {
            needRefresh = false;
            pageIndex = 1;
            loadEmployees(pageIndex, currentGroupId);
        }
        // Despite its name, this flag only reloads the unread application count.
        if (needRefreshGroups) {
            needRefreshGroups = false;
            loadUnreadApplicationCount();
        }
    }

    private void loadUnreadApplicationCount() {
        // Only page 1 of the application list is requested; ApplicationListCallback receives the
        // result.
        AccountDataManager.getInstance().getApplicationList(agencyId, 1,
                new ApplicationListCallback(this, context));
    }
}
