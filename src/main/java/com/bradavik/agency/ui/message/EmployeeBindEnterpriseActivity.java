/*
 * Hosts the web page for binding an employee to an enterprise in a WebView. initData reads the
 * title, the URL and a params string from the intent, configures the WebView's JavaScript and
 * caching, and POSTs params to the URL. The page reports back through the object exposed as
 * mobileJs: success shows a toast and closes the screen, failure shows the error in a dialog, and
 * cancel closes the screen. The title's return button sets RESULT_OK before going back, and the
 * right image button reloads the page.
 */
package com.bradavik.agency.ui.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.PathConstants;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class EmployeeBindEnterpriseActivity extends BaseActivity {
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    @ViewInject(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        subTag = "员工绑定企业页面";
        init();
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initData() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String urlString = intent.getStringExtra("url");
        MLog.e("EmployeeBindEnterpriseActivity", " initData urlString = " + urlString);
        String params = intent.getStringExtra("params");
        relativeTitle.setTitleText(title);

        // With an empty or null URL the WebView is hidden and nothing is loaded or configured.
        if (!TextUtils.isEmpty(urlString)) {
            webView.setVisibility(View.VISIBLE);
            DialogUtils.showLoading(context);

            WebSettings settings = webView.getSettings();
            //支持执行JavaScript脚本
            settings.setJavaScriptEnabled(true);
            //默认情况下是不允许JavaScript打开窗口，若需要JavaScript能打开新窗口，需要重载WebChromeClient中的onCreateWindow方法
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            //js调用java
            webView.addJavascriptInterface(new MobileJsBridge(), "mobileJs");
            // A wide viewport with overview mode lays the page out at its own viewport width and
            // zooms out to fit the screen.
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // 排版适应屏幕
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            //无网络时优先使用缓存
            if (HardwareStateCheck.isConectInternet(context)) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            settings.setDomStorageEnabled(true);

            //启动缓存
            settings.setDatabaseEnabled(true);
            // The database path and the app cache path share one directory.
            String appCacheDir = PathConstants.CACHE_DIR;
            settings.setDatabasePath(appCacheDir);
            settings.setAppCachePath(appCacheDir);
            settings.setAppCacheEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // The body is params encoded with the platform default charset; the page is requested
            // before BindWebViewClient, which also receives params, is installed.
            webView.postUrl(urlString, params.getBytes());
            webView.setWebViewClient(new BindWebViewClient(this, params));
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                // The caller always gets RESULT_OK from this button, whatever the page reported.
                setResult(RESULT_OK);
                onBackPressed();
                break;
            case R.id.btnImageRight:
                //刷新当前h5界面
                webView.reload();
                break;
        }
    }

    /**
     * js调用java
     */
    public class MobileJsBridge {
        /**
         * 绑定成功
         */
        @JavascriptInterface
        public void success() {
            // WebView calls bridge methods on its own background thread, not on the UI thread.
            showShortToast("绑定企业成功");
            cleanUp();
            finish();
        }

        /**
         * 绑定失败
         * @param error 错误信息
         */
        @JavascriptInterface
        public void failure(String error) {
            // An empty or null error shows nothing and leaves the page open.
            if (!TextUtils.isEmpty(error)) {
                DialogUtils.showDialog(context, error);
            }
        }

        /**
         * 取消绑定
         */
        @JavascriptInterface
        public void cancel() {
            finish();
        }

    }

    /**
     * Has no body; it is called on bridge success and on back.
     */
    private void cleanUp() {
    }

    @Override
    public void onBackPressed() {
        // Runs before the platform's back handling, which finishes the activity.
        cleanUp();
        super.onBackPressed();
    }

}
