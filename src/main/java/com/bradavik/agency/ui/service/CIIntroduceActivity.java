/*
 * Shows the commercial insurance introduction page in a WebView, with buttons to go back, open the
 * application form or open the counselor screen. The page address comes from HttpUtils.getUrl.
 * initView sets up the WebView and initData loads the page. Both are BaseActivity hooks that this
 * class never calls itself. onResume refreshes the unread-message dot each time the screen returns
 * to the front.
 */
package com.bradavik.agency.ui.service;

import com.bradavik.agency.utils.HttpUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dxl.utils.net.NetworkUtil;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.ui.counselor.SICounselorActivity;
import org.xutils.view.annotation.ViewInject;

/**
 * 商业保险介绍页面
 */
public class CIIntroduceActivity extends BaseActivity
{
    @ViewInject(R.id.webView)
    WebView webView;

    /**
     * Resolved once when the activity object is built, before onCreate runs.
     */
    String introUrl = HttpUtils.getUrl("mobile/agent/com_ins.jsp");

    @ViewInject(R.id.imageMessagePrompt)
    private ImageView messagePromptImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ci_introduce);
        subTag = "商业保险介绍页面";
        init();
    }



    @Override
    protected void initView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network state is checked only here, at setup, so a connection lost later leaves the mode
        // at LOAD_DEFAULT. With no connection, LOAD_CACHE_ELSE_NETWORK serves any stored copy,
        // even an expired one, and goes to the network only when no copy exists.
        if(NetworkUtil.isNetworkAvailable(context)){
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else {
            //使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The database and the application cache share this one directory.
        String cacheDirPath = AppConstants.WEB_CACHE_PATH;
        webSettings.setDatabasePath(cacheDirPath);
        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setAppCacheEnabled(true);

        webView.setWebViewClient(new CIIntroduceWebViewClient(this));
    }


    @Override
    protected void initData() {
        BaseApplication.addActivity(this);
        AlertDialogHelper.init(context);
        webView.loadUrl(introUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                // Applying opens the form directly here, with no login or agreement check.
                startActivity(new Intent(context, CIApplyForActivity.class));
                break;
            case R.id.buttonConsult:
                startActivity(new Intent(context, SICounselorActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 更新消息提示点
     */
    protected void updateMessagePrompt()
    {
        // When no count has been loaded, the dot keeps whatever visibility it already had. Any
        // nonzero social message count, negative included, shows it, and zero hides it.
        if (MessageCountManager.getInstance().getMessageCount() != null)
        {
            if (MessageCountManager.getInstance().getMessageCount().socialmsgcount != 0)
                messagePromptImage.setVisibility(View.VISIBLE);
            else
                messagePromptImage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        updateMessagePrompt();
    }
}
