/*
 * Collects the details of a withdrawal card. The cardholder name comes from the "cardOwner" extra,
 * the bank is picked from a list loaded through AccountDataManager, and the card number is typed
 * in. saveBankInfo checks that a bank is chosen and a number is entered, then binds the card
 * through AccountTopUpService with a SaveBankCallback that carries the number and owner.
 */
package com.bradavik.agency.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class SetBankInfoActivity extends BaseActivity {
    @ViewInject(R.id.textCardholder)
    TextView cardholderText;
    
    @ViewInject(R.id.textBank)
    TextView bankText;
    
    @ViewInject(R.id.editBankNo)
    EditText bankNoEdit;
    
    /**
     * bankNames feeds the item dialog; the bank row ignores taps while it is empty.
     */
    String[] bankNames;
    String[] bankIds;
    /**
     * Empty until a bank is picked, and saveBankInfo refuses to bind while it stays empty.
     */
    String selectedBankId = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank_info);
        subTag = "SetBankInfoActivity";
        init();
    }
    
    @Override
    protected void initData() {
        String cardOwner = getIntent().getStringExtra("cardOwner");
        // Without a cardholder name there is nothing to bind the card to, so the screen shows an
        // error toast and closes.
        if (TextUtils.isEmpty(cardOwner)) {
            showShortToast("信息有误，请稍后重试");
            finish();
        } else {
            cardholderText.setText(cardOwner);
            loadBankList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textBank:
                if (!ListUtils.isEmpty(bankNames)) {
                    DialogUtils.showItemDialog(context, 
                            "请选择银行", 
                            bankNames, new BankPickListener(this));
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSave:
                saveBankInfo();
                break;
            default:
                break;
        }        
    }

    /**
     * 加载开户行列表
     */
    private void loadBankList() {
        // BankListCallback receives this activity and the context for the reply.
        AccountDataManager.getInstance().loadBankList("",
                new BankListCallback(this, context));
    }
    
    /**
     * 保存银行卡信息
     */
    private void saveBankInfo() {
        // The owner is read back from the label set in initData, not typed by the user.
        String cardOwner = cardholderText.getText().toString().trim();
        
        if (TextUtils.isEmpty(selectedBankId)) {
            showShortToast("请选择开户行");
        } else {
            // The number is trimmed, so one made only of spaces counts as empty.
            String bankNo = bankNoEdit.getText().toString().trim();
            
            if (TextUtils.isEmpty(bankNo)) {
                showShortToast("请填写银行卡号");
            } else {
                AccountTopUpService.getInstance().bindBankCard(cardOwner, selectedBankId, 
                        bankNo, new SaveBankCallback(this, context, bankNo, cardOwner));
            }
        }
    }
}
