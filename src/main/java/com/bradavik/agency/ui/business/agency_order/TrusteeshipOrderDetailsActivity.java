/*
 * Shows a trusteeship order's details by handing the work to UIEntityTrusteeshipOrderDetails.
 * initData reads the business type and the serialized order from the Intent, copies only its
 * orderId into a new EntityTrusteeshipOrder, and asks the helper to load the details. The views
 * are public and the helper receives this activity, so it can reach and fill them. The layout is
 * the same one the enterprise order details screen uses.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityTrusteeshipOrder;
import com.bradavik.agency.uientity.service.UIEntityTrusteeshipOrderDetails;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class TrusteeshipOrderDetailsActivity extends BaseActivity {

    @ViewInject(R.id.listParticulars)
    public MListView particularsList;
    @ViewInject(R.id.textOrderStatus)
    public TextView orderStatusView;
    @ViewInject(R.id.textInsuredName)
    public TextView insuredNameView;
    @ViewInject(R.id.textInsuredIdNum)
    public TextView insuredIdView;
    @ViewInject(R.id.textCity)
    public TextView cityView;
    @ViewInject(R.id.textExecuteMonth)
    public TextView executeMonthView;
    @ViewInject(R.id.textBaseNumber)
    public TextView baseNumberView;
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleView;
    @ViewInject(R.id.textNew)
    public TextView newView;
    @ViewInject(R.id.webView)
    public BaseWebView webContent;

    /**
     * Created in initData with this activity, the new order and the business type; it is the only
     * object here that loads details.
     */
    public UIEntityTrusteeshipOrderDetails trusteeshipDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_angency_order_details);
        subTag = "社保代理订单创建结果页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        int businessType = intent.getIntExtra("businessTypeFlag", 0);
        // A missing type (0) shows a toast and asks the activity to finish.
        if (businessType == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
        }
        // The extra entity1 must be present, because its orderId is read right away.
        EntityAgencyOrder data = (EntityAgencyOrder) intent.getSerializableExtra("entity1");
        // Only orderId is copied across; the other fields of the new order keep their defaults.
        EntityTrusteeshipOrder order = new EntityTrusteeshipOrder();
        order.orderId = data.orderId;
        trusteeshipDetails = new UIEntityTrusteeshipOrderDetails(this, order, businessType);
        trusteeshipDetails.loadOrderDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the return button is handled; it closes the screen.
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
