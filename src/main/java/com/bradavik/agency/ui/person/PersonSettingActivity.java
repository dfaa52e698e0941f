/*
 * Shows the signed-in user's account settings and sends each row to its own editor screen or
 * action. refreshUserInfo fills the views from UserInfoManager and the openId list in
 * BaseApplication. It also keeps the raw phone and email so those rows can pass them to
 * PersonBindPhoneActivity and PersonSetEmailActivity, which pick their flow from whether a value
 * is present. The static refreshOnResume flag lets other code request one re-read on the next
 * onResume; initData clears it and refreshes directly. Logout and WeChat rebinding go through
 * confirm dialogs whose listeners are given this activity.
 */
package com.bradavik.agency.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityOpenIdInfo;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.setting.SettingAboutActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.WeChatHelper;

import org.xutils.view.annotation.ViewInject;

public class PersonSettingActivity extends BaseActivity {

    @ViewInject(R.id.textUserName)
    public TextView userNameView;
    @ViewInject(R.id.btnUserName)
    public Button userNameButton;
    @ViewInject(R.id.tvPhoneNumber)
    public TextView phoneView;
    @ViewInject(R.id.tvEmail)
    public TextView emailView;
    @ViewInject(R.id.textWeChat)
    public TextView weChatView;
    @ViewInject(R.id.btnChangeIdentity)
    public Button identityButton;

    /**
     * Static, so another screen can ask for a refresh without holding a reference to this
     * activity; it is cleared each time it is acted on, so one request gives one refresh.
     */
    public static boolean refreshOnResume = false;

    /**
     * Raw values from the last refresh; the views show masked or status text, while these are what
     * get passed on as extras.
     */
    private String phoneNumber;
    private String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_setting);

        subTag = "我的设置页面";

        init();
    }

    @Override
    protected void initData() {
        refreshOnResume = false;

        refreshUserInfo();

        updateIdentityButton();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnLogout:
                DialogUtils.showConfirmDialog(context, "注销登录",
                        "确定注销登录吗?", "确定", "取消",
                        new LogoutConfirmListener(this),
                        new LogoutCancelListener(this));
                break;
            case R.id.btnChangeIdentity:
                Intent identityIntent = new Intent(context, IdentityChooseActivity.class);
                startActivity(identityIntent);
                break;
            case R.id.btnUserName:
            case R.id.textUserName:
                // 用户名列
                Intent intent = new Intent(context, PersonSetUserNameActivity.class);
                startActivity(intent);
                break;
            case R.id.btnUpdatePwd:
                // 修改密码
                Intent updatePwdIntent = new Intent(context, PersonUpdatePwdActivity.class);
                startActivity(updatePwdIntent);
                break;
            case R.id.rlPhone:
                // 绑定手机号
                Intent phoneIntent = new Intent(context, PersonBindPhoneActivity.class);
                // A null or empty number makes PersonBindPhoneActivity take its bind flow, while
                // an existing number makes it take its change flow.
                startActivity(phoneIntent.putExtra("phoneNumber", phoneNumber));
                break;
            case R.id.rlEmail:
                // 绑定邮箱
                Intent emailIntent = new Intent(context, PersonSetEmailActivity.class);
                startActivity(emailIntent.putExtra("email", email));
                break;
            case R.id.relativeWeChat:
                // 绑定微信号
                String weChat = weChatView.getText().toString().trim();
                // Whether WeChat is bound is read from the label that refreshUserInfo filled, so
                // an empty label means no openId entry with opentype 1 was found.
                if (TextUtils.isEmpty(weChat)) {
                    // 未绑定微信号
                    WeChatHelper.login(this);
                } else {
                    // 已绑定微信号, 是否更换?
                    DialogUtils.showConfirmDialog(context, "",
                            "是否更换绑定的微信号？", "确定", "取消",
                            new WeChatUnbindConfirmListener(this),
                            new WeChatUnbindCancelListener(this));
                }
                break;
            case R.id.btnFeedback:
                // 意见反馈
                ConsultManager.getInstance().open(this, true);
                break;
            case R.id.btnAbout:
                // 关于我们
                startActivity(new Intent(context, SettingAboutActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
        }
    }

    private void refreshUserInfo() {
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // With no user info nothing is updated, and phoneNumber and email keep whatever the
        // previous refresh stored.
        if (userInfo != null) {
            // 从列表里去查询微信信息
            if (BaseApplication.openIdInfos != null && !ListUtils.isEmpty(BaseApplication.openIdInfos)) {
                // Every entry with opentype 1 overwrites the label, so if several match, the last
                // one in the list is shown.
                for (EntityOpenIdInfo openIdInfo : BaseApplication.openIdInfos) {
                    // 微信
                    if (openIdInfo.opentype == 1) {
                        weChatView.setText(openIdInfo.openName);
                    }
                }
            }

            // A name that is already set locks both the label and the button and removes the
            // arrow; an empty name restores the arrow and reopens editing.
            if (!TextUtils.isEmpty(userInfo.accountName)) {
                // 已设置用户名, 不能编辑
                userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                userNameView.setText(userInfo.accountName);
                userNameButton.setEnabled(false);
                userNameView.setEnabled(false);
            } else {
                // 未设置用户名, 可以编辑
                userNameView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        ContextCompat.getDrawable(context, R.drawable.arrow_right), null);
                userNameView.setText("");
                userNameButton.setEnabled(true);
                userNameView.setEnabled(true);
            }

            phoneNumber = userInfo.mobilePhone;
            // The mask keeps the first three and last four characters of an 11-character number,
            // e.g. 12345678901 is shown as 123****8901.
            phoneView.setText(TextUtils.isEmpty(phoneNumber) ?
                    "未设置" : phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, 11));
            email = userInfo.email;
            // The address itself is never shown: a non-empty email shows its emailCheck status,
            // and an empty one shows the not-set text.
            if(!TextUtils.isEmpty(email)) {
                if(!userInfo.emailCheck) {
                    emailView.setText("未验证");
                } else {
                    emailView.setText("已验证");
                }
            } else {
                emailView.setText("未设置");
            }
        }
    }

    private void updateIdentityButton() {
        // The identity switch button is visible only when AppliedEnterpriseCache holds at least
        // one applied enterprise; it is evaluated once in initData, not on resume.
        if (!ListUtils.isEmpty(AppliedEnterpriseCache.getInstance().getAppliedEnterprises())) {
            identityButton.setVisibility(View.VISIBLE);
        } else {
            identityButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before refreshing, so a request made elsewhere is consumed by exactly
        // one resume.
        if (refreshOnResume) {
            refreshOnResume = false;
            refreshUserInfo();
        }
    }
}
