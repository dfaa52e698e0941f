/*
 * Lets a logged-in user choose an identity to continue as: personal user or enterprise
 * administrator. The administrator row appears only when the applied-enterprise cache is
 * non-empty. initData reads the user info and the enterprise list from their singleton managers,
 * along with an optional push message under the "entity1" extra. Choosing personal either hands
 * the push message to PushLoginHelper or resets AccountHelper, stores the chosen account and opens
 * MainActivity. Choosing administrator opens EnterpriseIdentityChooseActivity with idType 3,
 * adding the push message only when it targets that identity.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.ui.MainActivity;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 身份选择
 *
 */
public class IdentityChooseActivity extends BaseActivity {

    @ViewInject(R.id.buttonReturn)
    ImageView backButton;

    /**管理员身份*/
    @ViewInject(R.id.relativeManager)
    RelativeLayout managerLayout;

    /**
     * Set in onClick before saveCurrentAccount runs, which writes it as the account's loginCode: 1
     * for personal, 3 for administrator, and 0 until a choice is made.
     */
    private int identityType = 0;  //身份类型

    //用户信息
    private EntityUserInfo userInfo;

    //申请加入的企业列表
    private List<EntityEnterprise> enterprises;

    private EntityXGReceiveMessage message;      //推送消息实体
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_choose);
        subTag = "身份选择页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String acTag = intent.getStringExtra("acTag");
        message = (EntityXGReceiveMessage) intent.getSerializableExtra("entity1");
        userInfo= UserInfoManager.getInstance().getUserInfo();
        enterprises = AppliedEnterpriseCache.getInstance().getAppliedEnterprises();
        // The back button is hidden when the caller tags itself as the login screen with "登录页面",
        // and shown for any other or missing tag.
        if(!TextUtils.isEmpty(acTag) && TextUtils.equals(acTag, "登录页面")){
            backButton.setVisibility(View.GONE);
        }else{
            backButton.setVisibility(View.VISIBLE);
        }

        if (!ListUtils.isEmpty(enterprises)){
            //有申请过企业，增加企业管理员
            managerLayout.setVisibility(View.VISIBLE);
        }else{
            managerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;

            //个人用户
            case R.id.relativePerson:
                identityType = 1;
                // A push message aimed at identity 1 bypasses the account-saving path: this screen
                // finishes and PushLoginHelper logs in with that message.
                if (message != null && message.identity == 1){
                    //从推送进来，直接登录
                    finish();
                    PushLoginHelper.getInstance().loginWithPush(context, message);
                }else{
                    //选择身份之后，直接登录到首页
                    AccountHelper.reset();
                    // AccountHelper is reset first, then the account is saved with identityType 1
                    // before MainActivity opens and BaseApplication.finishAllActivities is called.
                    saveCurrentAccount();   //保存当前账户
                    startActivity(new Intent(context, MainActivity.class));
                    BaseApplication.finishAllActivities();
                }
                break;

            //企业管理员
            case R.id.relativeManager:
                identityType = 3;
                // The push message is forwarded only when it targets identity 3; otherwise the
                // next screen receives only idType 3.
                if (message != null && message.identity == 3){ //推送进入
                    startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class).putExtra("idType", 3)
                            .putExtra("entity1", message));
                }else{
                    startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class).putExtra("idType", 3));
                }
                break;
        }
    }

    /**保存当前选择的登录账户*/
    private void saveCurrentAccount(){
        try {
            // Nothing is saved without user info; any exception is logged and swallowed, so the
            // caller goes on to open MainActivity either way.
            if (userInfo != null) {
                EntityUserLoginAccount entity = new EntityUserLoginAccount();
                entity.userId = userInfo.userMemberId;
                entity.loginCode = identityType;
                // Personal accounts carry orgId 0, and the social message count is copied only
                // when MessageCountManager returns one.
                entity.orgId = 0;
                EntityMessageCount messageCount = MessageCountManager.getInstance().getMessageCount();
                if (null != messageCount)
                    entity.socialmsgcount = messageCount.socialmsgcount;

                LoginAccountManager.getInstance().saveLoginAccount(entity);
            }
        } catch (Exception e) {
            MLog.e("IdentityChooseActivity", "saveToDBPerson" + e.toString());
        }
    }

}
