/*
 * Lets the user request a withdrawal of the balance passed in the intent. initData shows the
 * amount and requests the account info and the first page of withdrawal records. Tapping the card
 * row opens SetBankInfoActivity for a result that fills bankId, bankName and bankNo. The apply
 * button first asks for an SMS code through InsuredService. showVerificationDialog builds a
 * code-entry dialog with a 60-second resend countdown, and submitWithdraw sends the request with
 * the code, the account fields and the chosen card. onDestroy cancels the countdown.
 */
package com.bradavik.agency.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoWithdrawAccountInfo;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.VerificationCodeView;

import org.xutils.view.annotation.ViewInject;

public class ApplicationWithdrawDepositActivity extends BaseActivity {
    @ViewInject(R.id.textWithdrawDeposit)
    TextView withdrawText;
    
    @ViewInject(R.id.textServiceFee)
    TextView serviceFeeText;
    
    @ViewInject(R.id.textRealMoney)
    TextView realMoneyText;
    
    @ViewInject(R.id.textBankNo)
    TextView bankNoText;
    
    /**
     * While this is null the card row ignores taps and the apply button shows a toast;
     * sendVerificationCode and submitWithdraw read its fields.
     */
    DtoWithdrawAccountInfo accountInfo;
    double canWithdraw;
    /**
     * showVerificationDialog builds this once and then reuses it; setting it to null makes the
     * next call build a new dialog and timer.
     */
    Dialog verifyDialog;
    /**
     * Resend control inside the dialog; it is disabled whenever the countdown is started.
     */
    TextView countText;
    
