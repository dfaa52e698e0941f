/*
 * Shows a single service-fee order fetched by id. initData reads "serviceFeeOrderId" and, if it is
 * empty, shows a toast and closes the screen. Otherwise loadDetail requests the order, and
 * bindDetail later reads the package-visible detailDto to fill the views. The delete row appears
 * only for an order that is pending and charged. Tapping delete opens a confirmation dialog whose
 * two listeners receive this activity.
 */
package com.bradavik.agency.ui.business.service_fee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.dto.DtoServiceFeeOrderDetail;
import com.bradavik.agency.entity.EntityServiceFeeOrderDetail;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class ServiceFeeOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_fee_order_detail);
        subTag = "服务费订单详情页面";
        init();
    }


    @Override
    protected void initData() {

        orderId = getIntent().getStringExtra("serviceFeeOrderId");
        if(TextUtils.isEmpty(orderId)) {
            DialogUtils.showToast(context, "数据有误，请刷新列表并重试");
            finish();
        }
        else
            loadDetail();
    }

    private void loadDetail(){
        AgencyRecordService2.getInstance().loadServiceFeeOrderDetail(orderId,
                new ServiceFeeDetailCallback(this, this));
    }

    final void bindDetail(){
        EntityServiceFeeOrderDetail item = detailDto.item;
        insuredNameText.setText(item.employeeName);
        // The province and city are joined by a full-width space.
        cityText.setText(item.insuredProvince+"　"+item.insuredCity);
        // businessType 0 is labelled as regular business; any other value is labelled as
        // back-payment.
        if (item.businessType ==0)//常规业务
            businessTypeText.setText(item.typeName+"(常规业务)");
        else//补缴业务
            businessTypeText.setText(item.typeName+"(补缴业务)");
        // isImplemented picks the status: 0 pending, 1 done, 2 deleted. Any other value leaves the
        // status text, colour and delete row as the layout set them. For pending and done orders,
        // transactionType 1 is a charge and other values are refunds. Only pending with type 1
        // shows the delete row, so isImplemented 0 with transactionType 2 shows 待退费 in orange with
        // no delete.
        if (item.isImplemented == 0)//未处理
        {
            if (item.transactionType == 1)//实收
            {
                statusText.setText("待扣费");
                statusText.setBackgroundResource(R.drawable.ic_status_orange);
                deleteLayout.setVisibility(View.VISIBLE);
            }
            else//实付
            {
                statusText.setText("待退费");
                statusText.setBackgroundResource(R.drawable.ic_status_orange);
                deleteLayout.setVisibility(View.GONE);
            }
        }
        else if(item.isImplemented == 1)//已处理
        {
            if (item.transactionType == 1)//实收
            {
                statusText.setText("已扣费");
                statusText.setBackgroundResource(R.drawable.ic_status_green);
                deleteLayout.setVisibility(View.GONE);
            }
            else//实付
            {
                statusText.setText("已退费");
                statusText.setBackgroundResource(R.drawable.ic_status_green);
                deleteLayout.setVisibility(View.GONE);
            }
        }
        else if(item.isImplemented == 2)//已删除
        {
            statusText.setText("已删除");
            statusText.setBackgroundResource(R.drawable.ic_status_orange);
            deleteLayout.setVisibility(View.GONE);
        }
        // createReason 1 labels the period as applied-for; every other reason labels it as
        // changed.
        if (item.createReason == 1)
            deadlineTagText.setText("申请期限");
        else
            deadlineTagText.setText("更变期限");
        deadlineText.setText(item.begin+" 至 "+item.end);
        // For reason 1, a charge is labelled as the service fee. For reasons 2 and 3, the label
        // reads as an extra charge or a refund depending on transactionType. Reason 1 with a
        // refund, or any other reason, keeps the label from the layout.
        if (item.createReason == 1)
        {
            if (item.transactionType == 1)//实收
                feeTagText.setText("服务费用");
        }
        else if((item.createReason == 2)||(item.createReason == 3))
        {
            if (item.transactionType == 1)//实收
                feeTagText.setText("加收");
            else //实付
                feeTagText.setText("退还");
        }
        feeText.setText(NumberUtils.formatFloatNumber(item.money)+"元");
        // The change-reason row is hidden when changeReason is null or empty. Otherwise its tag is
        // made visible and the text is filled.
        if(TextUtils.isEmpty(item.changeReason)){
            extensionTagText.setVisibility(View.GONE);
            extensionText.setVisibility(View.GONE);
        }
        else {
            extensionTagText.setVisibility(View.VISIBLE);
            extensionText.setText(item.changeReason);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnDelete:
                DialogUtils.showConfirmDialog(context, "", "您确定要删除该订单吗",
                        "确定", "取消", new ConfirmDeleteListener(this),
                        new CancelDeleteListener(this));
                break;
        }
    }

    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textBusinessType)
    TextView businessTypeText;
    @ViewInject(R.id.textServiceDeadlineTag)
    TextView deadlineTagText;
    @ViewInject(R.id.textServiceDeadline)
    TextView deadlineText;
    @ViewInject(R.id.textServiceFeeTag)
    TextView feeTagText;
    @ViewInject(R.id.textAutoExtensionTag)
    TextView extensionTagText;
    @ViewInject(R.id.textServiceFee)
    TextView feeText;
    @ViewInject(R.id.textAutoExtension)
    TextView extensionText;
    @ViewInject(R.id.relativeDelete)
    RelativeLayout deleteLayout;

    String orderId;
    DtoServiceFeeOrderDetail detailDto;
}
