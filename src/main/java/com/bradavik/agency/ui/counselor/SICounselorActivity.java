/*
 * Shows a counselor's contact details. Each field is first filled from CounselorDefaults, and is
 * later filled from a DtoCounselorInfo that CounselorInfoManager loads. Tapping a contact row
 * dials the shown number or tries to start an email or QQ intent. When that intent cannot start,
 * or for the weixin row, a default contact value is copied to the clipboard and explained in a
 * dialog. The consult button opens CounselorActivity. Its label is recomputed on every resume from
 * the static message count that MainActivity holds.
 */
package com.bradavik.agency.ui.counselor;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dxl.utils.common.IntentUtils;
import com.dxl.utils.common.ValidateUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.util.AlertDialogHelper;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.service.CounselorInfoManager;
import com.bradavik.agency.ui.MainActivity;

import org.xutils.view.annotation.ViewInject;

public class SICounselorActivity extends BaseActivity{
    @ViewInject(value = R.id.titleSideMenu)
    ImageView sideMenuButton;
    @ViewInject(value = R.id.buttonReturn)
    ImageView returnButton;
    @ViewInject(value = R.id.textCounselorName)
    TextView nameText;
    @ViewInject(value = R.id.textCounselorMobile)
    TextView mobileText;
    @ViewInject(value = R.id.textCounselorEmail)
    TextView emailText;
    @ViewInject(value = R.id.textCounselorQQ)
    TextView qqText;
    @ViewInject(value = R.id.textCounselorWeixin)
    TextView weixinText;
    @ViewInject(value = R.id.btnImmediatelyConsult)
    Button consultButton;
    /**
     * Must be non-null whenever showCounselorInfo runs, because that method reads its fields
     * directly.
     */
    DtoCounselorInfo counselorInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_counselor);
        subTag = "社保顾问页面";
        init();
    }

    @Override
    protected void initView() {
        // Swaps the side-menu icon for the return arrow, whose clicks reach onClick and finish the
        // activity.
        sideMenuButton.setVisibility(View.GONE);
        returnButton.setVisibility(View.VISIBLE);
    }

    protected void refreshConsultButton() {
        // A null entityMessageCount counts the same as zero social messages. Any non-zero
        // socialmsgcount switches the label to the new-message text.
        if (MainActivity.entityMessageCount == null || MainActivity.entityMessageCount.socialmsgcount == 0) {
            consultButton.setText("立即咨询");
        } else {
            consultButton.setText("有新消息");
        }
    }

    @Override
    protected void initData() {
        // Defaults are drawn before the load is requested, so every row shows a value while the
        // load runs. The callback is given this activity and its context.
        showDefaultCounselor();
        CounselorInfoManager.getInstance().loadCounselorInfo(new CounselorInfoCallback(SICounselorActivity.this, context));
    }

    final void showDefaultCounselor() {
        nameText.setText("乐享助手");
        mobileText.setText(CounselorDefaults.SERVICE_PHONE);
        emailText.setText(CounselorDefaults.EMAIL);
        qqText.setText(CounselorDefaults.QQ);
        weixinText.setText(CounselorDefaults.WECHAT);
    }

    final void showCounselorInfo() {
        // Each empty or null value in counselorInfo falls back to its matching default, so a
        // partial profile still fills every row.
        nameText.setText(TextUtils.isEmpty(counselorInfo.trueName) ? "乐享助手" : counselorInfo.trueName);
        mobileText.setText(TextUtils.isEmpty(counselorInfo.phone) ? CounselorDefaults.SERVICE_PHONE : counselorInfo.phone);
        emailText.setText(TextUtils.isEmpty(counselorInfo.email) ? CounselorDefaults.EMAIL : counselorInfo.email);
        qqText.setText(TextUtils.isEmpty(counselorInfo.qq) ? CounselorDefaults.QQ : counselorInfo.qq);
        weixinText.setText(TextUtils.isEmpty(counselorInfo.weiXin) ? CounselorDefaults.WECHAT : counselorInfo.weiXin);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. The contact rows act on whatever text the fields show
        // at click time.
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.relativeCounselorMobile: {
                // This is the counselor's phone after a successful load, or the default service
                // phone before the load or when the loaded phone is empty.
                String mobile = mobileText.getText().toString().trim();
                if (!TextUtils.isEmpty(mobile)) {
                    startActivity(IntentUtils.getDialIntent(mobile));
                }
            }
            break;
            case R.id.relativeCounselorEmail: {
                final String email = emailText.getText().toString().trim();
                // Only non-empty text that ValidateUtils accepts as an email starts the mail
                // intent. If starting it throws, CounselorDefaults.EMAIL is copied instead and a
                // dialog says no mail client is installed.
                if (!TextUtils.isEmpty(email) && ValidateUtils.isEmail(email)) {
                    try {
                        startActivity(IntentUtils.getSendEmailIntent(email));
                    } catch (Exception e) {
                        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(
                                CounselorDefaults.EMAIL);
                        AlertDialogHelper.showDialog(context,
                                "您的手机未安装邮箱客户端",
                                "已为您复制乐享助手客服邮箱(" + CounselorDefaults.EMAIL
                                        + ")\n您可以发送您的提问到乐享客服邮箱邮箱",
                                "确定", null,
                                new CopyEmailDialogListener(this), null);
                    }
                }
            }
            break;
            case R.id.relativeCounselorQQ: {
                // This row has no emptiness check. Any exception from starting getQqChatIntent
                // leads to the same copy-and-dialog path, using CounselorDefaults.QQ.
                String qqNo = qqText.getText().toString().trim();
                try {
                    startActivity(IntentUtils.getQqChatIntent(qqNo));
                } catch (Exception e) {
                    ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(
                            CounselorDefaults.QQ);
                    AlertDialogHelper.showDialog(context,
                            "您的手机未安装QQ客户端",
                            "已为您复制乐享助手客服QQ(" + CounselorDefaults.QQ
                                    + ")\n您可以通过QQ“加好友”功能向乐享客服提问",
                            "确定", null,
                            new CopyQqDialogListener(this), null);
                }
            }
            break;
            // This row never starts an app. It always copies CounselorDefaults.WECHAT and shows a
            // two-button dialog, whose positive button is handled by CopyWeixinDialogListener.
            case R.id.relativeCounselorWeixin:
                ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setText(
                        CounselorDefaults.WECHAT);
                AlertDialogHelper.showDialog(context, "微信公众账号",
                        "已为您复制乐享助手公众账号(" + CounselorDefaults.WECHAT
                                + ")\n您可以通过微信“添加朋友”功能关注乐享助手公众账号\n这样您就可以向乐享提问啦",
                        "立即咨询", "以后再说",
                        new CopyWeixinDialogListener(this), null);
                break;
            case R.id.btnImmediatelyConsult:
                startActivity(new Intent(context, CounselorActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so a message count that changed while another screen was on
        // top shows in the label.
        refreshConsultButton();
    }
}
