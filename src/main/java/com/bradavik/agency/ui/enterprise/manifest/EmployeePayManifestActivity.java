/*
 * Shows a paged, searchable list of people on a payment manifest for the startDate in the intent.
 * It asks ApiClient2 for the success list or the fail list depending on manifestType. Each request
 * goes through loadPersons with the current keyword and pageIndex; pull-to-refresh resets to page
 * 1 and load-more moves to the next page. handleLoadSuccess and handleLoadError update the shared
 * persons list, the empty views and the list footer, and then refresh the adapter with persons.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.PayManifestAdapter;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoBusinessPersonList;
import com.bradavik.agency.entity.EntityBusinessPerson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EmployeePayManifestActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewManifest)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.editSearch)
    EditText searchInput;
    @ViewInject(R.id.textNoSearchData)
    TextView noSearchText;

    DtoBusinessPersonList personList;
    private PayManifestAdapter adapter;
    /**
     * 1-based page counter; page 1 replaces the list contents and later pages append to it.
     */
    int pageIndex = 1;
    private String startDate;
    /**
     * Sent with every query; it stays empty until the search text changes it.
     */
    String keyword = "";
    private int manifestType;
    /**
     * Chooses which empty view handleLoadError shows on page 1: the no-search-results text when
     * true, the no-data layout otherwise.
     */
    boolean isSearchEmpty;
    Handler handler;

    List<EntityBusinessPerson> persons = new ArrayList<>();

    Runnable searchRunnable = new SearchRunnable(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee_pay_manifest);
        subTag = "人员缴纳清单页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        startDate = intent.getStringExtra("startDate");
        // Any value other than ManifestType.SUCCESS, including an unexpected one, sends the fail
        // query.
        manifestType = intent.getIntExtra("manifestType", ManifestType.SUCCESS);
        adapter = new PayManifestAdapter(listView, persons,
                R.layout.list_item_employee_pay_manifest);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setAdapter(adapter);
        handler = new Handler();
        loadPersons();
    }

    @Override
    protected void initListener() {
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                this.finish();
                break;
            default:
                break;
        }
    }

    final void loadPersons() {
        if (manifestType == ManifestType.SUCCESS) {
            ApiClient2.getInstance().queryPersonSuccessManifest(startDate, keyword, pageIndex,
                    new PayManifestLoadCallback(this, context));
        } else {
            ApiClient2.getInstance().queryPersonFailManifest(startDate, keyword, pageIndex,
                    new PayManifestFailCallback(this, context));
        }
    }

    /**
     * A page 1 failure hides the list, shows one empty view and clears persons. A later page
     * failure keeps the rows already shown and only ends the load-more state.
     */
    final void handleLoadError() {
        if (pageIndex == 1) {
            listView.setVisibility(View.GONE);
            if (isSearchEmpty) {
                noSearchText.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noSearchText.setVisibility(View.GONE);
            }
        }
        if (pageIndex == 1) {
            persons.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        adapter.refresh(persons);
    }

    /**
     * Requires personList to hold the page just received. The footer becomes 1 once the collected
     * rows reach totalCount, else 2. For example, with totalCount 25 and 10 rows per page, pages 1
     * and 2 give 10 and 20 rows (state 2), and page 3 gives 25 (state 1).
     */
    final void handleLoadSuccess() {
        noSearchText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            persons.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        persons.addAll(personList.itemList);
        if (persons.size() >= personList.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        adapter.refresh(persons);
    }

    @Override
    public void onLoad() {
        // pageIndex advances before the request, so the query asks for the next page.
        pageIndex++;
        loadPersons();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadPersons();
    }
}
