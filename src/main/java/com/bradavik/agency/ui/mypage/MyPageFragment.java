/*
 * Builds the account home screen. It fills the header, balance, unread badge and employer panel
 * from cached singletons and BaseApplication statics, and sends each tap to another screen.
 * initData registers with EventBus, checks connectivity, fills the views and starts the
 * bind-status request. onResume refills the views when online, repeats the bind request once when
 * the static needRefresh is set, and may record a rating event. Until setUserInfo finds cached
 * user info and sets isLogin, every tap opens the login screen. Helper callbacks, dialog listeners
 * and the event runnable are each handed this fragment, and onDestroy drops the EventBus
 * registration.
 */
package com.bradavik.agency.ui.mypage;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.DateUtils;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.ApiManager;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.GiveStarManager;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.ui.bind_third_platform.BindOfficialAccountActivity;
import com.bradavik.agency.ui.employee.AlreadyAddToDetailActivity;
import com.bradavik.agency.ui.employee.EmployeeBindHelper;
import com.bradavik.agency.ui.employee.EmployeeServiceActivity;
import com.bradavik.agency.ui.enterprise.EnterpriseOrgHelper;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.ui.message.MyDatabaseActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.person.MessageListActivity;
import com.bradavik.agency.ui.person.PersonActivity;
import com.bradavik.agency.ui.person.PersonSettingActivity;
import com.bradavik.agency.ui.service.StatisticsRecorder;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main_my_page)
public class MyPageFragment extends BaseFragment {
    public static final String TAG = "我的首页";
    /**
     * Public static switch. When it is true, the next onResume clears it and calls loadIsBind
     * again. initData clears it because it already loads the bind status once.
     */
    public static boolean needRefresh = false;
    @ViewInject(R.id.relativeImage)
    private RelativeLayout relativeImage;

    @ViewInject(R.id.imageUserHead)
    private ImageView imageUserHead;

    @ViewInject(R.id.textLoginName)
    private TextView textLoginName;

    @ViewInject(R.id.relativeMyBalance)
    private RelativeLayout relativeMyBalance;

    @ViewInject(R.id.textMoney)
    private TextView textMoney;
    @ViewInject(R.id.btnPay)
    private TextView btnPay;

    @ViewInject(R.id.textMessageNotRead)
    private TextView textMessageNotRead;

    @ViewInject(R.id.relativeSystemMessage)
    private RelativeLayout relativeSystemMessage;

    @ViewInject(R.id.relativeMyDatabase)
    private RelativeLayout relativeMyDatabase;

    @ViewInject(R.id.relativeAppliedEnterprise)
    private RelativeLayout relativeAppliedEnterprise;

    @ViewInject(R.id.textAppliedEnterprise)
    TextView textAppliedEnterprise;

    @ViewInject(R.id.relativeMyOrder)
    private RelativeLayout relativeMyOrder;

    @ViewInject(R.id.relativeRecruit)
    private RelativeLayout relativeRecruit;

    @ViewInject(R.id.relativeInfoSetting)
    private RelativeLayout relativeInfoSetting;
    @ViewInject(R.id.relativeBindOfficialAccount)
    private RelativeLayout relativeBindOfficialAccount;
    @ViewInject(R.id.textBindOfficialAccount)
    TextView textBindOfficialAccount;

    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;

    @ViewInject(R.id.textEmployeeStatus)
    TextView textEmployeeStatus;

    @ViewInject(R.id.textCompanyName)
    TextView textCompanyName;
    @ViewInject(R.id.btnSetCompanyInfo)
    TextView btnSetCompanyInfo;

    @ViewInject(R.id.btnEnterEnterpriseSpace)
    TextView btnEnterEnterpriseSpace;

    /**
     * Copy of BaseApplication.employeeEnterpriseInfo, taken by setEmployeeServiceShow only when no
     * bind info is cached.
     */
    private EntityEmployeeEnterpriseInfo entityEmployeeEnterpriseInfo;

