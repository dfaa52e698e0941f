/*
 * Bank-transfer instructions screen for either a personal or an enterprise account, chosen by the
 * "tokenType" extra. onCreate fixes the token type and the layout. initData first shows a tips
 * dialog and then requests the bank account info for that token through AccountService. onClick
 * offers SMS or email forwarding of infoText, or moves on to AccountBankRemittanceInfoActivity
 * with the order number and token type. showMessageDialog builds the tips dialog, whose only
 * button starts disabled while a CountdownTimer runs against it.
 */
package com.bradavik.agency.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import org.xutils.view.annotation.ViewInject;

//银行转账提示页面
public class AccountBankRemittanceActivity extends BaseActivity {

    @ViewInject(R.id.textAccountNum)
    TextView accountNumView;
    @ViewInject(R.id.textBankNme)
    TextView bankNameView;
    @ViewInject(R.id.textAccount)
    TextView accountView;
    @ViewInject(R.id.textAccountInfoTips)
    TextView accountInfoTipsView;

    private String orderNo;
    String infoText;
    private Intent intent;
    /**
     * Never null after onCreate: anything other than ENTERPRISE_TOKEN, including a missing extra,
     * becomes PERSONAL_TOKEN, and that same value drives the layout, the account request and the
     * extra passed to the next screen.
     */
    ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_account_bank_remittance_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_bank_remittance);
        }
        subTag = "银行汇款提示页面";
        init();
    }

    @Override
    protected void initData() {
        // Shown before the account request starts; Android dialogs do not block, so the request
        // does not wait for the dialog to close.
        showMessageDialog(context, getResources().getString(R.string.text_remittance_tips));
        orderNo = intent.getStringExtra("orderno");
        AccountService.getInstance().requestAccountInfo(tokenType,
                ConstantsState.RemittanceType.银行卡转账.id, new BankAccountInfoCallback(this, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnAlreadyRemittance:
                startActivity(new Intent(context, AccountBankRemittanceInfoActivity.class)
                        .putExtra("orderno", orderNo).putExtra("acTag", "银行汇款提示页面").putExtra("tokenType", tokenType));
                break;
            case R.id.textSendMsgToPhone:
                String phoneNumber = BaseApplication.preferences.getMobile();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showShortToast("请先绑定手机在进行该项操作,谢谢");
                } else {
                    DialogUtils.showConfirmDialog(context, "将开户行信息短信发送给您？", infoText,
                            "发送", "取消", new BankSendPhoneCallback(this, phoneNumber), null);
                }
                break;
            case R.id.textSendMsgToEmail:
                String email = BaseApplication.preferences.getEmail();
                if (TextUtils.isEmpty(email)) {
                    // A missing or unverified email opens a confirm dialog whose callback handles
                    // the follow-up, instead of a toast. The bind check runs first, so an unbound
                    // email never reaches the verify check.
                    DialogUtils.showConfirmDialog(context, "提示", "您还未绑定邮箱,请先绑定邮箱",
                            "确定", "取消", new EmailBindRequiredCallback(this), null);
                } else if (BaseApplication.preferences.getEmailVerifyState() == 0) {
                    DialogUtils.showConfirmDialog(context, "提示", "您还未验证邮箱,请先验证邮箱",
                            "确定", "取消", new EmailVerifyRequiredCallback(this), null);
                } else {
                    DialogUtils.showConfirmDialog(context, "将开户行信息发送到邮箱？", infoText,
                            "发送", "取消", new BankSendEmailCallback(this, email), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the content TextView so a caller can change the text later. It returns null when the
     * context is null, when the message is empty (the content view is then left as inflated), or
     * when building the dialog throws.
     */
    public static TextView showMessageDialog(Context context, CharSequence message) {
        TextView textView = null;
        if (context == null) {
            return textView;
        }
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            Dialog dialog = new Dialog(context, R.style.full_screem_dialog3);
            View layout = inflater.inflate(R.layout.dialog_message_layout_new, null);
            TextView textTitle = (TextView) layout.findViewById(R.id.textTitle);
            View viewDividerTop = layout.findViewById(R.id.viewDividerTop);
            //1、标题显示
            textTitle.setVisibility(View.VISIBLE);
            viewDividerTop.setVisibility(View.VISIBLE);
            textTitle.setText("提示");
            //2、内容显示
            if (!TextUtils.isEmpty(message)) {
                textView = (TextView) layout.findViewById(R.id.textContent);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message);
            }
            //3、按钮显示
            LinearLayout linearBtnGroup = (LinearLayout) layout.findViewById(R.id.linearBtnGroup);
            View viewDividerBottom = layout.findViewById(R.id.viewDividerBottom);
            View viewDividerCenter = layout.findViewById(R.id.viewDividerCenter);
            Button buttonPositive = (Button) layout.findViewById(R.id.buttonPositive);
            //唯一的按钮
            buttonPositive.setVisibility(View.VISIBLE);
            // The button starts disabled, grey and labelled "3s"; the CountdownTimer started below
            // is given this button with a 4000 ms total and 1000 ms steps.
            buttonPositive.setText("3s");
            buttonPositive.setTextColor(ContextCompat.getColor(context, R.color.text_hint_color_deep));
            buttonPositive.setEnabled(false);
            buttonPositive.setOnClickListener(new DismissOnClickListener(dialog));
            // The constant always selects case 1: the button group and bottom divider are visible
            // and the centre divider is hidden, which is the one-button layout. Cases 0 and 2 are
            // the no-button and two-button variants.
            switch (1) {
                case 0:
                    linearBtnGroup.setVisibility(View.GONE);
                    viewDividerBottom.setVisibility(View.GONE);
                    viewDividerCenter.setVisibility(View.GONE);
                    break;
                case 1:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDividerBottom.setVisibility(View.VISIBLE);
                    viewDividerCenter.setVisibility(View.GONE);
                    break;
                case 2:
                    linearBtnGroup.setVisibility(View.VISIBLE);
                    viewDividerBottom.setVisibility(View.VISIBLE);
                    viewDividerCenter.setVisibility(View.VISIBLE);
                    break;
            }
            //时间剩余
            new CountdownTimer(4 * 1000, 1000, buttonPositive,context).start();
            dialog.setTitle(null);
            dialog.setContentView(layout);
            // Neither outside touches nor the back key can close it, so the positive button with
            // its DismissOnClickListener is the only control on the dialog wired to close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            // Failures are logged and sent to Umeng's error report rather than thrown, so initData
            // goes on to the account request even if the dialog cannot be built.
            MLog.e("银行汇款提示页面", "showMessageDialog" + e.toString());
            MobclickAgent.reportError(context, "TAG=银行汇款提示页面 showMessageDialog " + e);
        }
        return textView;
    }
}
