/*
 * Acts as the home screen: a bottom RadioGroup switches between four fragments that share one
 * content container. The class also keeps static state and no-op members used by older screens.
 * onCreate, and onNewIntent again, rebuild the fragments, sync the account, bind the contact
 * update service when on Wi-Fi with contact permission, ask the server for a newer start image and
 * load counselor info. Unread counts arrive through EventBus and the chat observer, and
 * initMsgData redraws the three badges from MessageCountManager. The static mainActivity points at
 * the live instance: it is set in onCreate and onResume, and cleared in onDestroy only if it still
 * refers to this instance.
 */
package com.bradavik.agency.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dxl.utils.utils.DensityUtils;
import com.dxl.utils.utils.GetAndroidScreenSize;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MD5Utils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.PermissionUtils;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragmentActivity;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.cache.StartImageCache;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.contacts.UpdateInfoService;
import com.bradavik.agency.data.ContactRepository;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityStartImage;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.service.CounselorInfoManager;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.receive.MessageRouter;
import com.bradavik.agency.util.FileUtils2;
import com.bradavik.agency.util.FileDownloader2;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.ui.activity.ActivityFragment;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.information.InformationTabFragment;
import com.bradavik.agency.ui.mypage.MyPageFragment;
import com.bradavik.agency.ui.service.ServiceFragment;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页，底部导航切换四个 Fragment
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, MessageUpdateListener {
    public final static String TAG = "MainActivity";
    public static MainActivity mainActivity;
    /** The older screens' count of unread messages shown on their badges. */
    public static int messageCount;
    /** The older screens' unread counts by kind. */
    public static com.bradavik.agency.entity.Entity_MessageCount entityMessageCount = new com.bradavik.agency.entity.Entity_MessageCount();
    /** The older counselor chat (CounselorFragment): what 1 registers the user on the chat socket, 2 sends a message. */
    public static android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper(),
            com.bradavik.agency.ui.counselor.CounselorSocket.getInstance());
    /** The older screens' chosen entry of their menu (1 quick insurance, 2 query). */
    public static int mChooesId;
    /**
     * The list adapter of the older version's sliding menu, which the older screens refresh when
     * they change the content. This screen has no such menu, so it lists nothing.
     */
    public android.widget.BaseAdapter adapter;
    @ViewInject(R.id.main_tab_group)
    RadioGroup radioGroup;
    @ViewInject(R.id.main_tab_counselor)
    private RadioButton radioCounselor;
    /**
     * List index equals tab index: 0 is service, 1 information, 2 activity center and 3 my page.
     * showFragmentTab looks fragments up by this index.
     */
    private List<Fragment> fragments;
    private ServiceFragment serviceFragment;
    private InformationTabFragment informationFragment;
    private com.bradavik.agency.ui.activity.ActivityFragment activityCenterFragment;
    private MyPageFragment myPageFragment;
    public double radioGroupHeight;
    @ViewInject(R.id.imageCounselor)
    ImageView imageCounselor;
    private Gson gson;
    @ViewInject(R.id.imageToDoMessagePrompt)
    ImageView imageToDoMessagePrompt;
    @ViewInject(R.id.imageActivityMessagePrompt)
    private ImageView imageActivityMessagePrompt;

    private AnimationDrawable animation;

    private ChatMessageObserverManager chatMessageObserverManager;

    /**
     * Reset to 0 by initData, to match the service fragment being the only one added at first.
     */
    static int nowTab = 0;

    ContactRepository contactsDatabase;

    /**
     * This code is matched in onRequestPermissionsResult to start the contact sync once access is
     * granted.
     */
    public static final int REQUEST_CODE_READ_CONTACT = 0x0019;

    /**
     * This code is passed along with the storage permission check in saveImage.
     */
    public static final int REQUEST_CODE_READ_SD = 0x0027;

    /**
     * Set by bindService. It makes onDestroy unbind only a connection that was actually requested,
     * and the flag is cleared first so the unbind happens at most once.
     */
    private boolean isBindContactService = false;
    private ServiceConnection myConn = new ContactServiceConnection(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned before initData because loadContactByXD, loadRemoteImagePath and
        // loadCounselorInfo all read mainActivity.
        mainActivity = this;
        // This empty adapter lets older screens call refresh methods on it without a null check.
        adapter = new android.widget.ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        // Registered here and unregistered in onDestroy, after an isRegistered check.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_main);
        // Injection must follow setContentView and come before initListener, which uses radioGroup
        // and radioCounselor.
        x.view().inject(this);

        initData();
        initListener();
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        chatMessageObserverManager.addObserver(this);////信息
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent rebuilds the whole home state: initData swaps in fresh fragments and resets
        // the tab to 0, and initListener reinstalls the tab listeners.
        initData();
        initListener();
    }


    private void initData() {
        EntityUserInfo ui = UserInfoManager.getInstance().getUserInfo();
        if (null != ui) {
            LoginAccountManager.getInstance().syncAccount(ui.userMemberId, 2, 0);
        }
        gson = new Gson();
        contactsDatabase = new ContactRepository(this);
        nowTab = 0;
        setFragmentData();
        loadContactByXD();
        loadRemoteImagePath();
        AccountObserverManager.getInstance().register(this);
        loadCounselorInfo();////展示职业顾问的消息
    }

    private void setFragmentData() {
        // Fragments from a previous setFragmentData call are removed in the same transaction that
        // adds the new service fragment, so onNewIntent does not leave old tabs stacked in the
        // container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments != null) {
            for (Fragment old : fragments) {
                if (old.isAdded()) {
                    transaction.remove(old);
                }
            }
        }
        fragments = new ArrayList<>();
        serviceFragment = new ServiceFragment();
        informationFragment = new InformationTabFragment();
        activityCenterFragment = new ActivityFragment();
        myPageFragment = new MyPageFragment();
        fragments.add(serviceFragment);
        fragments.add(informationFragment);
        fragments.add(activityCenterFragment);
        fragments.add(myPageFragment);
        // Only the first tab is added now. The other three are added the first time
        // showFragmentTab selects them.
        transaction.add(R.id.main_content, serviceFragment);
        transaction.commitAllowingStateLoss();
    }

    private void initListener() {
        radioCounselor.setOnClickListener(this);
        //主界面底部导航栏
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        ViewTreeObserver vto = radioGroup.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new TabLayoutListener(this, vto));
    }

    /**
     * Example: when switching from tab 0 to tab 2 for the first time, fragment 2 is queued for
     * adding and fragment 0 gets onPause. Four single-fragment transactions then show index 2 and
     * hide 0, 1 and 3, and the add transaction is committed last. executePendingTransactions runs
     * them all before this method returns. A negative lastNowTab skips the pause step.
     */
    final void showFragmentTab(int lastNowTab, int nowTab) {
        Fragment tarfragment = fragments.get(nowTab);
        FragmentTransaction transaction = obtainFragmentTransaction(nowTab);
        if (tarfragment.isAdded()) {
            // Showing or hiding a fragment does not run its lifecycle, so onResume and onPause are
            // called by hand to let tabs refresh or pause.
            tarfragment.onResume();
        } else {
            transaction.add(R.id.main_content, tarfragment);
        }
        if (lastNowTab >= 0) {
            Fragment lastFragment = fragments.get(lastNowTab);
            lastFragment.onPause();
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            FragmentTransaction fts = obtainFragmentTransaction(nowTab);

            if (nowTab == i) {
                fts.show(fragment);
            } else {
                fts.hide(fragment);
            }
            fts.commitAllowingStateLoss();
        }

        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    /** Shows an older screen's fragment in the content area over the tabs' fragments, instead of the one shown before. */
    public void changeContent(Fragment fragment) {
        // Every tab fragment is hidden rather than removed, so tabs keep their state while an
        // older screen's fragment is shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment tab : fragments) {
            if (tab.isAdded()) {
                transaction.hide(tab);
            }
        }
        for (Fragment shown : getSupportFragmentManager().getFragments()) {
            // A fragment's id is the container it was added to. The only fragments removed are
            // earlier non-tab fragments placed in main_content.
            if (!fragments.contains(shown) && shown.getId() == R.id.main_content) {
                transaction.remove(shown);
            }
        }
        transaction.add(R.id.main_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * The older screens name views whose swipes the sliding menu must leave alone. This screen
     * has no sliding menu, so there is nothing to record.
     */
    public void addIgnoredView(View view) {
    }

    public void clearIgnoredViews() {
    }

    @SuppressLint("CommitTransaction")
    private FragmentTransaction obtainFragmentTransaction(int index) {
        return getSupportFragmentManager().beginTransaction();
    }

    private void loadCounselorInfo() {
        CounselorInfoManager.getInstance().loadCounselorInfo(new CounselorInfoCallback(this, mainActivity));
    }

    @Override
    protected void onResume() {
        // Reassigned before super.onResume so that the instance now in front owns the static
        // reference, even if another instance set it in the meantime.
        mainActivity = this;
        super.onResume();

        BaseApplication.instance.checkLoginOrRedirect();
        StatService.onResume(this);
        initMsgData();
        // The flag is cleared before the null check, so a pending message opens at most once and a
        // null message is just dropped.
        if (BaseApplication.hasPendingMessage) {
            BaseApplication.hasPendingMessage = false;
            if (null != BaseApplication.pendingMessage)
                MessageRouter.getInstance().openMessage(mainActivity, BaseApplication.pendingMessage);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindContactService) {
            isBindContactService = false;
            unbindService(myConn);
        }
        if (chatMessageObserverManager != null)
            chatMessageObserverManager.removeObserver(this);
        AccountObserverManager.getInstance().unregisterBadge(this);
        // A newer instance may already have replaced the reference; only this instance's own entry
        // is cleared.
        if (mainActivity == this) {
            mainActivity = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收未读消息数的更新和推送消息
     *
     * @param object
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        // Because the parameter is Object, every posted event arrives here. Only the unread-count
        // enum value and EntityXGReceiveMessage are handled, and both are moved to the UI thread
        // because a plain @Subscribe runs on the posting thread.
        if (object instanceof ConstantsState.EventBusMsgWhatEnum) {
            switch ((ConstantsState.EventBusMsgWhatEnum) object) {
                case updateRongYunUnreadMsgCount:
                    runOnUiThread(new UnreadCountRunnable(this));
                    break;
            }
        } else {
            if (object instanceof EntityXGReceiveMessage) {
                final EntityXGReceiveMessage entity = (EntityXGReceiveMessage) object;
                runOnUiThread(new NewMessageRunnable(this, entity));
            }
        }
    }

    /**
     * 初始化所有消息的显示数量
     */
    protected void initMsgData() {
        // When there is no count data, all badges keep their current state.
        EntityMessageCount msgData = MessageCountManager.getInstance().getMessageCount();
        if (null != msgData) {
            if (msgData.sysmsgcount > 0) {
                imageToDoMessagePrompt.setVisibility(View.VISIBLE);
            } else {
                imageToDoMessagePrompt.setVisibility(View.GONE);
            }

            if (msgData.socialmsgcount > 0) {
                // A positive social message count swaps the counselor tab icon instead of showing
                // a dot.
                imageCounselor.setImageResource(R.drawable.home_ic_consult_20);
            } else {
                imageCounselor.setImageResource(R.drawable.home_ic_consult_203);
            }
            if (msgData.activityMsgCount > 0) {
                imageActivityMessagePrompt.setVisibility(View.VISIBLE);
            } else {
                imageActivityMessagePrompt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * This gives callers the inherited key handling, which this class's onKeyUp override otherwise
     * replaces.
     */
    public void defaultOnKeyUp(int keyCode, KeyEvent event) {
        super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.main_tab_counselor: // 职业顾问
                ConsultManager.getInstance().open(mainActivity, true);
                break;
            default:
                break;

        }
    }

    @Override
    public void updateMassage() {
        // Called through the ChatMessageObserverManager registration from onCreate, so chat
        // updates redraw the badges.
        initMsgData();
    }

    /**
     * 加载服务器上的启动页图片
     */
    private void loadRemoteImagePath() {
        if (!BaseApplication.skipRemoteImage) {
            // This value is only logged; the request below works out the same screen-size class
            // again.
            int i = DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(mainActivity));
            MLog.i(TAG, "loadRemoteImagePath i = " + i);
            // 读取上次请求后本地缓存的图片时间
            String updateTime = "";
            EntityStartImage entityStartImage = StartImageCache.getInstance().getStartImage();
            if (entityStartImage != null)
                updateTime = entityStartImage.updateTime;
            // 向服务器请求最新的图片
            CityService.getInstance().loadStartImage(updateTime,
                    DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(mainActivity)), new StartImageCallback(this, this));
        }
    }

    /**
     * 请求图片保存本地
     */
    public void saveImage(EntityStartImage entityStartImage) {
        boolean haveWite = PermissionUtils.havePermission(mainActivity, MainActivity.REQUEST_CODE_READ_SD,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without storage permission the image is not saved.
        if (haveWite) {
            String saveUrl = entityStartImage.imageUrl;
            final String imageUrl = BaseApplication.getAdPrefixed(saveUrl);
            // The file name comes from the MD5 of the unprefixed URL. The same image always maps
            // to the same file, and an existing file stops a second download.
            final String savePath = AppConstants.IMAGE_DIR + MD5Utils.getInstance().getStringHash(saveUrl) + "StartImage.png";
            if (!FileUtils2.exists(savePath)) {
                FileDownloader2.download(imageUrl, savePath, "StartImage.png", new ImageDownloadCallback(this, entityStartImage, savePath));
            }
        }
    }

    /**
     * 读通讯录同意授权的回调，之后再执行同步通讯录的方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MainActivity.REQUEST_CODE_READ_CONTACT:
                // A cancelled request gives an empty grantResults array. Only a grant of the first
                // permission starts the contact service.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bindService();
                }
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back always opens the exit dialog and consumes the event. Other keys return false
        // without reaching the inherited handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键弹出退出提示
            showExitDialog();
            return true;
        } else {
            return false;
        }
    }

    private void showExitDialog() {
        DialogUtils.showDialog(MainActivity.this, "提示", "您确定要退出吗", "确定", "取消", new DialogConfirmListener(this), new DialogCancelListener(this));
    }

    private void loadContactByXD() {
        // The contact sync starts only on Wi-Fi and only if READ_CONTACTS is already held, because
        // this check does not prompt the user. If the permission is missing, the sync waits for
        // the grant handled in onRequestPermissionsResult.
        if (HardwareStateCheck.checkWIFI(mainActivity)) {
            if (PermissionUtils.havePermissionNoRequest(mainActivity, Manifest.permission.READ_CONTACTS)) {
                bindService();
            }
        }
    }

    private void bindService() {
        bindService(new Intent(getApplicationContext(), UpdateInfoService.class), myConn, Service.BIND_AUTO_CREATE);
        // The flag is set even though bindService's return value is not checked.
        isBindContactService = true;
    }



    /** The older counselor chat's socket; null until it has connected (a call without one connects it). */
    public com.koushikdutta.async.http.socketio.SocketIOClient getSocketClient() {
        return com.bradavik.agency.ui.counselor.CounselorSocket.getInstance().getClient();
    }
}
