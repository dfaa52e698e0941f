/*
 * Shows a network-failure screen whose text depends on the "error_type" extra. It offers three
 * actions: dial a counselor, open network settings, or close the screen and, for some callers,
 * restart StartActivity. The "acTag" extra read in initData decides whether that restart happens.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.ui.StartActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 网络连接异常界面
 */

public class PromptNetworkFailActivity extends BaseActivity {
    @ViewInject(R.id.textPrompt)
    public TextView promptText;

    @ViewInject(R.id.textTips)
    public TextView tipsText;

    @ViewInject(R.id.btnSettingNetwork)
    private TextView settingButton;

    @ViewInject(R.id.imageTips)
    private ImageView tipsImage;

    private String sourceTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prompt_network_fail);
        subTag = "无网络提示页面";
        init();
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        sourceTag = intent.getStringExtra("acTag");

        // A missing extra defaults to 1, the no-network case with the settings button; any other
        // value shows the busy-or-slow message and hides that button.
        int errorType = intent.getIntExtra("error_type", 1);
        if (errorType == 1) {

            promptText.setText("当前无网络，小保已走失");
            tipsText.setText("亲亲小保需要有网络才可以使用");
            settingButton.setText("立即设置网络");
            tipsImage.setImageResource(R.drawable.ic_network_fail);
        } else {
            promptText.setText("系统繁忙或网速过慢，请稍后重试");
            tipsText.setText("");
            settingButton.setVisibility(View.GONE);
            tipsImage.setImageResource(R.drawable.ic_network_fail);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCounselor:
                //立即联系我的顾问
                try {
                    // Dials the counselor phone stored in preferences when it is non-empty,
                    // otherwise the default service phone; a failure to start the dialer is only
                    // logged.
                    if (!TextUtils.isEmpty(BaseApplication.preferences.getCounselorPhone())) {
                        startActivity(new Intent(IntentUtils.getDialIntent(BaseApplication.preferences.getCounselorPhone())));
                    } else {
                        startActivity(new Intent(IntentUtils.getDialIntent(CounselorDefaults.SERVICE_PHONE)));
                    }
                } catch (Exception e) {
                    MLog.e("PromptNetworkFailActivity", "onClick" + e.toString());
                }
                break;
            case R.id.btnSettingNetwork:
                //立即设置网络
                try {
                    // If no settings screen can be started, the toast asks the user to set up the
                    // network by hand.
                    startActivity(IntentUtils.getNetworkSettingPage());
                } catch (Exception e) {
                    showShortToast("请手动设置您的网络");
                }

                break;
            case R.id.btnRefresh:
                // The screen always closes. StartActivity is launched again only when the source
                // tag equals the start page tag or "MainActivity"; for any other tag, or none,
                // nothing else is started.
                finish();
                //重新刷新
                if (!TextUtils.isEmpty(sourceTag)) {
                    if (TextUtils.equals(sourceTag, "开始页面") || TextUtils.equals(sourceTag, "MainActivity")) {
                        startActivity(new Intent(context, StartActivity.class));
                    }
                }
        }
    }
}
