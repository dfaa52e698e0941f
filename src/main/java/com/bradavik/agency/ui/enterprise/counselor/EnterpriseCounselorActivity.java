/*
 * Shows the enterprise's counselor from the EntityCounselorInfo passed in the
 * "entityCounselorInfo" extra. onCreate sets the layout and calls init. initData reads the extra,
 * or closes the page with a toast when it is missing, and fills the six text views. onClick maps
 * the mobile row and the landline row to dial, which opens the dialer only for a non-empty number.
 */
package com.bradavik.agency.ui.enterprise.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.entity.EntityCounselorInfo;
import com.dxl.utils.utils.IntentUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * The enterprise's counselor: who it is and how to reach them ("entityCounselorInfo"). A tap on
 * a phone row dials it.
 */
public class EnterpriseCounselorActivity extends BaseActivity {
    @ViewInject(R.id.textCounselorName)
    TextView nameText;
    @ViewInject(R.id.textCounselorPhone)
    TextView phoneText;
    @ViewInject(R.id.textCounselorTelPhone)
    TextView telPhoneText;
    @ViewInject(R.id.textCounselorEmail)
    TextView emailText;
    @ViewInject(R.id.textCounselorQQ)
    TextView qqText;
    @ViewInject(R.id.textCounselorWeixin)
    TextView weixinText;

    /**
     * onClick reads the numbers from this field without a null check. When the extra is missing,
     * initData finishes the page instead of leaving the field null for use.
     */
    private EntityCounselorInfo counselorInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnal_counselor);
        subTag = "企业社保顾问页面";
        init();
    }

    @Override
    protected void initData() {
        counselorInfo = (EntityCounselorInfo) getIntent().getSerializableExtra("entityCounselorInfo");
        if (counselorInfo == null) {
            showShortToast("信息有误,请稍后重试");
            finish();
            return;
        }
        nameText.setText(counselorInfo.name);
        phoneText.setText(counselorInfo.phone);
        telPhoneText.setText(counselorInfo.tel);
        emailText.setText(counselorInfo.email);
        qqText.setText(counselorInfo.qq);
        weixinText.setText(counselorInfo.weixin);
    }

    @Override
    public void onClick(View v) {
        // Only the two phone rows act on a click; every other view falls through to default.
        switch (v.getId()) {
            case R.id.relativeCounselorPhone:
                dial(counselorInfo.phone);
                break;
            case R.id.relativeCounselorTelPhone:
                dial(counselorInfo.tel);
                break;
            default:
                break;
        }
    }

    private void dial(String number) {
        // A null or empty number opens nothing, so a counselor without a landline leaves that row
        // inert.
        if (!TextUtils.isEmpty(number)) {
            // The dial intent from IntentUtils is copied into a new Intent before it is started.
            startActivity(new Intent(IntentUtils.getDialIntent(number)));
        }
    }
}
