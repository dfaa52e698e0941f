/*
 * Shows the enterprise's service counselor card, built from the counselor held in the cached
 * enterprise space, with empty fields filled from CounselorDefaults. Taps open the dialer, a mail
 * client, QQ, a WeChat-id copy dialog or the consult screen. initData registers the fragment with
 * EventBus and with ChatMessageObserverManager, and onDestroy removes both registrations. The pull
 * view has no header listener and no footer content, so a footer pull acts only as another way to
 * open the consult screen. Unread-count events and observer updates both end in setHaveNewMessage.
 */
package com.bradavik.agency.ui.employee;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.IntentUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.StringUtils;
import com.dxl.utils.view.PullToRefreshView;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.entity.EntityEnterpriseCounselorInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.ChatUnreadManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description:企业社保顾问页面
 */
@ContentView(R.layout.activity_personnal_counselor)
public class EnterprisePersonnelCounselorFragment extends BaseFragment implements PullToRefreshView
        .OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener, MessageUpdateListener {

    /**
     * Also assigned to subTag in initData.
     */
    private static final String TAG = "社保顾问页面";

    @ViewInject(R.id.btnCounselorBg)
    Button btnCounselorBg;//顾问背景
    @ViewInject(R.id.imageBtnQQ)
    ImageView imageBtnQQ;//qq图标
    @ViewInject(R.id.imageBtnWeChat)
    ImageView imageBtnWeChat;//微信图标
    @ViewInject(R.id.imageCounselorBg)
    ImageView imageCounselorBg;//顾问背景
    @ViewInject(R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;//上拉加载控件
    @ViewInject(R.id.relativeCounselorEmail)
    RelativeLayout relativeCounselorEmail;//电子邮箱布局
    @ViewInject(R.id.relativeCounselorTelPhone)
    RelativeLayout relativeCounselorTelPhone;//电话布局
    @ViewInject(R.id.textCounselorEmail)
    TextView textCounselorEmail;//邮箱
    @ViewInject(R.id.textCounselorName)
    TextView textCounselorName;//姓名
    @ViewInject(R.id.textCounselorTelPhone)
    TextView textCounselorTelPhone;//电话
    private ChatMessageObserverManager chatMessageObserverManager;//监听未读信息数量
    /**
     * Never null once setCounselorMessage has run, which the click handlers depend on when they
     * read its fields without a null check.
     */
    private EntityEnterpriseCounselorInfo counselorInfo;//顾问信息

    @Override
    protected void initData() {
        subTag = TAG;
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);//注册eventBus
        DtoEnterpriseSpace dtoEnterpriseSpace = BaseApplication.enterpriseSpace;
        if (dtoEnterpriseSpace != null) {
            // May be null; setCounselorMessage then substitutes a new, empty entity.
            counselorInfo = dtoEnterpriseSpace.sysmemberitem;
        }
        // Passing null leaves header pulls without a handler, and the footer listener is the only
        // active pull action.
        pullToRefreshView.setOnHeaderRefreshListener(null);
        pullToRefreshView.setShowFooterContent(false);
        pullToRefreshView.setOnFooterLoadListener(this);
        //添加未读消息监听
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        // Once registered, the manager can call updateMassage until onDestroy removes the
        // observer.
        chatMessageObserverManager.addObserver(this);
        setCounselorMessage();
    }

    @Override
    protected void initListener() {
        imageBtnQQ.setOnClickListener(this);
        imageBtnWeChat.setOnClickListener(this);
        relativeCounselorEmail.setOnClickListener(this);
        relativeCounselorTelPhone.setOnClickListener(this);
        btnCounselorBg.setOnClickListener(this);
    }

    /**
     * 顾问信息赋值
     */
    private void setCounselorMessage() {
        // counselorInfo is the same object held by the cached enterprise space, so the defaults
        // below are written into that shared object too.
        if (counselorInfo == null) {
            counselorInfo = new EntityEnterpriseCounselorInfo();
        }
        counselorInfo.trueName = TextUtils.isEmpty(counselorInfo.trueName) ? "惠民通" : counselorInfo
                .trueName;
        // mobile gets the same service-phone default but is not shown on this screen.
        counselorInfo.phone = TextUtils.isEmpty(counselorInfo.phone) ? CounselorDefaults.SERVICE_PHONE : counselorInfo.phone;
        counselorInfo.mobile = TextUtils.isEmpty(counselorInfo.mobile) ? CounselorDefaults.SERVICE_PHONE : counselorInfo.mobile;
        counselorInfo.email = TextUtils.isEmpty(counselorInfo.email) ? CounselorDefaults.EMAIL : counselorInfo.email;
        counselorInfo.qq = TextUtils.isEmpty(counselorInfo.qq) ? CounselorDefaults.QQ : counselorInfo.qq;
        counselorInfo.weiXin = TextUtils.isEmpty(counselorInfo.weiXin) ? CounselorDefaults.WECHAT : counselorInfo
                .weiXin;
        //设置文本
        textCounselorName.setText(counselorInfo.trueName);
        // Because email was defaulted just above, this hides the row only when the default itself
        // is empty; the phone row below works the same way.
        if (TextUtils.isEmpty(counselorInfo.email)) {
            //email为空，则隐藏
            relativeCounselorEmail.setVisibility(View.GONE);
        } else {
            relativeCounselorEmail.setVisibility(View.VISIBLE);
            textCounselorEmail.setText(counselorInfo.email);
        }
        if (TextUtils.isEmpty(counselorInfo.phone)) {
            //phone为空，则设置隐藏
            relativeCounselorTelPhone.setVisibility(View.GONE);
        } else {
            relativeCounselorTelPhone.setVisibility(View.VISIBLE);
            textCounselorTelPhone.setText(counselorInfo.phone);
        }
    }

    /**
     * 接收未读消息数量更新事件
     */
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case updateRongYunUnreadMsgCount:
                // The refresh is posted to the UI thread, because the event may arrive on another
                // thread.
                getActivity().runOnUiThread(new UnreadRefreshRunnable(this));
                break;
        }
    }

    final void setHaveNewMessage() {
        EntityUserLoginAccount account = LoginAccountManager.getInstance().getAccount(UserInfoManager.getInstance().getUserId());
        if (account != null && account.socialmsgcount > 0) {
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard keeps destroy from failing if the fragment was never registered, for example
        // when initData did not run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //取消未读消息监听
        if (chatMessageObserverManager != null) {
            chatMessageObserverManager.removeObserver(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (BaseApplication.imConnectState == 1) {
            ChatUnreadManager.getInstance().refreshUnreadCount();
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Both indicators are stopped at once because no data is loaded; the pull only opens the
        // consult screen.
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();
        ConsultManager.getInstance().open(mActivity, true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.onHeaderRefreshComplete();

    }

    @Override
    public void onClick(View v) {
        //点击事件
        switch (v.getId()) {
            case R.id.btnCounselorBg:
                ConsultManager.getInstance().open(mActivity, true);
                break;
            case R.id.relativeCounselorTelPhone:
                //拨打电话
                try {
                    if (!TextUtils.isEmpty(counselorInfo.phone)) {
                        startActivity(IntentUtils.getDialIntent(counselorInfo.phone));
                    }
                } catch (Exception e) {
                    MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                }
                break;
            case R.id.relativeCounselorEmail:
                //跳转邮箱客户端
                if (!TextUtils.isEmpty(counselorInfo.email) && StringUtils.isEmail
                        (counselorInfo.email)) {
                    try {
                        startActivity(IntentUtils.getEmailIntent(counselorInfo.email));
                    } catch (Exception e) {
                        showShortToast("您的手机上没有安装邮箱客户端");
                        MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                    }
                }
                break;
            case R.id.imageBtnQQ:
                //跳转QQ客户端
                if (!TextUtils.isEmpty(counselorInfo.qq)) {
                    try {
                        startActivity(IntentUtils.getQQIntent(counselorInfo.qq));
                    } catch (Exception e) {
                        showShortToast("您的手机上没有安装QQ客户端");
                        MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                    }
                }
                break;
            case R.id.imageBtnWeChat:
                //显示微信弹出框
                if (!TextUtils.isEmpty(counselorInfo.weiXin)) {
                    //复制微信
                    ClipboardUtils.copy(context, counselorInfo.weiXin);
                    DialogUtils.showConfirmDialog(context, "企业顾问微信号", "已为您复制企业顾问(" + counselorInfo.weiXin + ")\n您可以通过微信“添加朋友”功能添加您的企业顾问\n这样您就可以咨询企业顾问啦", "立即添加", "以后再说",
                            new WeChatCopyDialogListener(this), null);
                }
                break;
        }
    }

    /**
     * 更新新消息
     */
    @Override
    public void updateMassage() {
        // Called through ChatMessageObserverManager; it runs the same handling as the EventBus
        // unread-count event.
        setHaveNewMessage();
    }
}
