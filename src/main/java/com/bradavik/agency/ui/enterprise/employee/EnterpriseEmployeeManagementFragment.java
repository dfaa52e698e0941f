/*
 * Shows an enterprise's departments and employees in a pull-to-refresh list, alongside a separate
 * search result list, a more-menu that opens the add-employee, application-list and department
 * screens, and a share action for an invitation link. initData binds both adapters to their
 * backing lists and fires three requests: the first employee page, the invitation info and page 1
 * of the application list. Responses go to callback objects built with this fragment, and
 * successLoadData and failureLoadData apply a finished employee request to the lists. The isSearch
 * flag decides whether that result fills the search list or the paged main list, and the pageIndex
 * field tracks which page the main list has reached. Being public and static, the two needRefresh
 * flags can be set from outside this instance; onResume reads and clears them.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.MListView;
import com.dxl.utils.view.PullToRefreshView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 负责人员管理
 */
@ContentView(R.layout.activity_enterprise_employee_management2)
public class EnterpriseEmployeeManagementFragment extends BaseFragment implements PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Copied into subTag during initData.
     */
    public static final String TAG = "员工管理页面";

    //region=========================================布局控件======================================
    @ViewInject(R.id.relativeEnterprise)
    RelativeLayout relativeEnterprise;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout relativeNoSearchData;
    @ViewInject(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @ViewInject(R.id.btnAddEmployee)
    Button btnAddEmployee;//添加员工按钮
    @ViewInject(R.id.listViewEmployee)
    MListView listViewEmployee;//职员列表
    @ViewInject(R.id.textCompanyName)
    TextView textCompanyName;
    @ViewInject(R.id.viewMenu)
    View viewMenu;
    @ViewInject(R.id.imageMore)
    ImageView imageMore;//右上角设置按钮
    @ViewInject(R.id.relativeMoreMenu)
    RelativeLayout relativeMoreMenu;
    @ViewInject(R.id.btnDepartmentManagement)
    Button btnDepartmentManagement;
    @ViewInject(R.id.btnEmployeeApplication)
    Button btnEmployeeApplication;
    @ViewInject(R.id.imageNotReadApplication)
    ImageView imageNotReadApplication;//如果有未处理的申请,显示图标
    @ViewInject(R.id.relativeInvitation)
    RelativeLayout relativeInvitation;//邀请员工区域
    @ViewInject(R.id.btnCancelSearch)
    TextView btnCancelSearch;
    @ViewInject(R.id.editSearch)
    EditText editSearch;//搜索框
    @ViewInject(R.id.imgButtonSearch)
    ImageView imgButtonSearch;//搜索图标
    @ViewInject(R.id.listViewSearchEmployee)
    ListView listViewSearchEmployee;
    @ViewInject(R.id.pullToRefreshLayout)
    PullToRefreshView pullToRefreshLayout;
    //endregion

    //region ================================成员变量============================================
    public static boolean needRefresh = false; //是否需要刷新页面的全局变量
    public static boolean needRefreshApplication = false;//是否需要在onResume方法中刷新员工申请列表

    /**
     * Set to 0 in initData; header refreshes and onResume reloads pass this value, while footer
     * loads pass groupId instead.
     */
    private int groupRefreshId;
    int groupId;//用于表明要在哪个部门添加职员
    private int orgID;//用于请求
    String groupName;
    //页面列表数据
    public List<Object> employeeAndGroupList = new ArrayList<>();
    private EmployeeAdapter employeeListAdapter;//人员列表适配器
    //搜索结果视图相关控件
    private EmployeeAdapter employeeSearchAdapter;//搜索职员列表适配器
    //搜索结果列表,用于存放适配器数据
    public List<Object> entitySearchEmployeeList = new ArrayList<>();
    boolean isSearch;//判断目前职员列表展示的是职员列表还是搜索结果
    /**
     * Current page of the main list, starting at 1; successLoadData and failureLoadData read this
     * field, while loadData's parameter of the same name shadows it.
     */
    int pageIndex = 1;
    Handler handler;
    /**
     * Sent with every loadData request, including page loads of the main list, not only searches.
     */
    String keyword = "";//用于搜索关键字
    Runnable delayRun = new DelayRunnable(this);
    DtoEmployeeInvitationInfo dtoEmployeeInvitationInfo;//记录员工邀请消息的信息体
    private String invitationContent;//邀请信息内容
    private String invitationUrl;//邀请链接地址
    //endregion

    @Override
    protected void initData() {
        needRefresh = false;//初始化时,不需要初始化
        needRefreshApplication = false;
        subTag = TAG;
        orgID = BaseApplication.preferences.getOrgId();//获取当前登陆企业orgID
        groupId = 0;
        groupRefreshId = 0;
        groupName = BaseApplication.preferences.getCompanyName();
        textCompanyName.setText(groupName);
        handler = new Handler();

        //人员、部门列表
        employeeListAdapter = new EmployeeAdapter(context);
        // The adapter gets the list object itself; later code changes employeeAndGroupList in
        // place and calls setData again before notifyDataSetChanged.
        employeeListAdapter.setData(employeeAndGroupList);
        listViewEmployee.setAdapter(employeeListAdapter);
        pullToRefreshLayout.setOnHeaderRefreshListener(this);
        pullToRefreshLayout.setOnFooterLoadListener(this);

        //搜索结果列表
        employeeSearchAdapter = new EmployeeAdapter(context);
        employeeSearchAdapter.setData(entitySearchEmployeeList);
        listViewSearchEmployee.setAdapter(employeeSearchAdapter);
        isSearch = false;

        // Asks for page 1 of group 0 with an empty keyword, since pageIndex, groupId and keyword
        // still hold their starting values.
        loadData(pageIndex, groupId);
        loadInvitationInfo();
        loadApplicationList();
    }

    @Override
    protected void initListener() {
        // Each of these click targets is handled by onClick below.
        imageMore.setOnClickListener(this);
        imgButtonSearch.setOnClickListener(this);
        btnCancelSearch.setOnClickListener(this);
        viewMenu.setOnClickListener(this);
        btnDepartmentManagement.setOnClickListener(this);
        btnAddEmployee.setOnClickListener(this);
        btnEmployeeApplication.setOnClickListener(this);
        relativeInvitation.setOnClickListener(this);

        //职员列表点击事件
        listViewEmployee.setOnItemClickListener(new EmployeeItemClickListener(this));
        //搜索结果部分事件
        editSearch.addTextChangedListener(new SearchTextWatcher(this));
        listViewSearchEmployee.setOnItemClickListener(new SearchItemClickListener(this));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping viewMenu only closes the more-menu.
            case R.id.viewMenu:
                relativeMoreMenu.setVisibility(View.GONE);
                break;
            case R.id.relativeInvitation:
                // Sharing needs a loaded invitation with a non-empty key and uses
                // invitationContent and invitationUrl as last built by setInvitationInfo;
                // otherwise a toast asks the user to retry.
                if (dtoEmployeeInvitationInfo != null && !TextUtils.isEmpty(dtoEmployeeInvitationInfo.key)) {
                    //--设置分享链接
                    ShareHelper.share(context, "优邦企业邀请", invitationContent, AppConstants.defaultSharePath, invitationUrl, "", R.layout.activity_enterprise_employee_management2);
                    return;
                }
                DialogUtils.showToast(context, "邀请信息加载出错,请稍后重试");
                break;
            case R.id.imgButtonSearch: //打开搜索视图
                relativeSearch.setVisibility(View.VISIBLE);
                relativeEnterprise.setVisibility(View.VISIBLE);//显示人员列表布局
                listViewSearchEmployee.setVisibility(View.VISIBLE);//显示搜索结果布局
                break;
            case R.id.imageMore://显示隐藏更多菜单
                if (relativeMoreMenu.getVisibility() == View.GONE) {
                    relativeMoreMenu.setVisibility(View.VISIBLE);
                } else relativeMoreMenu.setVisibility(View.GONE);
                break;
            case R.id.btnCancelSearch:
                isSearch = false;  //单击“取消”之后，不再属于“搜索”状态，所以 isSearch 改为false
                editSearch.setText("");
                // The search list is emptied and the search views hidden, leaving only the main
                // list on screen; its data is not reloaded.
                entitySearchEmployeeList.clear();
                employeeSearchAdapter.setData(entitySearchEmployeeList);
                employeeSearchAdapter.notifyDataSetChanged();
                relativeNoSearchData.setVisibility(View.GONE);
                listViewSearchEmployee.setVisibility(View.GONE);
                relativeSearch.setVisibility(View.GONE);
                relativeEnterprise.setVisibility(View.VISIBLE);//显示人员列表布局
                break;
            case R.id.btnAddEmployee://添加员工
                relativeMoreMenu.setVisibility(View.GONE);
                // Passes the current groupId and groupName so the next screen knows where the
                // employee is added.
                startActivity(new Intent(context, AddNewEmployeeActivity.class).putExtra("groupId", groupId)
                        .putExtra("groupName", groupName));
                break;
            case R.id.btnEmployeeApplication://查看申请列表
                relativeMoreMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, EnterpriseApplicationListActivity.class));
                break;
            case R.id.btnDepartmentManagement://部门管理
                relativeMoreMenu.setVisibility(View.GONE);
                startActivity(new Intent(context, EnterpriseDepartmentManagementActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("groupName", groupName));
                break;
        }
    }


    /**
     * Requests one page of employees and groups for the given group using orgID and the keyword
     * field; the callback also receives the page and group that were asked for. The parameters
     * shadow the fields, so calling this does not change pageIndex.
     */
    final void loadData(final int pageIndex, final int groupId) {
        AccountDataManager.getInstance().getEmployeeList(orgID, pageIndex, groupId, keyword, new LoadDataCallback(this, context, pageIndex, groupId));
    }

    /**
     * Both refresh indicators are ended first, so a failed request does not leave a spinner
     * running.
     */
    final void failureLoadData() {
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        //如果是搜索完没有结果，则关闭搜索列表
        if (isSearch) {
            // A failed search shows the no-result view, empties the search list and leaves search
            // mode.
            listViewSearchEmployee.setVisibility(View.GONE);
            relativeNoSearchData.setVisibility(View.VISIBLE);
            if (!ListUtils.isEmpty(entitySearchEmployeeList)) {
                entitySearchEmployeeList.clear();
            }
            // Leaving search mode here lets later pulls on the main list load pages again.
            isSearch = false;
            employeeSearchAdapter.setData(entitySearchEmployeeList);
            employeeSearchAdapter.notifyDataSetChanged();
        } else {
            // Outside search, a failed page 1 hides the list; a failed later page keeps the rows
            // shown and is requested again next time.
            if (pageIndex == 1) {
                relativeNoData.setVisibility(View.VISIBLE);
                listViewEmployee.setVisibility(View.GONE);
                employeeAndGroupList.clear();
            } else {
                pageIndex--;
            }
            employeeListAdapter.setData(employeeAndGroupList);
            employeeListAdapter.notifyDataSetChanged();
        }
        // The invitation area is shown after every response, success or failure.
        relativeInvitation.setVisibility(View.VISIBLE);
    }

    /**
     * In search mode the search list is replaced by groups followed by employees, the adapter is
     * made non-editable and search mode ends; otherwise the main list is rebuilt on page 1 and
     * appended to on later pages.
     */
    final void successLoadData(DtoEnterpriseEmployeeList dtoEnterpriseEmployeeList) {
        pullToRefreshLayout.onFooterLoadComplete();
        pullToRefreshLayout.onHeaderRefreshComplete();
        if (isSearch) {
            relativeNoSearchData.setVisibility(View.GONE);
            listViewSearchEmployee.setVisibility(View.VISIBLE);
            entitySearchEmployeeList.clear();
            // Groups are added before employees, so they sit at the top of the results.
            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList)) {
                entitySearchEmployeeList.addAll(dtoEnterpriseEmployeeList.groupList);
            }
            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.itemList)) {
                entitySearchEmployeeList.addAll(dtoEnterpriseEmployeeList.itemList);
            }
            employeeSearchAdapter.setEditable(false);
            employeeSearchAdapter.setData(entitySearchEmployeeList);
            employeeSearchAdapter.notifyDataSetChanged();
            // Search mode is cleared after each result, so pulls on the main list work again
            // straight away.
            isSearch = false;
        } else {
            relativeNoData.setVisibility(View.GONE);
            listViewEmployee.setVisibility(View.VISIBLE);
            // Groups come only from page 1; later pages append just itemList. Example: page 1 with
            // 2 groups and 10 employees gives 12 rows, and a page 2 with 10 employees makes it 22.
            if (pageIndex == 1) {
                employeeAndGroupList.clear();
                if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.groupList))
                    employeeAndGroupList.addAll(dtoEnterpriseEmployeeList.groupList);
            }
            if (!ListUtils.isEmpty(dtoEnterpriseEmployeeList.itemList)) {
                employeeAndGroupList.addAll(dtoEnterpriseEmployeeList.itemList);
            }
            employeeListAdapter.setData(employeeAndGroupList);
            employeeListAdapter.notifyDataSetChanged();
        }
        relativeInvitation.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the share text and link from dtoEmployeeInvitationInfo, which must be non-null here.
     * A blank name becomes an empty string and a blank company name a fixed placeholder; the link
     * is the url, then ?key=, then the key, so url U with key K gives U?key=K.
     */
    final void setInvitationInfo() {
        String enterpriseName = TextUtils.isEmpty(dtoEmployeeInvitationInfo.name) ? "" : dtoEmployeeInvitationInfo.name;//当前登陆账号名称
        String currentCompanyName = dtoEmployeeInvitationInfo.companyName;
        if (TextUtils.isEmpty(currentCompanyName)) {
            currentCompanyName = "未知企业";
        }
        invitationContent = "您好，您在『" + currentCompanyName + "』的同事" + enterpriseName + "邀请您使用优邦的员工社保服务。";
        invitationUrl = dtoEmployeeInvitationInfo.url + "?key=" + dtoEmployeeInvitationInfo.key;
    }

    /**
     * 加载邀请文本
     */
    private void loadInvitationInfo() {
        // Runs once from initData; a share tap before a usable response falls through to the retry
        // toast in onClick.
        AccountDataManager.getInstance().getInvitationInfo(orgID, new InvitationInfoCallback(this, context));
    }


    /**
     * 适配器上拉加载监听
     *
     * @param view
     */
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (!isSearch) {//不是搜索状态时，可以上拉加载
            // pageIndex moves forward before the request so the success and failure handlers see
            // the page being loaded; failureLoadData steps it back if that page fails.
            ++pageIndex;
            isSearch = false;
            loadData(pageIndex, groupId);
        } else {//是搜索状态时，上拉刷新直接停止刷新
            // In search mode a pull only closes both indicators.
            pullToRefreshLayout.onFooterLoadComplete();
            pullToRefreshLayout.onHeaderRefreshComplete();
        }
    }

    /**
     * 适配器下拉刷新监听
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (!isSearch) {//不是搜索状态时，可以下拉刷新
            // A refresh restarts at page 1, which makes successLoadData clear the main list, and
            // it uses groupRefreshId rather than groupId.
            pageIndex = 1;
            isSearch = false;
            loadData(pageIndex, groupRefreshId);
        } else {//是搜索状态时，下拉刷新直接停止刷新
            pullToRefreshLayout.onFooterLoadComplete();
            pullToRefreshLayout.onHeaderRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //重新请求后台数据并刷新页面
        if (needRefresh) {
            // Each flag is cleared before acting on it, so one setting causes one reload; this
            // reload also restarts at page 1.
            needRefresh = false;
            pageIndex = 1;
            loadData(pageIndex, groupRefreshId);
        }

        if (needRefreshApplication) {//重新刷新申请列表
            needRefreshApplication = false;
            loadApplicationList();
        }
    }

    /**
     * 加载员工申请列表
     */
    private void loadApplicationList() {
        // Always asks for page 1 of the application list.
        AccountDataManager.getInstance().getApplicationList(orgID, 1, new ApplicationListCallback(this, context));
    }
}
