/*
 * Shows the account's fund records: a native header loaded through AccountService plus a web part
 * loaded by OrderUrlLoader under the key AccountRecord. The static needRefresh flag links it to
 * other screens: a payment screen sets it, and onResume reloads the records once when it is set.
 * Pay actions go through AccountPayService, but the should-pay row first checks
 * BaseApplication.hasPendingReview and shows a notice instead of paying when orders await review.
 */
package com.bradavik.agency.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.api.AccountService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * <pre>
 *     desc   :    资金记录列表页面
 * </pre>
 */
public class AccountRecordListActivity extends BaseActivity {
    /**
     * Static, so it outlives instances and can be raised from AccountJDPaymentActivity; it is
     * cleared in initData and in onResume before loading, so one raise triggers one reload.
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.textCanUseBalance)
    TextView canUseBalance;
    @ViewInject(R.id.textCashDeposit)
    TextView cashDeposit;
    @ViewInject(R.id.relativeCashDeposit)
    RelativeLayout cashDepositLayout;
    @ViewInject(R.id.textShouldPay)
    TextView shouldPay;
    @ViewInject(R.id.webView)
    BaseWebView webView;

    double balanceAmount;
    double shouldPayAmount;
    private ConstantTokenType tokenType;
    private int recordType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_record);
        subTag = "资金记录列表页面";
        init();
    }

    @Override
    protected void initData() {
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");

        // Only EMPLOYEE_TOKEN gives 2; a missing extra, as when opened from AccountListActivity,
        // or any other token gives 1. The value only selects what OrderUrlLoader loads, while the
        // native record query always uses PERSONAL_TOKEN.
        if (tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            recordType = 2;
        } else {
            recordType = 1;
        }
        needRefresh = false;
        loadAccountRecord();
        OrderUrlLoader.getInstance().loadUrl(context, "AccountRecord", recordType, webView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                pay();
                break;
            case R.id.relativeCashDeposit:
                DialogUtils.showConfirmDialog(context,
                        "提示",
                        "冻结的金额是指扣取的保证金、业务预付款等。详情请查看你的资金记录。若有疑问请咨询示例公司人事顾问",
                        "去咨询", "取消",
                        new ConfirmDialogListener(this), null);
                break;
            case R.id.relativeShouldPay:
                // The break skips pay(), so while reviews are pending this row only shows the
                // notice.
                if (BaseApplication.hasPendingReview) {     //有待审核的订单时先给出提示
                    showPendingReviewNotice();
                    break;
                }
                pay();
                break;
            case R.id.relativeRedPackageMoney:
                startActivity(new Intent(context, AccountRedPackageActivity.class));
                break;
            case R.id.relativeTradeRecord:
                Intent intent = new Intent(context, AccountTradeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 资金记录
     */
    private void loadAccountRecord() {
        MLog.i("AccountRecordListActivity", "loadAccountRecord");
        // The arguments are fixed: personal token, 1 and 0, whatever tokenType the screen was
        // opened with; AccountRecordCallback is given this activity in both of its parameters.
        AccountService.getInstance().queryAccountRecord(
                ConstantTokenType.PERSONAL_TOKEN,
                1,
                0,
                new AccountRecordCallback(this, this));
    }

    /**
     * 发起支付请求
     */
    final void pay() {
        AccountPayService.getInstance().payAccount(ConstantTokenType.PERSONAL_TOKEN, new BankPayCallback(this, context));
    }

    /**
     * 显示有未审核通过的订单
     */
    final void showPendingReviewNotice() {
        // Any loading dialog still open is closed first so it does not stay over the confirm
        // dialog.
        DialogUtils.dismissLoading();

        DialogUtils.showConfirmDialog(context,
                "提示",
                "您的部分订单还需审核，待付金额可能会有变化。请查看订单详情或者联系您的社保顾问核实。",
                "确定", null,
                new ReviewNoticeListener(this), null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before loading so a later onResume without a new raise does not query again.
        if (needRefresh) {
            needRefresh = false;
            loadAccountRecord();
        }
    }
}