    private CountDownTimer countDownTimer;
    /**
     * Used as a case label in onActivityResult, so it must stay a compile-time constant.
     */
    final public int requestCodeBank = 33;
    String bankId, bankName, bankNo;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_withdraw_deposit);
        subTag = "ApplicationWithdrawDepositActivity";
        init();
    }
    
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
    
    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing; formatFloatNumber renders it for display.
        canWithdraw = getIntent().getDoubleExtra("canWithdraw", 0);
        withdrawText.setText(NumberUtils.formatFloatNumber(canWithdraw));
        loadAccountInfo();
        loadWithdrawInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textBankNo:
                if (accountInfo != null) {
                    startActivityForResult(new Intent(context, SetBankInfoActivity.class).
                            putExtra("cardOwner", accountInfo.realName),
                            requestCodeBank);
                }
                break;
            case R.id.btnApplicationWithdraw:
                // Both the account info and a chosen bank id are needed before a code is sent.
                if (accountInfo == null || TextUtils.isEmpty(bankId)) {
                    DialogUtils.showToast(context, "请设置银行卡信息");
                } else {
                    // Cancels the old countdown and forgets the previous dialog, so the code
                    // request leads to a fresh dialog and timer.
                    if (verifyDialog != null) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        verifyDialog = null;
                    }
                    sendVerificationCode();
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }
    
    /**
     * 加载账户信息
     */
    private void loadAccountInfo() {
        AccountTopUpService.getInstance().getAccountInfo(
            new AccountLoadCallback(this, context));
    }

    private void loadWithdrawInfo() {
        AccountTopUpService.getInstance().getWithdrawRecords(1,
                new WithdrawListCallback(this, context));
    }

    /**
     * 申请提现
     */
    final void submitWithdraw(String verificationCode) {
        // Needs accountInfo non-null and the card fields from onActivityResult; the apply button
        // checks both before a code is requested.
        AccountTopUpService.getInstance().submitWithdraw(accountInfo.realName,
                accountInfo.mobile, verificationCode, accountInfo.cardOwner,
                bankName, bankNo, bankId,
                new SubmitWithdrawCallback(this, context));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        switch (requestCode) {
            case requestCodeBank:
                // Only a successful result with data updates the card; cancelling leaves the
                // previous choice in place.
                if (resultCode == RESULT_OK && data != null) {
                    bankNo = data.getStringExtra("bankNo");
                    bankName = data.getStringExtra("bankName");
                    bankId = data.getStringExtra("bankId");
                    // Shows the bank name followed by the last four digits, so a bankNo of
                    // "12345678" appears as "(5678)". bankNo must have at least four characters,
                    // or substring throws.
                    bankNoText.setText(bankName + "(" +
                            bankNo.substring(bankNo.length() - 4, bankNo.length()) + ")");
                }
                break;
            default:    
                break;
        }
    }
    
    /**
     * 请求验证码
     */
    final void sendVerificationCode() {
        // The code type is WITHDRAW_CODE_TYPE and the code goes to the account's mobile number;
        // SendCodeCallback receives this activity.
        InsuredService.getInstance().sendSmsCode(
                InsuredService.WITHDRAW_CODE_TYPE, 
                accountInfo.mobile, 
                new SendCodeCallback(this, context));
    }

    /**
     * Returns the message TextView, or null when context is null, message is empty or the dialog
     * already exists. When timeOuted is true, the countdown starts with the resend control
     * disabled; when it is false, the control stays enabled and shows its resend text.
     */
    public TextView showVerificationDialog(Context context, String title, 
            CharSequence message, boolean timeOuted) {
        TextView btnReSendCode = null;
        
        if (context != null) {
            // The first call builds the dialog, its listeners and the timer; later calls only
            // restart the countdown and show the dialog again.
            if (verifyDialog == null) {
                try {   
                    LayoutInflater inflater;  
                    inflater = LayoutInflater.from(context);  
                    verifyDialog = new Dialog(context, R.style.full_screem_dialog3); 
                    View dialogView = inflater.inflate(R.layout.dialog_message_bonus_identity_verification, null);
                    
                    if (!TextUtils.isEmpty(title)) {
                        TextView textDialogTitle = (TextView) dialogView.findViewById(R.id.textTitle);
                        textDialogTitle.setVisibility(View.VISIBLE);
                        textDialogTitle.setText(title);
                    }
                    
                    if (!TextUtils.isEmpty(message)) {
                        TextView textDialogMessage = (TextView) dialogView.findViewById(R.id.textContent);
                        textDialogMessage.setVisibility(View.VISIBLE);
                        textDialogMessage.setText(message);
                        btnReSendCode = textDialogMessage;
                    }

                    VerificationCodeView verificationCodeView = (VerificationCodeView) dialogView.findViewById(R.id.verificationCodeView);
                    countText = (TextView) dialogView.findViewById(R.id.textCount);
                    verificationCodeView.setOnCodeFinishListener(new VerificationCodeFinishListener(this));
                    
                    ImageView imageClose = (ImageView) dialogView.findViewById(R.id.imageClose);
                    imageClose.setOnClickListener(new DialogCloseListener(this));
                    
                    // 60000 ms in total with a tick every 1000 ms, so up to 60 ticks before it
                    // finishes.
                    countDownTimer = new CodeCountDownTimer(this, 60000L, 1000L);
                    
                    if (timeOuted) {
                        countText.setEnabled(false);
                        countDownTimer.start();
                    } else {
                        countText.setEnabled(true);
                        countText.setText("重新发送");
                    }
                    
                    countText.setOnClickListener(new ResendClickListener(this));
                    verifyDialog.setTitle(null);   
                    verifyDialog.setContentView(dialogView);
                    // The back key dismisses the dialog, but a tap outside it does not.
                    verifyDialog.setCanceledOnTouchOutside(false);
                    verifyDialog.setCancelable(true);
                    verifyDialog.show();            
                } catch(Exception e) {  
                    // Any failure while building the dialog is logged and swallowed, so the method
                    // still returns normally.
                    MLog.e("DialogUtils", "showMessageDialog" + e.toString()); 
                }
            } else {
                // Restarts from the full 60 seconds and disables resend.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countText.setEnabled(false);
                    countDownTimer.start();
                }
                
                verifyDialog.show();
            }
        }
        
        return btnReSendCode;
    }    
}
