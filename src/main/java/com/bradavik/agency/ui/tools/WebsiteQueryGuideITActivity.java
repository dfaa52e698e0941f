/*
 * Shows a city's social security, provident fund or personal tax query site inside a WebView. On
 * start it reads the user id and the imei and imsi values, then asks AgencyRecordService for the
 * city's query record. That request uses the stored city id and a record type picked from
 * businessType, and a loading layout stays up until the page finishes, fails or is reported
 * unsupported. updateQueryView then shows a not-supported message or loads the page: either
 * directly or, when isqqxb is positive, with Base64-encoded JSON parameters appended. Choosing
 * another city repeats the lookup and sets pendingReload and startFlag. onLoadUrl and
 * onBackWebView keep the right-hand menu enabled only while the query page is shown.
 */
package com.bradavik.agency.ui.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.Base64;
import com.bradavik.agency.utils.HardwareStateCheck;
import com.google.gson.Gson;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoSearchBusinessCityInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.other.CityIdLoader;
import com.bradavik.agency.util.ClipboardUtils;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * websites query guide for social security, public funds and personal tax
 *
 */
public class WebsiteQueryGuideITActivity extends BaseActivity implements BaseWebView.ClearHistoryListener, BaseWebView.LoadFailedListener, BaseWebView.LoadUrlListener, BaseWebView.PageFinishedListener {
    @ViewInject(R.id.textTitle)
    private TextView titleText;
    @ViewInject(R.id.btnImageRight)
    private ImageView rightImageView;
    @ViewInject(R.id.textSelectCityCity)
    TextView cityNameText;
    @ViewInject(R.id.webViewOtherService)
    BaseWebView webView;//content web view
    @ViewInject(R.id.textFailMessage)
    private TextView failMessageText;//failed message view

    @ViewInject(R.id.viewDetailTop)
    private View detailTopView;
    @ViewInject(R.id.btnCheckDetail)
    private Button checkDetailButton;
    @ViewInject(R.id.relativeMenuDetail)
    RelativeLayout detailMenuLayout;
    @ViewInject(R.id.relativeLoadingProgress)
    RelativeLayout loadingLayout;

    /**
     * Read from the businessTypeFlag extra; any value outside 1 to 3 leaves the record type empty
     * and no title set.
     */
    private int businessType;// insurance business type:  1 social security ; 2 provident fund; 3 personal tax
    CityDatabase cityStore;

