/*
 * Shows a paged, searchable manifest for one business type, taken from the
 * EntityEnterpriseBusinessManifest passed as entity1, and can narrow it to one city picked from a
 * grid. loadManifest sends ApiClient2 the query for the pair of manifestType (success or fail) and
 * bizCode, passing keyword, cityId and pageIndex. handleLoadSuccess and handleLoadError then merge
 * the result into items and update the footer and empty views. The city filter works in two steps:
 * a grid tap only sets pendingCityId, and the title's right button copies it into cityId and
 * reloads from page 1.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AgencyManifestAdapter;
import com.bradavik.agency.adapter.PayTypeGridAdapter2;
import com.bradavik.agency.api.ApiClient2;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoBusinessSAIManifestList;
import com.bradavik.agency.entity.EntityBusinessSAIManifest;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.bradavik.agency.entity.EntityPayCity;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAgencyManifestActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewManifest)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.relativeSelectType)
    RelativeLayout selectTypeLayout;
    @ViewInject(R.id.gridCity)
    GridView cityGrid;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.editSearch)
    EditText searchInput;
    @ViewInject(R.id.textNoSearchData)
    TextView noSearchText;

    DtoBusinessSAIManifestList manifestDto;
    /**
     * Compared against the EnterpriseBusinessRecordType names; it picks the query in loadManifest
     * and decides whether list rows take item clicks.
     */
    String bizCode;
    private AgencyManifestAdapter adapter;
    int pageIndex = 1;

    String keyword = "";
    String bizCodeName;
    Handler handler;
    boolean isSearchEmpty;
    private String startDate;
    private int manifestType;
    List<EntityPayCity> cities;
    List<EntityBusinessSAIManifest> items = new ArrayList<>();
    PayTypeGridAdapter2 cityAdapter;

    /**
     * City picked in the grid but not yet applied; queries use cityId. In both fields, 0 is the
     * all-cities entry.
     */
    int pendingCityId = 0;
    private int cityId = 0;

    Runnable searchRunnable = new SearchRunnableAgency(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_manifest);
        subTag = "代理清单页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        manifestType = intent.getIntExtra("manifestType", ManifestType.SUCCESS);
        startDate = intent.getStringExtra("startDate");
        EntityEnterpriseBusinessManifest manifest = (EntityEnterpriseBusinessManifest) intent.getSerializableExtra("entity1");
        // Without the manifest, no adapter or list listener is set up and no request is sent
        // before the screen closes.
        if (manifest == null) {
            showShortToast("数据有误，请稍后重试！");
            finish();
        } else {
            bizCode = manifest.bizCode;
            bizCodeName = manifest.bizCodeName;
            titleBar.setTitleText(bizCodeName + "清单");
            if (manifest.cityList == null) {
                manifest.cityList = new ArrayList<>();
            }
            cities = manifest.cityList;
            // The all-cities entry with id 0 goes first, so grid position 0 means no city filter.
            // It is inserted into the list object taken from the intent's manifest.
            cities.add(0, new EntityPayCity(0, "全部城市"));
            cityAdapter = new PayTypeGridAdapter2(cityGrid, cities, R.layout.grid_item_pay_type);
            cityGrid.setAdapter(cityAdapter);
            adapter = new AgencyManifestAdapter(LayoutInflater.from(context));
            adapter.setItems(items);
            adapter.setBizCode(bizCode);

            listView.setOnRefreshListener(this);
            listView.setOnLoadListener(this);
            listView.setAdapter(adapter);
            handler = new Handler();
            loadManifest();
        }
    }

    @Override
    protected void initListener() {
        cityGrid.setOnItemClickListener(new CityGridClickListener(this));
        // Rows of the BZ0003 type get no item click listener, so tapping them does nothing.
        if (!TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
            listView.setOnItemClickListener(new ManifestItemClickListener(this));
        }
        searchInput.addTextChangedListener(new AgencySearchTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the panel here leaves pendingCityId unapplied but kept, so the next confirm
            // still applies it.
            case R.id.viewView:
                titleBar.setRightBtnText("筛选");
                selectTypeLayout.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnRight:
                // The button text holds the panel's state. While it reads 筛选 the panel is closed,
                // so a tap opens it. Any other text means open, so a tap closes it, applies the
                // pending city and reloads from page 1.
                if (TextUtils.equals(titleBar.getRightBtnText(), "筛选")) {
                    selectTypeLayout.setVisibility(View.VISIBLE);
                    titleBar.setRightBtnText("确定");
                } else {
                    selectTypeLayout.setVisibility(View.GONE);
                    titleBar.setRightBtnText("筛选");
                    cityId = pendingCityId;
                    pageIndex = 1;
                    loadManifest();
                }
                break;
            default:
                break;
        }
    }

    final void loadManifest() {
        // Ten queries, one per pair of manifestType and bizCode. Any manifestType other than
        // SUCCESS takes the fail branch. A bizCode outside BZ0001, BZ0002, BZ0003, BZ0008 and
        // BZ0009 sends no request and leaves the list as it is.
        if (manifestType == ManifestType.SUCCESS) {
            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {
                ApiClient2.getInstance().querySuccessManifestBZ0001(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())) {
                ApiClient2.getInstance().querySuccessManifestBZ0002(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                ApiClient2.getInstance().querySuccessManifestBZ0008(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                ApiClient2.getInstance().querySuccessManifestBZ0009(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
                ApiClient2.getInstance().querySuccessManifestBZ0003(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            }
        } else {
            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())) {
                ApiClient2.getInstance().queryFailManifestBZ0001(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())) {
                ApiClient2.getInstance().queryFailManifestBZ0002(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())) {
                ApiClient2.getInstance().queryFailManifestBZ0008(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                ApiClient2.getInstance().queryFailManifestBZ0009(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
                ApiClient2.getInstance().queryFailManifestBZ0003(startDate, keyword, cityId, pageIndex, new AgencyManifestCallback(this, context));
            }
        }
    }

    final void handleLoadError() {
        // Unlike handleLoadSuccess, this does not change the list's visibility; on page 1 an empty
        // view is shown as well.
        // Only a page 1 failure empties items; on later pages the rows already loaded are kept.
        if (pageIndex == 1) {
            if (isSearchEmpty) {
                noSearchText.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
                noSearchText.setVisibility(View.GONE);
            }
            items.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Requires manifestDto to hold the page just received. Rows are appended, and the footer
     * becomes 1 once items reaches totalCount, else 2. For example, totalCount 0 with an empty
     * page gives state 1 at once.
     */
    final void handleLoadSuccess() {
        noSearchText.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageIndex == 1) {
            items.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        items.addAll(manifestDto.itemList);
        if (items.size() >= manifestDto.totalCount) {
            listView.setFooterState(1);
        } else {
            listView.setFooterState(2);
        }
        // The adapter gets the same list object each time, so notifyDataSetChanged is what makes
        // the appended or cleared rows appear.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad() {
        // Incremented before the request so that the query asks for the page after the last one
        // loaded.
        pageIndex++;
        loadManifest();
    }

    @Override
    public void onRefresh() {
        // Only the page is reset; keyword and cityId stay, so the current search and city filter
        // carry over into the refresh.
        pageIndex = 1;
        loadManifest();
    }
}
