package com.bradavik.agency.ui.employee;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityEnterpriseSpace;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.ui.message.MyDatabaseActivity;
import com.bradavik.agency.ui.person.MessageListActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.ui.person.TodoActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ShareHelper;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工个人信息页面
 */
@ContentView(R.layout.activity_employee_main_my)
public class EmployeeSelfFragment extends BaseFragment {

    /**
     * Used as this fragment's subTag in initData.
     */
    public static final String TAG = "员工我的页面";

    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;
    @ViewInject(R.id.textIdentity)
    TextView textIdentity;
    @ViewInject(R.id.textMessageNotRead)
    TextView textMessageNotRead;
    @ViewInject(R.id.textLoginName)
    TextView textLoginName;
    @ViewInject(R.id.textMoney)
    TextView textMoney;
    @ViewInject(R.id.btnPay)
    TextView btnPay;
    @ViewInject(R.id.relativeSystemMessage)
    RelativeLayout relativeSystemMessage;
    @ViewInject(R.id.relativeToDoMessage)
    RelativeLayout relativeToDoMessage;
    @ViewInject(R.id.relativeMyBalance)
    RelativeLayout relativeMyBalance;
    @ViewInject(R.id.relativeMyDatabase)
    RelativeLayout relativeMyDatabase;
    @ViewInject(R.id.relativeInfoSetting)
    RelativeLayout relativeInfoSetting;
    @ViewInject(R.id.relativeIdentityExchange)
    RelativeLayout relativeIdentityExchange;
    @ViewInject(R.id.relativeImage)
    RelativeLayout relativeImage;
    @ViewInject(R.id.btnNetworkFail)
    Button btnNetworkFail;
    @ViewInject(R.id.btnRecommendToFriend)
    TextView btnRecommendToFriend;
    @ViewInject(R.id.btnScoreToEncourage)
    TextView btnScoreToEncourage;

    private boolean needDialog;
    /**
     * Static, so it can be set without a reference to this fragment. onResume consumes it once,
     * and initData clears it because the view is filled right there.
     */
    public static boolean needRefresh = false;

    /**
     * Picks the default texts and decides whether the identity row opens a choice dialog. The
     * decision holds until initData runs again.
     */
    @Override
    protected void initData() {
        subTag = TAG;
        needRefresh = false;
        setDefaultInfo();
        List<EntityEnterpriseBindInfo> bindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
        // The dialog is needed only for two or more enterprise bindings. With zero or one binding,
        // the identity row opens IdentityChooseActivity directly.
        if (!ListUtils.isEmpty(bindInfos) && bindInfos.size() > 1) {
            needDialog = true;
        } else {
            needDialog = false;
        }
    }

    /**
     * Runs on first load and on each onResume that sees needRefresh. When the enterprise space or
     * its item is null, identity, name and avatar keep their current contents.
     */
    private void setDefaultInfo() {
        DtoEnterpriseSpace enterpriseSpace = BaseApplication.enterpriseSpace;
        if (null != enterpriseSpace && null != enterpriseSpace.item) {
            EntityEnterpriseSpace entityEnterpriseSpace = enterpriseSpace.item;
            // TextUtils.isEmpty is true for both null and "", so the full orgName is the fallback
            // for a missing short name.
            if (TextUtils.isEmpty(entityEnterpriseSpace.shorterName)) {
                textIdentity.setText(entityEnterpriseSpace.orgName + "的员工");
            } else {
                textIdentity.setText(entityEnterpriseSpace.shorterName + "的员工");
            }
            textLoginName.setText(entityEnterpriseSpace.name);
            if (!TextUtils.isEmpty(entityEnterpriseSpace.photo)) {
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getAdPrefixed(entityEnterpriseSpace.photo),
                        BaseApplication.imageLoader.getCircleOption());
            } else {
                imageUserHead.setImageResource(R.drawable.user_avatar_default);
            }
        }
        EntityMessageCount messageCount = MessageCountManager.getInstance().getMessageCount();
        // Only a positive count is written, so a zero count leaves whatever text the view already
        // holds.
        if (null != messageCount && messageCount.sysmsgcount > 0) {
            // The concatenation turns the int into a String. setText(int) would treat the number
            // as a string resource id.
            textMessageNotRead.setText("" + messageCount.sysmsgcount);
        }
        // With no cached message count, pay button and balance keep their current visibility.
        // Otherwise exactly one of them is shown: the pay button below the threshold, the amount
        // in 元 at or above it.
        if (null != messageCount) {
            if (BaseApplication.accountBalance < BaseApplication.needPayMoney) {
                btnPay.setVisibility(View.VISIBLE);
                textMoney.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.GONE);
                textMoney.setVisibility(View.VISIBLE);
                textMoney.setText(NumberUtils.formatFloatNumber(messageCount.balance) + "元");
            }
        }
    }

    @Override
    protected void initListener() {
        btnNetworkFail.setOnClickListener(this);
        relativeIdentityExchange.setOnClickListener(this);
        relativeImage.setOnClickListener(this);
        relativeSystemMessage.setOnClickListener(this);
        relativeToDoMessage.setOnClickListener(this);
        relativeMyDatabase.setOnClickListener(this);
        relativeMyBalance.setOnClickListener(this);
        relativeInfoSetting.setOnClickListener(this);
        btnRecommendToFriend.setOnClickListener(this);
        btnScoreToEncourage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRecommendToFriend:
                ShareHelper.share(context, "易社通 - 您的专属社保顾问",
                        "易社通，手机就能缴纳社保、公积金、个税，快来试试吧！~",
                        AppConstants.SHARE_URL,
                        "", R.layout.activity_employee_main_my);
                break;
            case R.id.btnScoreToEncourage:
                // ActivityNotFoundException is thrown when no installed app handles the rating
                // intent. It is shown as a tip instead of crashing.
                try {
                    Intent intent = IntentUtils.geScoreToEncourage(context);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showToast(context, "未检测到您手机中的应用市场\n无法进行评分");
                }
                break;
            case R.id.btnNetworkFail:
                // Only hides the retry button once online; nothing is reloaded here.
                if (HardwareStateCheck.isConectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeImage:
                startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                break;
            case R.id.relativeIdentityExchange:
                if (needDialog) {
                    DialogUtils.showItemDialog(context,
                            "", new String[]{"切换身份", "切换加入的企业"},
                            new IdentityChoiceListener(this));
                } else {
                    startActivity(new Intent(context, IdentityChooseActivity.class));
                }
                break;
            case R.id.relativeSystemMessage:
                startActivity(new Intent(context, MessageListActivity.class)
                        .putExtra("tokenType", ConstantTokenType.EMPLOYEE_TOKEN));
                break;
            case R.id.relativeToDoMessage:
                startActivity(new Intent(context, TodoActivity.class));
                break;
            case R.id.relativeMyBalance:
                startActivity(new Intent(context,AccountRecordListActivity.class)
                        .putExtra("tokenType", ConstantTokenType.EMPLOYEE_TOKEN));
                break;
            case R.id.relativeMyDatabase:
                startActivity(new Intent(context, MyDatabaseActivity.class));
                break;
            case R.id.relativeInfoSetting:
                startActivity(new Intent(context, PersonSettingActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before refreshing, so one request causes exactly one refresh.
        if (needRefresh) {
            needRefresh = false;
            setDefaultInfo();
        }
    }
}