    /**
     * Every method here that reads it checks for null first, except loadQueryPage, which runs only
     * from updateQueryView after that check.
     */
    DtoSearchBusinessCityInfo cityInfo;//city query info
    private long userMemberId;
    private String imei;
    private String imsi;
    /**
     * Sent inside the encoded JSON as code and, when a jwt is stored, again as the task_id URL
     * parameter.
     */
    int taskCode;
    private Gson gson;
    /**
     * Set by a city choice or by loading the exact search URL in QQXB mode; onClearHistory
     * consumes it once.
     */
    private boolean pendingReload = false;// reload once the history was cleared
    private boolean menuEnabled = true;// right menu may be toggled
    /**
     * Set only when a city is chosen and never cleared here, so every later QQXB query URL from
     * this activity carries start=1.
     */
    private boolean startFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_query_guide_it);
        subTag = "社保查询指南类";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        gson = new Gson();
        // Defaults to 1, social security, when the extra is absent.
        businessType = intent.getIntExtra("businessTypeFlag", 1);
        cityStore = new CityDatabase(context);
        // The WebView is configured and its listeners attached before loadUserInfo starts the
        // first lookup, so the first page loads with these settings and callbacks in place.
        setupWebView();
        webView.setPageFinishedListener(this);
        webView.setOnLoadFailedListener(this);
        webView.setOnClearHistoryListener(this);
        webView.setOnLoadUrlListener(this);
        loadUserInfo();
    }

    @Override
    protected void initListener() {
        // A View keeps a single OnKeyListener, so this and the WebViewBackKeyListener set in
        // setupWebView replace each other; whichever call runs later is the one in effect.
        webView.setOnKeyListener(new WebViewKeyListener(this));//key listener
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relativeRoot://close menu detail of root view
                detailMenuLayout.setVisibility(View.GONE);
                break;
            case R.id.buttonReturn:
                // Steps back through web history first; the activity closes only when there is no
                // page to go back to.
                if (!onBackWebView(webView)) {//return web page back
                    finish();
                }
                break;
            case R.id.btnClose:
                finish();
                break;

            case R.id.btnImageRight://show detail menu
                // onLoadUrl clears menuEnabled while a page other than the query page is shown, so
                // taps on the menu icon are ignored then.
                if (menuEnabled) {
                    if (detailMenuLayout.getVisibility() == View.VISIBLE) {
                        detailMenuLayout.setVisibility(View.GONE);
                    } else {
                        detailMenuLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.relativeSelectCity:
            case R.id.btnChangeCity:
                detailMenuLayout.setVisibility(View.GONE);
                // Request code 17; onActivityResult does not check it and handles any OK result
                // that carries a city extra.
                startActivityForResult(new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", true)
                        .putExtra("CityType", 2)
                        .putExtra("businessTypeFlag", businessType), 17);
                break;
            case R.id.btnCheckDetail://check details
                detailMenuLayout.setVisibility(View.GONE);
                // Without a city record there is nothing to pass, so the tap only closes the menu.
                if (cityInfo != null) {
                    startActivity(new Intent(context, SocialSecurityInquiryWebSiteActivity.class).putExtra("editQueryAddress", cityInfo));
                }
                break;
        }
    }

    /**
     * load user info
     */
    private void loadUserInfo() {
        // With no logged-in user, userMemberId keeps its default 0, and that 0 is what the query
        // JSON carries.
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userMemberId = userInfo.userMemberId;
        }
        imei = ClipboardUtils.getImei(BaseApplication.instance);
        imsi = ClipboardUtils.getImsi(BaseApplication.instance);
        // The first lookup uses the city id from CityIdLoader; later lookups use the id returned
        // by the city chooser.
        loadSearchUrl(new CityIdLoader(cityStore).getCityId());
    }

    /**
     * web view setting
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);// enable JavaScript
        settings.setUseWideViewPort(true); // for a wide viewport
        // Appends a JSON tag to the platform user agent so every request from this WebView carries
        // it.
        settings.setUserAgentString(settings.getUserAgentString() + " QQXBUA:{\"fromApp\":1,\"platform\":2,\"version\":\"4.3.9\"}");
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAppCacheEnabled(true);

        // app cache
        if (HardwareStateCheck.isConectInternet(context)) { //判断网络状体
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式
        }

        settings.setAppCachePath(AppConstants.WEB_CACHE_PATH);

        //其他的一些参数设置

        // file cache
        settings.setDomStorageEnabled(true);// 开启 DOM storage API 功能
        settings.setDatabaseEnabled(true); //开启 database storage API 功能
        // Database storage uses the same directory as the app cache path.
        settings.setDatabasePath(AppConstants.WEB_CACHE_PATH);//设置数据库缓存目录

        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件.
        settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webView.setOnKeyListener(new WebViewBackKeyListener(this));

        webView.setWebChromeClient(new QueryWebChromeClient(this));
    }


    /**
     * get city check url
     */
    private void loadSearchUrl(int id) {
        String recordType = "";

        // Each business type maps to one record type name; any other value leaves recordType
        // empty, and it is still sent to the service.
        switch (businessType) {
            case 1:// social security
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
                break;
            case 2:// provident fund
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
                break;
            case 3:// personal tax
                recordType = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
                break;
        }

        // Hidden again by onPageFinished, onLoadFailed, onLoadTimeout or the not-supported branch
        // of updateQueryView.
        loadingLayout.setVisibility(View.VISIBLE);
        AgencyRecordService.getInstance().searchBusinessCity(id, recordType, new SearchUrlCallback(this, context));
    }

    /**
     * load the url in the web view
     */
    private void loadPage(String url) {
        webView.loadUrl(url);
    }


    /**
     * update query view according to data
     *
     * @param cityName name of the chosen city
     */
    final void updateQueryView(String cityName) {

        // A missing record, an empty search URL or one containing 无 are all treated as no service
        // for this city.
        if (cityInfo == null || TextUtils.isEmpty(cityInfo.searchurl) || cityInfo.searchurl.contains("无")) {
            webView.setVisibility(View.GONE);
            failMessageText.setVisibility(View.VISIBLE);
            checkDetailButton.setVisibility(View.GONE);
            switch (businessType) {
                case 1:
                    titleText.setText("社保查询");
                    failMessageText.setText("该城市暂不支持社保查询服务");
                    break;
                case 2:
                    titleText.setText("公积金查询");
                    failMessageText.setText("该城市暂不支持公积金查询服务");
                    break;
                case 3:
                    titleText.setText("个税查询");
                    failMessageText.setText("该城市暂不支持个税查询服务");
                    break;
            }
            loadingLayout.setVisibility(View.GONE);

        } else {
            webView.setVisibility(View.VISIBLE);
            rightImageView.setVisibility(View.VISIBLE);
            failMessageText.setVisibility(View.GONE);

            //QQXB mode, data is sent as url parameters, no detail view
            if (cityInfo.isqqxb > 0) {
                detailTopView.setVisibility(View.GONE);
                checkDetailButton.setVisibility(View.GONE);
                loadQueryPage();
            } else {
                detailTopView.setVisibility(View.VISIBLE);
                checkDetailButton.setVisibility(View.VISIBLE);
                loadPage(cityInfo.searchurl);

                switch (businessType) {
                    case 1:
                        titleText.setText("社保查询：" + cityName);
                        break;
                    case 2:
                        titleText.setText("公积金查询：" + cityName);
                        break;
                    case 3:
                        titleText.setText("个税查询：" + cityName);
                        break;
                }
            }
        }
    }

    /**
     * send data to the web page
     */
    private void loadQueryPage() {
        EntitySearchUrl searchUrl = new EntitySearchUrl();
        searchUrl.code = taskCode;
        searchUrl.imei = imei;
        searchUrl.imsi = imsi;
        searchUrl.userId = userMemberId;
        // The description is Base64-encoded on its own and then again inside the whole JSON;
        // getBytes uses the platform default charset.
        searchUrl.description = TextUtils.isEmpty(cityInfo.description) ? "" : Base64.encode(cityInfo.description.getBytes());

        String searchJson = Base64.encode(gson.toJson(searchUrl).getBytes());

        String url = cityInfo.searchurl;
        if (!cityInfo.searchurl.contains("?")) {
            url += "?";
        } else {
            int index = TextUtils.indexOf(cityInfo.searchurl, "?");
            int end = cityInfo.searchurl.length() - 1;
            if (end > index) {
                String param = cityInfo.searchurl.substring(index, end);

                //the url already carries parameters
                if (param.contains("=")) {
                    url += "&";
                }
            }
        }

        // With a stored jwt the URL also carries task_id and jwt; without one only data and v=1
        // are added.
        String jwt = BaseApplication.preferences.getJwt();
        if (TextUtils.isEmpty(jwt)) {
            url += "data=" + searchJson + "&v=1";
        } else {
            url += "data=" + searchJson + "&v=1&task_id=" + taskCode + "&jwt=" + jwt;
        }

        if (startFlag) {
            url += "&start=1";
        }
        loadPage(url);
    }


    /**
     * receive the chosen city
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; a canceled result, or one without a city, leaves the
        // current page as it is.
        if (resultCode == Activity.RESULT_OK && data != null) {
            EntityNewCity cityInfo = (EntityNewCity) data.getSerializableExtra("city");
            if (cityInfo != null) {
                // pendingReload lets the next onClearHistory schedule one delayed reload;
                // startFlag makes the query URL carry start=1.
                pendingReload = true;
                startFlag = true;
                loadSearchUrl(cityInfo.ID);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadTimeout() {
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        failMessageText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        loadingLayout.setVisibility(View.GONE);
        // Only QQXB pages take their title from the loaded page; other pages keep the title set in
        // updateQueryView.
        if (cityInfo != null && cityInfo.isqqxb > 0) {
            titleText.setText(webView.getTitle());
        }
    }

    /**
     * reload delayed after the history was cleared
     */
    @Override
    public void onClearHistory() {
        // The flag is cleared before posting, so one city change or one query-page load yields at
        // most one reload, run 1000 ms after the history is cleared.
        if (pendingReload) {
            pendingReload = false;
            webView.postDelayed(new ReloadRunnable(this), 1000);
        }
    }


    /**
     * check check state url
     * if the url is query url, the right menu image view will be shown,else will be hide
     */
    @Override
    public void onLoadUrl(String url) {
        // Only QQXB mode tracks the menu; in other modes menuEnabled keeps its last value.
        if (cityInfo != null && cityInfo.isqqxb > 0) {
            // An exact match also arms pendingReload; the menu state set here is then decided
            // again by the check below.
            if (TextUtils.equals(url, cityInfo.searchurl)) {
                pendingReload = true;
                menuEnabled = true;
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                menuEnabled = false;
                rightImageView.setVisibility(View.GONE);
            }

            //compare against the query part of the search url
            String target = cityInfo.searchurl;
            if (cityInfo.searchurl.contains("?")) {
                int index = TextUtils.indexOf(cityInfo.searchurl, "?");
                int end = cityInfo.searchurl.length() - 1;
                target = cityInfo.searchurl.substring(index, end);
            }

            if (url.contains(target) || TextUtils.equals(url, cityInfo.searchurl)) {
                menuEnabled = true;
                rightImageView.setVisibility(View.VISIBLE);
            } else {
                menuEnabled = false;
                rightImageView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * web view back process
     */
    @Override
    protected boolean onBackWebView(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            // The index is read before goBack, so it describes the page being left.
            WebBackForwardList backForwardList = this.webView.copyBackForwardList();
            int currentIndex = backForwardList.getCurrentIndex();// default is 0, then loading a url, it's 1....

            webView.goBack();
            // Leaving index 1 returns to the first history entry, so the menu is enabled again
            // there.
            if (currentIndex == 1) {
                menuEnabled = true;
                rightImageView.setVisibility(View.VISIBLE);
            }

            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        // The WebView must not be used after destroy, so nothing later in this activity's teardown
        // touches it.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
