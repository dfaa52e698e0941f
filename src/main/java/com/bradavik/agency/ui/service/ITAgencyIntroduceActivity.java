/*
 * Shows the tax agency introduction page in a WebView. The submit button goes through a login
 * check and a service-agreement check before it opens insured-person selection with business type
 * 3. initData both configures the WebView and loads the page, and onResume refreshes the
 * unread-message dot. The class matches SIAgencyIntroduceActivity except for the page path, the
 * layout and the business type it passes on.
 */
package com.bradavik.agency.ui.service;

import com.bradavik.agency.utils.HttpUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dxl.utils.net.NetworkUtil;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import org.xutils.view.annotation.ViewInject;

/**
 * 社保代缴介绍页面
 */
public class ITAgencyIntroduceActivity extends BaseActivity
{
    @ViewInject(R.id.webView)
    WebView webView;

    /**
     * Built once when the activity object is created, before onCreate.
     */
    String introUrl = HttpUtils.getUrl("mobile/agent/tax.jsp");

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messagePromptImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_it_agency_introduce);
        subTag = "社保代缴介绍页面";
        init();
    }

    protected void updateMessagePrompt()
    {
        // If no message count is loaded, the dot is left as it was. Any nonzero social message
        // count shows it, and zero hides it.
        if (MessageCountManager.getInstance().getMessageCount() != null)
        {
            if (MessageCountManager.getInstance().getMessageCount().socialmsgcount != 0)
                messagePromptImage.setVisibility(View.VISIBLE);
            else
                messagePromptImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        BaseApplication.addActivity(this);
        AlertDialogHelper.init(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network state is sampled once, during setup. Offline, LOAD_CACHE_ELSE_NETWORK uses any
        // cached copy, even a stale one, and fetches only when no copy exists.
        if(NetworkUtil.isNetworkAvailable(context)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
//使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Logged so the single directory used for both the database and the application cache can
        // be checked in logcat.
        String cacheDirPath = AppConstants.WEB_CACHE_PATH;
        Log.i(subTag, "cacheDirPath=" + cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webView.loadUrl(introUrl);
        webView.setWebViewClient(new ITAgencyIntroduceWebViewClient(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                // The else below belongs to the inner if, not to the checkLogin test. So when
                // checkLogin returns false, neither screen is started.
                LoginHelper loginHelper = LoginHelper.getInstance();
                if(loginHelper.checkLogin((Activity) null))
                    if(UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAgreeProtocol)
                    {
                        // A missing user record is treated like an agreement not yet accepted, so
                        // the terms screen opens with this page's label in the acTag extra.
                        // Otherwise selection opens with businessTypeFlag 3.
                        // SIAgencyIntroduceActivity sends 1 to the same screen.
                        startActivity(new Intent(context, TermsOfServiceActivity.class)
                        .putExtra("acTag", "社保代缴介绍页面"));
                    } else
                        startActivity(new Intent(context, com.bradavik.agency.ui.service.AgencySelectInsuredActivity.class)
                        .putExtra("businessTypeFlag", 3));
                break;
            case R.id.buttonConsult:
                startActivity(new Intent(context, SICounselorActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every return to the front, so the dot is worked out again from the current
        // message count.
        updateMessagePrompt();
    }
}
