/*
 * Shows a web page whose address comes from the launching intent's "url" extra, in one of two
 * layouts chosen by its "tokenType" extra. onCreate picks the layout and calls init(). initData
 * then either shows the "title" extra in the title bar or, when no title is given, installs a
 * WebViewChromeClient, and finally loads the page. Back steps through the web view's history
 * before the activity closes, and the right-hand title button reloads the page.
 */
package com.bradavik.agency.ui.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class BaseWebViewActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    BaseWebView webView;

    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    String title;
    private ConstantTokenType tokenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tokenType = (ConstantTokenType) getIntent().getSerializableExtra("tokenType");

        // Any other value, including a missing extra, is normalised to PERSONAL_TOKEN and gets the
        // default layout.
        if(tokenType!=null&&tokenType==ConstantTokenType.ENTERPRISE_TOKEN){
            setContentView(R.layout.activity_webview_enterprise);
        }else{
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_webview);
        }
        subTag = "webView基类";
        // Runs after setContentView, so the layout chosen above is already in place.
        init();
    }


    @Override
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        String content = intent.getStringExtra("url");
        // The chrome client is installed only when no title was passed.
        if (!TextUtils.isEmpty(title)) {
            relativeTitle.setTitleText(title);
        } else {

            webView.setWebChromeClient(new WebViewChromeClient(this));
        }

        webView.loadUrl(content);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.btnImageRight:
                //相当于刷新
                webView.reload();
                break;
        }

    }


    @Override
    public void onBackPressed() {
        // Back pops one web page at a time, and the activity closes only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 39:
                // Only request code 39 is handled. An empty grantResults array, as when the
                // request is interrupted, is treated as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    webView.continueDownload();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check keeps teardown from failing if the view was never injected.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
