/*
 * Base screen for query tools that show a single web page under a plain title bar. A subclass sets
 * queryUrl, queryTitle and optionally subTag before calling super.onCreate, because onCreate sets
 * the layout and calls init() straight away. An empty subTag becomes "BaseActivity". initView
 * binds the title and the web view, initData loads queryUrl, and the back key walks the web view's
 * history before leaving the screen.
 */
package com.bradavik.agency.ui.tools.siquerytools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.util.DialogUtils;

public class BaseQueryActivity extends BaseActivity {

    protected String queryUrl;
    /**
     * Set in initView. loadPage and onBackPressed both dereference it, so initView must have run
     * before either is called.
     */
    private WebView webView;
    protected String queryTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        if (TextUtils.isEmpty(subTag)) {
            subTag = "BaseActivity";
        }
        // 初始化将要使用到的控件
        init();
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);

        // 初始化标题
        tvTitle.setText(queryTitle);
        // Hides the relativeTitle bar and shows the title text's own parent container in its
        // place.
        findViewById(R.id.relativeTitle).setVisibility(View.GONE);
        ((View) tvTitle.getParent()).setVisibility(View.VISIBLE);
    }

    public void loadPage(String url) {

        // A loading dialog opens before the request starts. JavaScript is enabled, and pages are
        // fitted to the screen width in a single column.
        DialogUtils.showLoading(context);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.loadUrl(url);
        webView.setWebViewClient(new QueryWebViewClient(this));
    }

    @Override
    protected void initData() {
        loadPage(queryUrl);
    }

    /**
     * 控件事件处理
     * <p/>
     * 参数：v控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTitleReturn:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the web view and closes the activity only
        // once no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
