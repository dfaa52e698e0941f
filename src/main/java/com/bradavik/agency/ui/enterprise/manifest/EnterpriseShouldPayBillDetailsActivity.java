/*
 * Shows the amounts of one business, taken from the serialized EntityEnterpriseBusinessManifest in
 * the extra "entityBusinessSAIAccount". The screen shows the business name and the unpaid, paid
 * and total sums, each formatted by NumberUtils.formatFloatNumber after a yuan sign. Without that
 * extra the screen closes at once.
 */
package com.bradavik.agency.ui.enterprise.manifest;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityEnterpriseBusinessManifest;
import com.dxl.utils.utils.NumberUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * One business of the bill to pay (extra "entityBusinessSAIAccount"): what is unpaid, paid and
 * the total.
 */
public class EnterpriseShouldPayBillDetailsActivity extends BaseActivity {
    @ViewInject(R.id.textBusinessName)
    TextView textBusinessName;
    @ViewInject(R.id.textUnpay)
    TextView textUnpay;
    @ViewInject(R.id.textPaid)
    TextView textPaid;
    @ViewInject(R.id.textTotal)
    TextView textTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_should_pay_bill_details);
        subTag = "应付账单详情页面";
        init();
    }

    @Override
    protected void initData() {
        // The cast expects an EntityEnterpriseBusinessManifest, and a different serializable type
        // in this extra would throw ClassCastException.
        EntityEnterpriseBusinessManifest item =
                (EntityEnterpriseBusinessManifest) getIntent().getSerializableExtra("entityBusinessSAIAccount");
        if (item == null) {
            // The return after finish is needed because finish only schedules the close. Without
            // it, the lines below would read fields of a null item.
            finish();
            return;
        }
        // A missing business name is shown as empty text.
        textBusinessName.setText(item.bizCodeName == null ? "" : item.bizCodeName);
        // All three amounts share one format, with ￥ prepended to whatever formatFloatNumber
        // returns.
        textUnpay.setText("￥" + NumberUtils.formatFloatNumber(item.unpay));
        textPaid.setText("￥" + NumberUtils.formatFloatNumber(item.paid));
        textTotal.setText("￥" + NumberUtils.formatFloatNumber(item.total));
    }

    @Override
    public void onClick(View v) {
        // Only the return button is handled here.
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }
}
