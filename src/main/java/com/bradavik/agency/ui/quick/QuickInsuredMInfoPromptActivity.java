/*
 * Shows a notice that a social plan must be stopped before certain details can change, with the
 * wording chosen from the caller's "acTag" extra. The page also offers a tap that opens the dialer
 * with the service phone number and a tap that opens CounselorActivity, and both taps log an
 * analytics event first. The return button and the confirm button both just close the page.
 */
package com.bradavik.agency.ui.quick;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.ui.counselor.CounselorActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 快捷参保-无法修改信息的提示页面
 *
 */

public class QuickInsuredMInfoPromptActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "快捷参保-无法修改信息的提示页面";
    private ImageView btnReturn;
    private TextView tvCallServices, tvSendMsg;
    private TextView tvInfo1, tvInfo2;
    private Button btnConfirm;
    private String acTag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_q_modify_prompt);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        btnReturn = (ImageView) findViewById(R.id.button_return);
        tvCallServices = (TextView) findViewById(R.id.textView_call_services);
        tvSendMsg = (TextView) findViewById(R.id.textView_send_msg);
        tvInfo1 = (TextView) findViewById(R.id.textView_info1);
        tvInfo2 = (TextView) findViewById(R.id.textView_info2);
        btnConfirm = (Button) findViewById(R.id.button_confirm);
    }

    @Override
    protected void initData() {
        acTag = getIntent().getStringExtra("acTag");
        // The intent must carry acTag, since equals is called on it directly; only this exact page
        // tag gets the text about insured-person details, and every other tag gets the text about
        // plan city and base.
        if (acTag.equals("快捷参保-完善/修改参保人信息界面")) {
            tvInfo1.setText("修改参保人工作单位、户口所在地及户口性质等信息，您须先将当前的社保方案全部停缴。");
            SpannableString sp = new SpannableString("“停缴”后，有可能会导致此参保人当前月份的社保方案无法正常执行。导致其社保记录中断，请谨慎操作。");
            // Colors the characters from index 32 up to but not including 48 of the warning; both
            // branches use the same sentence and range, so editing the text means checking these
            // indices again.
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_xigua)), 32, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInfo2.setText(sp);
        } else {
            tvInfo1.setText("修改您社保方案中参保城市或调整参保基数，您须先将当前的社保方案停缴。");
            SpannableString sp = new SpannableString("“停缴”后，有可能会导致此参保人当前月份的社保方案无法正常执行。导致其社保记录中断，请谨慎操作。");
            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_xigua)), 32, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvInfo2.setText(sp);
        }

        // The same constant feeds both the shown number and the dial URI, so the number on screen
        // is always the one dialed.
        tvCallServices.setText(CounselorDefaults.SERVICE_PHONE);
    }

    @Override
    protected void initListener() {
        btnReturn.setOnClickListener(this);
        tvCallServices.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_return://返回
                finish();
                break;
            case R.id.button_confirm://返回
                finish();
                break;
            case R.id.textView_call_services://联系客服
                // Each tappable action logs its own event id before acting, so the two contact
                // choices can be told apart.
                MobclickAgent.onEvent(QuickInsuredMInfoPromptActivity.context, "Quick_id_37");
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + CounselorDefaults.SERVICE_PHONE)));//拨打电话
                break;
            case R.id.textView_send_msg://打开顾问页面

                MobclickAgent.onEvent(QuickInsuredMInfoPromptActivity.context, "Quick_id_33");
                startActivity(new Intent(this, CounselorActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is started here and ended in onPause, keeping the start and end calls
        // paired for each visit.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