    /**
     * Written only by setUserInfo. While it is false, onClick routes every tap to LoginActivity.
     */
    private boolean isLogin = false;
    String insuredCount;
    /**
     * Kept between setMessageInfo calls, because the low-balance branch does not recompute it.
     */
    String balanceCount;
    Dialog messageDialog;
    /**
     * Sent as the isBindOfficialAccount extra when the bind row is tapped.
     */
    boolean isBindOfficialAccount = false;
    @Override
    protected void initData() {
        // Paired with the isRegistered check and unregister in onDestroy. Registration lets
        // onEventMainThread receive enum messages.
        EventBus.getDefault().register(this);
        subTag = TAG;

        if (HardwareStateCheck.isConectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
        needRefresh=false;
        // setUserInfo runs first so isLogin is settled before any tap reaches onClick.
        setUserInfo();
        setMessageInfo();
        setEmployeeServiceShow();
        // Asynchronous. The result is handled by BindStatusCallback, which holds this fragment.
        loadIsBind();


    }

    @Override
    protected void initListener() {
        // Every listener is this fragment, so all taps meet in onClick and are told apart by view
        // id.
        relativeImage.setOnClickListener(this);
        relativeMyBalance.setOnClickListener(this);
        relativeSystemMessage.setOnClickListener(this);
        relativeMyOrder.setOnClickListener(this);
        relativeAppliedEnterprise.setOnClickListener(this);
        relativeMyDatabase.setOnClickListener(this);
        btnNetworkFail.setOnClickListener(this);
        relativeInfoSetting.setOnClickListener(this);
        relativeBindOfficialAccount.setOnClickListener(this);
        relativeRecruit.setOnClickListener(this);
        btnSetCompanyInfo.setOnClickListener(this);
        textEmployeeStatus.setOnClickListener(this);
        btnEnterEnterpriseSpace.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!isLogin) {
            // Logged out: any tap, including the network retry button, opens login. The static
            // pendingIntent names MainActivity as the screen to continue to, and the extras ask
            // for that jump without auto login.
            LoginActivity.pendingIntent = new Intent(BaseApplication.instance, MainActivity.class);
            startActivity(new Intent(context, LoginActivity.class).
                    putExtra("needJump", true).
                    putExtra("isAutoLogin", false).
                    setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            switch (v.getId()) {
                case R.id.btnNetworkFail:
                    // The retry only refreshes the user and message views. The employer panel and
                    // bind status are left as they are.
                    if (HardwareStateCheck.isConectInternet(context)) {
                        btnNetworkFail.setVisibility(View.GONE);
                        setUserInfo();
                        setMessageInfo();
                    } else {
                        showShortToast("请检查您的网络");
                    }
                    break;
                case R.id.relativeImage:
                    startActivity(new Intent(context, PersonActivity.class));
                    break;
                case R.id.relativeSystemMessage:
                    startActivity(new Intent(context, MessageListActivity.class));
                    break;
                case R.id.relativeMyBalance:
                    startActivity(new Intent(context, AccountRecordListActivity.class));
                    break;
                case R.id.relativeMyDatabase:
                    startActivity(new Intent(context, MyDatabaseActivity.class));
                    break;
                case R.id.relativeInfoSetting:
                    startActivity(new Intent(context, PersonSettingActivity.class));
                    break;
                // Three views share one path, which depends on how many enterprise bindings are
                // cached.
                case R.id.btnSetCompanyInfo:
                case R.id.textEmployeeStatus:
                case R.id.btnEnterEnterpriseSpace:
                    List<EntityEnterpriseBindInfo> entityEnterpriseBindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
                    if(ListUtils.isEmpty(entityEnterpriseBindInfos)){
                        // No binding cached, so the bind flow starts from the hosting activity.
                        EmployeeBindHelper.getInstance().startBind(mActivity,true,true);
                    }else{
                        // With exactly one binding, its org becomes current and is saved as a
                        // login account before the employee service opens. With two or more
                        // bindings, the list screen opens so the user can choose.
                        if(entityEnterpriseBindInfos.size()==1){
                            EntityEnterpriseBindInfo entityEnterpriseBindInfo = entityEnterpriseBindInfos.get(0);
                            EnterpriseOrgHelper.setCurrentOrgId(entityEnterpriseBindInfo.ownerOrgId);
                            saveToDBEnterprise(entityEnterpriseBindInfo.ownerOrgId);
                            startActivity(new Intent(context, EmployeeServiceActivity.class));
                        }else{
                            startActivity(new Intent(context, AlreadyAddToDetailActivity.class));
                        }
                    }

                    break;
                case R.id.relativeMyOrder:
                    startActivity(new Intent(context, OrderAndInsuredActivity.class).putExtra("showTab", 0));
                    break;
                case R.id.relativeRecruit:
                    // The encoded personal token is appended as the only query parameter of the
                    // recruit page URL.
                    String url= ConstantsUrls.RECRUIT_URL+"?token="+BaseApplication.getEncodedToken(ConstantTokenType.PERSONAL_TOKEN);
                    context.startActivity(new Intent(context,BaseWebViewActivity.class).putExtra("url",url));
                    break;
                case R.id.relativeAppliedEnterprise:
                    goToEnterprise();
                    break;
                case R.id.relativeBindOfficialAccount:
                    startActivity(new Intent(context, BindOfficialAccountActivity.class).putExtra("isBindOfficialAccount",isBindOfficialAccount));
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Picks the entry point from the applied-enterprise cache. An empty list opens
     * EnterpriseServiceActivity, and any entry opens the identity chooser. setUserInfo reads the
     * same cache for the row label, so label and destination agree.
     */
    void goToEnterprise(){
        if(ListUtils.isEmpty(AppliedEnterpriseCache.getInstance().getAppliedEnterprises())){
            startActivity(new Intent(context, EnterpriseServiceActivity.class));
        }else{
            startActivity(new Intent(context,EnterpriseIdentityChooseActivity.class));
        }

    }

    private void setUserInfo() {
        // With a cached user, shows the avatar (a circular remote image, or the bundled default
        // when there is no portrait path) and a display name. Without one, shows the logged-out
        // label and clears isLogin.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (null != userInfo) {
            isLogin = true;

            if (!TextUtils.isEmpty(userInfo.headPortrait02)) {
                BaseApplication.imageLoader.loadDrawable(imageUserHead,
                        BaseApplication.getAdPrefixed(userInfo.headPortrait02),
                        BaseApplication.imageLoader.getCircleOption());
            } else {
                Picasso.with(getContext()).load(R.drawable.user_avatar_default).into(imageUserHead);
            }
            String mobp = "";
            if (!TextUtils.isEmpty(userInfo.mobilePhone)) {
                // An 11-digit phone keeps its first 3 and last 4 characters: "12345678901" becomes
                // "123****8901". Other lengths are shown unmasked.
                if (userInfo.mobilePhone.length() == 11) {
                    mobp = userInfo.mobilePhone.substring(0, 3) + "****"
                            + userInfo.mobilePhone.substring(7, 11);
                } else {
                    mobp = userInfo.mobilePhone;
                }

            }
            // Display name priority is personalName, then accountName, then the masked phone. The
            // phone appears only when both names are empty.
            if (!TextUtils.isEmpty(userInfo.personalName)) {
                mobp = userInfo.personalName;
            } else {
                if (!TextUtils.isEmpty(userInfo.accountName)) {
                    mobp = userInfo.accountName;
                }
            }
            textLoginName.setText(mobp);
        } else {
            isLogin = false;
            textLoginName.setText("未登录");
        }
        // This label is set even when logged out.
        if(ListUtils.isEmpty(AppliedEnterpriseCache.getInstance().getAppliedEnterprises())){
            textAppliedEnterprise.setText("企业服务");
        }else{
            textAppliedEnterprise.setText("管理我的企业");
        }
    }

    private void setMessageInfo() {
        // With no cached message count, nothing changes.
        EntityMessageCount entityMessageCount = MessageCountManager.getInstance().getMessageCount();
        if (null != entityMessageCount) {
            // Set only for a nonzero planCount, and no view here shows it.
            if (entityMessageCount.planCount != 0) {
                insuredCount = entityMessageCount.planCount + "人";

            }
            // Compares BaseApplication statics, not entityMessageCount.balance. When the balance
            // is below the amount due, the pay button replaces the amount.
            if (BaseApplication.accountBalance < BaseApplication.needPayMoney) {
                btnPay.setVisibility(View.VISIBLE);
                textMoney.setVisibility(View.GONE);
            } else {
                btnPay.setVisibility(View.GONE);
                textMoney.setVisibility(View.VISIBLE);
                balanceCount = NumberUtils.formatFloatNumber(entityMessageCount.balance) + "元";

            }
            // In the pay branch balanceCount still holds the previous value (null on the first
            // call), but textMoney is hidden then.
            textMoney.setText(balanceCount);
            if (entityMessageCount.sysmsgcount != 0) {
                textMessageNotRead.setVisibility(View.VISIBLE);
                // The badge is capped: 12 shows "9+", 3 shows "3", and 0 hides the badge.
                if (entityMessageCount.sysmsgcount > 9) {
                    textMessageNotRead.setText("9+");
                } else {
                    textMessageNotRead.setText(entityMessageCount.sysmsgcount + "");
                }
            } else {
                textMessageNotRead.setVisibility(View.GONE);
            }
        }
    }


    final void setEmployeeServiceShow() {
        // A cached binding wins and shows its first entry. Otherwise the panel follows
        // currentStates of the global employee info, and if that info is null the views are left
        // untouched.
        List<EntityEnterpriseBindInfo> entityEnterpriseBindInfos = EnterpriseBindInfoCache.getInstance().getBindInfoList();
        if(ListUtils.isEmpty(entityEnterpriseBindInfos)){
            entityEmployeeEnterpriseInfo = BaseApplication.employeeEnterpriseInfo;
            if (BaseApplication.employeeEnterpriseInfo != null) {
                String s = "";

                // An unlisted state clears the company text but leaves the button visibility as it
                // was.
                switch (BaseApplication.employeeEnterpriseInfo.currentStates) {
                    case 1:
                        s=BaseApplication.employeeEnterpriseInfo.orgName;
                        btnEnterEnterpriseSpace.setVisibility(View.VISIBLE);
                        textEmployeeStatus.setVisibility(View.GONE);
                        btnSetCompanyInfo.setVisibility(View.GONE);
                        break;
                    case 2:
                        switch (BaseApplication.employeeEnterpriseInfo.vocationalType) {
                            case 0:
                                s = "";
                                break;
                            case 1:
                                s = BaseApplication.employeeEnterpriseInfo.orgName;
                                // Type 1 shows the org name and fetches application info, but
                                // changes no visibility here.
                                loadApplicationInfo(BaseApplication.employeeEnterpriseInfo.orgID);
                                break;
                            case 2:
                                s = "离职员工";
                                break;
                            case 3:
                                s = "自由职业者";
                                break;
                            case 4:
                                s = "其他";
                                break;
                            default:
                                break;
                        }
                        // Types 0, 2, 3 and 4 show the enter button. Type 1 and unlisted types
                        // leave the buttons unchanged.
                        if (BaseApplication.employeeEnterpriseInfo.vocationalType == 0 || BaseApplication.employeeEnterpriseInfo.vocationalType == 2 || BaseApplication.employeeEnterpriseInfo.vocationalType == 3 || BaseApplication.employeeEnterpriseInfo.vocationalType == 4) {
                            textEmployeeStatus.setVisibility(View.GONE);
                            btnSetCompanyInfo.setVisibility(View.GONE);
                            btnEnterEnterpriseSpace.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 3:
                        s = "未设置工作单位";
                        textEmployeeStatus.setVisibility(View.GONE);
                        btnSetCompanyInfo.setVisibility(View.VISIBLE);
                        btnEnterEnterpriseSpace.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                textCompanyName.setText(s);
            }
        }else{
            // Only the first binding's full name is shown, even when several exist.
            EntityEnterpriseBindInfo entityEnterpriseBindInfo = entityEnterpriseBindInfos.get(0);
            textCompanyName.setText(entityEnterpriseBindInfo.orgFullName);
            btnEnterEnterpriseSpace.setVisibility(View.VISIBLE);
            textEmployeeStatus.setVisibility(View.GONE);
            btnSetCompanyInfo.setVisibility(View.GONE);

        }
    }


    /**
     * 存入本地数据库
     */
    private void saveToDBEnterprise(int orgId) {
        // Stores a login account with loginCode 2 for the cached user and the given org, and does
        // nothing without a cached user. Any exception is logged and reported to analytics instead
        // of thrown, so the tap still opens the employee service.
        try {
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                EntityUserLoginAccount entityUserLoginAccount = new EntityUserLoginAccount();
                entityUserLoginAccount.userId =userInfo.userMemberId;
                entityUserLoginAccount.loginCode =2;
                entityUserLoginAccount.orgId =orgId;
                LoginAccountManager.getInstance().saveLoginAccount(entityUserLoginAccount);
            }
        } catch (Exception e) {
            MLog.e("MyPageFragment","saveToDBEnterprise"+e.toString());
            MobclickAgent.reportError(context, "TAG=" + MyPageFragment.TAG + " saveToDBEnterprise " + e);

        }

    }

    private void loadApplicationInfo(int orgId) {
        // The reply goes to EnterpriseInfoCallback, which holds this fragment and the context.
        EnterpriseApi.getInstance().getApplicationInfo(orgId, new EnterpriseInfoCallback(this, context));
    }

    private void loadIsBind(){

        // Result handled asynchronously by BindStatusCallback.
        ApiManager.getInstance().getBindStatus(2,new BindStatusCallback(this,context));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Offline, only the retry button is shown and the old values stay on screen.
        if (HardwareStateCheck.isConectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            setUserInfo();
            setMessageInfo();

        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
        if(needRefresh){
            // Cleared before the request so later resumes do not repeat it.
            needRefresh=false;
            loadIsBind();

        }

        // Runs on every resume, online or not.
        goToScore();

    }

    final void showBind(){
        // Shows the bind dialog at most once per calendar day by comparing today's year-month-day
        // string with the saved one. The date is saved only after the dialog is shown.
        String bindTime = BaseApplication.preferences.getLastBindDialogDate();
        String nowDateStr = DateUtils.getUserDate(DateUtils.ymd);
        if(!TextUtils.equals(nowDateStr,bindTime)) {
            showBindDialog();
            BaseApplication.preferences.setLastBindDialogDate(nowDateStr);
        }
    }

        /**
         * 分享满5次、创建订单、阅读满10次或查询社保后记录评分事件
         */
    private void goToScore() {
        // A null counter gets a fresh record saved, so counting starts on a later resume.
        // Otherwise an event is recorded only if 20 or more days have passed since lastDate (or
        // lastDate is empty) and at least one trigger holds. For example, 19 days returns early
        // and 20 days proceeds.
        EntityGiveStarCount entityGiveStarCount = GiveStarManager.getInstance().getGiveStarCount();
        String nowDateStr = DateUtils.getUserDate(DateUtils.ymd);
        if (entityGiveStarCount != null) {//判断离上次记录是否已满20天
            boolean isDateRight;
            if (TextUtils.isEmpty(entityGiveStarCount.lastDate)) {
                isDateRight = true;

            } else {

                long dateDiffDay = DateUtils.dateDiffDay(entityGiveStarCount.lastDate, nowDateStr, DateUtils.ymd);
                if (dateDiffDay < 20) {
                    isDateRight = false;

                } else {
                    isDateRight = true;

                }
            }
            boolean isthanFive = entityGiveStarCount.shareSuccessCount >= 5 ? true : false;
            boolean isCreate = entityGiveStarCount.createBusinessOrder;
            boolean isRead = entityGiveStarCount.readInformationCount >= 10 ? true : false;
            boolean isSearch =entityGiveStarCount.searchSiAf;
            if (!isDateRight) {
                return;
            }

            //如果以上四个事件都无法击中，则不进行打点直接返回
            if (!isthanFive && !isCreate && !isRead && !isSearch) {
                return ;
            }

            // Only the first trigger that holds is recorded per call, in the order share, create,
            // read, search. The two boolean flags are cleared when recorded, but counts are not
            // reset. With 7 shares and searchSiAf true, only the share is recorded and searchSiAf
            // stays true.
            if (isthanFive) {
                StatisticsRecorder.getInstance().record(context, "shareSuccessCount", String.valueOf(entityGiveStarCount.shareSuccessCount));
            }else if (isCreate) {
                entityGiveStarCount.createBusinessOrder = false;
                StatisticsRecorder.getInstance().record(context, "CreateSuccessCount", String.valueOf(1));

            }else if (isRead) {
                StatisticsRecorder.getInstance().record(context, "readInformationCount", String.valueOf(entityGiveStarCount.readInformationCount));

            }else if (isSearch) {
                entityGiveStarCount.searchSiAf = false;
                StatisticsRecorder.getInstance().record(context, "searchSiAfCount", String.valueOf(1));

            }
            // lastDate moves only when something was recorded, which restarts the 20-day wait.
            entityGiveStarCount.lastDate=nowDateStr;
            GiveStarManager.getInstance().saveGiveStarCount(entityGiveStarCount);
        } else {
            EntityGiveStarCount giveStarCount = new EntityGiveStarCount();
            GiveStarManager.getInstance().saveGiveStarCount(giveStarCount);

        }
    }


    private void showBindDialog(){

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A new dialog is built on each call and kept in messageDialog for the close and open
            // listeners. Outside touches do not dismiss it, but back cancels it. Failures are only
            // logged.
            messageDialog = new Dialog(context, R.style.full_screem_dialog3);
            View contentView = inflater.inflate(R.layout.dialog_bind_official_account, null);
            TextView textOpen=(TextView) contentView.findViewById(R.id.textOpen);
            ImageView imageClose=(ImageView)contentView.findViewById(R.id.imageClose);
            imageClose.setOnClickListener(new CloseDialogClickListener(this));
            textOpen.setOnClickListener(new OpenBindClickListener(this));
            messageDialog.setTitle(null);
            messageDialog.setContentView(contentView);
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.setCancelable(true);
            messageDialog.show();
        } catch (Exception e) {
            MLog.e("DialogUtils", "showMessageDialog" + e.toString());
        }
    }


    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum msg) {
        switch (msg) {
            case updateEnterpriseInfo:
                // Only updateEnterpriseInfo is handled. Its refresh runnable is posted to the UI
                // thread of the hosting activity.
                getActivity().runOnUiThread(new EnterpriseInfoUpdateRunnable(this));
                break;
            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


}
