/*
 * Shows the inquiry details for one city, taken from a DtoSearchBusinessCityInfo passed under the
 * "editQueryAddress" extra. It has three sections: app download, query address and tips. Each is
 * shown only when its field has text, and the two URL fields must also not contain "无". The
 * download button opens androidurl through IntentUtils. The visit button copies searchurl to the
 * clipboard and confirms with a dialog, rather than opening it.
 */
package com.bradavik.agency.ui.tools;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.dto.DtoSearchBusinessCityInfo;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;

import org.xutils.view.annotation.ViewInject;

public class SocialSecurityInquiryWebSiteActivity extends BaseActivity {
    @ViewInject(R.id.textOptions)
    private TextView optionsText;
    @ViewInject(R.id.textQueryAddress)
    private TextView queryAddressText;

    @ViewInject(R.id.relativeDownloadApp)
    private RelativeLayout downloadAppLayout;
    @ViewInject(R.id.relativeQueryAddress)
    private RelativeLayout queryAddressLayout;
    @ViewInject(R.id.relativeTips)
    private RelativeLayout tipsLayout;

    private DtoSearchBusinessCityInfo cityInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_security_inquiry_web_site);

        subTag = "查询指南网址显示界面";
        init();
    }

    @Override
    protected void initData() {
        // Every check below reads cityInfo directly, so the extra is expected to be present.
        cityInfo = (DtoSearchBusinessCityInfo) getIntent().getSerializableExtra("editQueryAddress");

        // A URL field containing "无" anywhere counts as absent, the same as an empty one. The same
        // rule applies to searchurl below.
        if (!TextUtils.isEmpty(cityInfo.androidurl) && !cityInfo.androidurl.contains("无")) {
            downloadAppLayout.setVisibility(View.VISIBLE);
        } else {
            downloadAppLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cityInfo.searchurl) && !cityInfo.searchurl.contains("无")) {
            queryAddressText.setText(cityInfo.searchurl);
            queryAddressLayout.setVisibility(View.VISIBLE);
        } else {
            queryAddressLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cityInfo.description)) {
            String temp = cityInfo.description;
            // Turns literal backslash-n pairs in the text into real line breaks, so "a\\nb"
            // displays as two lines.
            temp = temp.replace("\\n", "\n");

            optionsText.setText(temp);
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnDownloadApp:
                // Starting the download intent can throw, for example when no app handles it. The
                // exception becomes a toast instead of a crash.
                try {
                    startActivity(IntentUtils.getDownloadAppIntent(cityInfo.androidurl));
                } catch (Exception e) {
                    showShortToast("您的手机暂不支持下载功能");
                }
                break;
            case R.id.btnVisit:
                if (cityInfo != null) {
                    // The link is copied, not opened, so the user pastes it elsewhere; the dialog
                    // confirms the copy.
                    ClipboardUtils.copy(context, cityInfo.searchurl);
                    DialogUtils.showDialog(context, "查询链接已复制到粘贴板");
                }
                break;
            default:
                break;
        }
    }
}
