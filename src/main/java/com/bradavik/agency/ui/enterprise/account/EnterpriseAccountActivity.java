/*
 * Shows the enterprise account screen: it sets the title, requests account info through
 * AccountDataManager with an AccountInfoCallback, and loads the "AccountRecord" page into the
 * embedded web view. Clicks lead to paying bills, a frozen-deposit explanation dialog, the trade
 * record list, the payable bills page and the red package list. The public static needRefresh flag
 * is cleared in initData and checked in onResume, which reloads account info once each time the
 * flag has been set to true.
 */
package com.bradavik.agency.ui.enterprise.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.AccountPayService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.account.AccountTradeRecordActivity;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.ui.enterprise.manifest.EnterpriseShouldPayBillActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAccountActivity extends BaseActivity {

    /**
     * Public and static, so it can be set from outside this class. onResume clears it and reloads
     * account info when it is true. initData also clears it.
     */
    public static boolean needRefresh = false;

    @ViewInject(R.id.textCanUseBalance)
    TextView canUseBalanceText;
    @ViewInject(R.id.textShouldPay)
    TextView shouldPayText;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.textCashDeposit)
    TextView cashDepositText;
    @ViewInject(R.id.textRedPackageMoney)
    TextView redPackageMoneyText;
    @ViewInject(R.id.relativeCashDeposit)
    RelativeLayout cashDepositLayout;
    @ViewInject(R.id.webView)
    BaseWebView webView;

    double canUseBalance, shouldPayAmount;
    //来源标志
    private String sourceTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_account);
        subTag = "企业账户页面";
        init();
    }

    @Override
    protected void initData() {
        sourceTag = getIntent().getStringExtra("acTag");
        // Cleared here because the info is loaded just below. A flag left true would otherwise
        // make onResume request the same data a second time.
        needRefresh = false;
        String nickname = BaseApplication.preferences.getNickname();
        // Falls back to the enterprise name when the nickname is null or empty. For example,
        // nickname "" and enterprise name X give the title "X的资金记录".
        titleBar.setTitleText((TextUtils.isEmpty(nickname) ? BaseApplication.preferences.getEnterpriseName() : nickname) + "的资金记录");
        loadAccountInfo();
        // The page key and the number 3 are passed through unchanged to OrderUrlLoader, which
        // fills this activity's web view.
        OrderUrlLoader.getInstance().loadUrl(context, "AccountRecord", 3, webView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPay:
                payBill();
                break;
            case R.id.relativeCashDeposit:
                // Only the confirm button gets a handler, ConsultClickListener. The cancel button
                // gets null.
                DialogUtils.showDialog(context, "提示", "冻结的金额是指扣取的保证金、业务预付款等。详情请查看你的资金记录。若有疑问请咨询示例公司人事顾问", "去咨询", "取消", new ConsultClickListener(this), null);
                break;
            case R.id.relativeTradeRecord:
                // The tokenType extra opens the trade record list in enterprise mode.
                startActivity(new Intent(context, AccountTradeRecordActivity.class).putExtra("tokenType", ConstantTokenType.ENTERPRISE_TOKEN));
                break;
            case R.id.relativeShouldPay:
                // When this page was opened from the payable-bill page, finishing returns to that
                // page instead of stacking a second copy. Otherwise the payable-bill page is
                // opened with this page's tag as acTag.
                if (!TextUtils.isEmpty(sourceTag) && TextUtils.equals(sourceTag, "应付账单页面")) {
                    finish();
                } else {
                    startActivity(new Intent(context, EnterpriseShouldPayBillActivity.class).putExtra("acTag", "企业账户页面"));
                }
                break;
            case R.id.relativeRedPackageMoney:
                startActivity(new Intent(context, EnterpriseRedPackageActivity.class));
                break;
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取账户信息
     */
    private void loadAccountInfo() {
        // The request result is handled by AccountInfoCallback, which is given this activity and
        // the context.
        AccountDataManager.getInstance().requestAccountInfo(new AccountInfoCallback(this, context));
    }

    /**
     * 支付账单
     */
    private void payBill() {
        // Payment is made with the enterprise token, and the result is delivered to
        // PayBillCallback.
        AccountPayService.getInstance().payAccount(ConstantTokenType.ENTERPRISE_TOKEN, new PayBillCallback(this, context));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is consumed before loading, so each time it is set leads to exactly one
            // reload.
            needRefresh = false;
            loadAccountInfo();
        }
    }
}
