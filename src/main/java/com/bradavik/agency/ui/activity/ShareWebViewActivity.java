/*
 * Opens a web page for a menu entry passed in the intent and handles the special links that page
 * raises. initData reads the EntityMenu, registers this screen with MenuParamsBuilder and calls
 * loadActivityUrl. loadActivityUrl parses the menu's params, sets the title and loads the page URL
 * with the token, activity, target and optional organisation ids appended. handleUrlLoading reads
 * a link's pmode query value and either starts a new menu through MenuParamsBuilder, shares or
 * downloads with the current menu, or loads the link in the view. onDestroy removes the listener
 * added in initData.
 */
package com.bradavik.agency.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileDownloader;
import com.bradavik.agency.util.MenuParamsBuilder;
import com.bradavik.agency.util.TextViewUtils;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.view.annotation.ViewInject;

/**
 * 分享的webview
 */
public class ShareWebViewActivity extends BaseActivity implements MenuParamsBuilder.OnMenuListener
{
    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleBar;

    /**
     * Menu entry from the "entity1" extra; loadActivityUrl reads its params, and the share and
     * download branches of handleUrlLoading overwrite its id and url.
     */
    private EntityMenu menu;

    private ConstantTokenType tokenType;

    /**
     * Page name from the parsed params; stays null when the params cannot be parsed.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");

        setContentView(R.layout.activity_webview);
        subTag = "webView基类";
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initData()
    {
        menu = (EntityMenu) getIntent().getSerializableExtra("entity1");
        // Without a menu nothing is registered or loaded, so the screen shows a toast and closes.
        if (null == menu)
        {
            showShortToast("数据有误，请稍后重试！");
            finish();
        }
        else
        {
            // The listener added here is removed in onDestroy.
            MenuParamsBuilder.getInstance().addListener(this);
            loadActivityUrl();
            webView.setWebChromeClient(new ShareChromeClient(this));
        }
    }

    /**
     * <活动URL>
     */
    private void loadActivityUrl()
    {
        ShareWebViewClient webViewClient = new ShareWebViewClient(this);
        // 设置Client
        webView.setWebViewClient(webViewClient);

        // When parseParams gives null, no URL is loaded and the web view stays blank under the
        // layout's title.
        EntityPushParams params = MenuParamsBuilder.getInstance().parseParams(menu.params);

        if (null != params)
        {
            title = params.name;
            // An empty name keeps the title bar's existing text.
            if (!TextUtils.isEmpty(title))
            {
                titleBar.setTitleText(params.name);
            }
            
            long userId = UserInfoManager.getInstance().getUserId();
            int orgId = LoginAccountManager.getInstance().getOrgId(userId);
            String token = BaseApplication.getEncodedToken(ConstantTokenType.PERSONAL_TOKEN);

            // The query string is joined to params.url with the separator getUrlSeparator picks
            // for that URL, and carries the encoded personal token, activityId taken from
            // params.id, and the target id.
            String urlActivity = params.url
                    + TextViewUtils.getUrlSeparator(params.url)
                    + ("token=" + token + "&activityId=" + params.id + "&targetId=" + LoginAccountManager.getInstance()
                            .getTargetId());

            // When getOrgId returns zero or less, no orgId parameter is sent.
            if (orgId > 0)
            {
                urlActivity += ("&orgId=" + orgId);
            }

            MLog.i("ShareWebViewActivity", "setWebUrl urlActivity = " + urlActivity);

            // 设置Url
            webView.loadUrl(urlActivity);
        }

    }

