/*
 * Shows a withdrawable-bonus screen: a paged list of withdraw records under a header with
 * withdraw, record-history and rules controls. initData builds the adapter, adds the header,
 * registers the refresh and load-more listeners and requests the service fee. onResume, onRefresh
 * and onLoad set pageIndex and request a page through AccountTopUpService. onSuccessLoad and
 * onFailureLoad then rebuild the list from the shared entityWithdrawDepositList and
 * dtoWithdrawDeposit. goToApplication checks account info, fee settings and balance to choose
 * between an identity-verification dialog, a minimum-amount dialog and the application screen.
 */
package com.bradavik.agency.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.BonusListAdapter;
import com.bradavik.agency.api.AccountTopUpService;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.dto.DtoWithdrawAccountInfo;
import com.bradavik.agency.dto.DtoWithdrawDeposit;
import com.bradavik.agency.dto.DtoWithdrawServiceFee;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityWithdrawDeposit;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 提现页面
 */
@ContentView(R.layout.activity_bonus)
public class ActivityBonusFragment extends BaseFragment implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    public static final String TAG = ActivityBonusFragment.class.getSimpleName();
    @ViewInject(R.id.listCanWithdrawDeposit)
    AutoListView listCanWithdrawDeposit;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout relativeNoData;

    //提现
    TextView textWithdrawDeposit;
    /**
     * These header views are looked up in initHeaderView rather than injected, because they live
     * in the separately inflated header layout and not in the fragment's content view.
     */
    TextView textMoney;
    TextView textHaveGetMoney;
    private ImageView imageTips;

    /**
     * 1-based page that loadList requests; page 1 means the result replaces the list instead of
     * being appended to it.
     */
    int pageIndex = 1;
    private BonusListAdapter bonusAdapter;
    public static boolean needRefresh = false;
    /**
     * Rows gathered across all loaded pages; the adapter is built over this same list and
     * refreshed with it after every load.
     */
    List<EntityWithdrawDeposit> entityWithdrawDepositList = new ArrayList<>();

    //提现信息
    EntityUserAuth entityUserAuth;
    /**
     * Read for itemList and totalCount when a page arrives, and for canWithdraw when
     * goToApplication checks the balance.
     */
    DtoWithdrawDeposit dtoWithdrawDeposit;
    DtoWithdrawAccountInfo dtoWithdrawAccountInfo;
    /**
     * Supplies minApplyMoney and withdrawRules; goToApplication treats null as not yet loaded and
     * asks for it again.
     */
    DtoWithdrawServiceFee dtoWithdrawServiceFee;

    /**
     * Holds the dialog from the latest showMessageDialog call; each call replaces it.
     */
    Dialog messageDialog;
    @Override
    protected void initData() {
        subTag = TAG;
        //提现
        needRefresh = false;
        bonusAdapter = new BonusListAdapter(listCanWithdrawDeposit, entityWithdrawDepositList, R.layout.list_item_can_withdraw_deposit);

        //header
        View headerView = View.inflate(context, R.layout.header_bounds, null);
        // The header fields must be filled before initListener attaches click listeners to them,
        // or those calls would run on null views.
        initHeaderView(headerView);

        listCanWithdrawDeposit.addHeaderView(headerView);
        listCanWithdrawDeposit.setOnLoadListener(this);
        listCanWithdrawDeposit.setOnRefreshListener(this);
        // The footer starts in state 1, the same state used once every row is loaded, until a page
        // reports more rows.
        listCanWithdrawDeposit.setFooterState(1);
        listCanWithdrawDeposit.setAdapter(bonusAdapter);

        entityUserAuth = UserAuthManager.getInstance().getUserAuth();

        // Only the fee settings are requested here; the first list page is requested by onResume.
        loadFee();
    }

    private void initHeaderView(View headerView) {
        textWithdrawDeposit = (TextView) headerView.findViewById(R.id.textWithdrawDeposit);
        textMoney = (TextView) headerView.findViewById(R.id.textMoney);
        textHaveGetMoney = (TextView) headerView.findViewById(R.id.textHaveGetMoney);
        imageTips = (ImageView) headerView.findViewById(R.id.imageTips);
    }


    @Override
    protected void initListener() {
        textWithdrawDeposit.setOnClickListener(this);
        textHaveGetMoney.setOnClickListener(this);
        imageTips.setOnClickListener(this);
        listCanWithdrawDeposit.setOnItemClickListener(new BonusItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageTips:
                // The rules dialog opens only when the fee settings are loaded and carry non-empty
                // rules text; otherwise the tap does nothing.
                if(dtoWithdrawServiceFee != null && !TextUtils.isEmpty(dtoWithdrawServiceFee.withdrawRules)) {
                    DialogUtils.showConfirmDialog(context, "提示", dtoWithdrawServiceFee.withdrawRules, "知道了", null, new RulesConfirmListener(this), null);
                }
                break;
            case R.id.textWithdrawDeposit:
                // The withdraw tap does not open the application directly; it first requests fresh
                // account info.
                loadAccountData();
                break;
            case R.id.textHaveGetMoney:
                startActivity(new Intent(context, WithdrawDepositRecordActivity.class));
                break;
        }
    }

    /**
     * Checks run in order: missing account info or real name opens the identity dialog; missing
     * fee settings re-request them; balance below the minimum shows a notice; otherwise the
     * application opens. Example: canWithdraw 5 with minApplyMoney 10 shows the notice, while
     * canWithdraw 10 passes because the test is a strict less-than.
     */
    final void goToApplication() {
        if (dtoWithdrawAccountInfo == null || TextUtils.isEmpty(dtoWithdrawAccountInfo.realName) || dtoWithdrawAccountInfo.realName.length() <= 0) {
            String content ="应国家监管要求，并保障您账户和交易安全，请尽快完成身份认证。";
            showMessageDialog(context,"身份认证", content,"立即认证",null,
                    new IdentityAuthListener(this), null,true);
        } else {
            if(dtoWithdrawServiceFee == null || dtoWithdrawDeposit.canWithdraw < dtoWithdrawServiceFee.minApplyMoney){
                if(dtoWithdrawServiceFee == null){
                    // Without fee settings the minimum cannot be checked, so they are requested
                    // again and the user must tap withdraw once more.
                    loadFee();
                } else {
                    String text = "余额不足" + NumberUtils.formatFloatNumber(dtoWithdrawServiceFee.minApplyMoney) + "元时，无法提现";
                    showMessageDialog(context,null,text, "确定",null,
                            new WithdrawLimitConfirmListener(this), null,false);
                }
            } else {
                // The balance is passed under the extra key "canWithdraw".
                startActivity(new Intent(context, ApplicationWithdrawDepositActivity.class)
                        .putExtra("canWithdraw", dtoWithdrawDeposit.canWithdraw));
            }
        }
    }

    private void loadFee() {
        AccountTopUpService.getInstance().getServiceFee(new FeeLoadCallback(this,context));
    }

    private void loadAccountData() {
        AccountTopUpService.getInstance().getAccountInfo(new AccountLoadCallback(this,context));
    }

    /**
     * Uses the current pageIndex, so callers set the page before calling this.
     */
    private void loadList() {
        AccountTopUpService.getInstance().getWithdrawRecords(pageIndex, new WithdrawListCallback(this, context));
    }

    /**
     * list加载失败
     */
    final void onFailureLoad() {
        // The no-data view is shown on failure only when no earlier pages are still listed.
        relativeNoData.setVisibility(pageIndex == 1 || entityWithdrawDepositList.isEmpty() ? View.VISIBLE : View.GONE);
        // A failed first page also empties the rows, so stale entries from an earlier load are not
        // left behind.
        if (pageIndex == 1) {
            entityWithdrawDepositList.clear();
            listCanWithdrawDeposit.onRefreshComplete();
        } else {
            listCanWithdrawDeposit.onLoadComplete();
        }
        // After a failure the footer returns to state 1 whatever page was requested.
        listCanWithdrawDeposit.setFooterState(1);
        bonusAdapter.refresh(entityWithdrawDepositList);
    }
    /**
     * list加载成功
     */
    final void onSuccessLoad() {
        relativeNoData.setVisibility(View.GONE);
        if (pageIndex == 1) {
            entityWithdrawDepositList.clear();
            listCanWithdrawDeposit.onRefreshComplete();
        } else {
            listCanWithdrawDeposit.onLoadComplete();
        }
        // New rows are appended after the clear above, so page 1 replaces the list and later pages
        // extend it.
        entityWithdrawDepositList.addAll(dtoWithdrawDeposit.itemList);
        // Example: with totalCount 25 and pages of 10, sizes 10 and 20 set state 2, and size 25
        // sets state 1.
        if (entityWithdrawDepositList.size() >= dtoWithdrawDeposit.totalCount) {
            listCanWithdrawDeposit.setFooterState(1);
        } else {
            listCanWithdrawDeposit.setFooterState(2);
        }
        bonusAdapter.refresh(entityWithdrawDepositList);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // A refresh also reloads the fee settings, so the minimum and rules text stay current
        // alongside page 1.
        loadFee();
        loadList();
    }

    @Override
    public void onLoad() {
        // The page is advanced before the request, so loadList asks for the next page.
        pageIndex++;
        loadList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page on every resume. This includes when
        // ActivityFragment calls onResume directly on a tab switch.
        pageIndex = 1;
        loadList();
    }


    //alert message
    public TextView showMessageDialog(
            Context context, String title, CharSequence message,
            final String okBtn, final String cancelBtn, final View.OnClickListener okListener, final View.OnClickListener cancelListener,
            final boolean showClose) {
        // Returns null without building anything when there is no context.
        if (context == null) {
            return null;
        }
        // Returned to the caller; it stays null when the message is empty or building the dialog
        // throws.
        TextView contentView = null;
        try {
            LayoutInflater inflater = LayoutInflater.from(context);

            messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View layoutView = inflater.inflate(R.layout.dialog_message_bonus, null);

            if (!TextUtils.isEmpty(title)) {
                TextView textTitle = (TextView) layoutView.findViewById(R.id.textTitle);
                View viewDividerTop = layoutView.findViewById(R.id.viewDividerTop);
                textTitle.setVisibility(View.VISIBLE);
                viewDividerTop.setVisibility(View.VISIBLE);
                textTitle.setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                contentView = (TextView) layoutView.findViewById(R.id.textContent);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(message);
            }

            //init buttons
            LinearLayout linearBtnGroup = (LinearLayout) layoutView.findViewById(R.id.linearBtnGroup);
            View viewDividerBottom = layoutView.findViewById(R.id.viewDividerBottom);
            View viewDividerCenter = layoutView.findViewById(R.id.viewDividerCenter);

            ImageView imageClose = (ImageView) layoutView.findViewById(R.id.imageClose);
            // The close icon dismisses through DialogCloseListener only when showClose is true;
            // the identity dialog passes true and the minimum-amount notice passes false.
            if (showClose) {
                imageClose.setVisibility(View.VISIBLE);
                imageClose.setOnClickListener(new DialogCloseListener(this));
            } else {
                imageClose.setVisibility(View.GONE);
            }

            // Counts the shown buttons to pick the dividers: one button shows only the bottom
            // divider, two also show the center divider, and none hides the whole group.
            int btnCount = 0;
            if (okBtn != null) {
                Button btnPositive = (Button) layoutView.findViewById(R.id.buttonPositive);
                btnPositive.setVisibility(View.VISIBLE);
                btnPositive.setText(okBtn);
                // A null listener falls back to the default positive listener, so the button is
                // never left without a click handler.
                btnPositive.setOnClickListener(okListener == null ? new DefaultPositiveListener(this) : okListener);
                btnCount++;
            }
            if (cancelBtn != null) {
                Button btnNegative = (Button) layoutView.findViewById(R.id.buttonNegative);
                btnNegative.setVisibility(View.VISIBLE);
                btnNegative.setText(cancelBtn);
                btnNegative.setOnClickListener(cancelListener == null ? new DefaultNegativeListener(this) : cancelListener);
                btnCount++;
            }
            switch (btnCount) {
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

            messageDialog.setTitle(null);
            messageDialog.setContentView(layoutView);
            // The back key can dismiss the dialog, but a touch outside cannot.
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception e) {
            // Exceptions are logged and swallowed, so a failure leaves no dialog on screen and the
            // caller gets whatever contentView had been set.
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
        return contentView;
    }
}
