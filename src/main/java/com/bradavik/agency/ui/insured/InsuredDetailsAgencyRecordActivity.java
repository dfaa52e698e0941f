/*
 * Paged list of one insured person's agency order records for one business type, chosen by the
 * "businessTypeFlag" extra (1 social insurance, 2 housing fund, 3 income tax). initData sets the
 * title and business name, binds the adapter to the shared records list, and requests page 1
 * through the API method for that type. Each type has its own callback class, which is given this
 * activity. refreshView and showEmpty rebuild records according to pageNo, replacing them on page
 * 1 and appending on later pages. Pull-to-refresh resets to page 1 and also requests the service
 * period list by business code, while load-more increments pageNo.
 */
package com.bradavik.agency.ui.insured;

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
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.base.AppConfig;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityInsuredAgencyOrder;
import com.bradavik.agency.entity.EntityServicePeriodList;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/** 参保人的代理业务记录页
 */
public class InsuredDetailsAgencyRecordActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.relativeTitle) MyRelativeTitle titleBar;
    @ViewInject(R.id.listViewAgencyRecord) AutoListView listView;
    @ViewInject(R.id.textPaymentDigest) TextView paymentDigestText;
    @ViewInject(R.id.relativeNoData) RelativeLayout noDataLayout;

    @ViewInject(R.id.textInsuredName) TextView insuredNameText;
    @ViewInject(R.id.textCity) TextView cityText;
    @ViewInject(R.id.textTimeRange) TextView timeRangeText;
    @ViewInject(R.id.textStatus) TextView statusText;
    @ViewInject(R.id.textInsuredAvatar) TextView avatarText;

    @ViewInject(R.id.relativeCityAndDeadlineInfo) RelativeLayout cityDeadlineLayout;

    /**
     * Shared with the adapter and rebuilt in place by refreshView and showEmpty, rather than being
     * replaced.
     */
    public List<EntityInsuredAgencyOrder> records = new ArrayList<>();
    private AgencyRecordAdapter adapter;

    /**
     * Read by refreshView, so it must be set before that method is called.
     */
    DtoInsuredAgencyOrderList orderList; // 当前参保人一个业务的全部信息
    EntityServicePeriodList servicePeriods;
    EntityInsured insured;

    /**
     * One-based page number; it decides whether incoming items replace the list or are appended to
     * it.
     */
    private int pageNo = 1;
    private long employeeId = 0;

    private String businessName;
    /**
     * Static, so other screens can request a refresh; onResume calls onRefresh while it is true.
     */
    public static boolean needReload = false;

    private String businessCode; // 业务编码
    public int businessType; //业务类型
    private EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_agency_record);
        subTag="参保人代理业务记录页面";
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        subTag="参保人代理业务记录页面";
        init();
    }

    @Override
    protected void initData() {
        needReload = false;
        Intent intent = getIntent();
        // Defaults to 1; any value other than 1 to 3 leaves the title and businessName unset, and
        // loadRecords then sends no request.
        businessType = intent.getIntExtra("businessTypeFlag",1);
        switch (businessType){
            case 1:
                titleBar.setTitleText("社保代理记录");
                businessName = "社保";
                break;
            case 2:
                titleBar.setTitleText("公积金代理记录");
                businessName = "公积金";
                break;
            case 3:
                titleBar.setTitleText("个税代理记录");
                businessName = "个税";
                break;
        }
        insured = (EntityInsured) intent.getSerializableExtra("entity1");
        // Without an insured entity the page closes, and the adapter and listeners are never set
        // up.
        if(insured==null){
            showShortToast("请选择您要查询的业务");
            finish();
        }else{
            userInfo = UserInfoManager.getInstance().getUserInfo();
            employeeId = insured.employeeId;
            adapter = new AgencyRecordAdapter(listView,records,R.layout.list_item_insured_agency_record);
            listView.setAdapter(adapter);
            listView.setOnRefreshListener(this);
            listView.setOnLoadListener(this);
            pageNo = 1;
            loadRecords(pageNo,businessType);
        }
    }

    private void loadRecords(int pageNo, int businessType) {
        // Only the API method and callback class change per type; all three use the personal token
        // and the same paging.
        switch (businessType){
            case 1:
                AgencyOrderApi.getInstance().loadSocialInsuranceRecords(ConstantTokenType.PERSONAL_TOKEN, employeeId, pageNo, new RecordLoadCallback(this,this));  //加载社保
                break;
            case 2:
                AgencyOrderApi.getInstance().loadAccumulationFundRecords(ConstantTokenType.PERSONAL_TOKEN, employeeId, pageNo, new RecordLoadCallback2(this,this));
                break;
            case 3:
                AgencyOrderApi.getInstance().loadIncomeTaxRecords(ConstantTokenType.PERSONAL_TOKEN, employeeId, pageNo, new RecordLoadCallback3(this,this));
                break;
        }
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    // 根据返回的数据刷新页面
    public void refreshView() {
        // Example: payMonths 12, businessName 社保 and totalMoney 3600 give "累计缴纳 12 个月社保，共缴费 3600
        // 元".
        String paymentInfo = "累计缴纳 " + orderList.payMonths + " 个月"+businessName+"，共缴费 " + orderList.totalMoney + " 元";
        paymentDigestText.setText(paymentInfo);
        // An empty item list shows the empty view on any page, not only on the first.
        if (ListUtils.isEmpty(orderList.itemList)) {
            showEmpty();
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Page 1 clears the old records and ends the refresh animation; later pages keep them
            // and end the load-more state.
            if (pageNo == 1) {
                records.clear();
                listView.onRefreshComplete();
            } else {
                listView.onLoadComplete();
            }
            records.addAll(orderList.itemList);
            // Example: 20 of 35 records loaded sets footer state 2, and reaching 35 sets state 1;
            // showEmpty always uses 0.
            if (records.size() < orderList.totalCount) {
                listView.setFooterState(2);
            } else {
                listView.setFooterState(1);
            }
            adapter.refresh(records);
        }
    }

    //无数据时显示空页面
    public void showEmpty() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Records are cleared only for page 1, so an empty later page keeps what was already
        // loaded in the adapter.
        if (pageNo == 1) {
            records.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        listView.setFooterState(0);
        adapter.refresh(records);
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                if(insured==null){
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                // As on the details page, a null userInfo counts as not agreed and the terms page
                // opens instead.
                if(userInfo!=null&&userInfo.isAgreeProtocol){
                    // This request code is matched in onActivityResult, which refreshes the list
                    // and may start the order again.
                    AgencyOrderApi.getInstance().startAgencyOrder(this, insured, businessType, R.layout.activity_insured_update_info);
                }else{
                    startActivity(new Intent(context,TermsOfServiceActivity.class)
                            .putExtra("code", "P_AgentOrder001")//协议编号
                            .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                            .putExtra("isAgree",false)
                    );
                }

                break;
        }
    }

    //根据业务类型设置业务编码并发起查询
    private void loadBusinessCode() {
        // A business type outside 1 to 3 leaves businessCode at its previous value, which is null
        // on the first call.
        if(businessType==1){
            businessCode = "BZ0001";
        }else if(businessType==2){
            businessCode = "BZ0002";
        }else if(businessType==3){
            businessCode =  "BZ0003";
        }
        AgencyRecordService2.getInstance().loadServicePeriodList(String.valueOf(employeeId),businessCode,new BusinessCodeCallback(this, this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            onRefresh();
        }
    }

    @Override
    public void onLoad() {
        // pageNo is advanced before the request, so refreshView sees the new page number when the
        // results arrive.
        pageNo ++;
        loadRecords(pageNo,businessType);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next result replaces the list, then also reloads the service
        // period list.
        pageNo = 1;
        loadRecords(pageNo,businessType);
        loadBusinessCode();
    }

    //其他页面返回成功后刷新数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode == R.layout.activity_insured_update_info){
                // The list is refreshed first; if the returned entity has a non-zero employeeId, a
                // new order is started for it with the same business type.
                onRefresh();
                EntityInsured entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                if(entityInsured!=null && entityInsured.employeeId!=0){
                    AgencyOrderApi.getInstance().startAgencyOrder(this,entityInsured,businessType,R.layout.activity_insured_update_info);
                }
            }else if(requestCode == R.layout.activity_insured_agency_record){
                // This request code only reloads the service period list and does not refresh the
                // records.
                loadBusinessCode();
            }
        }
    }
}
