/*
 * Shows one general-order product in one of three layouts, chosen by account token type, with two
 * tabs: a WebView page that describes the service along with its protocol agreement list, and a
 * paged list of the user's orders for that product. The launching Intent supplies the token type
 * and an EntityPushParams. initData copies the product fields out of that object, registers for
 * balance changes, sets up the web page and agreement flags, and starts the account request and
 * the first order-page request. The two order-load handlers read the shared page and listType
 * fields to decide whether to replace or append rows and which views to show. The balance and the
 * amount due are read from BaseApplication statics and re-rendered on resume and on observer
 * updates.
 */
package com.bradavik.agency.ui.generalorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradavik.agency.utils.HardwareStateCheck;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.ProtocolListAdapter;
import com.bradavik.agency.adapter.ServiceRecordAdapter2;
import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.AppConstants;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderDes;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.entity.EntityGeneralOrderList;
import com.bradavik.agency.entity.EntityProtocol;
import com.bradavik.agency.entity.EntityUserProtocol;
import com.bradavik.agency.entity.custom_menu.EntityPushParams;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.enterprise.account.EnterpriseAccountActivity;
import com.bradavik.agency.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @Description 服务介绍详情界面
 */
public class GeneralServiceIntroduceActivity extends BaseActivity implements
        AutoListView.OnLoadListener, AutoListView.OnRefreshListener, AccountUpdateListener {
    @ViewInject(R.id.webView)
    public WebView webView;// 内容
    /**
     * Container for the introduction content; the tab methods toggle it against the order list.
     */
    @ViewInject(R.id.scrollViewService)
    public RelativeLayout scrollViewService;
    @ViewInject(R.id.listViewMyOrder)
    public AutoListView myOrderListView;// 订单列表
    @ViewInject(R.id.listViewProtocol)
    public ListView protocolListView;// 协议列表
    @ViewInject(R.id.textServiceIntroduce)
    public TextView serviceIntroduceText;// 服务介绍
    @ViewInject(R.id.textMyOrder)
    public TextView myOrderText;// 我的订单
    @ViewInject(R.id.textTitle)
    public TextView titleText;// 标题
    @ViewInject(R.id.imageServiceIntroduce)
    public View serviceIntroduceImage;// 服务介绍图片
    @ViewInject(R.id.imageMyOrder)
    public View myOrderImage;// 我的订单图片
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;// 无数据
    @ViewInject(R.id.relativeAccount)
    public RelativeLayout accountLayout;// 余额状态
    // 产品详情
    ConstantTokenType tokenType;
    /**
     * Page loaded into webView; an empty value closes the screen in initData.
     */
    String url;
    String name;
    /**
     * Product id as text, sent with the order and account requests; the value "0" is treated as no
     * product chosen.
     */
    String id;// 产品id
    String attributionService;//关联服务
    /**
     * May be null or empty, in which case the protocol list is hidden and applying needs no
     * agreement.
     */
    List<EntityProtocol> protocolList;//产品协议可能的集合
    /**
     * Matches protocolList by index; it is only built when protocols exist, so otherwise it stays
     * null and onClick skips the agreement check.
     */
    List<Boolean> protocolAgreedList;// 协议是否同意的标记
    private int activeColor;// 选中的颜色
    private int inactiveColor;// 未选中的颜色
    private ProtocolListAdapter protocolAdapter;
    DtoGeneralOrderDes generalOrderDes;// 详情实体类
    @ViewInject(R.id.textAccountNum)
    private TextView accountNumText;// 余额
    @ViewInject(R.id.textNeedPayMoney)
    private TextView needPayText;// 需支付金额
    @ViewInject(R.id.btnPay)
    private Button payButton;// 支付按钮
    /**
     * 订单相关
     */
    DtoGeneralOrderList orderListDto;
    private ServiceRecordAdapter2 orderAdapter;
    private AccountObserverManager accountObserverManager;// 余额改变观察者管理
    /**
     * Shared with orderAdapter; page 1 results replace its contents and later pages are appended.
     */
    public List<EntityGeneralOrderList> orderList = new ArrayList<>();// 订单列表
    /**
     * Page of the latest request; onLoad increments it, while onRefresh and opening an empty order
     * tab reset it to 1, and both handlers treat page 1 as a refresh.
     */
    int page = 1;// 页码
    int listType = 1;// 当前tab：1 服务介绍，2 我的订单
    /**
     * Static, so it persists across instances and any code can set it; onResume clears it and
     * reloads page 1, and initData resets it so a leftover true does not trigger a reload.
     */
    public static boolean isNeedRefresh = false;// 是否需要刷新界面
    /**
     * Stays empty in the code shown and is passed unchanged to submitOrder.
     */
    String orderSubmitTag = "";//下单行为的统计打印
    /**
     * Captured in onCreate so later setup reads the same launch Intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        tokenType = (ConstantTokenType) intent.getSerializableExtra("tokenType");
        // Enterprise and employee tokens get their own layouts; anything else, including a missing
        // extra, becomes a personal token with the WebView layout, so tokenType is non-null from
        // here on.
        if (tokenType != null && tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            setContentView(R.layout.activity_service_introduce_enterprise);
        } else if (tokenType != null && tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            setContentView(R.layout.activity_service_introduce_employee);
        } else {
            tokenType = ConstantTokenType.PERSONAL_TOKEN;
            setContentView(R.layout.activity_service_introduce_webview);
        }
        subTag = "通用订单服务介绍页面";
        init();
    }

    @Override
    protected void initView() {
        // Both business token types use blue for the selected tab and personal uses green; the
        // unselected colour is the same for all.
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN || tokenType == ConstantTokenType.EMPLOYEE_TOKEN) {
            activeColor = ContextCompat.getColor(context, R.color.text_blue);
        } else {
            activeColor = ContextCompat.getColor(context, R.color.green);
        }
        // 未选中的颜色
        inactiveColor = ContextCompat.getColor(context, R.color.text_color);
    }

    @Override
    protected void initData() {
        EntityPushParams params = (EntityPushParams) intent.getSerializableExtra("params");
        // Without params there is nothing to show, so the screen closes, and the return stops
        // setup from reading null fields.
        if (params == null) {
            DialogUtils.showToast(context, "数据有误，请稍后重试");
            finish();
            return;
        }
        url = params.url;
        name = params.name;
        id = String.valueOf(params.id);
        attributionService = params.attributionService;
        protocolList = params.protocolList;

        // A missing URL or an id of "0" means no product; closing here, before the observer is
        // registered, leaves accountObserverManager null, so onDestroy skips unregister.
        if (TextUtils.isEmpty(url) || TextUtils.equals(id, "0")) {
            DialogUtils.showToast(context, "请您先选择您要查看的产品");
            finish();
            return;
        }
        titleText.setText(name);
        // 请求并加载数据
        isNeedRefresh = false;
        /**
         * 注册余额观察观察者
         */
        accountObserverManager = AccountObserverManager.getInstance();
        // Undone in onDestroy; update() is the callback that re-renders the balance.
        accountObserverManager.register(this);// 注册订阅
        // 订单列表
        orderAdapter = new ServiceRecordAdapter2(myOrderListView, orderList, R.layout.list_item_service_record_history_or_working);
        myOrderListView.setOnLoadListener(this);
        myOrderListView.setOnRefreshListener(this);
        orderAdapter.setTokenType(tokenType);
        myOrderListView.setAdapter(orderAdapter);

        initWebView();

        initProtocolList();

        loadUserAccount();

        // Orders load while the introduction tab is still showing so they are ready when the user
        // switches; the failure handler keeps the empty view hidden on that tab.
        loadOrders();
    }

    @Override
    protected void initListener() {
        // Item点击
        myOrderListView.setOnItemClickListener(new OrderItemClickListener(this));
        // 协议Item点击
        protocolListView.setOnItemClickListener(new ProtocolItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.buttonReturn:
                // Same rule as onBackPressed: the web history is stepped back before the screen
                // closes.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // 服务介绍
            case R.id.btnServiceIntroduce:
                listType = 1;
                showServiceIntroduceTab();
                break;
            //我要申请
            case R.id.imageAddOrder:
            case R.id.btnApplicationService:
                // Every protocol must be agreed: the loop ANDs all the flags, so [true, false,
                // true] gives false and blocks the request. A null or empty list skips the check.
                if (!ListUtils.isEmpty(protocolAgreedList)) {
                    boolean hasAgree = true;
                    for (Boolean isAgree : protocolAgreedList) {
                        hasAgree = isAgree && hasAgree;
                    }
                    if (!hasAgree) {
                        showShortToast("请先同意协议");
                        return;
                    }
                }
                OrderSubmitHelper.getInstance().submitOrder(context, name, orderSubmitTag, id, attributionService, tokenType);
                break;
            // 我的订单
            case R.id.btnMyOrder:
                listType = 2;
                showMyOrderTab();
                // Fetches only when nothing is loaded yet, so switching tabs back and forth does
                // not refetch; pull-to-refresh reloads.
                if (orderList.isEmpty()) {
                    page = 1;
                    loadOrders();
                }
                break;
            // 充值
            case R.id.btnPay:
                // Enterprise tokens open the enterprise account screen; personal and employee
                // tokens open the account record list.
                if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {//企业账户
                    Intent intent = new Intent(context, EnterpriseAccountActivity.class);
                    startActivity(intent);
                } else {//个人账户
                    Intent intent = new Intent(context, AccountRecordListActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载订单
     */
    private void loadOrders() {
        // Sends the current page, so callers set page before calling.
        ApiService.getInstance().getGeneralOrderList(tokenType, id, page, new OrderListCallback(this, this));
    }

    /**
     * 加载用户余额
     */
    private void loadUserAccount() {
        ApiService.getInstance().loadAccountInfo(tokenType, id, new AccountInfoCallback(this, context));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        DialogUtils.showLoading(context);
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        // Appends a fixed JSON-tagged marker to the platform user agent, so every request from
        // this WebView carries it.
        String ua = webSettings.getUserAgentString() + " QQXBUA:{\"fromApp\":1,\"platform\":2,\"version\":\"4.3.9\"}";
        webSettings.setUserAgentString(ua);

        // The wide viewport and overview mode together fit the page width to the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // Online, normal HTTP caching applies; offline, cached copies are preferred so a page
        // loaded before can still display.
        if (HardwareStateCheck.isConectInternet(context)) {
            //设置WebView缓存模式
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        //打开本地缓存提供JS调用
        webSettings.setDomStorageEnabled(true);
        // 启用数据库
        webSettings.setDatabaseEnabled(true);
        // The database and app cache share one directory.
        String dir = AppConstants.WEB_CACHE_PATH;
        // 设置数据库路径
        webSettings.setDatabasePath(dir);
        webSettings.setAppCachePath(dir);

        //支持缓存
        webSettings.setAppCacheEnabled(true);

        // 加载地址
        webView.loadUrl(url);

        // 加载回调
        webView.setWebViewClient(new ServiceWebViewClient(this));
    }

    /**
     * protocolAdapter and protocolAgreedList are created only on the non-empty branch.
     */
    private void initProtocolList() {
        if (!ListUtils.isEmpty(protocolList)) {
            initProtocolAgreeStates();

            protocolListView.setVisibility(View.VISIBLE);
            protocolAdapter = new ProtocolListAdapter(protocolListView, protocolList, R.layout.list_item_protocol_agree);
            protocolAdapter.setTokenType(tokenType);
            protocolAdapter.setAgreedList(protocolAgreedList);
            protocolListView.setAdapter(protocolAdapter);
        } else {
            protocolListView.setVisibility(View.GONE);
        }
    }

    /**
     * A protocol counts as agreed when any user protocol has the same code: codes [A, B] against
     * user codes [B] give [false, true]. A fresh list is built on each call, so callers must pass
     * the new list on to the adapter.
     */
    private void initProtocolAgreeStates() {
        // Replaces a null static with an empty list so the inner loop can iterate; replacing an
        // already empty list does not change the result.
        if (ListUtils.isEmpty(BaseApplication.userProtocols)) {
            BaseApplication.userProtocols = new ArrayList<>();
        }
        protocolAgreedList = new ArrayList<>();
        List<EntityUserProtocol> userProtocols = BaseApplication.userProtocols;

        for (int i = 0; i < protocolList.size(); i++) {
            EntityProtocol entityProtocol = protocolList.get(i);
            boolean isAgree = false;
            for (EntityUserProtocol userProtocol : userProtocols) {
                // TextUtils.equals treats two null codes as equal, so a protocol and a user
                // protocol that both lack a code count as agreed.
                if (TextUtils.equals(entityProtocol.code, userProtocol.ProtocolCode)) {
                    isAgree = true;
                }
            }
            //记录该协议是否已同意
            protocolAgreedList.add(isAgree);
        }
    }

    /**
     * 加载订单成功回调
     */
    final void onLoadOrdersSuccess() {
        // Reads orderListDto, which must already hold the fetched page when this runs.
        noDataLayout.setVisibility(View.GONE);
        if (listType == 2) {
            myOrderListView.setVisibility(View.VISIBLE);
        }
        // 加载数据成功,刷新
        if (page == 1) {
            orderList.clear();
            myOrderListView.onRefreshComplete();
        } else {//加载
            myOrderListView.onLoadComplete();
        }
        orderList.addAll(orderListDto.itemList);
        try {
            // totalCount is text; 20 rows against "20" sets footer state 1, the state also used
            // whenever no more pages are expected, and fewer rows set 2. A null or non-numeric
            // count throws, is logged and reported, and is treated as fully loaded.
            if (orderList.size() >= Integer.parseInt(orderListDto.totalCount)) {// 已加载完成
                myOrderListView.setFooterState(1);
            } else {
                myOrderListView.setFooterState(2);
            }
        } catch (Exception e) {
            myOrderListView.setFooterState(1);
            MLog.e("GeneralServiceIntroduceActivity", "successLoadData" + e.toString());
            MobclickAgent.reportError(context, "TAG=通用订单服务介绍页面 successLoadData " + e);
        }
        orderAdapter.refresh(orderList);
    }

    /**
     * 加载订单失败回调
     */
    final void onLoadOrdersFailed() {
        // A failed refresh hides the list, while a failed later page leaves the loaded rows
        // showing.
        if (page == 1) {
            myOrderListView.setVisibility(View.GONE);
        }
        // The empty view is shown only while the order tab is active and the first page failed, so
        // a failed background load does not cover the service introduction or loaded orders.
        if (listType == 1 || page > 1) {
            noDataLayout.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
        // 刷新
        if (page == 1) {
            // Clearing on a failed refresh keeps stale rows from an earlier product or session off
            // the list.
            orderList.clear();
            myOrderListView.onRefreshComplete();
        } else {//加载
            myOrderListView.onLoadComplete();
        }
        // After any failure no further pages are offered.
        myOrderListView.setFooterState(1);
        orderAdapter.refresh(orderList);
    }

    /**
     * 刷新账户信息
     */
    private void refreshAccountInfo() {
        // 仅个人用户且有需支付金额时展示账户信息
        if (BaseApplication.needPayMoney == 0 || tokenType != ConstantTokenType.PERSONAL_TOKEN) {
            // Only hides the bar or fills in its text; showMyOrderTab is what makes it visible.
            accountLayout.setVisibility(View.GONE);
        } else {
            // A zero balance is shown as " ￥0" with a leading space instead of going through the
            // formatter.
            accountNumText.setText(BaseApplication.accountBalance == 0 ? " ￥0" : "￥"
                    + NumberUtils.formatFloatNumber(BaseApplication.accountBalance));
            needPayText.setText("￥"
                    + NumberUtils.formatFloatNumber(BaseApplication.needPayMoney));
            // 动态控制支付按钮显示,查看
            if (BaseApplication.accountBalance >= BaseApplication.needPayMoney) {
                // When the balance covers the amount due, e.g. 50 against 30, the button reads 查看,
                // otherwise 充值; onClick opens the same account screen either way.
                payButton.setText("查看");
            } else {// 充值
                payButton.setText("充值");
            }
        }
    }


    /**
     * 显示“我的订单”的tab样式
     */
    final void showMyOrderTab() {
        serviceIntroduceText.setTextColor(inactiveColor);
        serviceIntroduceImage.setVisibility(View.GONE);
        myOrderText.setTextColor(activeColor);
        myOrderImage.setVisibility(View.VISIBLE);
        // The list is shown only when it has rows; an empty list keeps its current visibility,
        // leaving it to the load handlers.
        if (!ListUtils.isEmpty(orderList)) {
            myOrderListView.setVisibility(View.VISIBLE);
        }
        scrollViewService.setVisibility(View.GONE);
        //个人用户显示账户信息的条件
        if (tokenType == ConstantTokenType.PERSONAL_TOKEN) {
            // Only personal accounts show the bar, and only when there is an amount to pay.
            if (BaseApplication.needPayMoney == 0) {//没有需支付金额时不显示
                accountLayout.setVisibility(View.GONE);
            } else {
                accountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示“服务介绍”的tab样式
     */
    final void showServiceIntroduceTab() {
        serviceIntroduceText.setTextColor(activeColor);
        serviceIntroduceImage.setVisibility(View.VISIBLE);
        myOrderText.setTextColor(inactiveColor);
        myOrderImage.setVisibility(View.GONE);
        // The introduction tab hides the order list, the empty view and the account bar together.
        myOrderListView.setVisibility(View.GONE);
        scrollViewService.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
    }

    /*
     * *************订单列表
     */
    @Override
    public void onLoad() {
        // Requests the next page; the load handlers treat any page above 1 as an append.
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag before reloading so a single request causes only one reload.
        if (isNeedRefresh) {
            isNeedRefresh = false;
            onRefresh();
        }
        // 是否显示余额
        refreshAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData closed the screen before registering.
        if (accountObserverManager != null) {
            accountObserverManager.unregister(this);
        }
    }

    /**
     * Balance-change callback from the observer manager; it redraws the account bar.
     */
    @Override
    public void update() {
        // 刷新页面
        refreshAccountInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // On an OK result, the agreement flags are rebuilt from
                // BaseApplication.userProtocols and the new list is passed to the adapter before
                // the redraw.
                case 153:
                    initProtocolAgreeStates();
                    protocolAdapter.setAgreedList(protocolAgreedList);
                    protocolAdapter.refresh(protocolList);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key steps through the web history first and closes the screen only when there
        // is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

}
