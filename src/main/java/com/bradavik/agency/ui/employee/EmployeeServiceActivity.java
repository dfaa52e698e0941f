package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.view.MGridView;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.MenuGridAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.observer.ChatMessageObserverManager;
import com.bradavik.agency.observer.MessageUpdateListener;
import com.bradavik.agency.entity.EntityEnterpriseSpace;
import com.bradavik.agency.entity.EntityMessageCount;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.entity.custom_menu.EntityAttributionService;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.base.LoginAccountManager;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工服务入口
 */
public class EmployeeServiceActivity extends BaseActivity implements MessageUpdateListener {

    @ViewInject(R.id.textEnterpriseName)
    TextView textEnterpriseName;
    @ViewInject(R.id.textName)
    TextView textName;
    @ViewInject(R.id.textNewMessage)
    private TextView textNewMessage;
    @ViewInject(R.id.textTotalEmployee)
    TextView textTotalEmployee;
    @ViewInject(R.id.imageUserHead)
    ImageView imageUserHead;
    @ViewInject(R.id.textDepartment)
    TextView textDepartment;
    @ViewInject(R.id.imageIsVip)
    ImageView imageIsVip;
    @ViewInject(R.id.linearPersonnelRecords)
    RelativeLayout linearPersonnelRecords;
    @ViewInject(R.id.btnNetworkFail)
    Button btnNetworkFail;
    @ViewInject(R.id.gridEmployeeService)
    private MGridView gridEmployeeService;
    @ViewInject(R.id.gridEmployeeWelfare)
    private MGridView gridEmployeeWelfare;


    List<EntityMenu> serviceMenus;
    MenuGridAdapter serviceAdapter;
    DtoEnterpriseSpace enterpriseSpace;
    int orgId;
    EntityEnterpriseSpace employeeSpace;
    MenuGridAdapter welfareAdapter;
    private Animation hideAnimation;
    private Animation topInAnimation;
    private ChatMessageObserverManager messageNotifier;

    /**
     * Static, so it can be set without a reference to this activity. onResume consumes it only
     * while online, so it stays pending across offline resumes.
     */
    public static boolean needRefresh = false;
    private int highlightColor;
    private int hintColor;

