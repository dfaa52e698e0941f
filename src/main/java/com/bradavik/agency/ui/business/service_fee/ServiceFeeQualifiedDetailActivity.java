/*
 * Shows the details of one service-fee qualification period. initData reads EntityServiceFeeParams
 * from the launching intent and requests the period detail through AgencyRecordService2 with a
 * ServicePeriodCallback, and bindDetail fills the views from periodDetail. bindDetail also copies
 * the employee, city, business type and auto-extension values back into feeParams, so the modify
 * button hands current values to ServiceFeeOrderCreateActivity. When that screen returns
 * RESULT_OK, the detail is reloaded and the same result is passed on to this activity's caller.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServicePeriodDetail;
import com.bradavik.agency.entity.EntityServiceFeeParams;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务费资格详情
 */
public class ServiceFeeQualifiedDetailActivity extends BaseActivity {

    @ViewInject(R.id.textStatus)
    TextView statusText;

    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText;

    @ViewInject(R.id.textCity)
    TextView cityText;

    @ViewInject(R.id.textBusinessType)
    TextView businessTypeText;
    @ViewInject(R.id.textServiceDeadline)
    TextView deadlineText;

    @ViewInject(R.id.textServiceFee)
    TextView moneyText;

    @ViewInject(R.id.textAutoExtension)
    TextView extensionText;

    @ViewInject(R.id.relativeDeleteOrModify)
    RelativeLayout deleteOrModifyLayout;
    @ViewInject(R.id.textTips)
    TextView tipsText;
    DtoServicePeriodDetail periodDetail;
    EntityServiceFeeParams feeParams;
    private Resources resources;
    String acTag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_qualified_detail);
        // subTag is assigned before init() so it is already set when the base class setup runs.
        subTag = "服务费资格详情页面";
        init();
    }

    @Override
    protected void initData() {
        resources = getResources();
        Intent intent = getIntent();
        // The key "entityServiceFeeParams" must match the one used for the modify intent in
        // onClick, which sends the same object onward.
        feeParams = (EntityServiceFeeParams) intent.getSerializableExtra("entityServiceFeeParams");
        acTag = intent.getStringExtra("acTag");
        // Without params there is no servicePeriodId to request, so the screen shows a toast and
        // closes instead of loading.
        if(feeParams == null){
            DialogUtils.showToast(context,"数据有误，请稍后重试");
            finish();
        }else{
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnDelete:
                // Both dialog listeners receive this activity, so the delete and cancel handling
                // happens outside this class.
                DialogUtils.showConfirmDialog(context, "", "您确定要删除该订单吗", "确定", "取消", new DeleteConfirmListener(this), new CancelDeleteListener2(this));
                break;
            case R.id.btnModify:
                if(feeParams!=null){
                    // Request code 222 is not checked in onActivityResult, which reacts to any
                    // RESULT_OK.
                    startActivityForResult(new Intent(context,ServiceFeeOrderCreateActivity.class).putExtra("entityServiceFeeParams",feeParams).putExtra("pageMode",135),222);
                }
                break;
        }
    }

    /**
     * 获取详情
     */
    private void loadDetail() {
        // The callback receives this activity twice, as the owner and as the context.
        AgencyRecordService2.getInstance().loadServicePeriodDetail(feeParams.servicePeriodId,new ServicePeriodCallback(this,  this));
    }

    /**
     * 显示服务期详情
     */
    final void bindDetail(){
        // bindDetail reads periodDetail and feeParams without null checks, so both must be set
        // before it is called.
        insuredNameText.setText(periodDetail.employeeName);
        cityText.setText(periodDetail.insuredProvince + " " + periodDetail.insuredCity);
        // A businessType of 0 is labeled regular business, and every other value is labeled
        // supplementary payment.
        if(periodDetail.businessType==0){
            businessTypeText.setText(periodDetail.typeName + "[常规业务]");
        } else {
            businessTypeText.setText(periodDetail.typeName + "[补缴业务]");
        }
        deadlineText.setText(periodDetail.begin + " 至 "+periodDetail.end);

        // Only states 0, 1 and 2 are mapped, and any other value leaves the status and tips text
        // as they were.
        if(periodDetail.state==0){
            statusText.setText("未生效");
            statusText.setTextColor(ContextCompat.getColor(context,R.color.bg_red_status));
            tipsText.setText(resources.getString(R.string.text_service_fee_tips_ineffective));
        }else if(periodDetail.state==1){
            statusText.setText("已生效");
            statusText.setTextColor(ContextCompat.getColor(context,R.color.green));
            tipsText.setText(resources.getString(R.string.text_service_fee_tips_effective));
        }else if(periodDetail.state==2){
            statusText.setText("已失效");
            statusText.setTextColor(ContextCompat.getColor(context,R.color.bg_orange_status));
            tipsText.setText(resources.getString(R.string.text_service_fee_tips_ineffective));
        }

        // The delete/modify panel is visible only for a not-yet-effective period with nothing
        // deducted; in every other case it is hidden.
        if(periodDetail.state==0&&periodDetail.totalDeduction==0){
            deleteOrModifyLayout.setVisibility(View.VISIBLE);
        }else{
            if(feeParams.state==1){
                deleteOrModifyLayout.setVisibility(View.GONE);
            }else{
                deleteOrModifyLayout.setVisibility(View.GONE);
            }
        }

        // Shown amount = totalDeduction − totalRefund + payment; for example, 300 − 50 + 20 gives
        // 270, which is formatted and followed by "元".
        moneyText.setText(NumberUtils.formatFloatNumber((periodDetail.totalDeduction-periodDetail.totalRefund+periodDetail.payment))+"元");
        if(periodDetail.isAutoCreate){
            extensionText.setText("到期后自动延期");
        } else {
            extensionText.setText("到期后不自动延期");
        }
        feeParams.employeeId = periodDetail.employeeId;
        feeParams.employeeName = periodDetail.employeeName;
        feeParams.insuredCityId = periodDetail.insuredCityId;
        // The stored city name joins province and city with an ideographic space (U+3000), while
        // the on-screen text uses a plain space.
        feeParams.insuredCityName = periodDetail.insuredProvince+"\u3000"+periodDetail.insuredCity;
        feeParams.businessType = periodDetail.businessType;
        feeParams.isAutoCreate = periodDetail.isAutoCreate;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit refreshes this page, and the caller also receives RESULT_OK so it can
        // refresh in turn.
        if(resultCode==Activity.RESULT_OK){
            loadDetail();
            setResult(Activity.RESULT_OK, data);
        }
    }
}
