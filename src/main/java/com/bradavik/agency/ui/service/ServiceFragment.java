/*
 * Drives the service tab. Setup reads the current city from the local city database, then requests
 * the supported job cities, the menu configuration for that city and the enterprise info, passing
 * each result to a callback built with this fragment. The package-visible setters (setJob,
 * setTools, setSpecialService, setEmployeeServiceShow) show or hide whole sections based on
 * cityId, jobCityArray and the fetched menu map, so cityId must be resolved before loadServiceData
 * or setJob run. Choosing a city through CityChooseActivity updates cityId and reloads the menus.
 * Account-amount changes arrive through AccountObserverManager and enterprise updates through
 * EventBus, and both registrations are removed in onDestroy.
 */
package com.bradavik.agency.ui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.GetAndroidScreenSize;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MGridView;
import com.dxl.utils.view.MListView;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.MenuGridAdapter;
import com.bradavik.agency.adapter.SpecialServiceAdapter;
import com.bradavik.agency.api.ApiClient;
import com.bradavik.agency.api.CityService;
import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.cache.VersionCache;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;
import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityVersion;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.ui.MainActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.base.EnterpriseIdentityChooseActivity;
import com.bradavik.agency.ui.employee.EmployeeBindHelper;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceActivity;
import com.bradavik.agency.ui.other.BaseWebViewActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.util.MenuParamsBuilder;
import com.bradavik.agency.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @detail 服务页
 */
@ContentView(R.layout.activity_main_service)
public class ServiceFragment extends BaseFragment implements Handler.Callback,AccountUpdateListener{
    @ViewInject(R.id.btnNetworkFail)
    private Button btnNetworkFail;
    //当前位置
    @ViewInject(R.id.textLocation)
    TextView textLocation;
    //尚未设置工作信息
    @ViewInject(R.id.textNotSetWorkInformation)
    TextView textNotSetWorkInformation;
    @ViewInject(R.id.linearJob)
    RelativeLayout linearJob;
    @ViewInject(R.id.linearSi)
    RelativeLayout linearSi;
    @ViewInject(R.id.linearAf)
    RelativeLayout linearAf;
    @ViewInject(R.id.linearInsurance)
    RelativeLayout linearInsurance;

    /**
     * Also copied into subTag in initView.
     */
    public static final String TAG = "服务首页";

    /**
     * Sent as the "CityType" extra when the city chooser is opened from the location label.
     */
    public static final int CITY_TYPE = 3;
    /**
     * Request code that onActivityResult matches to read the chosen city back.
     */
    public static final int REQUEST_CODE_CITY = 33;

    @ViewInject(R.id.textShortName)
    TextView textShortName;

    @ViewInject(R.id.relativeHaveEnterprise)
    RelativeLayout relativeHaveEnterprise;

    @ViewInject(R.id.imageNoEnterprise)
    ImageView imageNoEnterprise;

    private int bannerWidth;
    private int bannerHeight;

    //此次刷新标识
    public static boolean needRefresh = false;

    public static boolean needRefreshPic = false;

    private List<EntityMenu> entityWheelPicList = new ArrayList<>();
    /**
     * Stays 0 until setCity runs. It is used both as the suffix of the special-menu key and, as a
     * decimal string, to match entries in jobCityArray.
     */
    private int cityId = 0;

    private CityDatabase operateCitiesDatabase;

    @ViewInject(R.id.listViewSpecialService)
    MListView listViewSpecialService;

    @ViewInject(R.id.relativeSpecialService)
    RelativeLayout relativeSpecialService;

    @ViewInject(R.id.relativeTools)
    RelativeLayout relativeTools;

    @ViewInject(R.id.relativeAccount)
    RelativeLayout relativeAccount;

    @ViewInject(R.id.textShouldPay)
    TextView textShouldPay;

    private SpecialServiceAdapter specialServiceAdapter;
    /**
     * The same instance is handed to specialServiceAdapter. setSpecialService clears and refills
     * it rather than replacing it.
     */
    List<EntityMenu> entitySpecialServiceList = new ArrayList<>();


