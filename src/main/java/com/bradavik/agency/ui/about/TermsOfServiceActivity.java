package com.bradavik.agency.ui.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bradavik.agency.R;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务协议: shows the protocol page of the extra "url". When "isAgree" is false the person has
 * not agreed yet, and the agree button tells the server that the caller agrees to the protocol
 * of the extra "code".
 */
public class TermsOfServiceActivity extends BaseActivity {

    @ViewInject(R.id.webView)
    BaseWebView webView;

    @ViewInject(R.id.btnAgree)
    Button btnAgree;

    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);
        subTag = "服务协议页面";
        init();
    }

    @Override
    protected void initData() {
        code = getIntent().getStringExtra("code");
        boolean isAgree = getIntent().getBooleanExtra("isAgree", true);
        btnAgree.setVisibility(isAgree || TextUtils.isEmpty(code) ? View.GONE : View.VISIBLE);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnAgree:
                btnAgree.setEnabled(false);
                InsuredService.getInstance().agreeProtocol(code, new AgreeProtocolCallback(this));
                break;
            default:
                break;
        }
    }
}