    /**
     * Holds the most recently created instance; assigned only in onCreate.
     */
    public static EmployeeServiceActivity activeInstance;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_employee_service);
        activeInstance = this;
        subTag = "员工服务页面";
        init();
    }

    @Override
    protected void initView() {
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_hide);
        topInAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_top_in);
        // Resolved once here and reused by updateUnreadMessageHint on every count change.
        highlightColor = ContextCompat.getColor(context, R.color.text_orange_light);
        hintColor = ContextCompat.getColor(context, R.color.text_hint_color_deep);
    }

    @Override
    protected void initData() {
        // initData runs again on network retry; register only once
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        orgId = BaseApplication.preferences.getOrgId();
        needRefresh = false;
        // Both adapters are rebuilt each time initData runs, including a network retry.
        serviceAdapter = new MenuGridAdapter(gridEmployeeService, serviceMenus, R.layout.grid_item_enterprise_counselor_service);
        gridEmployeeService.setAdapter(serviceAdapter);
        // welfareMenus is declared further down, but field initializers run before any method, so
        // it is already a non-null empty list here.
        welfareAdapter = new MenuGridAdapter(gridEmployeeWelfare, welfareMenus,
                R.layout.grid_item_enterprise_counselor_service);
        gridEmployeeWelfare.setAdapter(welfareAdapter);
        messageNotifier = ChatMessageObserverManager.getInstance();
        // Paired with removeListener in onDestroy; the listener callback is updateMassage.
        messageNotifier.addObserver(this);
        // The three requests are started independently, and each result goes to its own callback
        // holding this activity.
        loadEnterpriseSpace();
        loadCounselor();
        loadBenefitMenus();
    }

    @Override
    protected void initListener() {
        gridEmployeeService.setOnItemClickListener(new ServiceItemClickListener(this));
        gridEmployeeWelfare.setOnItemClickListener(new WelfareItemClickListener(this));
    }

    /**
     * Always a one-element list tagged "serv_enterprise" with the org id as a string. For example,
     * orgId 1024 gives the value "1024".
     */
    final String buildServiceJson() {
        List<EntityAttributionService> attributionServices = new ArrayList<>();
        attributionServices.add(new EntityAttributionService("serv_enterprise", String.valueOf(orgId)));
        return gson.toJson(attributionServices);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnNetworkFail:
                if (HardwareStateCheck.isConectInternet(context)) {
                    btnNetworkFail.setVisibility(View.GONE);
                    // Retry re-runs the whole initData: adapters, listener and all three requests.
                    // The EventBus registration there is guarded against repeats.
                    initData();
                } else {
                    showShortToast("请检查您的网络");
                }
                break;
            case R.id.relativeCompanyInfo:
                startActivity(new Intent(context, EmployeeMyInfoActivity.class));
                break;
            case R.id.relativeEmployeeBook:
                startActivity(new Intent(context, EnterpriseEmployeeListActivity.class));
                break;
            case R.id.relativeEmployeeCounselor:
                ConsultManager.getInstance().open(this, false);
                break;
            case R.id.relativeSiRecord:
                // employeeSpace stays null until loaded, so tapping earlier shows a tip. The three
                // record rows pass the same extras and differ only in acTag.
                if (null != employeeSpace) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId)
                            .putExtra("ownerEmployeeId", employeeSpace.ownerEmployeeID)
                            .putExtra("acTag", 1));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }
                break;
            case R.id.relativeAfRecord:
                if (null != employeeSpace) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId)
                            .putExtra("ownerEmployeeId", employeeSpace.ownerEmployeeID)
                            .putExtra("acTag", 2));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }
                break;
            case R.id.relativeItRecord:
                if (null != employeeSpace) {
                    startActivity(new Intent(context, EnterpriseAgencyRecordListActivity.class)
                            .putExtra("ownerOrgId", orgId)
                            .putExtra("ownerEmployeeId", employeeSpace.ownerEmployeeID)
                            .putExtra("acTag", 3));
                } else {
                    DialogUtils.showToast(context, "数据加载有误,请稍后重试");
                }
                break;
        }
    }

    private void loadCounselor() {
        EnterpriseApi.getInstance().getCounselor(orgId, new CounselorLoadCallback(this, context));
    }


    private void loadEnterpriseSpace() {
        EnterpriseApi.getInstance().getEnterpriseSpace(orgId, new EnterpriseSpaceLoadCallback(this, context));
    }

    private void loadBenefitMenus() {
        // Three menu groups are requested in one call, joined by "|".
        ApiClient.getInstance().loadMenus("employee_benefit|employee_service|activity_employee",
                new BenefitLoadCallback(this, context));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, the retry button is shown and any pending refresh waits for a later resume.
        if (HardwareStateCheck.isConectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            if (null != employeeSpace) {
                // Copies the latest known personnel count into the global on every online resume.
                BaseApplication.personnelCount = employeeSpace.personnelCount;
            }
            if (needRefresh) {
                needRefresh = false;
                loadEnterpriseSpace();
            }
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }
    }

    List<EntityMenu> welfareMenus = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != messageNotifier) {
            messageNotifier.removeObserver(this);
        }
        // Saved only when user info is cached. socialmsgcount is copied only if a message count is
        // cached, otherwise the new account's default stays.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (null != userInfo) {
            EntityUserLoginAccount loginAccount = new EntityUserLoginAccount();
            loginAccount.userId = userInfo.userMemberId;
            loginAccount.loginCode = 1;
            loginAccount.orgId = 0;
            EntityMessageCount entityMessageCount = MessageCountManager.getInstance().getMessageCount();
            if (null != entityMessageCount) {
                loginAccount.socialmsgcount = entityMessageCount.socialmsgcount;
            }
            LoginAccountManager.getInstance().saveLoginAccount(loginAccount);
            LoginAccountManager.getInstance().syncAccount(userInfo.userMemberId, 2, 0);
        }
    }

    /**
     * Taking Object means this subscriber receives every posted event, so the type is checked
     * below. The default thread mode delivers on the posting thread, hence the runOnUiThread
     * calls.
     */
    @Subscribe
    public void onEventMainThread(Object object) {
        if (object instanceof ConstantsState.EventBusMsgWhatEnum) {
            ConstantsState.EventBusMsgWhatEnum whatEnum = (ConstantsState.EventBusMsgWhatEnum) object;
            switch (whatEnum) {
                case updateRongYunUnreadMsgCount:
                    runOnUiThread(new UnreadCountRefreshTask(this));
                    break;
            }
        } else if (object instanceof EntityXGReceiveMessage) {
            EntityXGReceiveMessage xgMessage = (EntityXGReceiveMessage) object;
            runOnUiThread(new MessageRefreshTask(this));
        }
    }


    protected void updateUnreadMessageHint() {
        EntityMessageCount messageCount = MessageCountManager.getInstance().getMessageCount();
        // "有新消息" in the highlight colour only for a positive employee message count. A null count
        // or zero shows "暂无新消息" in the hint colour.
        if (null != messageCount && messageCount.employeemsgcount > 0) {
            textNewMessage.setText("有新消息");
            textNewMessage.setTextColor(highlightColor);
        } else {
            textNewMessage.setText("暂无新消息");
            textNewMessage.setTextColor(hintColor);
        }
    }

    @Override
    public void updateMassage() {
        updateUnreadMessageHint();
    }
}
