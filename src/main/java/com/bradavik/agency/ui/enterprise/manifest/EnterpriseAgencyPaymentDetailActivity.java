/*
 * Shows the detail of one agency-hosting manifest entry passed in through the launching Intent:
 * the person, status, execution month, residence label, project city, total fee and a fee list per
 * insurance type. initData reads the extras and either closes the page when the entity is missing
 * or calls setInfo. setInfo fills the text views, styles the status for certain business codes and
 * then calls setListData. setListData may append a summary row whose amounts come from
 * getTotalEmployeeCost and getTotalEnterPriseCost. Both of those read the
 * listAgencyOrderDetailsItem field, so that field must be assigned before either is called.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AgencyOrderDetailsAdapter;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityBusinessSAIManifest;
import com.bradavik.agency.entity.EntityBusinessSAIPaymentManifest;
import com.bradavik.agency.ui.business.agency_order.OrderStatusHelper;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.Iterator;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 名称： 代理托管清单明细页面
 */

public class EnterpriseAgencyPaymentDetailActivity extends BaseActivity {


    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    @ViewInject(R.id.textPersonName)
    TextView             textPersonName;//人员姓名
    @ViewInject(R.id.textStatus)
    TextView             textStatus;//业务状态
    @ViewInject(R.id.textExecuteMonth)
    TextView             textExecuteMonth;//执行月份
    @ViewInject(R.id.textRegisterCity)
    TextView             textRegisterCity;//户籍所在城镇
    @ViewInject(R.id.textCity)
    TextView             textCity;//项目所在城市
    @ViewInject(R.id.textPayment)
    TextView             textPayment;//托管费合计
    @ViewInject(R.id.listParticulars)
    MListView            listParticulars;// 托管费明细
    @ViewInject(R.id.scrollViewContent)
    ScrollView scrollViewContent;// 内容布局

    /**
     * Deserialized from the entityBusinessSAIManifest extra; its detail list becomes the adapter's
     * data source.
     */
    private EntityBusinessSAIManifest         entityBusinessSAIManifest;// 托管项目清单信息
    /**
     * Assigned from entityBusinessSAIManifest.detail by reference, so rows added here also land in
     * the entity's own list.
     */
    private List<EntityBusinessSAIPaymentManifest> listAgencyOrderDetailsItem;// 托管项目清单明细信息
    /**
     * Compared against EnterpriseBusinessRecordType names in setInfo to decide whether the status
     * view gets styled.
     */
    private String                                 bizCode; // 业务类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_agency_payment_detail);
        subTag = "代理托管明细页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String bizCodeName = intent.getStringExtra("bizCodeName");
        bizCode = intent.getStringExtra("bizCode");
        entityBusinessSAIManifest = (EntityBusinessSAIManifest) intent.getSerializableExtra("entityBusinessSAIManifest");
        // The title is set before the null check, so it is applied even when the page is about to
        // close.
        relativeTitle.setTitleText(bizCodeName + "明细");
        if (entityBusinessSAIManifest == null) {
            showShortToast("数据有误,请稍后重试!");
            // Closing here keeps setInfo from running when there is no entity to display.
            finish();
        } else {
            setInfo();

            // Moves the content back to the top once the fields and list have been filled in.
            scrollViewContent.scrollTo(0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:// 返回
                finish();
                break;
        }
    }

