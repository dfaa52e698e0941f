package com.bradavik.agency.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.XUtilsImageLoader;
import com.facebook.react.ReactPackage;
import com.github.welveria.config.XChatConfig;
import com.github.welveria.rn.helper.RNHelper;
import com.github.welveria.rn.helper.RNLog;
import com.github.welveria.rn.xrpc.XRPCPackage;
import com.github.welveria.xchat.data.SessionStores;
import com.github.welveria.xchat.data.repo.ChatSessionRepo;
import com.github.welveria.xchat.model.msg.ChatMessage;
import com.bradavik.agency.chat.ChatManager;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityOpenIdInfo;
import com.bradavik.agency.entity.EntityShareInfo;
import com.bradavik.agency.entity.EntityUserProtocol;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.EmployeeInfoCache;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.base.LoginActivity;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.ui.counselor.CounselorDataManager;
import com.bradavik.agency.util.ChatUnreadManager;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import io.realm.react.RealmReactPackage;
import io.rong.imlib.RongIMClient;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds app-wide state in static fields. instance and preferences exist only after onCreate has
 * started.
 */
public class BaseApplication extends MultiDexApplication {

	public static com.bradavik.agency.preference.AppPreferences preferences;
	public static boolean isSessionValid;
	public static boolean isRelogin = false;
	public LocationClient locationClient = new LocationClient(this);          // open locationSdk 
	public LocationListener locationListener = new LocationListener();

	/**
	 * 封装xutils图片网络加载的方法
	 */
	public static XUtilsImageLoader imageLoader;
	public Activity currentActivity;

	public static boolean isNetworkChanged;

	public static boolean isRefreshing = false;
	/** Set from the person's account answer: some orders still await review, so the due amount may change. */
	public static boolean hasPendingReview;

	public static ChatMessage chatMessage;

	public static boolean isEnterpriseSelected;

	public static EntityEmployeeEnterpriseInfo employeeEnterpriseInfo;
	public static List<EntityEnterprise> enterpriseList;                        // enterprise List
	public static String enterpriseName;
	public static EntityShareInfo shareInfo;
	public static List<Activity> activityStack = new LinkedList<Activity>();    // activity List
	public static String baseUrl = "";
	public static boolean isDebugMode = false;
	public static boolean isInBackground = false;
	public static long refreshInterval = 300;
	public static String cityName;
	public static EntityNewCity currentCity;
	public static EntityNewCity selectedCity;
	public static EntityNewCity homeCity;
	public static DtoCounselorInfo counselorInfo;

	public static List<EntityOpenIdInfo> openIdInfos;

	public static double latitude;
	public static double longitude;
	public static boolean hasLocation;
	public static double bdLatitude;
	public static double bdLongitude;

	public static boolean isUpdateRequired;
	public static boolean isFirstRun;
	/** Set by the start screen: the app went through its start since the process began. */
	public static boolean isStarted;
	public static boolean loginChanged;
	public static int isReadService;

	public static BaseApplication instance;
	/** The older screens' name for instance. */
	public static BaseApplication application;
	/** The older screens' preferences (file "insurance.shared"); set in onCreate. */
	public static com.bradavik.agency.data.OperateSharedPreferance sharedPreferance;
	/** The older screens' image loader (memory, file and network); set in onCreate. */
	public static com.bradavik.agency.utils.AsyncImageLoader asyncImageLoader;
	/** The newest app version the older login answer reported. */
	public static com.bradavik.agency.entity.Entity_Version entity_Version;
	/** The person whose insurance the older query screens look up (login answer, binding). */
	public static com.bradavik.agency.entity.Entity_UserInfo searchInfo;
	/** Set when the app was started again from a notification. */
	public static boolean restartFromNotification;
	public static long lastLocationTime;
	private static String personalToken;
	private static String adPrefix;
	private static String thirdToken;

	public static boolean isAppVisible = false;
	public static boolean isBackground = false;

	public static EntityXGReceiveMessage xgMessage = null;

