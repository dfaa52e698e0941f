/*
 * Shows a trusteeship account screen with two tabs: a web page of service information and a paged,
 * pull-to-refresh list of the user's accounts. The businessTypeFlag extra selects the title and
 * web URL, and it is sent as the business type with each list request. tabIndex records the last
 * tab clicked and decides whether load results change which views are visible. A list response
 * ends in successLoadData or failureLoadData, which replace the rows on page 1 and append on later
 * pages.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.TrusteeshipAccountAdapter;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoTrusteeshipAccountList;
import com.bradavik.agency.entity.EntityTrusteeshipAccount;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class TrusteeshipAccountActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener
{

    @ViewInject(R.id.listViewAccount)
    AutoListView accountListView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.webView)
    BaseWebView webView;

    //服务介绍和我的账户tab控件
    @ViewInject(R.id.imageServiceIntroduce)
    public View serviceIntroduceImage;
    @ViewInject(R.id.imageMyAccount)
    public View myAccountImage;
    @ViewInject(R.id.textServiceIntroduce)
    public TextView serviceIntroduceText;
    @ViewInject(R.id.textMyAccount)
    public TextView myAccountText;


    private TrusteeshipAccountAdapter accountAdapter;
    DtoTrusteeshipAccountList dtoTrusteeshipAccountList;


    /**
     * Intent extra value. It also picks the title and URL, and it is null if the extra is absent.
     */
    String businessType;

    /**
     * 0 until a tab button is clicked, then 1 for the introduction tab and 2 for the account tab.
     */
    private int tabIndex;

    /**
     * Set in initView; the tab methods use these colours, so they read 0 until initView has run.
     */
    private int blueTextColor;
    private int grayTextColor;


    /**
     * Stays null when businessType matches neither BZ0008 nor BZ0009.
     */
    private String url;

    List<EntityTrusteeshipAccount> entityTrusteeshipAccountList = new ArrayList<EntityTrusteeshipAccount>();

    /**
     * 1-based; page 1 replaces the list contents.
     */
    int pageIndex = 1;//列表当前页数

    /**
     * Sent with each account request; it stays 0 when no user info is available.
     */
    private int memberId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trusteeship_account);
        subTag = "托管账户页面";
        init();
    }

    @Override
    protected void initView()
    {
        blueTextColor = ContextCompat.getColor(context, R.color.text_blue);
        grayTextColor = ContextCompat.getColor(context, R.color.text_color);
    }

    @Override
    protected void initData()
    {
        businessType = getIntent().getStringExtra("businessTypeFlag");
        accountAdapter = new TrusteeshipAccountAdapter(accountListView, entityTrusteeshipAccountList, R.layout.list_item_trusteeship_account);

         if(UserInfoManager.getInstance().getUserInfo()!=null){
            memberId = (int) UserInfoManager.getInstance().getUserInfo().userMemberId;
        }

        // Exact string match against the enum constant names. Any other value leaves the title
        // unchanged and url null.
        if (TextUtils.equals(businessType, ConstantsState.EnterpriseBusinessRecordType.BZ0008.name()))
        {
            titleView.setTitleText("社保托管账户");
            url = ConstantsUrls.socialSecurityAccountUrl;
        } else if (TextUtils.equals(businessType, ConstantsState.EnterpriseBusinessRecordType.BZ0009.name()))
        {
            titleView.setTitleText("公积金托管账户");
            url = ConstantsUrls.providentFundAccountUrl;
        }

        accountListView.setOnLoadListener(TrusteeshipAccountActivity.this);
        accountListView.setOnRefreshListener(TrusteeshipAccountActivity.this);
        accountListView.setAdapter(accountAdapter);

        webView.loadUrl(url);

        // Loads the account list up front, even before the account tab is shown.
        loadList();
    }


    @Override
    public void onClick(android.view.View v)
    {
        switch (v.getId())
        {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnServiceIntroduce://服务介绍
                tabIndex = 1;
                showServiceIntroduceTab();
                break;
            case R.id.btnMyAccount://我的账户
                tabIndex = 2;
                showMyAccountTab();
                // Refetches from page 1 only when nothing has been loaded yet, so switching tabs
                // does not reload a populated list.
                if (entityTrusteeshipAccountList.isEmpty())
                {
                    pageIndex = 1;
                    loadList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener()
    {
        accountListView.setOnItemClickListener(new TrusteeshipAccountItemClickListener(this));
    }


    private void loadList()
    {
        // Sends pageIndex, businessType and memberId as they stand at call time.
        InsuranceDataManager.getInstance().getTrusteeshipAccountList(pageIndex, businessType, memberId,
                new TrusteeshipAccountListHandler(this, context));

    }


    final void failureLoadData()
    {
        // The list is hidden on any failure. The no-data layout appears only after a tab has been
        // clicked, so an initial failure does not cover the default view.
        accountListView.setVisibility(View.GONE);
        if (tabIndex == 0)
        {
            noDataLayout.setVisibility(View.GONE);
        } else
        {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // On a later page the earlier rows are kept and pageIndex is not rolled back.
        if (pageIndex == 1)
        {
            entityTrusteeshipAccountList.clear();
            accountListView.onRefreshComplete();
        } else
        {
            accountListView.onLoadComplete();
        }
        accountListView.setFooterState(0);
        accountAdapter.refresh(entityTrusteeshipAccountList);
    }

    final void successLoadData()
    {
        // A successful load shows the list and hides the no-data layout only while the account
        // tab is selected.
        if (tabIndex == 2)
        {
            accountListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        }
        // The row data is updated whatever the tab. Visibility changes only when tabIndex is 2, so
        // a background load leaves the introduction tab untouched.
        if (pageIndex == 1)
        {
            entityTrusteeshipAccountList.clear();
            accountListView.onRefreshComplete();
        } else
        {
            accountListView.onLoadComplete();
        }

        // addAll throws NullPointerException if itemList is null.
        entityTrusteeshipAccountList.addAll(dtoTrusteeshipAccountList.itemList);

        // Example: with totalCount 15 and 10 rows per page, page 1 gives 10 < 15 (state 2) and
        // page 2 gives 15 (state 1).
        if (entityTrusteeshipAccountList.size() >= dtoTrusteeshipAccountList.totalCount)
        {
            accountListView.setFooterState(1);
        } else
        {
            accountListView.setFooterState(2);
        }
        accountAdapter.refresh(entityTrusteeshipAccountList);
    }

    /**
     * Package-private so other code in this package can switch tabs. It shows the list or the
     * no-data layout depending on whether rows are already loaded, without starting a request.
     */
    final void showMyAccountTab()
    {
        serviceIntroduceText.setTextColor(grayTextColor);
        serviceIntroduceImage.setVisibility(View.GONE);
        myAccountText.setTextColor(blueTextColor);
        myAccountImage.setVisibility(View.VISIBLE);
        if (!ListUtils.isEmpty(entityTrusteeshipAccountList))
        {
            accountListView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
        } else
        {
            noDataLayout.setVisibility(View.VISIBLE);
            accountListView.setVisibility(View.GONE);
        }
        webView.setVisibility(View.GONE);
    }

    /**
     * Hides both list views so that only the web page shows under the highlighted introduction
     * tab.
     */
    private void showServiceIntroduceTab()
    {
        serviceIntroduceText.setTextColor(blueTextColor);
        serviceIntroduceImage.setVisibility(View.VISIBLE);
        myAccountText.setTextColor(grayTextColor);
        myAccountImage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        accountListView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh()
    {
        // Page 1 makes successLoadData clear the old rows before adding the new ones.
        pageIndex = 1;
        loadList();
    }

    @Override
    public void onLoad()
    {
        // Incremented before loadList because the request sends the current pageIndex.
        pageIndex += 1;
        loadList();
    }
}
