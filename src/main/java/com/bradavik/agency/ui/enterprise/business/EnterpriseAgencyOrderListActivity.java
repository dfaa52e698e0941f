package com.bradavik.agency.ui.enterprise.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AgencyRecordAdapter;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAgencyOrder;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 企业代理业务列表
 */

public class EnterpriseAgencyOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Static, so it is shared by every instance. onResume reloads page 1 while it is set, and only
     * initData clears it.
     */
    public static boolean shouldRefresh = false;
    /**
     * 业务类型：1 社保; 2 公积金; 3 个税
     */
    public int businessType;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @ViewInject(R.id.listViewAgencyRecord)
    AutoListView listViewAgencyRecord;
    @ViewInject(R.id.textPaymentDigest)
    TextView textPaymentDigest;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;
    DtoInsuredAgencyOrderList orderListDto;
    private String businessName;
    public List<EntityInsuredAgencyOrder> orderList = new ArrayList<>();
    private AgencyRecordAdapter adapter;
    private int pageNo = 1;
    private EntityInsured insured;
    private long employeeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_record_list);

        subTag = "企业员工代理业务列表页面";
        init();
    }

    public static void start(Context context, int businessType, EntityInsured insured) {
        context.startActivity(new Intent(context, EnterpriseAgencyOrderListActivity.class)
                .putExtra("entity1", insured)
                .putExtra("businessTypeFlag", businessType));
    }

    @Override
    protected void initData() {
        shouldRefresh = false;
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing. Any value other than 1–3 leaves the title and
        // businessName unset, and loadOrders then sends no request.
        businessType = intent.getIntExtra("businessTypeFlag", 1);
        switch (businessType) {
            case 1:
                relativeTitle.setTitleText("社保记录");
                businessName = "社保";
                relativeTitle.setImageRightVisible(View.VISIBLE);
                break;
            case 2:
                relativeTitle.setTitleText("公积金记录");
                businessName = "公积金";
                relativeTitle.setImageRightVisible(View.VISIBLE);
                break;
            case 3:
                relativeTitle.setTitleText("个税记录");
                businessName = "个税";
                relativeTitle.setImageRightVisible(View.GONE);
                break;
        }
        insured = (EntityInsured) intent.getSerializableExtra("entity1");

        // Without an insured person the list gets no adapter or listeners, so no refresh or load
        // callbacks reach this instance.
        if (insured == null) {
            showShortToast("请选择您要查询的业务");
            finish();
        } else {
            ActivityRegistry.getInstance().addActivity(this);

            employeeId = insured.employeeId;
            adapter = new AgencyRecordAdapter(listViewAgencyRecord, orderList, R.layout.list_item_insured_agency_record);
            adapter.setTokenType(ConstantTokenType.ENTERPRISE_TOKEN);
            listViewAgencyRecord.setAdapter(adapter);
            listViewAgencyRecord.setOnRefreshListener(this);
            listViewAgencyRecord.setOnLoadListener(this);

            loadOrders();
        }


    }

    /**
     * Chooses the endpoint by businessType. It always uses the enterprise token and the current
     * pageNo.
     */
    private void loadOrders() {
        switch (businessType) {
            case 1:
                AgencyOrderApi.getInstance().loadSocialInsuranceRecords(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, pageNo, new SocialSecurityOrderCallback(this, this));
                break;
            case 2:
                AgencyOrderApi.getInstance().loadAccumulationFundRecords(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, pageNo, new HousingFundOrderCallback(this, this));
                break;
            case 3:
                AgencyOrderApi.getInstance().loadIncomeTaxRecords(ConstantTokenType.ENTERPRISE_TOKEN, employeeId, pageNo, new TaxOrderCallback(this, this));
                break;
        }
    }

    @Override
    protected void initListener() {
        listViewAgencyRecord.setOnItemClickListener(new OrderItemClickListener(this));
    }


    /**
     * Needs orderListDto to be set first. Example: payMonths 12 and totalMoney 3600 for 社保 give
     * "累计缴纳 12 个月社保，共缴费 3600 元".
     */
    public void refreshOrderView(){
        String digest = "累计缴纳 " + orderListDto.payMonths + " 个月"
                + businessName + "，共缴费 "  + orderListDto.totalMoney + " 元";
        textPaymentDigest.setText(digest);

        // An empty itemList on any page goes through showNoData.
        if (ListUtils.isEmpty(orderListDto.itemList)) {
            showNoData();
        } else {
            listViewAgencyRecord.setVisibility(View.VISIBLE);
            relativeNoData.setVisibility(View.GONE);

            // Page 1 replaces the list and later pages append to it, so refresh and load-more
            // share one path.
            if (pageNo == 1) {
                orderList.clear();
                listViewAgencyRecord.onRefreshComplete();
            } else {
                listViewAgencyRecord.onLoadComplete();
            }
            orderList.addAll(orderListDto.itemList);
            //根据是否还有更多数据设置底部状态
            if (orderList.size() < orderListDto.totalCount) {
                listViewAgencyRecord.setFooterState(2);
            } else {
                listViewAgencyRecord.setFooterState(1);
            }
            adapter.refresh(orderList);
        }
    }

    /**
     * Page 1 clears orderList and shows the no-data panel in place of the list. On later pages the
     * earlier items stay in sight. Footer 0 marks no more data.
     */
    public void showNoData() {
        if (pageNo == 1) {
            relativeNoData.setVisibility(View.VISIBLE);
            listViewAgencyRecord.setVisibility(View.GONE);
            orderList.clear();
            listViewAgencyRecord.onRefreshComplete();
        } else {
            listViewAgencyRecord.onLoadComplete();
        }
        listViewAgencyRecord.setFooterState(0);
        adapter.refresh(orderList);
    }

    @Override
    public void onLoad() {
        // pageNo is advanced before the request is sent.
        pageNo++;
        loadOrders();


    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadOrders();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // employeeId is a long cast to int, so values outside int range are truncated.
                if (insured != null)
                    AgencyOrderApi.getInstance().openOrderForm( this, (int)insured.employeeId,businessType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shouldRefresh) {
            onRefresh();
        }
    }

}