	/**
	 * A push message that arrived before the app was started; the main screen opens it once on
	 * resume and clears the flag.
	 */
	public static boolean hasPendingMessage = false;
	public static EntityXGReceiveMessage pendingMessage = null;

	/** Set once the start image was asked for in this run, so the main screen asks only once. */
	public static boolean skipRemoteImage = false;

	public static String enterpriseToken;
	public static DtoEnterpriseHomeInfo enterpriseHomeInfo;
	/** The enterprise service page's data; the page clears it when it closes. */
	public static Object enterpriseServiceData;
	/** 1 while the counselor chat (IM) is connected; the counselor screens then refresh the unread count. */
	public static int imConnectState;
	/** The longest voice message of the counselor chat, in seconds. */
	public static final long DEFAULT_TIME_LIMIT = 60;
	/** The head count of the employee's enterprise, as its space last said. */
	public static int personnelCount;
	/** Set while a colleague directory is open; 0 when it has closed. */
	public static int employeeListFlag;
	/** Set when the user logged in by binding WeChat (the main screen then knows). */
	public static boolean loginAfterBind;
	public static DtoEmployeeInvitationInfo employeeInvitationInfo;

	public static int pageSize;
	public static DtoEnterpriseSpace enterpriseSpace;

	public static DtoEnterpriseShowItem enterpriseShowItem;

	public static List<EntityUserProtocol> userProtocols;

	public static boolean isNetworkAvailable;
	/** The installed version is the one under store review: entries it may not show are hidden. */
	public static boolean isReviewVersion;
	/** A dialog is due on the service tab the next time it shows. */
	public static boolean needShowDialog;
	/** The amount the person owes (yuan); the service tab shows it when it is not 0. */
	public static double shouldPayAmount;

	public static int retryCount;
	/** The personal account's balance and the amount its unpaid orders need; a pay prompt shows while the balance is smaller. */
	public static double accountBalance;
	public static double needPayMoney;
	/** Not 0 when the person may see the agency fees of its orders. */
	public static int agencyFeePermission;
	/** The city where the person does each agency business (social security, housing fund, income tax); null until known. */
	public static EntityNewCity defaultSocialCity;
	public static EntityNewCity defaultFundCity;
	public static EntityNewCity defaultTaxCity;

	/** Keeps city as the city of the business (1 social security, 2 housing fund, 3 income tax). */
	public static void setDefaultCity(int businessTypeFlag, EntityNewCity city) {
		if (businessTypeFlag == 1) {
			defaultSocialCity = city;
		} else if (businessTypeFlag == 2) {
			defaultFundCity = city;
		} else if (businessTypeFlag == 3) {
			defaultTaxCity = city;
		}
	}
	/** The server's time and the deduction deadline of the order shown (ms); set by the order pages. */
	public static long currentTime, deadlineTime;

	@Override
	public void onCreate() {
		// Set first: the static token getters and logout read preferences.
		instance = this;
		application = this;

		preferences = new com.bradavik.agency.preference.AppPreferences(instance);
		sharedPreferance = new com.bradavik.agency.data.OperateSharedPreferance(this);
		asyncImageLoader = new com.bradavik.agency.utils.AsyncImageLoader(this);

		initLocation();
		super.onCreate();
		org.xutils.x.Ext.init(this);
		imageLoader = new XUtilsImageLoader(this);

		initReactNative();
		initBackend();

		RNLog.setEnabled(false);
		RNHelper.setup();
		RongIMClient.init(this);

		registerLifecycleCallbacks();
	}

	private void registerLifecycleCallbacks() {
		registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
	}

	private void initReactNative() {
		// 添加额外的xrpc模块提供者
		HashMap<String, Bundle> xrpcModuleConfig = new HashMap<String, Bundle>();
		// Must precede initBackend, which takes its sender from RNHelper.
		RNHelper.init(this, false, Arrays.asList(new ReactPackage[]{
				new RealmReactPackage(),
				new XRPCPackage(xrpcModuleConfig),
		}));
	}

