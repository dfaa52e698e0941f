/*
 * Detail view for one money-account record passed in the "entity1" extra, using the enterprise or
 * personal layout according to the "tokenType" extra. initData shows the record's type name, the
 * amount without its sign, the formatted change date and the description. It then picks the three
 * field labels from the record's accountCode.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityMoneyAccountItem;
import com.bradavik.agency.util.DateFormatUtils;

import org.xutils.view.annotation.ViewInject;

public class AccountCostDetailsActivity extends BaseActivity {
    @ViewInject(R.id.textMoney2Tag)
    TextView money2TagView;//消费金额标签
    @ViewInject(R.id.textTimeTag)
    TextView timeTagView;//消费时间标签
    @ViewInject(R.id.textRemarkTag)
    TextView remarkTagView;//消费说明标签
    @ViewInject(R.id.textViewMoney1)
    TextView money1View;
    @ViewInject(R.id.textViewMoney2)
    TextView money2View;
    @ViewInject(R.id.textViewTime)
    TextView timeView;
    @ViewInject(R.id.textViewRemark)
    TextView remarkView;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is kept in a field so initData can read the record extra after init().
        intent = getIntent();
        // Only the layout choice uses this local, so setting it to PERSONAL_TOKEN has no effect
        // outside onCreate.
        ConstantTokenType tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_enterprise_cost_details);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_cost_details);
        }
        subTag = "资金记录详情页面";
        init();
    }

    @Override
    protected void initData() {
        EntityMoneyAccountItem item = (EntityMoneyAccountItem) intent.getSerializableExtra("entity1");
        // A missing extra leaves every field as the layout defines it and only shows a toast.
        if (item == null) {
            showShortToast("数据异常，请刷新列表重试");
        } else {
            double money = item.payment;
            // Shows only the size of the amount: a payment of -12.5 becomes 12.5, which is
            // formatted and given a 元 suffix. The sign is not shown, so the labels below carry the
            // direction.
            if (money < 0) money *= -1;
            money1View.setText(item.accountTypeName);
            money2View.setText(NumberUtils.formatFloatNumber(money) + "元");
            timeView.setText(DateFormatUtils.formatDate(item.changeDate));
            // An empty or null description shows 无.
            remarkView.setText(TextUtils.isEmpty(item.paymentDesc) ? "无" : item.paymentDesc);
            //设置分类标签显示
            if(item.accountCode == ConstantsState.AccountRecordType.充值.id){
                money2TagView.setText("充值金额");
                timeTagView.setText("充值时间");
                remarkTagView.setText("充值说明");
            }else if(item.accountCode == ConstantsState.AccountRecordType.提现.id){
                money2TagView.setText("提现金额");
                timeTagView.setText("提现时间");
                remarkTagView.setText("提现说明");
            }else if(item.accountCode == ConstantsState.AccountRecordType.退款.id){
                money2TagView.setText("退款金额");
                timeTagView.setText("退款时间");
                remarkTagView.setText("退款说明");
            }else if(item.accountCode == ConstantsState.AccountRecordType.冻结.id){
                money2TagView.setText("冻结金额");
                timeTagView.setText("冻结时间");
                remarkTagView.setText("冻结说明");
            }else if(item.accountCode == ConstantsState.AccountRecordType.退还.id){
                money2TagView.setText("解冻金额");
                timeTagView.setText("解冻时间");
                remarkTagView.setText("解冻说明");
            }else{
                money2TagView.setText("扣费金额");
                timeTagView.setText("扣费时间");
                remarkTagView.setText("费用说明");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
}
