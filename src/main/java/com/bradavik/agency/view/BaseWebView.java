/*
 * A WebView set up for the app's pages: it enables JavaScript and storage, adds an app tag to the
 * user agent, and shows a loading dialog that the first draw closes. handleUrlLoading reads the
 * pmode query parameter; the modes it lists become an EntityMenu opened through MenuParamsBuilder,
 * and any other link loads in this view. A download needs the read-storage permission, and without
 * it the URL waits in pendingDownloadUrl until continueDownload runs. The listener fields and
 * startTimeout and cancelTimeout have package access for the client, key listener and timeout task
 * built in init.
 */
package com.bradavik.agency.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.PermissionUtils;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileDownloader;
import com.bradavik.agency.util.MenuParamsBuilder;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.Timer;

public class BaseWebView extends WebView {

    //设置WebViewClient
    public WebViewClient webViewClient;

    /**
     * At most one timer is live: startTimeout replaces it and cancelTimeout clears it.
     */
    private Timer timer;
    //加载失败事件监听器
    LoadFailedListener loadFailedListener;
    //页面加载完成事件监听器
    PageFinishedListener pageFinishedListener;
    //清理历史记录事件监听器
    ClearHistoryListener clearHistoryListener;
    //页面跳转事件监听器
    LoadUrlListener loadUrlListener;
    //loading超时时间
    private int timeoutMillis = 60*1000;
    //等待读写权限的下载地址
    private String pendingDownloadUrl;

    /**
     * Used for dialogs, toasts, settings and downloads. The download listener casts it to
     * Activity, so a non-Activity context makes the cast fail; that error is caught and logged,
     * and the download does not start.
     */
    Context context;
    /**
     * Set only by the one-argument constructor, and only when one of the main activities exists.
     */
    Activity activity;

    public BaseWebView(Context context) {
        super(context);
        this.context = context;
        if (MainActivity.mainActivity != null){
            activity = MainActivity.mainActivity;
        }
        // This check runs second, so when both activities exist the manager activity is the one
        // kept.
        if (ManagerMainActivity.managerMainActivity != null){
            activity = ManagerMainActivity.managerMainActivity;
        }
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Only timers started after this call use the new value.
     */
    public void setTimeOut(int timeoutMillis){
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * The default failure listener is set first, so a failure has a handler even if none is
     * registered later. The loading dialog opens here and is closed in onDraw.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        //默认显示失败时的处理事件
        setOnLoadFailedListener(new DefaultLoadFailedListener());
        DialogUtils.showLoading(context);
        configSettings();

        webViewClient = new WebViewClientImpl(this);
        setWebViewClient(webViewClient);
        setOnKeyListener(new WebViewKeyListener(this));
        setDownloadListener(new DownloadStartListener());  // 下载的监听
    }

    /**
     * 处理超链接跳转
     */
    boolean handleUrlLoading(WebView view, String url) {
        // Never changes, so the method returns true on every path except the early return false
        // below.
        boolean expVal = true;
        try {
            Uri uri = Uri.parse(url);

            // A missing or empty parameter becomes "", so the decode below never gets null.
            String pMode = TextUtils.isEmpty(uri.getQueryParameter("pmode")) ? "" :
                    uri.getQueryParameter("pmode");
            // pMode 始终进行解码
            pMode = URLDecoder.decode(pMode,"utf-8");

            String targetUrl = TextUtils.isEmpty(uri.getQueryParameter("url")) ? "" :
                    uri.getQueryParameter("url");
            // targetUrl 始终进行解码
            targetUrl = URLDecoder.decode(targetUrl,"utf-8");

            // An empty pmode matches no case and falls to default.
            switch (pMode) {
                case "web":
                case "native":
                case "share":
                case "downloadFile":
                case "generalShare":
                case "createGeneralOrder":
                    String id = TextUtils.isEmpty(uri.getQueryParameter("pid")) ? "" :
                            uri.getQueryParameter("pid");
                    // 对id 也进行解码
                    id = URLDecoder.decode(id,"utf-8");

                    String name = TextUtils.isEmpty(uri.getQueryParameter("pname")) ? "" :
                            uri.getQueryParameter("pname");
                    // 对name 也进行解码
                    name = URLDecoder.decode(name,"utf-8");

                    String params = TextUtils.isEmpty(uri.getQueryParameter("params")) ? "" :
                            uri.getQueryParameter("params");
                    //  params 也始终进行解码
                    params = URLDecoder.decode(params,"utf-8");

                    EntityMenu menu = new EntityMenu();
                    menu.setId(id).setName(name).setPMode(pMode).setParams(params);

                    /** 先判断url是否为空 */
                    if (!TextUtils.isEmpty(targetUrl)) {
                        menu.setUrl(targetUrl);
                    }else {
                        if (TextUtils.equals(pMode, "web") && TextUtils.isEmpty(targetUrl) && url.startsWith("http")){
                            menu.setUrl(url);
                        }else{
                            return false;
                        }
                    }
                    //打开该菜单
                    MenuParamsBuilder.getInstance().startMenu(context, menu);
                    break;
                default:
                    /** pMode 不存在，或不属于上面几种的情况，在当前WebView内加载 */
                    view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //优先使用缓存
                    view.loadUrl(url);
                    break;
            }
        } catch (Exception e) {
            // On any parse or decode error the link still loads in this view and the error is
            // reported to analytics; the method still returns true.
            MLog.e("BaseWebView", "shouldOverrideUrlLoading" + e.toString());
            view.loadUrl(url);
            //跳转异常进行错误日志上报
            MobclickAgent.reportError(context, "shouldOverrideUrlLoading " + e);
        }
        return expVal;
    }

    /**
     * 开启Javascript、AppCache、DOM Storage 和 允许混合内容
     */
    private void configSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);   //支持js
        settings.setUseWideViewPort(true); //支持viewport