	private void initBackend() {
		// 指定sender
		ChatManager.setSender(RNHelper.getSender());

		// xchat init, with chatSessionRepo
		XChatConfig xchatConfig = new XChatConfig();
		ChatSessionRepo chatSessionRepo = new ChatSessionRepo(xchatConfig, SessionStores.DEFAULT);

		ChatManager.init("", chatSessionRepo);

		// execute sync tasks on chatSessionRepo.
		ChatManager.sync()
				.subscribeOn(rx.schedulers.Schedulers.io())
				.observeOn(rx.schedulers.Schedulers.io())
				.subscribe(new ChatSyncSubscriber(this));
	}

	private void initLocation(){
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(false);
		option.setCoorType("bd09ll");
		option.setScanSpan(1 * 60 * 1000);                      // 1 min
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public void onTerminate() {
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
		}
		super.onTerminate();
	}

	/**
	 * Reloads from preferences whenever the in-memory copy is null or empty. The setter writes
	 * both copies.
	 */
	public static String getEnterpriseToken() {
		if (TextUtils.isEmpty(enterpriseToken)) {
			enterpriseToken = preferences.getEnterpriseToken();
		}
		return enterpriseToken;
	}

	public static void setEnterpriseToken(String enterpriseToken) {
		BaseApplication.enterpriseToken = enterpriseToken;
		preferences.setEnterpriseToken(enterpriseToken);
	}

	public static String getPersonalToken() {
		if (TextUtils.isEmpty(personalToken)) {
			personalToken = preferences.getPersonalToken();
		}
		return personalToken;
	}

	/** The older screens' name for the personal token. */
	public static String token() {
		return getPersonalToken();
	}

	/** The older screens' name for setting the personal token. */
	public static void setToken(String token) {
		setPersonalToken(token);
	}

	public static void setPersonalToken(String personalToken) {
		BaseApplication.personalToken = personalToken;
		preferences.setPersonalToken(personalToken);
	}

	/**
	 * If the loaded prefix is null, string concatenation yields the text "null" followed by
	 * suffix.
	 */
	public static String getAdPrefixed(String suffix) {
		if(TextUtils.isEmpty(adPrefix)) {
			adPrefix = preferences.getAdPrefix();
		}
		return adPrefix + suffix;
	}

	public static void setAdPrefix(String adPrefix) {
		BaseApplication.adPrefix = adPrefix;
		preferences.setAdPrefix(adPrefix);
	}

	public static void setThirdToken(String thirdToken) {
		BaseApplication.thirdToken = thirdToken;
		preferences.setThirdToken(thirdToken);
	}

	/**
	 * Same as above: a null token gives "null" followed by suffix.
	 */
	public static String getThirdTokenWithSuffix (String suffix) {
		if (TextUtils.isEmpty(thirdToken)) {
			thirdToken = preferences.getThirdToken();
		}
		return thirdToken + suffix;
	}

	/**
	 * UTF-8 URL-encodes the chosen token. Any failure, such as a null type or token, returns ""
	 * and is reported. Other token types also return "".
	 */
	public static String getEncodedToken(ConstantTokenType type) {
		String tokenEncode = "";
		try {
			switch (type) {
				case PERSONAL_TOKEN:
				case EMPLOYEE_TOKEN:
					tokenEncode = URLEncoder.encode(getPersonalToken(), "UTF-8");
					break;
				case ENTERPRISE_TOKEN:
					tokenEncode = URLEncoder.encode(getEnterpriseToken(), "UTF-8");
					break;
			}
		} catch (Exception e) {
			MLog.e(TAG, "tokenWithUrlEncode" + e.toString());
			tokenEncode = "";
			MobclickAgent.reportError(instance, "tokenWithUrlEncode " + e);
		}

		return tokenEncode;
	}

	private static final String TAG = "BaseApplication";