    /**
     * 功能说明：设置界面信息
     */
    private void setInfo() {
        if (entityBusinessSAIManifest != null) {
            textPersonName.setText(entityBusinessSAIManifest.name);
            textStatus.setText(entityBusinessSAIManifest.statusName);
            // Year and month are joined with a hyphen exactly as received; no zero padding is
            // added here.
            textExecuteMonth.setText(entityBusinessSAIManifest.excuteYear + "-" + entityBusinessSAIManifest.excuteMonth);

            // The residence label is built from two codes. residenceCategory 1 gives 本地 and
            // anything else 外地; regResidenceProperty 1 gives 城镇 and anything else 农村. For example,
            // codes 1 and 2 produce 本地农村.
            String residenceCategory = "外地";
            if (entityBusinessSAIManifest.residenceCategory == 1) {  // 1为本地
                residenceCategory = "本地";
            }

            String regResidence = "城镇";
            if (entityBusinessSAIManifest.regResidenceProperty == 1) {  // 1为城镇
                regResidence = "城镇";
            } else {
                regResidence = "农村";
            }

            textRegisterCity.setText(residenceCategory + regResidence);

            textCity.setText(entityBusinessSAIManifest.toCity);
            // The formatted payment gets the 元 suffix.
            textPayment.setText(NumberUtils.formatFloatNumber(entityBusinessSAIManifest.payment) + "元");

            // Only BZ0001, BZ0002, BZ0003, BZ0008 and BZ0009 get the OrderStatusHelper style. For
            // any other bizCode, textStatus keeps the plain statusName set above.
            if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0001.name())
                    || TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0002.name())
                    || TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0003.name())) {
                // 配置不同的业务状态
                OrderStatusHelper.applyStatusStyle(entityBusinessSAIManifest.status, textStatus);
            } else if (TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name())
                    || TextUtils.equals(bizCode, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name())) {
                OrderStatusHelper.applyStatusStyle(entityBusinessSAIManifest.status, textStatus);
            }


            // Runs last, so the list is built only after the header fields are set.
            setListData();
        }
    }

    /**
     * 功能说明：设置列表数据
     */
    private void setListData() {
        // With a null or empty detail list, no adapter is set and the list view keeps its layout
        // state.
        if (!ListUtils.isEmpty(entityBusinessSAIManifest.detail)) {
            listAgencyOrderDetailsItem = entityBusinessSAIManifest.detail;
            listParticulars.setVisibility(View.VISIBLE);

            // 明细中没有公积金时才追加合计行
            boolean hasGJJ = true;
            // The flag stays true only while no row's insuranceTypeName equals 公积金. The first
            // match clears it and stops the scan, so the summary row is added only to lists
            // without such a row.
            Iterator<EntityBusinessSAIPaymentManifest> iterator = listAgencyOrderDetailsItem.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().insuranceTypeName, "公积金")) {
                    hasGJJ = false;
                    break;
                }

            }

            if (hasGJJ) {
                // 显示合计
                EntityBusinessSAIPaymentManifest entityAgencyOrderDetailsItem = new EntityBusinessSAIPaymentManifest();
                // The totals are computed before this row is added, so the summary row is not
                // counted in itself. For example, rows with individualMoney 100.5 and 50.25 give a
                // personal total of 150.75 before omit2DotAfterNumber.
                entityAgencyOrderDetailsItem.insuranceTypeName = "合计"; //险种名称
                entityAgencyOrderDetailsItem.individualMoney = getTotalEmployeeCost();    // 个人承担金额合计
                entityAgencyOrderDetailsItem.companyMoney    = getTotalEnterPriseCost();// 单位承担金额合计
                MLog.i("AgencyPaymentDetailActivity", "setInfo entityAgencyOrderDetailsItem = " + entityAgencyOrderDetailsItem);
                // This appends to the entity's detail list, because listAgencyOrderDetailsItem
                // refers to that same list.
                listAgencyOrderDetailsItem.add(entityAgencyOrderDetailsItem);
            }

            // Every row uses list_item_agency_order_details, including the summary row when one
            // was added.
            AgencyOrderDetailsAdapter agencyOrderDetailsAdapter = new AgencyOrderDetailsAdapter(listParticulars, listAgencyOrderDetailsItem, R.layout.list_item_agency_order_details);
            listParticulars.setAdapter(agencyOrderDetailsAdapter);
        }

    }

    /**
     * 功能说明：返回员工合计应承担的金额
     */
    private double getTotalEmployeeCost() {
        // Sums individualMoney over every row currently in listAgencyOrderDetailsItem and passes
        // the sum through NumberUtils.omit2DotAfterNumber. A null or empty list returns 0 without
        // that call.
        double totalEmployeeCost = 0;
        if (!ListUtils.isEmpty(listAgencyOrderDetailsItem)) {
            for (int i = 0; i < listAgencyOrderDetailsItem.size(); i++) {
                totalEmployeeCost = totalEmployeeCost + listAgencyOrderDetailsItem.get(i).individualMoney;
            }
            totalEmployeeCost = NumberUtils.omit2DotAfterNumber(totalEmployeeCost);
        }

        return totalEmployeeCost;
    }

    /**
     * 功能说明：返回企业合计应承担的金额
     */
    private double getTotalEnterPriseCost() {
        // Mirrors getTotalEmployeeCost but sums companyMoney; a null or empty list also returns 0.
        double totalEnterPriseCost = 0;
        if (!ListUtils.isEmpty(listAgencyOrderDetailsItem)) {
            for (int i = 0; i < listAgencyOrderDetailsItem.size(); i++) {
                totalEnterPriseCost = totalEnterPriseCost + listAgencyOrderDetailsItem.get(i).companyMoney;
            }
            totalEnterPriseCost = NumberUtils.omit2DotAfterNumber(totalEnterPriseCost);
        }

        return totalEnterPriseCost;
    }
}
