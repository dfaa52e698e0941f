/*
 * Form where the user reports an Alipay transfer they have made: amount, Alipay account, transfer
 * date and an optional remark. The date field opens a TimeSelector whose picks go to
 * TimeSelectedListener. submit checks the inputs and sends them to AccountService with the
 * personal token and the Alipay remittance type, and SubmitCallback receives the reply.
 */
package com.bradavik.agency.ui.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.view.TimeSelector;

import org.xutils.view.annotation.ViewInject;

//支付宝转账信息
public class AccountAlipayRemittanceInfoActivity extends BaseActivity {
    @ViewInject(R.id.editRemitMoney)
    EditText remitMoneyInput;
    @ViewInject(R.id.editAlipayAccountName)
    EditText alipayAccountInput;
    @ViewInject(R.id.textRemitTime)
    TextView remitTimeView;
    @ViewInject(R.id.editRemitRemark)
    EditText remarkInput;

    private TimeSelector timeSelector;
    /**
     * Last date shown in the date field, used to preset the picker; it starts empty, so the first
     * open has no preset.
     */
    private String remitTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_alipay_remittance_info);
        subTag = "汇款资料提交页面";
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // The selector is created here once, and onClick uses it without a null check each time
        // the date field is tapped.
        timeSelector = new TimeSelector(this, new TimeSelectedListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.textRemitTime:
                String text = remitTimeView.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    // An empty field keeps the previous value rather than clearing it.
                    remitTime = text;
                }
                timeSelector.setTime(remitTime, "", "yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String inputMoney = remitMoneyInput.getText().toString().trim();
        String inputAliPayAcc = alipayAccountInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputMoney)) {
            showShortToast("请输入转账金额");
            return;
        }
        if (TextUtils.isEmpty(inputAliPayAcc)) {
            showShortToast("请输入转账支付宝账号");
            return;
        }
        // This local shadows the field and is read straight from the view, so the date is optional
        // and may be sent as an empty string.
        String remitTime = remitTimeView.getText().toString().trim();
        String remark = remarkInput.getText().toString().trim();
        // The limit counts Java chars, so a 51-character remark is refused and a 50-character one
        // passes; the amount has no rule beyond being non-empty and is sent as typed.
        if (!TextUtils.isEmpty(remark) && remark.length() > 50) {
            showShortToast("备注信息字数不能大于50");
            return;
        }
        AccountService.getInstance().submitRemittance(ConstantTokenType.PERSONAL_TOKEN, ConstantsState.RemittanceType.支付宝.id,
                inputMoney, inputAliPayAcc, remark, remitTime, new SubmitCallback(this, this));
    }
}