	/**
	 * Walks from newest to oldest and skips null entries. finish only schedules destruction, so
	 * the list is not changed during the loop. It is cleared afterward. Returns how many were
	 * finished.
	 */
	public static int finishAllActivities(){
		int count = 0;
		try {
			for(int i=activityStack.size()-1;i>=0;i--){
				if(activityStack.get(i) != null){
					activityStack.get(i).finish();
					count++;
				}
			}
			activityStack.clear();
		} catch (Exception e) {
			Log.e(TAG,e.toString());
			MobclickAgent.reportError(instance, "exitAllActivity " + e);
		}
		return count;
	}

	/**
	 * 将Activit添加到List
	 */
	public static int addActivity(Activity activity){
		// Duplicates are allowed. Returns the list size after adding.
		activityStack.add(activity);
		int count = activityStack.size();
		return count;
	}


	public static void removeActivity(Activity activity){
		// Null is ignored. Only the first matching entry is removed.
		if(activity != null)
			activityStack.remove(activity);
	}

	/**
	 * Clears the saved account, caches and in-memory state, closes every tracked activity, then
	 * opens the login screen.
	 */
	public void logout(){
		 XGPushManager.unregisterPush(this);

		preferences.setAccount(null);
	    preferences.setAccountName(null);
	    preferences.setPhone(null);
	    preferences.setNickname(null);
	    preferences.setAccountType(0);
	    preferences.setAvatar(null);
		preferences.setPersonalToken(null);
		preferences.setEnterpriseToken(null);
		preferences.setThirdPartyId(null);
		preferences.setMemberLevel(0);
		preferences.setMemberState(0);
		preferences.setMemberCard(null);
		preferences.setMemberPoints(0);
		preferences.setMemberInfo(null);

		EnterpriseBindInfoCache.getInstance().clear();
		UserInfoManager.getInstance().clear();
		MessageCountManager.getInstance().clear();

		employeeInvitationInfo = null;
		enterpriseSpace = null;
		chatMessage = null;

		UserAuthManager.getInstance().clear();
		AppliedEnterpriseCache.getInstance().clear();

		shareInfo = null;

		EmployeeInfoCache.getInstance().clear();

		employeeEnterpriseInfo = null;
		currentCity = null;
		selectedCity = null;
		homeCity = null;
		counselorInfo = null;
		enterpriseHomeInfo = null;
		enterpriseList = null;	
		if (!ListUtils.isEmpty(openIdInfos)) {
			openIdInfos.clear();
		}
		latitude = 0.0;
		longitude = 0.0;
		// Needed besides clearing preferences: the token getters only reload when the in-memory
		// copy is empty.
		personalToken = null;
		enterpriseToken = null;
		isRelogin = false;
		ChatUnreadManager.getInstance().clear();

		CounselorDataManager.getInstance().clear();

		//退出页面
		finishAllActivities();
		LoginHelper.reset();

		// NEW_TASK is required when an activity is started from the application context.
		startActivity(new Intent(BaseApplication.this,LoginActivity.class)
				.putExtra("needJump",true)
				.putExtra("isAutoLogin",false)
				.putExtra("acTag","开始页面")
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	
	/**
	 * session过期，跳转到登录页面
	 */
	public void checkLoginOrRedirect(){
		// Redirects only when no user info is held. Otherwise it does nothing.
		if (UserInfoManager.getInstance().getUserInfo() == null) {
			LoginHelper.reset();
			Intent intent = new Intent(instance,LoginActivity.class)
					.putExtra("needJump",true).putExtra("isAutoLogin",false)
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public class LocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves the previous static values unchanged.
			if(location != null){
				latitudeText = String.valueOf(location.getLatitude());
				longitudeText = String.valueOf(location.getLongitude());
				addressText = location.getAddrStr();
				accuracy = location.getRadius();
				province = location.getProvince();
				city = location.getCity();
				district = location.getDistrict();
			}
		}
	}

	public static String longitudeText,latitudeText,addressText;
	public static float accuracy;
	public static String province,city,district;
}
