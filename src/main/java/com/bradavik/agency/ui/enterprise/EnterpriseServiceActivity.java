/*
 * Hosts the enterprise service page in a BaseWebView. initData registers with ActivityObserver,
 * shows a loading dialog and loads the service URL with a ServicePageFinishedListener attached,
 * and onDestroy unregisters. Back steps through the web history before it closes the screen.
 */
package com.bradavik.agency.ui.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.util.ActivityObserver;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseServiceActivity extends BaseActivity {
    public static int serviceRequestCode = 19;
    @ViewInject(R.id.webViewService)
    private BaseWebView webViewService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_enterprise_service);
        subTag = "企业服务页面";
        init();
    }

    @Override
    protected void initData() {
        ActivityObserver.getInstance().register(this);
        loadServiceWebPage();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadServiceWebPage() {
        DialogUtils.showLoading(context);
        webViewService.loadUrl(ConstantsUrls.enterpriseServiceUrl);
        webViewService.setPageFinishedListener(new ServicePageFinishedListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child activity that returns RESULT_OK (-1)
        // closes this screen too.
        if (resultCode == -1) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (webViewService.canGoBack()) {
            webViewService.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityObserver.getInstance().unregister(this);
    }
}
