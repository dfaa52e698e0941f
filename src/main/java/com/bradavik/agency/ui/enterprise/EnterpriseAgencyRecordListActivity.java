/*
 * Shows an employee's service records in three tabs, keyed by businessType 1, 2 or 3. Each tab has
 * its own AutoListView, adapter, order list, last response and page counter. initData reads the
 * owner ids from the intent, wires all three lists and loads page 1 of the current type. A tab
 * button loads its list only when that list is still empty. loadRecords sends the request through
 * BusinessRecordApi with a per-type callback. refreshRecords takes a finished response for the
 * current businessType and passes it to bindRecords, which replaces the list or appends to it
 * according to the page number. Pull-to-refresh resets the current tab's page to 1, and load-more
 * increments it before requesting.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseRecordAdapter;
import com.bradavik.agency.api.BusinessRecordApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoEnterpriseBusinessRecord;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.ui.tools.WebsiteQueryGuideActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseAgencyRecordListActivity extends BaseActivity
        implements AutoListView.OnRefreshListener, AutoListView.OnLoadListener{
    @ViewInject(value = R.id.textViewTitle)
    private TextView titleText;
    @ViewInject(value = R.id.textSIRecord)
    private TextView siRecordText;
    @ViewInject(value = R.id.imageSIRecord)
    private ImageView siRecordIcon;
    @ViewInject(value = R.id.textAFRecord)
    private TextView afRecordText;
    @ViewInject(value = R.id.imageAFRecord)
    private ImageView afRecordIcon;
    @ViewInject(value = R.id.textITRecord)
    private TextView itRecordText;
    @ViewInject(value = R.id.imageITRecord)
    private ImageView itRecordIcon;
    @ViewInject(value = R.id.textMonth)
    private TextView monthText;
    @ViewInject(value = R.id.listViewSIRecord)
    AutoListView siListView;
    @ViewInject(value = R.id.listViewAFRecord)
    AutoListView afListView;
    @ViewInject(value = R.id.listViewITRecord)
    AutoListView itListView;
    @ViewInject(value = R.id.relativeNoData)
    private RelativeLayout noDataView;
    /**
     * Each adapter is built over the matching order list, and bindRecords hands the same list back
     * to it through setData.
     */
    EnterpriseRecordAdapter siAdapter;
    EnterpriseRecordAdapter afAdapter;
    EnterpriseRecordAdapter itAdapter;
    /**
     * Last response for each type. It stays null until that type first loads, so onClick shows 0
     * months instead of reading it.
     */
    DtoEnterpriseBusinessRecord siRecord;
    DtoEnterpriseBusinessRecord afRecord;
    DtoEnterpriseBusinessRecord itRecord;
    /**
     * From the "ownerOrgId" extra, or 0 when the extra is absent. It is sent with every record
     * request, together with employeeId.
     */
    private int orgId;
    private long employeeId;
    /**
     * Mutated in place by bindRecords and showEmptyList. A tab counts as unloaded while its list
     * is empty.
     */
    public List<EntityAgencyOrder> siOrders = new ArrayList<EntityAgencyOrder>();
    public List<EntityAgencyOrder> afOrders = new ArrayList<EntityAgencyOrder>();
    public List<EntityAgencyOrder> itOrders = new ArrayList<EntityAgencyOrder>();
    /**
     * 1：社保；2：公积金；3：个税
     */
    int businessType = 1;
    /**
     * Per-tab page numbers starting at 1. onLoad increments them and onRefresh resets them, so
     * switching tabs keeps each tab's position.
     */
    int siPage = 1;
    int afPage = 1;
    int itPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record);
        subTag = "企业代理服务记录列表";
        init();
    }

    @Override
    protected void initData() {
        Intent i = getIntent();
        orgId = i.getIntExtra("ownerOrgId", 0);
        // Both ids default to 0 when the extra is missing, and the requests are sent with that 0.
        employeeId = i.getLongExtra("ownerEmployeeId", 0l);
        // businessType is still at its initial value of 1 here unless it was changed earlier, so
        // this normally sets the first tab's title.
        switch (businessType) {
            case 1:
                titleText.setText("社保记录");
                break;
            case 2:
                titleText.setText("公积金记录");
                break;
            case 3:
                titleText.setText("个税记录");
                break;
            default:
                break;
        }
        // All three lists share this activity as both refresh and load listener. onRefresh and
        // onLoad use businessType to decide which tab's page and request to use.
        siAdapter = new EnterpriseRecordAdapter(siListView, siOrders,
                R.layout.list_item_enterprise_service_record);
        siListView.setAdapter(siAdapter);
        siListView.setOnRefreshListener(this);
        siListView.setOnLoadListener(this);
        afAdapter = new EnterpriseRecordAdapter(afListView, afOrders,
                R.layout.list_item_enterprise_service_record);
        afListView.setAdapter(afAdapter);
        afListView.setOnRefreshListener(this);
        afListView.setOnLoadListener(this);
        itAdapter = new EnterpriseRecordAdapter(itListView, itOrders,
                R.layout.list_item_enterprise_service_record);
        itListView.setAdapter(itAdapter);
        itListView.setOnRefreshListener(this);
        itListView.setOnLoadListener(this);
        // Only the current tab is loaded at start. The other two are loaded the first time their
        // button is clicked.
        loadRecords(businessType, siPage);
    }

    @Override
    protected void initListener() {
        // Each list gets its own item-click listener that holds this activity.
        siListView.setOnItemClickListener(new SiRecordItemClickListener(EnterpriseAgencyRecordListActivity.this));
        afListView.setOnItemClickListener(new AfRecordItemClickListener(EnterpriseAgencyRecordListActivity.this));
        itListView.setOnItemClickListener(new ItRecordItemClickListener(EnterpriseAgencyRecordListActivity.this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSIRecord:
                businessType = 1;
                titleText.setText("社保记录");
                // Shows the cached month total if this tab has loaded before, and 0 otherwise.
                if (null != siRecord) {
                    monthText.setText(String.valueOf(siRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
                siListView.setVisibility(View.VISIBLE);
                afListView.setVisibility(View.GONE);
                itListView.setVisibility(View.GONE);
                siRecordText.setTextColor(getResources().getColor(R.color.green));
                afRecordText.setTextColor(getResources().getColor(R.color.text_color));
                itRecordText.setTextColor(getResources().getColor(R.color.text_color));
                siRecordIcon.setVisibility(View.VISIBLE);
                afRecordIcon.setVisibility(View.GONE);
                itRecordIcon.setVisibility(View.GONE);
                // An empty list triggers a request at the tab's current page. Otherwise the cached
                // orders are reused, and a no-data view left over from another tab is hidden.
                if (siOrders.isEmpty()) {
                    loadRecords(businessType, siPage);
                } else {
                    if (noDataView.getVisibility() == View.VISIBLE) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnAFRecord:
                businessType = 2;
                titleText.setText("公积金记录");
                if (null != afRecord) {
                    monthText.setText(String.valueOf(afRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
                siListView.setVisibility(View.GONE);
                afListView.setVisibility(View.VISIBLE);
                itListView.setVisibility(View.GONE);
                siRecordText.setTextColor(getResources().getColor(R.color.text_color));
                afRecordText.setTextColor(getResources().getColor(R.color.green));
                itRecordText.setTextColor(getResources().getColor(R.color.text_color));
                siRecordIcon.setVisibility(View.GONE);
                afRecordIcon.setVisibility(View.VISIBLE);
                itRecordIcon.setVisibility(View.GONE);
                if (afOrders.isEmpty()) {
                    loadRecords(businessType, afPage);
                } else {
                    if (noDataView.getVisibility() == View.VISIBLE) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnITRecord:
                businessType = 3;
                titleText.setText("个税记录");
                if (null != itRecord) {
                    monthText.setText(String.valueOf(itRecord.totalMonth));
                } else {
                    monthText.setText(String.valueOf(0));
                }
                siListView.setVisibility(View.GONE);
                afListView.setVisibility(View.GONE);
                itListView.setVisibility(View.VISIBLE);
                siRecordText.setTextColor(getResources().getColor(R.color.text_color));
                afRecordText.setTextColor(getResources().getColor(R.color.text_color));
                itRecordText.setTextColor(getResources().getColor(R.color.green));
                siRecordIcon.setVisibility(View.GONE);
                afRecordIcon.setVisibility(View.GONE);
                itRecordIcon.setVisibility(View.VISIBLE);
                if (itOrders.isEmpty()) {
                    loadRecords(businessType, itPage);
                } else {
                    if (noDataView.getVisibility() == View.VISIBLE) {
                        noDataView.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnOfficialSearch:
                // Passes the selected tab's businessType on as "businessTypeFlag".
                startActivity(new Intent(context, WebsiteQueryGuideActivity.class).
                        putExtra("businessTypeFlag", businessType));
                break;
            default:
                break;
        }
    }

    /**
     * 加载服务记录列表数据
     * @param businessType 业务类型
     * @param pageNumber 页码数
     */
    private void loadRecords(int businessType, int pageNumber) {
        // Both callback constructor arguments are this same activity. Any other businessType sends
        // no request.
        switch (businessType) {
            case 1:
                BusinessRecordApi.getInstance().getSocialSecurityRecords(pageNumber, orgId, employeeId,
                        new SiRecordCallback(EnterpriseAgencyRecordListActivity.this, this));
                break;
            case 2:
                BusinessRecordApi.getInstance().getAccumulationFundRecords(pageNumber, orgId, employeeId,
                        new AfRecordCallback(EnterpriseAgencyRecordListActivity.this, this));
                break;
            case 3:
                BusinessRecordApi.getInstance().getIncomeTaxRecords(pageNumber, orgId, employeeId,
                        new ItRecordCallback(EnterpriseAgencyRecordListActivity.this, this));
                break;
            default :
                break;
        }
    }

    /**
     * 加载到服务记录列表数据更新UI
     */
    final void refreshRecords() {
        // Reads the response of whichever type is current when called, so that type's DTO must be
        // set. Its totalMonth is shown before the orders are bound.
        switch (businessType) {
            case 1:
                monthText.setText(String.valueOf(siRecord.totalMonth));
                bindRecords(siRecord, siListView, siOrders, siAdapter, siPage);
                break;
            case 2:
                monthText.setText(String.valueOf(afRecord.totalMonth));
                bindRecords(afRecord, afListView, afOrders, afAdapter, afPage);
                break;
            case 3:
                monthText.setText(String.valueOf(itRecord.totalMonth));
                bindRecords(itRecord, itListView, itOrders, itAdapter, itPage);
                break;
            default:
                break;
        }
    }

    /**
     * 数据更新UI
     * @param currentPage 页码数
     */
    private void bindRecords(DtoEnterpriseBusinessRecord dtoBusinessRecord,
                             AutoListView autoListView,
                             List<EntityAgencyOrder> recordOrders,
                             EnterpriseRecordAdapter enterpriseRecordAdapter, int currentPage) {
        // 加载数据为空
        if (dtoBusinessRecord.orderlist.size() == 0) {
            // Shows the empty state or keeps the existing records, depending on the page and the
            // list contents.
            showEmptyList(autoListView, enterpriseRecordAdapter, recordOrders, currentPage);
        }
        // 加载数据不为空
        else {
            // Undoes any earlier empty state for this list.
            noDataView.setVisibility(View.GONE);
            autoListView.setVisibility(View.VISIBLE);
            // 第一页：清空列表并结束刷新；否则结束加载更多
            if (currentPage == 1) {
                // 清空列表
                recordOrders.clear();
                // Ends the pull-to-refresh indicator, while the else branch ends the load-more
                // indicator.
                autoListView.onRefreshComplete();
            } else {
                autoListView.onLoadComplete();
            }
            // Appends this page's orders. For example, with totalCount 25: page 1 returns 10 (10 <
            // 25, footer state 2), page 2 returns 10 (20, still 2), and page 3 returns 5 (25,
            // footer state 1).
            recordOrders.addAll(dtoBusinessRecord.orderlist);
            // 根据是否还有更多数据设置底部状态
            if (recordOrders.size() < dtoBusinessRecord.totalCount) {
                // State 2 is used while fewer than totalCount orders are held. State 1 is the
                // value showEmptyList also sets once the list is fully loaded.
                autoListView.setFooterState(2);
            } else {
                autoListView.setFooterState(1);
            }
            // The same list object the adapter was built over is handed back so it redraws.
            enterpriseRecordAdapter.setData(recordOrders);
        }
    }

    /**
     * 显示空数据提示
     */
    public void showEmptyList(AutoListView autoListView, EnterpriseRecordAdapter
            enterpriseRecordAdapter, List<EntityAgencyOrder> recordOrders, int currentPage) {
        // An empty later page keeps the records already shown and marks the list as fully loaded.
        if (currentPage != 1 && !recordOrders.isEmpty()) {
            // The page counter that onLoad already incremented is left as it is.
            autoListView.onLoadComplete();
            autoListView.setFooterState(1);
            return;
        }
        // The month total is reset to 0 when no records are shown.
        monthText.setText(String.valueOf(0));
        // 第一页：清空列表并结束刷新；否则结束加载更多
        if (currentPage == 1) {
            // 清空列表
            recordOrders.clear();
            // On an empty first page, any earlier orders are removed, so a refresh that returns
            // nothing empties the tab.
            autoListView.onRefreshComplete();
        } else {
            autoListView.onLoadComplete();
        }
        // The list is replaced by the no-data view with footer state 0. The adapter still receives
        // the list, which is empty whenever this point is reached on page 1.
        noDataView.setVisibility(View.VISIBLE);
        autoListView.setVisibility(View.GONE);
        autoListView.setFooterState(0);
        enterpriseRecordAdapter.setData(recordOrders);
    }

    @Override
    public void onLoad() {
        // Increments before requesting, so the current tab moves from page 1 to request page 2.
        // The response then appends, because bindRecords sees a page other than 1.
        switch (businessType) {
            case 1:
                ++siPage;
                loadRecords(businessType, siPage);
                break;
            case 2:
                ++afPage;
                loadRecords(businessType, afPage);
                break;
            case 3:
                ++itPage;
                loadRecords(businessType, itPage);
                break;
            default :
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next bindRecords or showEmptyList clear the list and end the
        // refresh indicator instead of appending.
        switch (businessType) {
            case 1:
                siPage = 1;
                loadRecords(businessType, siPage);
                break;
            case 2:
                afPage = 1;
                loadRecords(businessType, afPage);
                break;
            case 3:
                itPage = 1;
                loadRecords(businessType, itPage);
                break;
            default :
                break;
        }
    }
}
