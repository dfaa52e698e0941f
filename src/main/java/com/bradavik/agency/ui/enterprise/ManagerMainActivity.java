package com.bradavik.agency.ui.enterprise;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.dxl.utils.utils.DensityUtils;
import com.dxl.utils.utils.GetAndroidScreenSize;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.MD5Utils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.PermissionUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.cache.StartImageCache;
import com.bradavik.agency.cache.VersionCache;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.contacts.UpdateInfoService;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityStartImage;
import com.bradavik.agency.entity.EntityVersion;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.receive.MessageRouter;
import com.bradavik.agency.ui.employee.EnterprisePersonnelCounselorFragment;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeManagementFragment;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.FileDownloader2;
import com.bradavik.agency.util.FileUtils2;
import com.bradavik.agency.util.UpdateChecker;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ManagerMainActivity extends FragmentActivity implements View.OnClickListener, MessageUpdateListener {
    /**
     * Points at the most recent instance; reassigned in both onCreate and onResume, so it tracks
     * the activity that last resumed.
     */
    public static ManagerMainActivity managerMainActivity;
    public static final String TAG = "ManagerMainActivity";
    public static final int REQUEST_CODE_READ_CONTACT = 25;
    public static final int REQUEST_CODE_READ_SD = 39;

    @ViewInject(R.id.main_tab_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.imageMessagePrompt)
    ImageView imageMessagePrompt;//出现显示消息气泡
    private boolean isBindContactService = false;
    private ServiceConnection myConn = new ContactServiceConnection(this);
    private ChatMessageObserverManager chatMessageObserverManager;

    /**
     * Reset to 0 when initData runs in onCreate.
     */
    static int nowTab = 0;

    private List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        managerMainActivity = this;
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_manager_main);
        x.view().inject(this);
        this.initData();
        this.initListener();
        chatMessageObserverManager = ChatMessageObserverManager.getInstance();
        chatMessageObserverManager.addObserver(this);


    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The tabs built in onCreate stay; a pending push is routed in onResume.
        setIntent(intent);

    }

    private void initData() {
        nowTab = 0;
        BaseApplication.preferences.getOrgId();
        setFragmentData();
        loadContactByXD();
        loadRemoteImagePath();
        loadCounselorInfo();
    }

    /**
     * List order fixes the tab indexes used by showFragmentTab: 0 service web, 1 employee
     * management, 2 counselor records, 3 settings. Only index 0 is added here; the others are
     * added when first shown.
     */
    private void setFragmentData() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragments = new ArrayList<>();
        EnterpriseServiceWebFragment enterpriseServiceWebFragment = new EnterpriseServiceWebFragment();
        EnterpriseEmployeeManagementFragment enterpriseEmployeeManagementFragment = new EnterpriseEmployeeManagementFragment();
        EnterprisePersonnelCounselorFragment counselorRecordFragment = new EnterprisePersonnelCounselorFragment();
        EnterpriseSettingFragment enterpriseSettingFragment = new EnterpriseSettingFragment();

        fragments.add(enterpriseServiceWebFragment);
        fragments.add(enterpriseEmployeeManagementFragment);
        fragments.add(counselorRecordFragment);
        fragments.add(enterpriseSettingFragment);

        for (int i = 0; i < fragments.size(); i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(fragmentTag(i));
            if (restored != null) {
                fragments.set(i, restored);
            }
        }

        if (getSupportFragmentManager().findFragmentByTag(fragmentTag(0)) == null) {
            fragmentTransaction.add(R.id.main_content, enterpriseServiceWebFragment, fragmentTag(0));
        }

        // Allowing state loss keeps this from throwing when it runs after the state has been
        // saved, such as from onNewIntent.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private static String fragmentTag(int index) {
        return TAG + "_tab_" + index;
    }

    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * 切换显示的Fragment
     *
     * @param index        即将切换Fragment的索引
     * @param currentIndex 当前Fragment对应的索引
     */
    final void showFragmentTab(int currentIndex, int index) {
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = obtainFragmentTransaction(index);
        if (fragment.isAdded()) {
            fragment.onResume();
        } else {
            ft.add(R.id.main_content, fragment, fragmentTag(index));
        }
        if (currentIndex >= 0) {
            fragments.get(currentIndex).onPause();
        }

        // Each fragment gets its own show or hide transaction; these are committed before the one
        // that adds the target fragment.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment tabFragment = fragments.get(i);
            FragmentTransaction visibilityTransaction = obtainFragmentTransaction(index);
            if (index == i) {
                visibilityTransaction.show(tabFragment);
            } else {
                visibilityTransaction.hide(tabFragment);
            }
            visibilityTransaction.commitAllowingStateLoss();
        }
        ft.commitAllowingStateLoss();
        // Runs every queued commit now, in commit order, so the switch is finished when this
        // method returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @SuppressLint("CommitTransaction")
    private FragmentTransaction obtainFragmentTransaction(int index) {
        return getSupportFragmentManager().beginTransaction();
    }


    /**
     * 确认是否要更新版本
     */
    private void checkVersion() {
        EntityVersion version = VersionCache.getInstance().getVersion();
        // With no cached version there is nothing to compare, so no update check runs.
        if (version != null) {
            new UpdateChecker(this, version).check();
        }
    }

    private void loadCounselorInfo() {

    }

    @Override
    protected void onResume() {
        managerMainActivity = this;
        super.onResume();
        // The login check runs before any pending message is routed.
        BaseApplication.instance.checkLoginOrRedirect();
        StatService.onResume(this);
        initMsgData();
        if (BaseApplication.hasPendingMessage) {
            // Cleared before routing so a message is handled at most once; the flag is also
            // cleared when no message is stored.
            BaseApplication.hasPendingMessage = false;

            if (BaseApplication.pendingMessage != null) {
                MessageRouter.getInstance().openMessage(managerMainActivity, BaseApplication.pendingMessage);
            }
        }
    }

    /**
     * Subscribing to Object delivers every posted event, and only the two types below are handled.
     * With no threadMode, EventBus calls this on the posting thread, so UI work goes through
     * runOnUiThread.
     */
    @Subscribe
    public void onEventMainThread(Object obj) {
        if (obj instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum eventEnum = (ConstantsState.EventBusMsgWhatEnum) obj;
            switch (eventEnum) {
                case updateRongYunUnreadMsgCount:
                    this.runOnUiThread(new UnreadCountRunnable(this));
                    break;
            }
        } else if (obj instanceof EntityXGReceiveMessage) {
            EntityXGReceiveMessage xgReceiveMessage = (EntityXGReceiveMessage) obj;
            runOnUiThread(new NewMessageRunnable(this, xgReceiveMessage));
        }
    }


    protected void initMsgData() {
        EntityMessageCount entityMessageCount = MessageCountManager.getInstance().getMessageCount();
        // A null count record hides the badge, the same as a zero count.
        if (entityMessageCount != null && entityMessageCount.socialmsgcount > 0) {
            imageMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            imageMessagePrompt.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onClick(View v) {
    }

    private void loadRemoteImagePath() {
        if (!BaseApplication.skipRemoteImage) {
            // The screen-height size class is sent with the cached image's update time; the
            // request is skipped once BaseApplication.skipRemoteImage is set.
            int i = DensityUtils.judgeScreenSize(GetAndroidScreenSize.getScreenPixelsHight(managerMainActivity));
            MLog.i("MainActivity", "loadRemoteImagePath i = " + i);
            EntityStartImage startImage = StartImageCache.getInstance().getStartImage();
            String updateTime = "";
            if (startImage != null) {
                updateTime = startImage.updateTime;
            }
            CityService.getInstance().loadStartImage(updateTime, i, new StartImageCallback(this, this));
        }
    }

    /**
     * Returns without saving when storage permission is not already held.
     */
    public void saveImage(final EntityStartImage startImage) {
        if (!PermissionUtils.havePermission(managerMainActivity, REQUEST_CODE_READ_SD, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        String imageUrl = BaseApplication.getAdPrefixed(startImage.imageUrl);
        // The file name comes from the hash of the unprefixed image URL, so the same URL always
        // maps to the same file and an existing file is never downloaded again.
        String path = AppConstants.IMAGE_DIR + MD5Utils.getInstance().getStringHash(startImage.imageUrl) + "StartImage.png";
        if (!FileUtils2.exists(path)) {

            FileDownloader2.download(imageUrl, path, "StartImage.png", new SaveImageCallback(this, startImage, path));
        }

    }

    /*
     *  绑定联系人上传服务以便更新联系人
     */
    private void loadContactByXD() {
        // 判断是否连接WIFI;判断是否开启了读取联系人权限
        if (HardwareStateCheck.checkWIFI(managerMainActivity) && PermissionUtils.havePermissionNoRequest(managerMainActivity, Manifest.permission.READ_CONTACTS)) {
            bindService();
        }
    }

    private void bindService() {
        Intent intent = new Intent(getApplicationContext(), UpdateInfoService.class);
        bindService(intent, myConn, BIND_AUTO_CREATE);
        // Recorded so onDestroy unbinds only a connection this activity made.
        isBindContactService = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isBindContactService) {
            isBindContactService = false;
            unbindService(myConn);
        }
        if (chatMessageObserverManager != null) {
            chatMessageObserverManager.removeObserver(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_READ_CONTACT:
                // 0 is PackageManager.PERMISSION_GRANTED. Only the contacts request code is
                // handled here.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    bindService();
                }
                break;
        }
    }

    /**
     * 处理返回键，弹出退出确认框
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                result = true;
                break;
        }
        return result;
    }

    private void showExitDialog() {
        DialogUtils.showDialog(this, "提示", "您确定要退出吗", "确定", "取消", new ExitConfirmListener(this), new ExitCancelListener(this));
    }

    @Override
    public void updateMassage() {
        initMsgData();
    }

}
