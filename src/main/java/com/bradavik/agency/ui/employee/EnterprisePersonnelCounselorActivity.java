/*
 * Shows one counselor's contact details, read as a serialized EntityEnterpriseCounselorInfo from
 * the launching intent, and turns contact rows into actions. initData greets the user with the
 * employeeName extra or a generic greeting, then fillCounselorInfo hides each row whose value is
 * empty and fills in the rest. For the dial, QQ and email rows, onClick repeats the null and empty
 * checks before building an intent. The QQ and email launches are wrapped so that a throwing
 * startActivity ends in a toast and a log line.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;

import org.xutils.view.annotation.ViewInject;

/**
 * Class = 企业员工社保顾问页面
 */

public class EnterprisePersonnelCounselorActivity extends BaseActivity {

    @ViewInject(R.id.textCounselorName)
    TextView nameText;

    @ViewInject(R.id.textCounselorPhone)
    TextView phoneText;

    @ViewInject(R.id.relativeCounselorPhone)
    RelativeLayout phoneLayout;

    @ViewInject(R.id.textCounselorEmail)
    TextView emailText;

    @ViewInject(R.id.relativeCounselorEmail)
    RelativeLayout emailLayout;

    @ViewInject(R.id.textCounselorTelPhone)
    TextView telPhoneText;

    @ViewInject(R.id.relativeCounselorTelPhone)
    RelativeLayout telPhoneLayout;

    @ViewInject(R.id.textCounselorQQ)
    TextView qqText;

    @ViewInject(R.id.relativeCounselorQQ)
    RelativeLayout qqLayout;

    @ViewInject(R.id.textCounselorWeixin)
    TextView weixinText;

    @ViewInject(R.id.relativeCounselorWeixin)
    RelativeLayout weixinLayout;

    @ViewInject(R.id.textQuestionTag)
    TextView questionTagText;


    /**
     * Null when the intent carries no counselorInfo extra; every place that reads it checks for
     * null first.
     */
    private EntityEnterpriseCounselorInfo counselorInfo;


    /**
     * 安卓生命周期之一
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personnal_counselor);
        subTag = "社保顾问页面";
        init();
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        String employeeName = intent.getStringExtra("employeeName");
        // The cast expects the extra to be an EntityEnterpriseCounselorInfo; any other
        // Serializable type would throw ClassCastException here.
        counselorInfo = (EntityEnterpriseCounselorInfo) intent.getSerializableExtra("counselorInfo");
        // An employeeName value N gives N followed by the greeting suffix; a null or empty value
        // falls back to the generic greeting.
        questionTagText.setText(TextUtils.isEmpty(employeeName) ? "亲爱的用户，您好！" : employeeName + "，您好！");

        // Must run after counselorInfo is read, since fillCounselorInfo reads that field.
        fillCounselorInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonReturn:                             // 返回
                finish();
                break;
            case R.id.relativeCounselorPhone:                   // 电话
                // mobile backs the phone row and phone backs the tel-phone row, and each is passed
                // to IntentUtils.getDialIntent.
                if (counselorInfo != null && !TextUtils.isEmpty(counselorInfo.mobile)) {
                    startActivity(IntentUtils.getDialIntent(counselorInfo.mobile));
                }
                break;
            case R.id.relativeCounselorTelPhone:                   // 电话
                if (counselorInfo != null && !TextUtils.isEmpty(counselorInfo.phone)) {
                    startActivity(IntentUtils.getDialIntent(counselorInfo.phone));
                }
                break;
            case R.id.relativeCounselorQQ:                      // QQ
                if (counselorInfo != null && !TextUtils.isEmpty(counselorInfo.qq)) {
                    // The QQ target may be absent on the device, so the launch is caught and
                    // reported by a toast and a log line instead of crashing the screen.
                    try {
                        startActivity(IntentUtils.getQQIntent(counselorInfo.qq));
                    } catch (Exception e) {
                        showShortToast( "您的手机上没有安装QQ客户端");
                        MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                    }
                }
                break;
            case R.id.relativeCounselorWeixin:                  // 微信
                com.tencent.b.b.h.d.a(this, "YOUR_WEIXIN_APP_ID").b();
                break;
            case R.id.relativeCounselorEmail:                   // 电子邮件
                // The address must also pass StringUtils.isEmail, so a non-empty but malformed
                // email does nothing on click even though fillCounselorInfo still shows its row.
                if (counselorInfo != null && !TextUtils.isEmpty(counselorInfo.email) && StringUtils.isEmail(counselorInfo.email)) {
                    try {
                        startActivity(IntentUtils.getEmailIntent(counselorInfo.email));
                    } catch (Exception e) {
                        showShortToast( "您的手机上没有安装邮箱客户端");
                        MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                    }
                }
                break;
        }
    }

    /**
     * 填充顾问信息
     */
    private void fillCounselorInfo() {
        // Without counselor info, every row keeps its layout default visibility and the name stays
        // unset.
        if (counselorInfo == null) {
            return;
        }
        // trueName is shown without an empty check; a null value leaves the text blank.
        nameText.setText(counselorInfo.trueName);
        if(TextUtils.isEmpty(counselorInfo.mobile)){
            phoneLayout.setVisibility(View.GONE);
        }else{
            phoneLayout.setVisibility(View.VISIBLE);
            phoneText.setText(counselorInfo.mobile);
        }
        if(TextUtils.isEmpty(counselorInfo.email)){
            emailLayout.setVisibility(View.GONE);
        }else{
            emailLayout.setVisibility(View.VISIBLE);
            emailText.setText(counselorInfo.email);
        }

        if(TextUtils.isEmpty(counselorInfo.phone)){
            telPhoneLayout.setVisibility(View.GONE);
        }else{
            telPhoneLayout.setVisibility(View.VISIBLE);
            telPhoneText.setText(counselorInfo.phone);
        }

        if(TextUtils.isEmpty(counselorInfo.qq)){
            qqLayout.setVisibility(View.GONE);
        }else{
            qqLayout.setVisibility(View.VISIBLE);
            qqText.setText(counselorInfo.qq);
        }
        // weiXin only controls this row's visibility and text; the WeChat click case in onClick
        // does not read it.
        if(TextUtils.isEmpty(counselorInfo.weiXin)){
            weixinLayout.setVisibility(View.GONE);
        }else{
            weixinLayout.setVisibility(View.VISIBLE);
            weixinText.setText(counselorInfo.weiXin);
        }


    }
}
