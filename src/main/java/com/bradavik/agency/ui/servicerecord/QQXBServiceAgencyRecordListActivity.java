/*
 * Lists a person's agency payment records page by page for one business type, chosen by the
 * AGENCY_TYPE_FLAG extra (1 when absent), and opens the payment detail page for a record. initData
 * builds a UIEntityAgencyServiceRecord around this activity and binds a ServiceRecordAdapter3 over
 * the records list. It then asks for page 1 with the person's ID number. Pull-to-refresh resets
 * pageNo to 1, and load-more increments it, before asking again. records, recordAdapter, pageNo
 * and the view fields are public, so code outside this class can reach them.
 */
package com.bradavik.agency.ui.servicerecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ServiceRecordAdapter3;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.entity.EntityServiceAgencyRecordItem;
import com.bradavik.agency.ui.business.agency_order.AgencyPaymentDetailActivity;
import com.bradavik.agency.uientity.servicerecord.UIEntityAgencyServiceRecord;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 功能：1.服务及代理记录列表页面
 *      2.社保、公积金、个税缴费记录列表共用
 */
public class QQXBServiceAgencyRecordListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {
    private UIEntityAgencyServiceRecord recordEntity;
    private String personalIdCardNo;
    private String personalName;

    /**
     * Page to request next, starting at 1; onRefresh sets it back to 1 and onLoad adds one before
     * each request.
     */
    public int pageNo = 1;
    public int agencyTypeFlag;

    /**
     * Shared with recordAdapter, which initData builds over this same list instance.
     */
    public List<EntityServiceAgencyRecordItem> records = new ArrayList<EntityServiceAgencyRecordItem>();
    public ServiceRecordAdapter3 recordAdapter;

    @ViewInject(R.id.relativeTitle) public MyRelativeTitle titleBar;
    @ViewInject(R.id.textMonth) public TextView monthView;
    @ViewInject(R.id.textMoney) public TextView moneyView;
    @ViewInject(R.id.listViewAgencyRecord) public AutoListView recordListView;

    /**
     * Created on the first openPaymentDetail call and reused afterwards, with its fields
     * overwritten on each call.
     */
    private EntityPaymentDetail paymentDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qqxb_service_agency_record);
        subTag = "示例应用代理服务记录列表页面";
        init();
    }

    @Override
    protected void initData() {
        agencyTypeFlag = getIntent().getIntExtra("AGENCY_TYPE_FLAG", 1);
        personalIdCardNo = getIntent().getStringExtra("personalIdCardNo");
        personalName = getIntent().getStringExtra("personalName");

        // The helper receives this activity and the type flag before any page is requested, so it
        // knows which record type to load.
        recordEntity = new UIEntityAgencyServiceRecord(this, agencyTypeFlag);
        initTitle();

        recordAdapter = new ServiceRecordAdapter3(recordListView, records, R.layout.list_item_agency_service_record);
        recordListView.setAdapter(recordAdapter);

        recordListView.setOnRefreshListener(this);
        recordListView.setOnLoadListener(this);

        // First request, for page 1; a missing personalIdCardNo extra reaches loadPageData as
        // null.
        recordEntity.loadPageData(pageNo, personalIdCardNo);
    }

    @Override
    protected void initListener() {
        recordListView.setOnItemClickListener(new RecordItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    private void initTitle() {
        // 1:社保 2:公积金，3：个税
        switch (agencyTypeFlag) {
            case 1:
                titleBar.setTitleText("社保记录");
                break;
            case 2:
                titleBar.setTitleText("公积金记录");
                break;
            case 3:
                titleBar.setTitleText("个税记录");
                break;
        }
    }

    @Override
    public void onLoad() {
        // Increments before requesting, so the first load-more asks for page 2.
        pageNo += 1;
        recordEntity.loadPageData(pageNo, personalIdCardNo);
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        recordEntity.loadPageData(pageNo, personalIdCardNo);
    }

    /**
     * Copies the person's name and ID number and the item's date, city, base, amount, billing ID
     * and billing rows into paymentDetail. It then starts AgencyPaymentDetailActivity with that
     * object under the key entityPaymentDetail.
     */
    public void openPaymentDetail(EntityServiceAgencyRecordItem item) {
        if (paymentDetail == null) {
            paymentDetail = new EntityPaymentDetail();
        }
        paymentDetail.insureName = personalName;
        paymentDetail.insureIdCard = personalIdCardNo;

        paymentDetail.paymentTime = item.bilingDate;
        paymentDetail.paymentCity = item.toProvinceName + " " + item.toCityName;
        // The base gets a 元 suffix, while the amount is only string-converted, so the two fields
        // are formatted differently.
        paymentDetail.paymentBaseNumber = (item.baseNumber + "元");
        paymentDetail.paymentMoney = "" + item.paymentAmount;
        paymentDetail.bilingId = item.bilingId;

        // Clearing first keeps the rows of a previously opened record out of the reused itemList
        // before this item's bilingInfo is added.
        if (!ListUtils.isEmpty(paymentDetail.itemList)) {
            paymentDetail.itemList.clear();
        }
        if (!ListUtils.isEmpty(item.bilingInfo)) {
            paymentDetail.itemList.addAll(item.bilingInfo);
        }

        // No "acTag": the payment detail page then shows these billing rows (itemList).
        startActivity(new Intent(context, AgencyPaymentDetailActivity.class).putExtra("entityPaymentDetail", paymentDetail));
    }
}
