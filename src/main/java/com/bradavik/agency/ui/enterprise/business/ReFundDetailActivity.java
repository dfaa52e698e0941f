/*
 * Shows the detail of one refund, identified by the "id" extra. initData checks the extras and
 * opens the local CityDatabase, then loadDetail asks AgencyOrderService for the refund. A
 * RefundDetailCallback given this activity receives the reply. showDetail formats status,
 * execution month, amount, registered place and the target city, which it resolves through the
 * city database.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.dto.DtoOrderRefundDetail;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityRefundDetail;

import org.xutils.view.annotation.ViewInject;

public class ReFundDetailActivity extends BaseActivity {

    @ViewInject(R.id.textPersonName)
    TextView personNameText;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textRegisterCity)
    TextView registerCityText;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthText;
    @ViewInject(R.id.textCity)
    TextView cityText;
    @ViewInject(R.id.textRefund)
    TextView refundText;
    @ViewInject(R.id.textRemark)
    TextView remarkText;
    @ViewInject(R.id.listParticulars)
    MListView particularsList;

    /**
     * Required. An empty or missing "id" extra closes the screen before anything is requested.
     */
    private String refundId;
    private int businessType;
    /**
     * Created only when an id is present. showDetail uses it to turn toCityId into a display name.
     */
    private CityDatabase cityDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        subTag = "ReFundDetailActivity";
        init();
    }

    @Override
    protected void initData() {
        /**
         * 接收传参，判断各个参数是否合法
         */
        Intent intent = getIntent();
        refundId = intent.getStringExtra("id");
        // Defaults to 1 when the extra is absent, and is passed on to the refund request.
        businessType = intent.getIntExtra("businessTypeFlag", 1);
        if (TextUtils.isEmpty(refundId)) {
            showShortToast("数据加载失误，请稍后重试！");
            finish();
        } else {
            cityDao = new CityDatabase(context);
            loadDetail();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 请求退款明细
     */
    private void loadDetail() {
        // The callback receives both this activity and the context.
        AgencyOrderService.getInstance().getRefundDetail(businessType, refundId,
                new RefundDetailCallback(this, context));
    }

    /**
     * 填充界面
     *
     * @param entityOrderRefund 订单退款实体
     */
    final void showDetail(DtoOrderRefundDetail entityOrderRefund) {
        // Package-private, so classes in this package, such as the callback, can call it.
        // entityOrderRefund.item must be non-null because it is dereferenced at once.
        EntityRefundDetail entityRefundDetail = entityOrderRefund.item;
        personNameText.setText(entityRefundDetail.personalName);
        // Codes 1 to 4 set a label and a background. Any other value leaves the status view as the
        // layout defined it.
        switch (entityRefundDetail.status) {
            case 1:
                statusText.setText("待审核");
                statusText.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            case 2:
                statusText.setText("已审核");
                statusText.setBackgroundResource(R.drawable.dot_circle_background_green_status);
                break;
            case 3:
                statusText.setText("已完成");
                statusText.setBackgroundResource(R.drawable.dot_circle_background_blue);
                break;
            case 4:
                statusText.setText("已取消");
                statusText.setBackgroundResource(R.drawable.dot_circle_background_gray_status);
                break;
        }
        // Joined with a hyphen and no padding, so month 3 shows as "-3" after the year.
        executeMonthText.setText(entityRefundDetail.excuteYear + "-" + entityRefundDetail.excuteMonth);
        double inSummary = 0.0;
        // The sign is flipped. A payment of 120 shows as negative with no prefix. A payment of -30
        // becomes 30, and it and a payment of 0 both get a "+" prefix.
        inSummary -= entityRefundDetail.payment;
        if (inSummary >= 0) {
            refundText.setText("+" + NumberUtils.formatFloatNumber(inSummary) + "元");
        } else {
            refundText.setText(NumberUtils.formatFloatNumber(inSummary) + "元");
        }
        String place = "";
        // The county is appended only when it is non-empty. Otherwise only province and city are
        // used.
        if (!TextUtils.isEmpty(entityRefundDetail.regCountryName)) {
            place = entityRefundDetail.regProvinceName + " " + entityRefundDetail.regCityName + " " + entityRefundDetail.regCountryName;
        } else {
            place = entityRefundDetail.regProvinceName + " " + entityRefundDetail.regCityName;
        }
        // residenceCategory 1 means local and any other value non-local. regResidenceProperty 1
        // means urban and any other value rural. For example, 1 and 2 give the suffix 「本地农村」.
        if (entityRefundDetail.residenceCategory == 1) {
            place = place + "「本地";
        } else {
            place = place + "「外地";
        }
        if (entityRefundDetail.regResidenceProperty == 1) {
            place = place + "城镇」";
        } else {
            place = place + "农村」";
        }
        registerCityText.setText(place);
        // When no city is found for toCityId, cityText keeps its layout text.
        EntityNewCity cityEntity = cityDao.queryCity(entityRefundDetail.toCityId, "");
        if (cityEntity != null) {
            cityText.setText(cityEntity.SecondName + " " + cityEntity.Name);
        }
        remarkText.setText(entityRefundDetail.remark);

    }

}