    @ViewInject(R.id.textFullName)
    TextView textFullName;

    /**
     * setTools replaces this reference with the freshly parsed list and passes the new list to the
     * adapter through refresh.
     */
    List<EntityMenu> entityToolsList = new ArrayList<>();
    @ViewInject(R.id.gridViewTools)
    MGridView gridViewTools;
    private MenuGridAdapter generalAffairsAdapter;

    @ViewInject(R.id.relativeEnterpriseService)
    RelativeLayout relativeEnterpriseService;

    /**
     * Null until assigned. While it is null, setJob leaves linearJob's visibility as it is.
     */
    String[] jobCityArray;

    private Gson gson;
    private Handler handler;
    /**
     * 当前登录用户雇员信息
     */
    private EntityEmployeeEnterpriseInfo entityEmployeeEnterpriseInfo;

    @Override
    protected void initView() {
        // Paired with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);

        // 获取控件大小
        bannerWidth = GetAndroidScreenSize.getScreenPixelsWidth(context) - getResources().getDimensionPixelSize(R.dimen.ac_hor_extra_big_margin) * 2;
        // Keeps a 315:40 width-to-height ratio with integer division, e.g. a width of 630 gives
        // 630*40/315 = 80.
        bannerHeight = bannerWidth * 40 / 315;
        subTag = TAG;
    }

    @Override
    protected void initData() {
        // Dropping any pending refresh flag is fine here, since loadEnterpriseInfo is called at
        // the end of this method anyway.
        needRefresh = false;
        operateCitiesDatabase = new CityDatabase(context);
        // Uses this fragment's handleMessage as the callback, on the looper of the thread running
        // initData.
        handler = new Handler(this);
        gson = new Gson();

        accountObserverManager = AccountObserverManager.getInstance();
        // Lets update() be called when account data changes.
        accountObserverManager.register(this);

        // The order below matters: setCity must fix cityId before loadJob and loadServiceData use
        // it.
        setInsuranceShow();

        //设置城市
        setCity();
        //设置地方雇主
        setEmployeeServiceShow();

        //设置JOB的额显示
        loadJob();

        // Adapters have to exist before the menu callback can call setTools or setSpecialService,
        // because both call refresh on them.
        initSelfAndHotServiceInfo();
        loadServiceData();
        loadEnterpriseInfo();
        StatisticsRecorder.getInstance().checkOnStart(context, true);
    }

