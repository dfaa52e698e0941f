/*
 * Opens a payment page inside a WebView by POSTing the user's encoded token and the amount to pay.
 * onCreate decides between the enterprise and the personal token, falling back to personal when
 * the extra is missing, and picks the matching layout. initData then raises the refresh flags of
 * the account screens, builds the form body from that token, configures the WebView and posts to
 * the URL from HttpUtils. The title bar's return button closes the screen and its right button
 * reloads the page.
 */
package com.bradavik.agency.ui.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.bradavik.agency.utils.HttpUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 京东充值界面
 */
public class AccountJDPaymentActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    WebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;
    private Intent intent;
    private ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");

        // Only an explicit ENTERPRISE_TOKEN extra selects the enterprise layout; null or any other
        // value, employee included, is rewritten to PERSONAL_TOKEN, so initData always builds the
        // body from one of these two tokens.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_webview_enterprise);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_webview);
        }
        subTag = "京东充值金额页面";
        init();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initData() {
        // Set before any payment happens, so that when the user comes back,
        // AccountRecordListActivity.onResume sees its flag and reloads the records.
        AccountRecordListActivity.needRefresh = true;
        EnterpriseAccountActivity.needRefresh = true;
        relativeTitle.setTitleText("银行卡快捷支付");
        // The amount is appended with Java's double-to-string conversion: 100 becomes fee=100.0,
        // and a missing extra gives fee=0.0.
        double payMoney = getIntent().getDoubleExtra("payMoney", 0);
        String postData;
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            postData = "token=" + BaseApplication.getEncodedToken(ConstantTokenType.ENTERPRISE_TOKEN) + "&fee=" + payMoney;
        } else {
            postData = "token=" + BaseApplication.getEncodedToken(ConstantTokenType.PERSONAL_TOKEN) + "&fee=" + payMoney;
        }
        String url = HttpUtils.getUrl("mobile/pay/jdpay.jsp");
        // With no URL the WebView is only hidden and nothing is posted.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
        } else {
            webView.setVisibility(View.VISIBLE);
            DialogUtils.showLoading(context);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true );
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            // Online, pages load normally; offline, cached content is used whenever present so the
            // page can still appear.
            if (HardwareStateCheck.isConectInternet(context)) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }

            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            final String appCachePath = AppConstants.WEB_CACHE_PATH;
            settings.setDatabasePath(appCachePath);
            settings.setAppCachePath(appCachePath);
            settings.setAppCacheEnabled(true);

            webView.setWebChromeClient(new WebChromeClient());
            // The body is the form string turned into bytes with String.getBytes() and the
            // platform default charset.
            webView.postUrl(url, postData.getBytes());
            webView.setWebViewClient(new PaymentWebViewClient(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                webView.reload();
                break;
            default:
                break;
        }
    }
}
