/*
 * Shows the enterprise service web page inside a pull-to-refresh layout. initData reads the stored
 * org ID and the user's member ID, loads a default page into a second web view, binds the
 * CopyUrlJs bridge and requests enterprise info. loadEnterpriseInfo, loadOldAccountInfo and
 * setWebViewContent are package-visible, so code outside this class can call them.
 * setWebViewContent loads the service URL with the URL-encoded enterprise token as a query
 * parameter. Pull-to-refresh and the static needRefresh flag both re-request member enterprise
 * info, and an EventBus event opens a dialog.
 */
package com.bradavik.agency.ui.enterprise;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.InsuranceDataManager;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseFragment;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.ConstantsUrls;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.service.StatisticsRecorder;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.util.StatusBarUtil;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.SuperSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述 : 企业服务页面(使用WEB形式)
 */
@ContentView(R.layout.activity_enterprise_service_new_web)
@SuppressLint({"JavascriptInterface", "AddJavascriptInterface", "SetJavaScriptEnabled"})
public class EnterpriseServiceWebFragment extends BaseFragment
        implements SuperSwipeRefreshLayout.OnPullRefreshListener {

    public static final String TAG = "企业服务页面";
    @ViewInject(R.id.webViewOtherService)
    BaseWebView webViewOtherService;
    @ViewInject(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    String finalUrl;
    int orgID;
    // Stays 0 when no user info is cached, and that 0 is then sent by loadEnterpriseInfo.
    private long userMemberId;
    DtoEnterpriseHomeInfo dtoEnterpriseHomeInfo;
    EntityUserInfo entityUserInfo;
    Handler handler;
    // Static, so any code can set it; onResume clears it before reloading, which gives one reload
    // per set, and initData resets it.
    public static boolean needRefresh = false;
    @ViewInject(R.id.baseDefaultWebView)
    BaseWebView baseDefaultWebView;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        subTag = TAG;
        orgID = BaseApplication.preferences.getOrgId();
        entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (entityUserInfo != null) {
            userMemberId = entityUserInfo.userMemberId;
        }
        handler = new Handler();
        baseDefaultWebView.loadUrl(ConstantsUrls.defaultWebUrl);
        swipeRefreshLayout.setOnPullRefreshListener(this);
        swipeRefreshLayout.setHeaderView();
        needRefresh = false;
        // A WebView exposes an injected object only to pages loaded after the call, so binding
        // here makes CopyUrlJs available to the first service page.
        webViewOtherService.addJavascriptInterface(new CopyUrlInterface(), "CopyUrlJs");
        loadData();
    }

    @Override
    protected void initListener() {
        webViewOtherService.setPageFinishedListener(new OtherServicePageFinishedListener(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    /**
     * 获取企业信息
     */
    private void loadData() {
        AccountDataManager.getInstance().getEnterpriseInfo(orgID, new EnterpriseInfoCallback(this, context));
    }

    final void loadEnterpriseInfo() {
        // The refresh indicator stops as soon as the request is sent, not when the member info
        // comes back.
        refreshComplete();
        AccountDataManager.getInstance().getMemberEnterpriseInfo(userMemberId, orgID, new EnterpriseHomeCallback(this, context));
    }

    final void loadOldAccountInfo(int whatOrg) {
        InsuranceDataManager.getInstance().getOldAccountInfo(whatOrg, new OldAccountInfoCallback(this, context));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadEnterpriseInfo();
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(ManagerMainActivity.managerMainActivity
                , ContextCompat.getColor(context, R.color.text_line_blue));
    }

    final void setWebViewContent(DtoEnterpriseHomeInfo dtoEnterpriseHomeInfo) {
        DialogUtils.showLoading(context);
        // The token is URL-encoded so that characters such as + or & cannot break the query; a
        // null or empty token leaves token= with no value.
        String url = ConstantsUrls.enterpriseServiceWebUrl + "?token=" + javaEncode(BaseApplication.getEnterpriseToken());
        finalUrl = url;
        // the token is kept out of the log
        MLog.i("EnterpriseServiceWebFragment", "setWebViewContent url after = " + ConstantsUrls.enterpriseServiceWebUrl);
        webViewOtherService.loadUrl(url);
        webViewOtherService.addJavascriptInterface(new CopyUrlInterface(), "CopyUrlJs");
    }

    // Exposed to page scripts as CopyUrlJs; setTypeActivity takes a URL string from the page and
    // passes it to ClipboardUtils.copy. WebView calls such methods on its own background thread,
    // not on the UI thread.
    public class CopyUrlInterface {
        @JavascriptInterface
        public void setTypeActivity(String url) {
            MLog.i("CopyUrlJs", "setTypeActivity url = " + url);
            ClipboardUtils.copy(context, url);
        }
    }

    // Returns the UTF-8 form encoding of value, e.g. "a b+c" becomes "a+b%2Bc"; null, empty input
    // or an encoding failure gives "", and a failure is also logged and reported to Umeng
    // analytics.
    private String javaEncode(String value) {
        String encoded;
        if (value != null && !value.equals("")) {
            try {
                encoded = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                MLog.i("EnterpriseServiceWebFragment", "javaEncode localException = " + e);
                MobclickAgent.reportError(context, "TAG=" + TAG + " javaEncode " + e);
                encoded = "";
            }
        } else {
            MLog.i("EnterpriseServiceWebFragment", "javaEncode paramString = " + value);
            encoded = "";
        }
        return encoded;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BaseApplication.enterpriseServiceData = null;
    }

    private void refreshComplete() {
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {//下拉刷新
        // With no enterprise token no request is sent, so this path never reaches refreshComplete.
        if (!TextUtils.isEmpty(BaseApplication.getEnterpriseToken())) {
            loadEnterpriseInfo();
        }
    }

    @Override
    public void onPullDistance(int distance) {
        MLog.i("AllOrderListFragment", " onPullDistance distance = " + distance);
    }

    @Override
    public void onPullEnable(boolean enable) {

    }

    // @Subscribe without a threadMode uses EventBus's default POSTING mode, so despite its name
    // this runs on whichever thread posts the event; only showOtherDialog is acted on.
    @Subscribe
    public void onEventMainThread(ConstantsState.EventBusMsgWhatEnum event) {
        switch (event) {
            case showOtherDialog://显示弹窗
                StatisticsRecorder.getInstance().showOtherDialog(context, false);
                break;
            default:
                break;
        }
    }
}
