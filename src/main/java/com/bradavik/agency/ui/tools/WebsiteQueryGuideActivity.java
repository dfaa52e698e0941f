/*
 * Loads the social-security or housing-fund query guide page in a BaseWebView. The page is chosen
 * by the "businessTypeFlag" extra, and the session JWT is appended as a query parameter. initData
 * picks the URL, configures the web view, registers this activity for load-failed, timeout and
 * page-finished callbacks, then loads. Failure or timeout swaps the page for an error message, and
 * a finished page hides the spinner and copies the page title into the title bar. Back navigation
 * walks the web history before closing. Whatever the load outcome, the screen records in
 * GiveStarManager that the user has used the query feature.
 */
package com.bradavik.agency.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.GiveStarManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 参保缴存网址类html页面
 */
public class WebsiteQueryGuideActivity extends BaseActivity implements BaseWebView.LoadFailedListener, BaseWebView.PageFinishedListener {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;
    @ViewInject(R.id.webView)
    private BaseWebView webView;
    @ViewInject(R.id.relativeLoadingProgress)
    private RelativeLayout loadingLayout;
    @ViewInject(R.id.textFailMessage)
    private TextView failMessageText;
    private int businessType;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_query_guide);

        subTag = "社保查询指南类";
        init();
    }

    @Override
    protected void initData() {
        try {
            Intent intent = getIntent();
            // A missing flag defaults to 1 (social security). Values other than 1 or 2 match no
            // case and leave url unset.
            businessType = intent.getIntExtra("businessTypeFlag", 1);
            switch (businessType) {
                case 1:
                    url = ConstantsUrls.SI_QUERY_GUIDE_URL;
                    break;
                case 2:
                    url = ConstantsUrls.AF_QUERY_GUIDE_URL;
                    break;
            }
            MLog.i("WebsiteQueryGuideActivity", "initData intent = " + intent);
            configureWebView();
            webView.setPageFinishedListener(this);
            webView.setOnLoadFailedListener(this);
            // Listeners are registered before the load starts, so events from the first load reach
            // this activity.
            loadQueryUrl();
        }catch (Exception e){
            MLog.e("WebsiteQueryGuideActivity","initData"+e.toString());

        }

        //标记用户已使用查询功能
        markSearchSiAf();
    }


    /**
     * 加载入参url
     */
    private void loadQueryUrl() {
        // Appends to the field itself, so each call adds another "?jwt=" segment. It is called
        // once per screen. Example: a base guide URL becomes that URL followed by "?jwt=" and the
        // stored token.
        url += "?jwt=" + BaseApplication.preferences.getJwt();
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same rule as onBackPressed: step back in web history first and close only at the
            // first page. btnLeft below always closes.
            case R.id.buttonReturn:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.btnLeft:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 配置webView属性
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js脚本
        webSettings.setUseWideViewPort(true); // 缩放至屏幕的大小
        // 设置自定义UserAgent
        String userAgent = webSettings.getUserAgentString();
        // Keeps the default user agent and appends a fixed app marker, so the page still sees a
        // normal browser string.
        webSettings.setUserAgentString(userAgent + " QQXBUA:{\"fromApp\":1,\"platform\":2,\"version\":\"4.3.9\"}");
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 启用缓存
        webSettings.setAppCacheEnabled(true);
        // Connectivity is checked once, at configuration. With a connection, normal cache-control
        // rules apply. Offline, only cached copies are used, so a never-visited page fails to
        // load.
        if (HardwareStateCheck.isConectInternet(context)) {
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        } else {
            webSettings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);//只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        }
        webSettings.setAppCachePath(AppConstants.WEB_CACHE_PATH);
        webSettings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        // The database store shares the app-cache directory set above.
        webSettings.setDatabasePath(AppConstants.WEB_CACHE_PATH);//设置数据库缓存路径
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置内置的缩放控件
        webSettings.setDisplayZoomControls(false);// 隐藏原生的缩放控件

        webView.setWebChromeClient(new WebViewChromeClient(this));
    }

    /**
     * 网页加载失败
     */
    @Override
    public void onLoadFailed() {
        // Failure and timeout are handled the same way: the web view and spinner are hidden and
        // only the error text remains.
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    /**
     * 网页加载超时
     */
    @Override
    public void onLoadTimeout() {
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    /**
     * 网页加载成功
     */
    @Override
    public void onPageFinished(String url) {
        loadingLayout.setVisibility(View.GONE);
        // The title bar shows whatever title the loaded page declares.
        titleBar.setTitleText(webView.getTitle());
    }

    /**
     * 返回键上一页
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置标记：用户已使用社保、公积金查询
     */
    private void markSearchSiAf() {
        // Reads the stored record, or starts a new one when none exists, sets searchSiAf and saves
        // it back. The flag is therefore set on every visit, even when the page failed to load.
        EntityGiveStarCount hasGiveStar = GiveStarManager.getInstance().getGiveStarCount();
        if (hasGiveStar == null) {
            hasGiveStar = new EntityGiveStarCount();
        }
        hasGiveStar.searchSiAf = true;
        GiveStarManager.getInstance().saveGiveStarCount(hasGiveStar);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass teardown.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
