/*
 * Shows one cash-deposit order handed over by the caller. initData reads the serialized order from
 * the intent extra "entityDepositOrder", and bindOrderData copies its business name, amount, time,
 * state and remark into the injected text views. When the extra is absent, a toast is shown and
 * the screen stays open with empty fields. The return button is the only click handled.
 */
package com.bradavik.agency.ui.business.deposit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityDepositOrder;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class CashDepositOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_deposit_details);
        ButterKnife.bind(this);
        subTag = "保证金订单详情界面";
        init();
    }

    @Override
    protected void initData() {
        //获取intent携带的数据
        Intent i = getIntent();
        // The cast needs the extra to be an EntityDepositOrder. A null here means nothing was
        // stored under this key.
        depositOrder = (EntityDepositOrder) i.getSerializableExtra("entityDepositOrder");
        if(depositOrder != null)
            bindOrderData();
        else
            DialogUtils.showToast(context,"数据获取失败,请稍后重试!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void bindOrderData(){
        businessTypeText.setText(depositOrder.businessName);
        // The amount is formatted by NumberUtils, and the unit 元 is appended.
        paymentText.setText(NumberUtils.formatFloatNumber(depositOrder.tradeMoney)+"元");
        timeText.setText(DateFormatUtils.formatDate(depositOrder.tradeTime));
        // The status label combines two fields. tradeState 0 is pending and any other value is
        // done. tradeType 1 is a charge and any other type is a refund, so state 0 with type 2
        // reads 待退费.
        if (depositOrder.tradeState == 0)//未处理
        {
            if (depositOrder.tradeType == 1)
                statusText.setText("待扣费");
            else
                statusText.setText("待退费");
        }
        else//已处理
        {
            if (depositOrder.tradeType == 1)
                statusText.setText("已扣费");
            else
                statusText.setText("已退费");
        }
        remarkText.setText(depositOrder.description);

    }

    @ViewInject(R.id.textBusinessType)
    TextView businessTypeText;
    @ViewInject(R.id.textPayment)
    TextView paymentText;
    @ViewInject(R.id.textTime)
    TextView timeText;
    @ViewInject(R.id.textStatus)
    TextView statusText;
    @ViewInject(R.id.textViewRemark)
    TextView remarkText;

    private EntityDepositOrder depositOrder;
}
