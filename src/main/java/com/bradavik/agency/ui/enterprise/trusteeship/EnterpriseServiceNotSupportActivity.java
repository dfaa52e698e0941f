/*
 * Shows a fixed notice screen for services that are not handled, and offers only two actions:
 * closing the screen, or copying a fixed web address to the clipboard and confirming with a toast.
 * Any exception from the copy or the toast is written to the log and reported through
 * MobclickAgent, and the activity stays open.
 */
package com.bradavik.agency.ui.enterprise.trusteeship;

import android.os.Bundle;
import android.view.View;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.util.ClipboardUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 管理企业业务不受理页面
 */
public class EnterpriseServiceNotSupportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_service_not_support);
        subTag = "企业服务不支持空页面";
        init();
    }

    /**
     * This screen has no data to load.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.textWebAddress://网站地址不变 且可复制
                // The toast shows only after the copy returns without throwing.
                try {
                    String text = "https://www.agency-service.example";//网址
                    ClipboardUtils.copy(context, text);//复制该地址到粘贴板
                    showShortToast("网址已复制到剪贴板");
                } catch (Exception e) {
                    MLog.e("EnterpriseServiceNotSupportActivity", "onClick" + e.toString());
                    MobclickAgent.reportError(context, "TAG=企业服务不支持空页面 textWebAddress " + e);
                }
                break;
        }
    }
}