    /**
     * Dispatches a link by its pmode query parameter and returns true, except when a menu-type
     * link has neither a url parameter nor a usable http link; in that case it returns false
     * without starting anything.
     */
    final boolean handleUrlLoading(WebView view, String url)
    {
        boolean flag = true;
        try
        {
            Uri uri = Uri.parse(url);
            // Missing query values become empty strings so URLDecoder.decode never receives null;
            // every parameter below follows the same pattern.
            String pmode = TextUtils.isEmpty(uri.getQueryParameter("pmode")) ? "" : uri.getQueryParameter("pmode");
            pmode = URLDecoder.decode(pmode, "UTF-8");
            // url
            String targetUrl = TextUtils.isEmpty(uri.getQueryParameter("url")) ? "" : uri.getQueryParameter("url");
            targetUrl = URLDecoder.decode(targetUrl, "UTF-8");

            // These five modes all become a new EntityMenu built from the link's pid, pname, pmode
            // and params, which is handed to MenuParamsBuilder.startMenu.
            if (TextUtils.equals(pmode, "web") || TextUtils.equals(pmode, "native")
                    || TextUtils.equals(pmode, "downloadFile") || TextUtils.equals(pmode, "generalShare")
                    || TextUtils.equals(pmode, "createGeneralOrder"))
            {
                EntityMenu entityMenu = new EntityMenu();
                String pid = TextUtils.isEmpty(uri.getQueryParameter("pid")) ? "" : uri.getQueryParameter("pid");
                pid = URLDecoder.decode(pid, "UTF-8");
                entityMenu.setId(pid);

                String pname = TextUtils.isEmpty(uri.getQueryParameter("pname")) ? "" : uri.getQueryParameter("pname");
                pname = URLDecoder.decode(pname, "UTF-8");
                entityMenu.setName(pname);

                entityMenu.setPMode(pmode);

                String params = TextUtils.isEmpty(uri.getQueryParameter("params")) ? "" : uri
                        .getQueryParameter("params");
                params = URLDecoder.decode(params, "UTF-8");
                entityMenu.setParams(params);

                if (!TextUtils.isEmpty(targetUrl))
                {
                    entityMenu.setUrl(targetUrl);
                }
                else if (TextUtils.equals(pmode, "web") && TextUtils.isEmpty(targetUrl) && url.startsWith("http"))
                {
                    entityMenu.setUrl(url);
                }
                else
                {
                    return false;
                }
                MenuParamsBuilder.getInstance().startMenu(context, entityMenu);
            }
            else if (TextUtils.equals(pmode, "share"))
            {
                String pid = TextUtils.isEmpty(uri.getQueryParameter("pid")) ? "" : uri.getQueryParameter("pid");
                pid = URLDecoder.decode(pid, "UTF-8");
                menu.setId(pid);
                ShareManager.getInstance().share(context, menu);
            }
            else if (TextUtils.equals(pmode, "download"))
            {
                // The current menu's url is overwritten even when targetUrl is empty, but a
                // download only starts when it is non-empty.
                menu.setUrl(targetUrl);
                String pid = TextUtils.isEmpty(uri.getQueryParameter("pid")) ? "" : uri.getQueryParameter("pid");
                pid = URLDecoder.decode(pid, "UTF-8");
                menu.setId(pid);
                if (!TextUtils.isEmpty(targetUrl))
                {
                    String fileName = targetUrl.substring(targetUrl.lastIndexOf("/") + 1);// 裁剪URL地址末尾

                    new FileDownloader(context).download(targetUrl, fileName);

                    DialogUtils.showToast(context, "已在后台下载，请在通知栏查看下载进度");
                }
            }
            else
            {
                // Any other pmode, including none, loads the link in this view; the cache-first
                // mode stays set on the view's settings for later loads too.
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(url);
            }
        }
        catch (UnsupportedEncodingException | IllegalArgumentException e)
        {
            // URLDecoder throws IllegalArgumentException on malformed percent escapes; the link is
            // then loaded as-is, the error is reported to analytics, and the method still returns
            // true.
            MLog.e("BaseWebView", "shouldOverrideUrlLoading" + e.toString());
            view.loadUrl(url);
            MobclickAgent.reportError(context,"shouldOverrideUrlLoading "+ e);
        }
        return flag;
    }

    @Override
    public void onClick(View v)
    {
        int btnId = v.getId();

        switch (btnId)
        {
            case R.id.buttonReturn:

                // RESULT_OK is returned only through this button; the system back key goes through
                // onBackPressed instead.
                setResult(RESULT_OK);
                finish();

                break;

            case R.id.btnImageRight:// 刷新

                webView.reload();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back steps through the web view's history before leaving the screen.
        if (webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onNotified()
    {
        
    }

    @Override
    protected void onDestroy()
    {
        // Matches the addListener in initData, and runs even when initData closed the screen early
        // because the menu was missing.
        MenuParamsBuilder.getInstance().removeListener(this);
        super.onDestroy();
    }
}
