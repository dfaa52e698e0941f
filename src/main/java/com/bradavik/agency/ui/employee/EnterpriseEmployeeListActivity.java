/*
 * Shows the employee directory of one department, or of the whole enterprise when no department id
 * is passed, in a pull-to-refresh list, with a separate keyword-search list and an invitation
 * share action. initData reads the department from the launching Intent, fills the title and space
 * owner id from the cached enterprise space, binds one adapter to each list, requests page 1 and
 * prepares the invitation text from cached or freshly requested invitation info. showEmployeeList
 * applies a loaded page and showLoadResult applies a failure. Both use the searching flag to pick
 * the list that receives the outcome, and both read the pageIndex that the footer and header
 * handlers move.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.MListView;
import com.dxl.utils.view.PullToRefreshView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeListAdapter2;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.entity.EntityEnterpriseSpace;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Description:员工通讯录页面
 */
public class EnterpriseEmployeeListActivity extends BaseActivity implements PullToRefreshView.OnFooterLoadListener,
        PullToRefreshView.OnHeaderRefreshListener {


    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @ViewInject(R.id.textBtnCancel)
    TextView textBtnCancel;
    @ViewInject(R.id.editSearch)
    EditText editSearch;
    @ViewInject(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @ViewInject(R.id.relativeInvitation)
    RelativeLayout relativeInvitation;
    @ViewInject(R.id.listViewEmployee)
    MListView listViewEmployee;
    @ViewInject(R.id.textTotalEmployee)
    TextView textTotalEmployee;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefreshLayout;
    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout relativeNoSearchData;
    @ViewInject(R.id.listViewSearchEmployee)
    ListView listViewSearchEmployee;
    @ViewInject(R.id.textNoRoot)
    TextView textNoRoot;

    /**
     * 判断是否需要刷新数据
     */
    public static boolean needRefresh = false;
    /**
     * Read from preferences in initData and sent with the group-list, employee-list and invitation
     * requests.
     */
    private int enterpriseId;
    /**
     * 员工列表适配器
     */
    private EmployeeListAdapter2 employeeAdapter;
    /**
     * Backs the search-result list; it gets searchResultList only when a search outcome arrives or
     * search is closed.
     */
    private EmployeeListAdapter2 searchAdapter;
    /**
     * 部门id
     */
    private int groupId;

    /**
     * 部门名称或者空间名称
     */
    private String groupName;
    /**
     * 空间名称
     */
    private String spaceName;
    /**
     * 企业通讯录集合
     */
    public List<Object> employeeList = new ArrayList<>();
    /**
     * 搜索结果集合
     */
    public List<Object> searchResultList = new ArrayList<>();

    /**
     * One-based page of the main list: header refresh resets it to 1, footer load raises it, and a
     * failed later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * 空间所有者的员工id
     */
    int ownerEmployeeId;
    /**
     * Either the application-wide cached info or null until loadInvitationInfo's callback fills
     * it; onClick refuses to share while it is null or has an empty key.
     */
    DtoEmployeeInvitationInfo invitationInfo;
    /**
     * Both invitation strings stay null until buildInvitationText runs.
     */
    private String invitationMessage;
    private String invitationUrl;
    /**
     * Passed unchanged as the keyword of every employee-list request.
     */
    String searchKeyword = "";
    /**
     * When true, the next loaded result or failure goes to the search list and clears the flag;
     * while it is true, footer and header pulls request nothing.
     */
    boolean searching = false;
    Handler handler;

    Runnable refreshTask = new RefreshRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_employee_list);
        subTag = "企业员工通讯录列表";
        init();
    }

    @Override
    protected void initData() {
        //获取从其他页面传递过来的groupID参数
        Intent intent = getIntent();
        // A missing extra gives 0, which the screen treats as the whole enterprise; updateTitleBar
        // shows the invitation row only when the id is 0 or less.
        groupId = intent.getIntExtra("groupId", 0);
        groupName = intent.getStringExtra("groupName");
        // Must run before the adapters are built, because it sets ownerEmployeeId, which both
        // adapters receive; with no cached space the id stays 0.
        updateTitleBar();
        enterpriseId = BaseApplication.preferences.getEnterpriseId();
        loadCompanyInfo();

        //加载adapter
        employeeAdapter = new EmployeeListAdapter2(context);
        employeeAdapter.setData(employeeList);
        employeeAdapter.setOwnerEmployeeId(ownerEmployeeId);
        listViewEmployee.setAdapter(employeeAdapter);

        //设置上拉下拉
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);
        //加载搜索结果adapter
        searchAdapter = new EmployeeListAdapter2(context);
        searchAdapter.setOwnerEmployeeId(ownerEmployeeId);
        listViewSearchEmployee.setAdapter(searchAdapter);

        // Cleared before the first request so that page 1 lands in the main list rather than the
        // search list.
        searching = false;
        loadEmployees(pageIndex);
        //获取全局变量中的信息
        invitationInfo = BaseApplication.employeeInvitationInfo;

        // Reusing the cached info avoids a request; otherwise the text can only be built after the
        // invitation request answers.
        if (invitationInfo != null) {
            //信息不为空，则直接更新文本信息
            buildInvitationText();
        } else {
            loadInvitationInfo();
        }
        handler = new Handler();
    }

    /**
     * 更新标题信息
     */
    private void updateTitleBar() {
        // Invitations are offered only at enterprise level, so the row is hidden whenever a
        // positive department id was passed.
        if (groupId > 0) {
            //id大于0，则隐藏
            relativeInvitation.setVisibility(View.GONE);
        } else {
            relativeInvitation.setVisibility(View.VISIBLE);
        }
        DtoEnterpriseSpace dtoEnterpriseSpace = BaseApplication.enterpriseSpace;
        if (dtoEnterpriseSpace != null && dtoEnterpriseSpace.item != null) {
            EntityEnterpriseSpace enterpriseSpace = dtoEnterpriseSpace.item;
            //获取空间所有者的员工id，和空间名称
            ownerEmployeeId = (int) enterpriseSpace.ownerEmployeeID;
            //如果简称不为空，则设置为简称
            spaceName = TextUtils.isEmpty(enterpriseSpace.shorterName) ? enterpriseSpace.orgName
                    : enterpriseSpace.shorterName;
        }
        // The title falls back to the space name, for example a space with shorterName "Sales" and
        // no groupName gives the title "Sales"; with no cached space the title is left empty.
        if (TextUtils.isEmpty(groupName)) {
            //部门名称为空，则设置企业名称
            groupName = spaceName;
        }
        //设置标题为部门名称
        relativeTitle.setTitleText(groupName);
    }

    @Override
    protected void initListener() {
        relativeInvitation.setOnClickListener(this);
        textBtnCancel.setOnClickListener(this);
        listViewEmployee.setOnItemClickListener(new GroupItemClickListener(this));
        editSearch.addTextChangedListener(new SearchTextWatcher(this));
        listViewSearchEmployee.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * 加载员工列表信息
     */
    final void loadEmployees(final int page) {
        // groupId scopes the request to a department and searchKeyword filters it; page is the
        // one-based page asked for.
        EnterpriseApi.getInstance().getEmployeeList(enterpriseId, page, groupId, searchKeyword,
                new EmployeeListCallback(this, context, page));
    }

    /**
     * 加载企业分组列表信息
     */
    private void loadCompanyInfo() {
        EnterpriseApi.getInstance().getEnterpriseGroupList(enterpriseId, new GroupListCallback(this, context));
    }

    /**
     * 加载完成界面显示
     */
    final void showLoadResult() {
        // Both indicators are stopped, because either a header or a footer pull may have started
        // this load.
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        // A failed search empties the previous results, shows the no-search-data view and leaves
        // search mode so the next outcome goes to the main list.
        if (searching) {
            //如果正在搜索，则隐藏搜索列表
            listViewSearchEmployee.setVisibility(View.GONE);
            relativeNoSearchData.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(searchResultList)) {
                searchResultList.clear();
            }
            searching = false;
            //刷新适配器
            searchAdapter.setData(searchResultList);
            searchAdapter.notifyDataSetChanged();
        } else {
            // Only a failure on page 1 empties the list and shows the no-data view; on later pages
            // the items already loaded stay in the adapter and the page is requested again next time.
            if (pageIndex == 1) {
                relativeNoData.setVisibility(View.VISIBLE);
                listViewEmployee.setVisibility(View.GONE);
                employeeList.clear();
            } else {
                // For example, a footer pull raises pageIndex from 2 to 3, and a failure sets it
                // back to 2, so the next footer pull asks for page 3 again.
                pageIndex -= 1;
            }
            employeeAdapter.setData(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search results replace the whole search list with groups first, then employees. For the main
     * list, page 1 clears it and puts the groups at the top, while later pages only append
     * employees. For example, page 1 with 2 groups and 20 employees gives 22 rows, and a page 2
     * with 20 more employees gives 42.
     */
    final void showEmployeeList(DtoEnterpriseEmployeeList employeeList) {
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        //判断是否正在搜索
        if (searching) {
            relativeNoSearchData.setVisibility(View.GONE);
            listViewSearchEmployee.setVisibility(View.VISIBLE);
            searchResultList.clear();
            if (!ListUtils.isEmpty(employeeList.groupList)) {
                searchResultList.addAll(employeeList.groupList);
            }
            if (!ListUtils.isEmpty(employeeList.itemList)) {
                searchResultList.addAll(employeeList.itemList);
            }
            searchAdapter.setData(searchResultList);
            searchAdapter.notifyDataSetChanged();
            searching = false;
        } else {
            relativeNoData.setVisibility(View.GONE);
            listViewEmployee.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                this.employeeList.clear();
                if (!ListUtils.isEmpty(employeeList.groupList)) {
                    this.employeeList.addAll(employeeList.groupList);
                }
            }
            if (!ListUtils.isEmpty(employeeList.itemList)) {
                this.employeeList.addAll(employeeList.itemList);
            }
            employeeAdapter.setData(this.employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 构建邀请文本
     */
    final void buildInvitationText() {
        //判断姓名是否为空
        String name = TextUtils.isEmpty(invitationInfo.name) ? "" : invitationInfo.name;
        //公司名称
        String companyName = TextUtils.isEmpty(invitationInfo.companyName) ? "未知企业"
                : invitationInfo.companyName;
        //邀请文本
        invitationMessage = "您好，您在『" + companyName
                + "』的同事" + name
                + "邀请您使用惠民通的员工社保服务。";
        // The share link is the base url with the key as a query parameter, for example url "u"
        // and key "k" give "u?key=k".
        invitationUrl = invitationInfo.url + "?key=" + invitationInfo.key;
    }

    /**
     * 加载邀请信息
     */
    private void loadInvitationInfo() {
        EnterpriseApi.getInstance().getEmployeeInvitationInfo(enterpriseId, new InvitationInfoCallback(this, context));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.textBtnCancel:
                //退出搜索
                exitSearch();
                break;
            case R.id.relativeInvitation:
                //员工邀请
                if (invitationInfo == null || TextUtils.isEmpty(invitationInfo.key)) {
                    DialogUtils.showDialog(context, "邀请信息加载出错,请稍后重试");
                    return;
                }
                ShareHelper.share(context, "惠民通企业邀请", invitationMessage, AppConstants.defaultSharePath,
                        invitationUrl, "", R.layout.activity_enterprise_employee_list);
                break;
            case R.id.btnImageRight:
                //显示搜索
                relativeTitle.setTitleText("");
                relativeTitle.setImageRightVisible(View.GONE);
                relativeSearch.setVisibility(View.VISIBLE);
                listViewSearchEmployee.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 退出搜索
     */
    private  void exitSearch() {
        relativeTitle.setTitleText(groupName);
        relativeTitle.setImageRightVisible(View.VISIBLE);
        relativeSearch.setVisibility(View.GONE);
        editSearch.setText("");
        relativeNoSearchData.setVisibility(View.GONE);
        searchResultList.clear();
        searchAdapter.setData(searchResultList);
        searchAdapter.notifyDataSetChanged();
        listViewSearchEmployee.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so that one setting of it triggers exactly one page-1 reload
        // on return to this screen.
        if (needRefresh) {
            needRefresh = false;
            onHeaderRefresh(pullToRefreshLayout);
        }
    }

    /**
     * 界面返回
     */
    @Override
    public void onBackPressed() {
        // Back closes an open search first and leaves the screen only when search is not showing.
        if (relativeSearch.getVisibility() == View.VISIBLE) {
            //退出搜索界面
            exitSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Resets the application-wide employeeListFlag as this screen is destroyed.
        BaseApplication.employeeListFlag = 0;
        super.onDestroy();
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // While a search is in flight, a footer pull leaves pageIndex unchanged and sends no
        // request.
        if (!searching) {
            pageIndex += 1;
            loadEmployees(pageIndex);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!searching) {
            pageIndex = 1;
            loadEmployees(pageIndex);
        }
    }
}
