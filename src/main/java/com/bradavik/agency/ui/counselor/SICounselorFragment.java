/*
 * Shows the social insurance counselor's contact card and offers several ways to reach the
 * counselor: phone, email, QQ, copying the WeChat id, or opening a consultation through
 * ConsultManager. Counselor data is taken from BaseApplication.counselorInfo when it is already
 * cached, and otherwise requested through CounselorInfoManager with a CounselorInfoCallback. The
 * fragment registers with EventBus in initView and with ChatMessageObserverManager in initData,
 * and removes both registrations in onDestroy. An updateRongYunUnreadMsgCount event posts an
 * UpdateUiRunnable to the UI thread, and chat message updates reach setHaveNewMessage through
 * updateMassage.
 */
package com.bradavik.agency.ui.counselor;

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
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.service.CounselorInfoManager;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.util.ChatUnreadManager;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.base.LoginAccountManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 社保顾问Fragment
 *
 */
@ContentView(R.layout.activity_main_counselor)
public class SICounselorFragment extends BaseFragment implements
        PullToRefreshView.OnFooterLoadListener,PullToRefreshView.OnHeaderRefreshListener, MessageUpdateListener {

    /**
     * Serves as subTag, so base-class logging or tracking sees this page name.
     */
    private final static String TAG = "社保顾问页面";
    @ViewInject(R.id.pullToRefreshView)
    private PullToRefreshView pullToRefreshView;
    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;
    @ViewInject(R.id.textCounselorName)
    TextView textCounselorName;

    @ViewInject(R.id.textCounselorEmail)
    TextView textCounselorEmail;
    @ViewInject(R.id.textCounselorTelPhone)
    TextView textCounselorTelPhone;


    @ViewInject(R.id.imageCounselorBg)
    ImageView imageCounselorBg;
    @ViewInject(R.id.btnCounselorBg)
    Button btnCounselorBg;
    @ViewInject(R.id.relativeCounselorEmail)
    RelativeLayout relativeCounselorEmail;
    @ViewInject(R.id.relativeCounselorTelPhone)
    RelativeLayout relativeCounselorTelPhone;

    @ViewInject(R.id.imageBtnQQ)
    ImageView imageBtnQQ;
    @ViewInject(R.id.imageBtnWeChat)
    ImageView imageBtnWeChat;

    /**
     * Kept as a field so onDestroy can remove this fragment from the same manager it was added to.
     */
    private ChatMessageObserverManager chatMessageObserverManager;

    /**
     * Stays null until the cache or the CounselorInfoCallback supplies it; updateUI and some click
     * cases check for null first.
     */
    DtoCounselorInfo dtoCounselorInfo;
    @Override
    protected void initView() {
        // Registering here pairs with the isRegistered-guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        subTag = TAG;
    }

    @Override
    protected void initData() {
        // Passing null leaves no header refresh listener, so only the footer pull has an effect
        // here.
        pullToRefreshView.setOnHeaderRefreshListener(null);
        pullToRefreshView.setShowFooterContent(false);
        // Pulling up the footer is used as a gesture to open a consultation (see onFooterLoad),
        // not to load more data.
        pullToRefreshView.setOnFooterLoadListener(this);
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        chatMessageObserverManager.addObserver(this);
        // A cached counselorInfo is shown at once with no network request.
        if(BaseApplication.counselorInfo == null){
            loadCounselorInfo();
        }else {
            dtoCounselorInfo = BaseApplication.counselorInfo;
            updateUI();
        }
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
     * 判断是否有新消息
     */
    final void setHaveNewMessage(){
        // Looks up the stored login account of the current user to read its socialmsgcount.
        EntityUserLoginAccount entityUserLoginAccount = LoginAccountManager.getInstance().getAccount(UserInfoManager.getInstance().getUserId());
        if(entityUserLoginAccount!=null&&entityUserLoginAccount.socialmsgcount>0){
        }
    }

    /**
     * 更新用户界面显示
     */
    final void updateUI(){
        if(dtoCounselorInfo != null){
            // Empty fields fall back to placeholder text, so the views never show blank values.
            textCounselorName.setText(TextUtils.isEmpty(dtoCounselorInfo.trueName)? "亲亲小保":dtoCounselorInfo.trueName);
            textCounselorEmail.setText(TextUtils.isEmpty(dtoCounselorInfo.email)? "暂无":dtoCounselorInfo.email);
            textCounselorTelPhone.setText(TextUtils.isEmpty(dtoCounselorInfo.phone)?"暂无":dtoCounselorInfo.phone);
            // The avatar is loaded only for a non-empty URL, which is prefixed through
            // getAdPrefixed and drawn with the loader's circle option.
            if(!TextUtils.isEmpty(dtoCounselorInfo.avatarUrl))
                BaseApplication.imageLoader.loadDrawable(imageUserHead, BaseApplication.getAdPrefixed(dtoCounselorInfo.avatarUrl),BaseApplication.imageLoader.getCircleOption());
        }
    }

    /**
     * 请求企业顾问信息数据
     */
    private void loadCounselorInfo() {
        // Checks the cache again, so a call made after the data has arrived sends no second
        // request.
        if(BaseApplication.counselorInfo == null){
            CounselorInfoManager.getInstance().loadCounselorInfo(new CounselorInfoCallback(this,  context));
        }
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum whatEnum){

        switch (whatEnum){
            case updateRongYunUnreadMsgCount:
                // UpdateUiRunnable receives this fragment and runs through the host activity's UI
                // thread.
                getActivity().runOnUiThread(new UpdateUiRunnable(this));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (chatMessageObserverManager != null ) {
            chatMessageObserverManager.removeObserver(this);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // Both header and footer states are completed first, so the view is reset before the
        // consultation opens.
        pullToRefreshView.onFooterLoadComplete();
        pullToRefreshView.onHeaderRefreshComplete();
        // Opens with true, while the counselor button opens with false.
        ConsultManager.getInstance().open(mActivity, true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        pullToRefreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unread counts are refreshed on resume only when BaseApplication.imConnectState equals 1.
        if (BaseApplication.imConnectState == 1) {
            ChatUnreadManager.getInstance().refreshUnreadCount();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCounselorBg:
                ConsultManager.getInstance().open(mActivity, false);
                break;
            case R.id.relativeCounselorTelPhone:
                // Each contact action is wrapped in try/catch, so a failing intent is logged
                // instead of crashing the fragment.
                try {
                    if(!TextUtils.isEmpty(dtoCounselorInfo.phone))
                        startActivity(IntentUtils.getDialIntent(dtoCounselorInfo.phone));
                } catch (Exception e) {
                    MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                }
                break;
            case R.id.relativeCounselorEmail:
                try {
                    // The email must also pass StringUtils.isEmail; any exception from starting
                    // the intent is shown as "no mail client installed".
                    if(dtoCounselorInfo != null && !TextUtils.isEmpty(dtoCounselorInfo.email)&& StringUtils.isEmail(dtoCounselorInfo.email))
                        startActivity(IntentUtils.getEmailIntent(dtoCounselorInfo.email));
                } catch (Exception e) {
                    showShortToast("您的手机上没有安装邮箱客户端");
                    MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                }
                break;
            case R.id.imageBtnQQ:
                try {
                    // The QQ intent is built only from a non-empty qq value, and a failure to
                    // start it shows a toast saying QQ is not installed.
                    if(dtoCounselorInfo != null && !TextUtils.isEmpty(dtoCounselorInfo.qq))
                        startActivity(IntentUtils.getQQIntent(dtoCounselorInfo.qq));
                } catch (Exception e) {
                    showShortToast("您的手机上没有安装QQ客户端");
                    MLog.e("EnterprisePersonnelCounselorActivity", "onClick" + e.toString());
                }
                break;
            case R.id.imageBtnWeChat:
                try {
                    // The WeChat id is copied to the clipboard before the dialog appears, so it is
                    // already available whichever button the user picks.
                    if(!TextUtils.isEmpty(dtoCounselorInfo.weiXin)){
                        ClipboardUtils.copy(context,dtoCounselorInfo.weiXin);
                        DialogUtils.showConfirmDialog(context,"企业顾问微信号","已为您复制企业顾问("+dtoCounselorInfo.weiXin+")\n"+"您可以通过微信“添加朋友”功能添加您的企业顾问\n"
                                +"这样您就可以咨询企业顾问啦",
                                "立即添加", "以后再说",
                                new AddWeChatListener(this),null);

                    }
                } catch (Exception e) {
                    MLog.e("SICounselorFragment", "onClick" + e.toString());
                }
                break;
        }
    }

    @Override
    public void updateMassage() {
        setHaveNewMessage();
    }
}
