/*
 * Shows the account details a user needs for an Alipay transfer, and lets them forward those
 * details by SMS or email or move on to report a transfer. initData reads the order number from
 * the launching intent and asks AccountService for the Alipay account info with the personal
 * token, handing the result to AccountInfoCallback. onClick forwards the same order number to
 * AccountAlipayRemittanceInfoActivity, and both send actions show infoText in a confirm dialog.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

//支付宝转账提示页面
public class AccountAlipayRemittanceActivity extends BaseActivity {
    @ViewInject(R.id.textAccountNumber)
    TextView accountNumberView;
    @ViewInject(R.id.textAccount)
    TextView accountView;
    @ViewInject(R.id.textAccountInfoTips)
    TextView accountInfoTipsView;

    /**
     * Order number from the "orderno" extra; it is null if the launcher left it out, and it is
     * passed on unchanged when the user reports a transfer.
     */
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_alipay_transfer);
        subTag = "支付宝转账提示页面";
        init();
    }

    @Override
    protected void initData() {
        orderNo = getIntent().getStringExtra("orderno");
        AccountService.getInstance().requestAccountInfo(ConstantTokenType.PERSONAL_TOKEN,
                ConstantsState.RemittanceType.支付宝.id, new AccountInfoCallback(this, this));
    }

    /**
     * Body of both send-confirm dialogs; nothing in this class assigns it, so it keeps the Java
     * default of null until it is set from elsewhere.
     */
    String infoText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnAlreadyRemittance:
                startActivity(new Intent(context, AccountAlipayRemittanceInfoActivity.class)
                        .putExtra("orderno", orderNo).putExtra("acTag", "支付宝转账提示页面"));
                break;
            case R.id.textSendMsgToPhone:
                String phoneNumber = BaseApplication.preferences.getMobile();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showShortToast("请先绑定手机在进行该项操作,谢谢");
                } else {
                    DialogUtils.showConfirmDialog(context, "将开户行信息短信发送给您？", infoText,
                            "发送", "取消", new SendPhoneCallback(this, phoneNumber), null);
                }
                break;
            case R.id.textSendMsgToEmail:
                String email = BaseApplication.preferences.getEmail();
                if (TextUtils.isEmpty(email)) {
                    showShortToast("请先绑定邮箱在进行该项操作,谢谢");
                } else if (BaseApplication.preferences.getEmailVerifyState() == 0) {
                    showShortToast("请先验证邮箱在进行该项操作,谢谢");
                } else {
                    DialogUtils.showConfirmDialog(context, "将开户行信息发送到邮箱？", infoText,
                            "发送", "取消", new SendEmailCallback(this, email), null);
                }
                break;
            default:
                break;
        }
    }
}