        MLog.i("BaseWebView", "settingSet settings = " + settings.getUserAgentString() + " QQXBUA:{\"fromApp\":1,\"platform\":2,\"version\":\"4.3.9\"}");
        // The tag added to the user agent lets the loaded pages tell that they run inside the app.
        settings.setUserAgentString(settings.getUserAgentString() + " QQXBUA:{\"fromApp\":1,\"platform\":2,\"version\":\"4.3.9\"}");
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setAppCacheEnabled(true);
        // The cache mode is chosen once, from connectivity at construction time.
        if (HardwareStateCheck.isConectInternet(context)) { // 缓存
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); //无网络时使用缓存
        }
        settings.setAppCachePath(AppConstants.WEB_CACHE_PATH);

        settings.setDomStorageEnabled(true); //DOM Storage
        settings.setDatabaseEnabled(true); //开启 database storage API
        settings.setDatabasePath(AppConstants.WEB_CACHE_PATH);

        // Mixed-content mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, which is set only on API
        // 21 and above.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                settings.setMixedContentMode(0);
            }
        }

        // 设置是否加载网络图片
        settings.setBlockNetworkImage(false);


    }

    /**
     * Starts a background download, or stores the URL while the storage permission is missing.
     */
    public class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {

            try {
                boolean havePermission = PermissionUtils.havePermission((Activity) context, Manifest.permission.READ_EXTERNAL_STORAGE, 39);
                if (havePermission) {
                    // Links carrying "pmode" are ignored here and downloaded no further.
                    if (TextUtils.isEmpty(url) || url.contains("pmode")) {
                        return;
                    } else {
                        // The file name is the text after the last '/', e.g. ".../docs/a.pdf?x=1"
                        // gives "a.pdf?x=1", so a query string stays in the name.
                        String name = url.substring(url.lastIndexOf("/") + 1);

                        FileDownloader downloader = new FileDownloader(context);
                        downloader.download(url, name);
                        DialogUtils.showToast(context,"已在后台下载，请在通知栏查看下载进度");
                    }
                } else {
                    // Only the latest URL is kept; an earlier pending URL is overwritten.
                    pendingDownloadUrl = url;
                    DialogUtils.showToast(context, "请同意小保的读写文件权限，方便您下载使用");
                }

            } catch (Exception e) {
                MLog.e("MyDownloadStart", "onDownloadStart" + e.toString());
            }
        }
    }

    /**
     * 同意读写权限后，继续请求权限时的下载
     */
    public void continueDownload() {
        // The field is cleared before the retry, so a second refusal stores the URL again instead
        // of retrying in a loop.
        if (pendingDownloadUrl != null) {
            String url = pendingDownloadUrl;
            pendingDownloadUrl = null;
            // The listener uses only the URL, so the other arguments can be null or 0.
            new DownloadStartListener().onDownloadStart(url, null, null, null, 0);
        }
    }

    /**
     * 加载超时计时器
     */
    final void startTimeout() {
        // A new task each time, and the old timer is cancelled, so only the latest timeout can
        // fire.
        LoadTimeoutTask loadTimeoutTask = new LoadTimeoutTask(this);
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        //设置页面加载等待时间
        timer.schedule(loadTimeoutTask, timeoutMillis);
    }

    /**
     * 取消超时计时器
     */
    final void cancelTimeout() {
        if(timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * 注册清理历史记录事件监听器
     */
    public void setOnClearHistoryListener(ClearHistoryListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    /**
     * 注册页面跳转事件监听器
     */
    public void setOnLoadUrlListener(LoadUrlListener loadUrlListener) {
        this.loadUrlListener = loadUrlListener;
    }

    /**
     * 注册加载失败页面的处理事件监听器
     */
    public void setOnLoadFailedListener(LoadFailedListener loadFailedListener) {
        this.loadFailedListener = loadFailedListener;
    }

    public void setPageFinishedListener(PageFinishedListener pageFinishedListener) {
        this.pageFinishedListener = pageFinishedListener;
    }

    public interface PageFinishedListener {
        void onPageFinished(String url);  // 当前加载完成的URL
    }

    public interface LoadFailedListener {
        void onLoadFailed();

        void onLoadTimeout();
    }

    public interface LoadUrlListener{
        void onLoadUrl(String url);
    }

    public interface ClearHistoryListener{
        void onClearHistory();
    }

    /**
     * 默认的显示失败页面的处理方式
     */
    public class DefaultLoadFailedListener implements LoadFailedListener {

        @Override
        public void onLoadFailed() {
            // Hides the whole web view.
            BaseWebView.this.setVisibility(GONE);
        }

        @Override
        public void onLoadTimeout() {
            DialogUtils.showToast(context, "页面加载超时，请重试");
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs on every draw; the first draw closes the dialog that init opened.
        DialogUtils.dismissLoading();
    }

}
