/*
 * Form for reporting a bank transfer, personal or enterprise according to the "tokenType" extra,
 * with a drop-down of bank account numbers saved from earlier submits. loadAccountNums reads the
 * saved list from the AccountNumManager singleton and prefills the account field. The arrow image
 * opens a bottom dialog that lists the numbers through AccountNumAdapter; row clicks go to
 * itemClickListener and adapter events go to accountSelectListener. submit saves the typed account
 * number back to the manager and sends the form to AccountService under the token type, with
 * BankSubmitCallback taking the reply.
 */
package com.bradavik.agency.ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.AccountItemListener;
import com.bradavik.agency.adapter.AccountNumAdapter;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.entity.EntityAccountNum;
import com.bradavik.agency.view.TimeSelector;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

//银行汇款信息
public class AccountBankRemittanceInfoActivity extends BaseActivity {
    @ViewInject(R.id.editRemitMoney)
    EditText remitMoneyInput;
    @ViewInject(R.id.editBankCardName)
    EditText bankCardNameInput;
    @ViewInject(R.id.textRemitTime)
    TextView remitTimeView;
    @ViewInject(R.id.editRemitRemark)
    EditText remarkInput;
    @ViewInject(R.id.imageAccount)
    ImageView accountImage;

    private TimeSelector timeSelector;
    private String remitTime = "";
    /**
     * Set in onCreate to ENTERPRISE_TOKEN or PERSONAL_TOKEN, so it is never null when submit uses
     * it.
     */
    private ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_account_bank_remittance_info_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_account_bank_remittance_info);
        }
        subTag = "汇款资料提交页面";
        init();
    }

    @Override
    protected void initData() {
        loadAccountNums();
    }

    /**
     * Replaced by the manager's list on each load; the adapter is handed this same reference when
     * the dialog opens.
     */
    List<EntityAccountNum> accountNums = new ArrayList<>();

    /**
     * On the first call from initData the adapter has not been made yet, so only the arrow and the
     * prefill are updated; later calls also refresh the adapter. With a list such as [A, B], the
     * field is set to A, the first entry, overwriting whatever was typed.
     */
    final void loadAccountNums() {
        accountNums = AccountNumManager.getInstance().getAccountNums();
        if (!ListUtils.isEmpty(accountNums)) {
            accountImage.setVisibility(View.VISIBLE);
            if (accountAdapter != null) {
                accountAdapter.setData(accountNums);
                accountAdapter.notifyDataSetChanged();
            }
            bankCardNameInput.setText(accountNums.get(0).accountNum);
        }else{
            accountImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initListener() {
        timeSelector = new TimeSelector(this, new BankTimeSelectedListener(this));
        remitMoneyInput.addTextChangedListener(new AmountTextWatcher(this));
        // Must be set before the arrow is tapped, because showItemDialogFromBottom installs this
        // field as the list's click listener and would install null otherwise.
        itemClickListener = new ItemClickHandler(this);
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
                    remitTime = text;
                }
                timeSelector.setTime(remitTime, "", "yyyy-MM-dd");
                timeSelector.setMode(TimeSelector.MODE.YMD);
                timeSelector.show();
                break;
            case R.id.imageAccount:
                // Toggles: a tap while the list is open cancels it; otherwise a fresh dialog is
                // built each time.
                if (accountDialog != null && accountDialog.isShowing()) {
                    accountDialog.cancel();
                } else {
                    showItemDialogFromBottom(context);
                }
                break;
            default:
                break;
        }
    }

    private void submit() {
        String inputMoney = remitMoneyInput.getText().toString().trim();
        String inputCardName = bankCardNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(inputMoney)) {
            showShortToast("请输入转账金额");
            return;
        }
        if (TextUtils.isEmpty(inputCardName)) {
            showShortToast("请输入转账银行账号");
            return;
        }
        // The account number is stored before the remark check, so it is kept for the drop-down
        // even when a too-long remark then stops the submit.
        EntityAccountNum act = new EntityAccountNum(inputCardName);
        AccountNumManager.getInstance().addAccountNum(act);

        String remitTime = remitTimeView.getText().toString().trim();
        String remark = remarkInput.getText().toString().trim();
        // Remarks over 50 chars are refused; the date is not required and may be sent empty.
        if (!TextUtils.isEmpty(remark) && remark.length() > 50) {
            showShortToast("备注信息字数不能大于50");
            return;
        }
        AccountService.getInstance().submitRemittance(tokenType, ConstantsState.RemittanceType.银行卡转账.id,
                inputMoney, inputCardName, remark, remitTime, new BankSubmitCallback(this, this));
    }

    //*******************************************ListView数据选择********************************************************************
    Dialog accountDialog;
    AccountNumAdapter accountAdapter;
    private ListView accountListView;

    /**
     * Builds a new dialog on each call but keeps one adapter, created on first use with this
     * activity's inflater and accountSelectListener, and reloads it with the current accountNums
     * before attaching it.
     */
    public void showItemDialogFromBottom(Context context) {
        try {
            accountDialog = new Dialog(context, R.style.full_screem_dialog3);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_item_layout_account, null);
            accountListView = (ListView) layout.findViewById(R.id.listView_dialog_content);
            if (accountAdapter == null) {
                accountAdapter = new AccountNumAdapter(LayoutInflater.from(this), accountSelectListener);
            }
            accountAdapter.setData(accountNums);
            accountListView.setAdapter(accountAdapter);
            accountListView.setOnItemClickListener(itemClickListener);
            Button button = (Button) layout.findViewById(R.id.button_dialog_p);
            button.setOnClickListener(new DialogCloseListener(this));
            accountDialog.setTitle(null);
            accountDialog.setContentView(layout);
            // Outside touches do not close it, but the back key and the bottom button with
            // DialogCloseListener still can.
            accountDialog.setCanceledOnTouchOutside(false);
            //设置布局
            Window window = accountDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置竖边全屏
            params.height = WindowManager.LayoutParams.WRAP_CONTENT; //设置对话框高度 始终为wrap_content
            params.gravity = Gravity.BOTTOM;   //设置对话框位置
            window.setAttributes(params);
            accountDialog.onWindowAttributesChanged(params);
            //弹出框显示
            accountDialog.show();
        } catch (Exception e) {
            // Errors are logged and reported to Umeng; if the failure came after the dialog was
            // created, accountDialog keeps the partly built dialog.
            MLog.e("汇款资料提交页面", "showItemDialogFromBottom" + e.toString());
            MobclickAgent.reportError(context, "TAG=汇款资料提交页面 showItemDialogFromBottom " + e);
        }
    }

    /**
     * Created when the activity object is constructed, so it already exists when the adapter that
     * receives it is first made.
     */
    private AccountItemListener accountSelectListener = new AccountItemListenerImpl(this);

    //账号条目选择
    private AdapterView.OnItemClickListener itemClickListener;
}