    /**
     * 当前版本与线上版本相同且标志打开时隐藏保险入口
     */
    private void setInsuranceShow() {
        // Any failure while reading or parsing the version is logged and leaves the entry's
        // visibility unchanged.
        try {
            EntityVersion version = VersionCache.getInstance().getVersion();
            if (version != null) {
                // Dots are stripped and the digits parsed as one int, e.g. "4.3.9" becomes 439.
                // The entry is hidden only when that number equals the cached version's number and
                // BaseApplication.isReviewVersion is set. If no version is cached, nothing
                // changes.
                if (NumberUtils.formatStringToInt("4.3.9".replace(".", ""))
                        == NumberUtils.formatStringToInt(version.version.replace(".", "")) && BaseApplication.isReviewVersion) {
                    linearInsurance.setVisibility(View.GONE);
                } else {
                    linearInsurance.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            MLog.e("ServiceFragment", "setInsuranceShow" + e.toString());
        }
    }

    @Override
    protected void initListener() {
        // Every listener registered here routes to onClick below.
        btnNetworkFail.setOnClickListener(this);
        textLocation.setOnClickListener(this);
        textNotSetWorkInformation.setOnClickListener(this);
        linearJob.setOnClickListener(this);
        linearSi.setOnClickListener(this);
        linearAf.setOnClickListener(this);
        linearInsurance.setOnClickListener(this);
        relativeHaveEnterprise.setOnClickListener(this);
        imageNoEnterprise.setOnClickListener(this);
        relativeAccount.setOnClickListener(this);

        //设置点击事件
        listViewSpecialService.setOnItemClickListener(new SpecialServiceItemClickListener(this));

        //设置点击事件
        gridViewTools.setOnItemClickListener(new ToolsItemClickListener(this));

        //监听高度变化
        listViewSpecialService.addOnLayoutChangeListener(new ListLayoutChangeListener(this));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks that arrive while the fragment is not attached, because context-based
        // calls and startActivity need an attached fragment.
        if(isAdded()){
            switch (v.getId()) {
                // 网络连接失败
                case R.id.btnNetworkFail:
                    // Retry runs the whole setup again only when connectivity is back. Otherwise
                    // the button stays and a toast is shown.
                    if (HardwareStateCheck.isConectInternet(context)) {
                        btnNetworkFail.setVisibility(View.GONE);
                        initData();
                    } else {
                        showShortToast("请检查您的网络");
                    }
                    break;
                case R.id.relativeAccount:
                    Intent intentAr = new Intent(context, AccountRecordListActivity.class);
                    startActivity(intentAr);
                    break;
                case R.id.textNotSetWorkInformation:
                    EmployeeBindHelper.getInstance().startBind(mActivity, true, true);
                    break;
                case R.id.textLocation:
                    // The chosen city comes back in onActivityResult under REQUEST_CODE_CITY.
                    startActivityForResult(new Intent(context, CityChooseActivity.class)
                            .putExtra("isShow", true)
                            .putExtra("CityType", CITY_TYPE)
                            .putExtra("secondCity", true), REQUEST_CODE_CITY);
                    break;
                case R.id.linearSi:
                    startActivity(new Intent(context, SIAgencyActivity.class));
                    break;
                case R.id.linearAf:
                    startActivity(new Intent(context, AFAgencyActivity.class));
                    break;
                case R.id.linearJob:
                    // The personal token is appended as the "token" query parameter of the job
                    // page URL.
                    String jobAgency = ConstantsUrls.JOB_AGENCY_URL+"?token="+BaseApplication.getEncodedToken(ConstantTokenType.PERSONAL_TOKEN);
                    startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", jobAgency));
                    break;
                case R.id.linearInsurance:
                    startActivity(new Intent(context, BaseWebViewActivity.class).putExtra("url", ConstantsUrls.INSURANCE_URL));
                    break;
                case R.id.imageNoEnterprise:
                    startActivity(new Intent(context, EnterpriseServiceActivity.class));
                    break;
                case R.id.relativeHaveEnterprise:
                    // When the applied-enterprise cache is empty, tapping this area does nothing.
                    if (!ListUtils.isEmpty(AppliedEnterpriseCache.getInstance().getAppliedEnterprises())) {
                        startActivity(new Intent(context, EnterpriseIdentityChooseActivity.class));
                    }
                    break;
            }
        }
    }

    /**
     * 设置城市
     */
    private void setCity() {
        // Looks up BaseApplication.city with 0 as the first argument. If no row is found, the
        // default city id and a fixed label are used.
        EntityNewCity newCity = operateCitiesDatabase.queryCity(0, BaseApplication.city);
        if (newCity != null) {
            cityId = newCity.ID;
            textLocation.setText(newCity.Name);
        } else {
            cityId = CounselorDefaults.DEFAULT_CITY_ID;
            textLocation.setText("北京");
        }
    }

    /**
     * 设置地方雇主显示状态
     */
    final void setEmployeeServiceShow(){
        //地方雇主
        entityEmployeeEnterpriseInfo = BaseApplication.employeeEnterpriseInfo;
        List<EntityEnterpriseBindInfo> list = EnterpriseBindInfoCache.getInstance().getBindInfoList();
        // The prompt is shown only when the employee info exists, currentStates equals 3 and the
        // enterprise bind list is empty. Every other case hides it.
        if(entityEmployeeEnterpriseInfo!=null&&entityEmployeeEnterpriseInfo.currentStates==3&& ListUtils.isEmpty(list)){
            textNotSetWorkInformation.setVisibility(View.VISIBLE);
        }else{
            textNotSetWorkInformation.setVisibility(View.GONE);
        }
    }

    //加载JOB数据
    private void loadJob(){
        //加载城市列表
        CityService.getInstance().loadJobCities(new JobCityCallback(this, context));
    }

    /**
     * 设置JOB显示状态
     */
    final void setJob(){
        // Linear string match of cityId against the array, e.g. {"1","12"} with cityId 12 shows
        // the job entry, and cityId 5 hides it.
        if (jobCityArray != null) {
            boolean flag = false;
            for (int i = 0; i < jobCityArray.length; i++) {
                if (TextUtils.equals(jobCityArray[i], String.valueOf(cityId))) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                linearJob.setVisibility(View.VISIBLE);
            } else {
                linearJob.setVisibility(View.GONE);
            }
        }
    }


    //加载企业信息
    private void loadEnterpriseInfo(){
        // EnterpriseInfoCallback receives this fragment along with the context.
        EnterpriseApi.getInstance().loadEnterpriseInfo(new EnterpriseInfoCallback(this, context));
    }

    /**
     * 初始化自助与热门服务信息
     */
    private void initSelfAndHotServiceInfo() {
        // Both adapters wrap the field lists declared above, so the fields must be initialised
        // before this runs.
        specialServiceAdapter = new SpecialServiceAdapter(listViewSpecialService, entitySpecialServiceList, R.layout.list_item_activity_center22);
        listViewSpecialService.setAdapter(specialServiceAdapter);

        generalAffairsAdapter = new MenuGridAdapter(gridViewTools, entityToolsList ,R.layout.grid_item_tools);
        gridViewTools.setAdapter(generalAffairsAdapter);
    }

    //加载服务配置数据
    private void loadServiceData(){
        // Keys are pipe-separated, e.g. cityId 12 gives
        // "main_activity|main_basicService|main_special_12|main_tools". The response map is keyed
        // by the same names.
        String menuIds = "main_activity|main_basicService|main_special_"+cityId+"|main_tools";
        ApiClient.getInstance().loadMenus(menuIds,new ServiceDataCallback(this,context));
    }

    /**
     * 设置工具
     */
    final void setTools(Map<String, String> menuDataMap){
        //工具
        String ecMenu = menuDataMap.get("main_tools");
        // A missing or empty "main_tools" entry hides the tools section and leaves the current
        // list untouched.
        if(!TextUtils.isEmpty(ecMenu)){
            if(!ListUtils.isEmpty(entityToolsList)){
                entityToolsList.clear();
            }
            // A parse that yields nothing also hides the section below.
            entityToolsList = MenuParamsBuilder.getInstance().parseMenus(ecMenu);
            if(!ListUtils.isEmpty(entityToolsList)){
                relativeTools.setVisibility(View.VISIBLE);
                generalAffairsAdapter.refresh(entityToolsList);

            }else{
                relativeTools.setVisibility(View.GONE);
            }
        }else{
            relativeTools.setVisibility(View.GONE);
        }
    }


    /**
     * Places the city's special items first and the basic-service items after them in the shared
     * list. The section is hidden only when both are empty. The key is rebuilt from the current
     * cityId, so it must match the id that was used for the request.
     */
    final void setSpecialService(Map<String, String> menuDataMap) {
        //特色服务
        List<EntityMenu> entityMenuList = new ArrayList<>();

        //基础服务
        List<EntityMenu> basicEntityMenuList = new ArrayList<>();

        //特色服务数据
        String entityMenuJson = menuDataMap.get("main_special_"+cityId);
        if (!TextUtils.isEmpty(entityMenuJson)) {
            entityMenuList.clear();
            entityMenuList = MenuParamsBuilder.getInstance().parseMenus(entityMenuJson);
        }
        //基础服务数据
        String basicEntityMenuJson = menuDataMap.get("main_basicService");
        if (!TextUtils.isEmpty(basicEntityMenuJson)) {
            basicEntityMenuList.clear();
            basicEntityMenuList = MenuParamsBuilder.getInstance().parseMenus(basicEntityMenuJson);
        }
        if(ListUtils.isEmpty(entityMenuList)&&ListUtils.isEmpty(basicEntityMenuList)){
            relativeSpecialService.setVisibility(View.GONE);
        }else{
            relativeSpecialService.setVisibility(View.VISIBLE);
            // Clearing before the addAll calls keeps repeated loads from duplicating items.
            entitySpecialServiceList.clear();
            if(!ListUtils.isEmpty(entityMenuList)){
                entitySpecialServiceList.addAll(entityMenuList);
            }
            if(!ListUtils.isEmpty(basicEntityMenuList)){
                entitySpecialServiceList.addAll(basicEntityMenuList);
            }
            specialServiceAdapter.refresh(entitySpecialServiceList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the payable amount reflects the latest BaseApplication value.
        setStatusBar();
        setAccountNum();
        // When offline, only the retry button is shown and no refresh flags are consumed.
        if (HardwareStateCheck.isConectInternet(context)) {
            btnNetworkFail.setVisibility(View.GONE);
            if (needRefresh) {
                needRefresh = false;
                loadEnterpriseInfo();
            }
            if (needRefreshPic) {
                needRefreshPic = false;
            }
        } else {
            btnNetworkFail.setVisibility(View.VISIBLE);
        }

        // A one-shot flag: it is cleared before the pending dialog is requested, so the dialog is
        // asked for only once per setting.
        if (BaseApplication.needShowDialog) {
            BaseApplication.needShowDialog = false;
            StatisticsRecorder.getInstance().showPendingDialog(context, true);
        }
    }

    @Override
    protected void setStatusBar() {
        try {
            // Relies on the static MainActivity.mainActivity. Any exception is logged rather than
            // thrown.
            StatusBarUtil.setColor(MainActivity.mainActivity, ContextCompat.getColor(context, R.color.white_light));
        } catch (Exception e) {
            MLog.e("BaseFragment","setStatusBar"+e.toString());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum eventMsg) {
        switch (eventMsg) {
            case updateEnterpriseInfo:
                // UpdateEnterpriseInfoRunnable is built with this fragment and posted to the UI
                // thread of the hosting activity.
                getActivity().runOnUiThread(new UpdateEnterpriseInfoRunnable(this));
                break;
            case showOtherDialog:
                StatisticsRecorder.getInstance().showOtherDialog(context, true);
                break;
        }
    }

    /**
     * Assigned in initData and used in onDestroy, so onDestroy assumes initData has already run.
     */
    private AccountObserverManager accountObserverManager;
    /**
     * 设置应付费用
     */
    private void setAccountNum() {
        // Any nonzero amount, negative included, shows the row with the formatted number followed
        // by "元". Zero hides it.
        if (BaseApplication.shouldPayAmount != 0) {
            relativeAccount.setVisibility(View.VISIBLE);
            textShouldPay.setText(NumberUtils.formatFloatNumber(BaseApplication.shouldPayAmount)+"元");
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void update() {
        // Called through AccountObserverManager after this fragment registers in initData.
        setAccountNum();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check lets teardown run even if registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        accountObserverManager.unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_CITY:
                    //选择主城区
                    EntityNewCity newCity = (EntityNewCity) data.getSerializableExtra("city");
                    if (newCity != null) {
                        cityId = newCity.ID;
                        textLocation.setText(newCity.Name);
                        //设置JOB支持城市
                        setJob();
                        loadServiceData();
                    }
                    break;
            }
        }
    }

    /**
     * The older business pages (SIAgencyFragment, AFAgencyFragment, ITAgencyFragment) opened over
     * this tab; when one of them closes itself, this tab is shown again.
     */
    public void closeFragmentTab(android.support.v4.app.Fragment fragment) {
        // Shows this fragment only when it is attached and currently hidden.
        // commitAllowingStateLoss lets the transaction run even after the state has been saved.
        if (isAdded() && isHidden()) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

}
