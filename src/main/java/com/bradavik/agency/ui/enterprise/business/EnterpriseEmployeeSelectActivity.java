package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EmployeeAdapter;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.ui.enterprise.employee.AddNewEmployeeActivity;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 选择员工列表
 */
public class EnterpriseEmployeeSelectActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Read from the intent in initData. The value is kept but not used in a request here.
     */
    int businessType;
    int groupId;
    String groupName;

    /**
     * Static and shared across instances. initData clears it; onResume does not.
     */
    public static boolean shouldRefresh = false;
    @ViewInject(R.id.editSearch)
    EditText searchEdit;
    @ViewInject(R.id.listViewEmployee)
    AutoListView employeeListView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    @ViewInject(R.id.relativeNoSearchData)
    RelativeLayout relativeNoSearchData;
    @ViewInject(R.id.listViewSearchEmployee)
    ListView searchListView;
    @ViewInject(R.id.btnCancelSearch)
    Button btnCancelSearch;
    private int companyId;
    boolean searching;
    Handler handler;
    private EmployeeAdapter employeeAdapter;
    private EmployeeAdapter searchAdapter;
    private int searchGroupId;
    public List<Object> employeeList = new ArrayList<>();
    public List<Object> searchResults = new ArrayList<>();
    private int pageNo = 1;
    String keyword = "";

    Runnable searchRunnable = new SearchRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_employee_select);

        subTag = "选择员工页面";
        init();
    }
    public static void start(Context context, int businessType, int groupId, String groupName) {
        context.startActivity(new Intent(context, EnterpriseEmployeeSelectActivity.class)
                .putExtra("businessTypeFlag", businessType)
                .putExtra("groupId", groupId)
                .putExtra("groupName", groupName));
    }

    @Override
    protected void initData() {

        shouldRefresh = false;

        Intent intent = getIntent();
        companyId = BaseApplication.preferences.getCompanyId();
        // Both branches leave searchGroupId equal to groupId, so onLoad and onRefresh query the
        // same group. 0 is the default.
        groupId = intent.getIntExtra("groupId", 0);
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        if (groupId == 0) {
            searchGroupId = 0;
        } else {
            searchGroupId = groupId;
        }
        groupName = intent.getStringExtra("groupName");

        // Return after finish(), so the adapters are not set up and loadEmployees does not
        // run.
        if (companyId <= 0) {
            DialogUtils.showToast(this, "信息加载出错,请稍后重试");
            finish();
            return;
        }
        handler = new Handler();
        employeeAdapter = new EmployeeAdapter(this);
        employeeAdapter.setData(employeeList);
        employeeListView.setAdapter(employeeAdapter);
        employeeListView.setOnRefreshListener(this);
        employeeListView.setOnLoadListener(this);

        searchAdapter = new EmployeeAdapter(this);
        searchAdapter.setData(searchResults);
        searchListView.setAdapter(searchAdapter);

        searching = false;
        // The first load always goes to the main list, because searching is false.
        loadEmployees(pageNo, groupId);
    }


    @Override
    protected void initListener() {
        employeeListView.setOnItemClickListener(new EmployeeItemClickListener(this));

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchListView.setOnItemClickListener(new SearchResultItemClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            // setText("") also fires the TextWatcher added in initListener.
            case R.id.btnCancelSearch:
                searching = false;
                btnCancelSearch.setVisibility(View.GONE);
                searchEdit.setText("");
                relativeNoSearchData.setVisibility(View.GONE);
                searchListView.setVisibility(View.GONE);
                break;
            case R.id.btnImageRight:
                startActivity(new Intent(context, AddNewEmployeeActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("groupName", groupName));
                break;
        }

    }


    /**
     * Always sends the current keyword, so a leftover keyword also filters the main list.
     */
    final void loadEmployees(final int pageNo, final int groupId) {
        AccountDataManager.getInstance().getEmployeeList(companyId, pageNo, groupId, keyword,
                new EmployeeListCallback(this, this, groupId)
        );

    }


    /**
     * A search with no results clears searchResults and resets searching. The main list is cleared
     * only on page 1.
     */
    final void showEmptyState() {
        if (searching) {
            searchListView.setVisibility(View.GONE);
            relativeNoSearchData.setVisibility(View.VISIBLE);

            if (!ListUtils.isEmpty(searchResults)) {
                searchResults.clear();
            }
            searching = false;
            searchAdapter.setData(searchResults);
            searchAdapter.notifyDataSetChanged();
        } else {
            if (pageNo == 1) {
                relativeNoData.setVisibility(View.VISIBLE);
                employeeListView.setVisibility(View.GONE);
                employeeList.clear();
                employeeListView.onRefreshComplete();
            } else {
                employeeListView.onLoadComplete();
            }
            employeeListView.setFooterState(0);

            employeeAdapter.setData(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search results put groups before employees and hide group headers. In the main list, groups
     * are added only on page 1, and employees are appended on every page.
     */
    final void showEmployeeList(DtoEnterpriseEmployeeList dto) {
        if (searching) {
            relativeNoSearchData.setVisibility(View.GONE);
            searchListView.setVisibility(View.VISIBLE);
            searchResults.clear();
            if (!ListUtils.isEmpty(dto.groupList)) {
                searchResults.addAll(dto.groupList);
            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                searchResults.addAll(dto.itemList);
            }
            searchAdapter.setEditable(false);
            searchAdapter.setData(searchResults);
            searchAdapter.notifyDataSetChanged();

            // Reset after each response, so the next response fills the main list unless a search
            // sets the flag again.
            searching = false;
        } else {
            relativeNoData.setVisibility(View.GONE);
            employeeListView.setVisibility(View.VISIBLE);

            if (pageNo == 1) {
                employeeList.clear();
                if (!ListUtils.isEmpty(dto.groupList)) {
                    employeeList.addAll(dto.groupList);
                }
                employeeListView.onRefreshComplete();
            } else {
                employeeListView.onLoadComplete();

            }
            if (!ListUtils.isEmpty(dto.itemList)) {
                employeeList.addAll(dto.itemList);

            }
            // The size includes group entries. For example, 3 groups plus 20 employees against
            // totalCount 23 gives footer 1.
            if (employeeList.size() >= dto.totalCount) {
                employeeListView.setFooterState(1);
            } else {
                employeeListView.setFooterState(2);
            }
            employeeAdapter.setData(employeeList);
            employeeAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLoad() {
        pageNo++;
        searching = false;
        loadEmployees(pageNo, groupId);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        searching = false;
        loadEmployees(pageNo, searchGroupId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 without clearing shouldRefresh or searching.
        if (shouldRefresh) {
            pageNo = 1;
            loadEmployees(pageNo, searchGroupId);
        }
    }

}
