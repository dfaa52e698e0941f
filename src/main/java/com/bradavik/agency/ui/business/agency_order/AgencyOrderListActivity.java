/*
 * Serves one social-security agency business type with two switchable panes, a web-based service
 * introduction and a paged list of orders. initData checks the business type from the intent,
 * registers for account-balance updates, builds UIEntityAgencyOrderList, attaches an adapter over
 * its record list, and loads page 1. AutoListView's load and refresh callbacks move pageIndex and
 * reload. Static flags needRefresh and cityChanged, which any code can set, are consumed in
 * onResume. A city-chooser result updates the title and the entity's city id, and the entity then
 * decides whether the web content needs loading.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.OrderRecordAdapter;
import com.bradavik.agency.base.AppConfig;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.LoginHelper;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.counselor.ConsultManager;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.ui.service.AgencySelectInsuredActivity;
import com.bradavik.agency.uientity.service.UIEntityAgencyOrderList;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 社保代理订单列表页面（包括社保说明和订单列表两页）
 */
public class AgencyOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener, AccountUpdateListener {

    /**
     * Both flags are static, so they outlive this page. needRefresh is cleared in initData and in
     * onRefresh. cityChanged is cleared in onResume when it is acted on.
     */
    public static boolean needRefresh = false;
    public static boolean cityChanged = false;
    public ConstantTokenType tokenType = ConstantTokenType.PERSONAL_TOKEN;
    @ViewInject(R.id.listViewOrderRecord)
    public AutoListView listViewOrderRecord;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout relativeNoData;
    @ViewInject(R.id.textServiceIntroduce)
    public TextView textServiceIntroduce;
    @ViewInject(R.id.imageServiceIntroduce)
    public View imageServiceIntroduce;
    @ViewInject(R.id.textOrderRecord)
    public TextView textOrderRecord;
    @ViewInject(R.id.imageOrderRecord)
    public View imageOrderRecord;
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle relativeTitle;
    /**
     * Starts at 1. onLoad increments it before loading, and onRefresh resets it to 1.
     */
    public int pageIndex = 1;// 当前页码，加载更多和刷新用到
    /**
     * 1 means the introduction pane and 2 means the order-list pane. The tab clicks set it.
     */
    public int pageMode = 1;
    public OrderRecordAdapter orderAdapter;
    @ViewInject(R.id.relativeAccount)
    public RelativeLayout relativeAccount;//账户余额部分
    // WEB展示内容
    @ViewInject(R.id.webViewIntroduce)
    public WebView webViewIntroduce;
    @ViewInject(R.id.btnCreateOrder)
    public Button btnCreateOrder;
    @ViewInject(R.id.scrollViewIntroduce)
    public RelativeLayout scrollViewIntroduce;//社保说明部分
    /**
     * Stays null when initData returns early, which is why onDestroy checks it.
     */
    public AccountObserverManager eventManager;
    @ViewInject(R.id.textAccountNum)
    private TextView textAccountNum;//账户余额
    @ViewInject(R.id.textNeedPayMoney)
    private TextView textNeedPayMoney;//需要缴纳数额
    @ViewInject(R.id.btnPay)
    private Button btnPay;//充值按钮
    /**
     * Holds the order records, the current city id and the pane and web-view logic that the
     * handlers below call into.
     */
    UIEntityAgencyOrderList orderListEntity;
    int businessType;
    private EntityUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        subTag = "社保订单列表页面";
        init();
    }

    @Override
    protected void initData() {
        // 添加在当前Activity栈内
        BaseApplication.activityStack.add(this);
        needRefresh = false;
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        if (businessType == 0) {
            showLongToast("请选择您要查询的业务");
            finish();
            // The return stops setup when no business type is given. The later fields then stay
            // null.
            return;
        }
        userInfo = UserInfoManager.getInstance().getUserInfo();
        //添加账户余额改变的监听：
        eventManager = AccountObserverManager.getInstance();
        eventManager.register(this);
        orderListEntity = new UIEntityAgencyOrderList(this, businessType);
        orderListEntity.updateUI();

        // The adapter is built over orderListEntity.entityHistoryRecord, the same list that the
        // order-record tab checks for emptiness.
        orderAdapter = new OrderRecordAdapter(listViewOrderRecord, orderListEntity.entityHistoryRecord, R.layout.list_item_agency_order);
        listViewOrderRecord.setAdapter(orderAdapter);
        listViewOrderRecord.setOnLoadListener(this);
        listViewOrderRecord.setOnRefreshListener(this);

        orderListEntity.setWebViewSettings();
        // The first page loads at creation, even though the introduction pane may be the one
        // shown.
        orderListEntity.loadListData(pageIndex);

        orderListEntity.setDefaultCity();
    }

    /**
     * 刷新账户信息
     */
    private void refreshAccountInfo() {
        // When nothing is owed, the account section is hidden. Otherwise the balance and the
        // amount due are shown, and the button reads "查看" if the balance covers the debt or "充值"
        // if it does not. For example, a balance of 50 against 80 due gives "充值". A zero balance
        // is shown as " ￥0" without going through the number formatter.
        if (BaseApplication.needPayMoney != 0) {
            textAccountNum.setText(BaseApplication.accountBalance == 0 ? " ￥0" : "￥" + NumberUtils.formatFloatNumber(BaseApplication.accountBalance));
            textNeedPayMoney.setText("￥" + NumberUtils.formatFloatNumber(BaseApplication.needPayMoney));
            if (BaseApplication.accountBalance >= BaseApplication.needPayMoney) {
                btnPay.setText("查看");
            } else {
                btnPay.setText("充值");
            }
        } else {
            relativeAccount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay://充值或者查看
                Intent intent1 = new Intent(context, AccountRecordListActivity.class);
                startActivity(intent1);
                break;
            case R.id.buttonReturn:// 返回
                finish();
                break;
            case R.id.buttonConsult:// 顾问咨询
                ConsultManager.getInstance().open(this, true);
                break;
            case R.id.btnCreateOrder:
            case R.id.imageAddOrder://顶部添加按钮
                // When the user is not logged in, the create-order click does nothing further
                // here.
                if (!LoginHelper.getInstance().checkLogin(null)) {
                    break;
                }
                // The three cases differ only in the businessTypeFlag passed on. Agreement to the
                // protocol leads to choosing an insured person, and no agreement, or no user info,
                // leads to the terms page with isAgree false. Any other business type does
                // nothing.
                switch (businessType) {
                    case 1:
                        if (null != userInfo && userInfo.isAgreeProtocol)
                            startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("businessTypeFlag", 1));
                        else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class)
                                    .putExtra("code", "P_AgentOrder001")
                                    .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                                    .putExtra("isAgree", false));
                        }
                        break;
                    case 2:
                        if (null != userInfo && userInfo.isAgreeProtocol)
                            startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("businessTypeFlag", 2));
                        else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class)
                                    .putExtra("code", "P_AgentOrder001")
                                    .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                                    .putExtra("isAgree", false));
                        }
                        break;
                    case 3:
                        if (null != userInfo && userInfo.isAgreeProtocol)
                            startActivity(new Intent(context, AgencySelectInsuredActivity.class).putExtra("businessTypeFlag", 3));
                        else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class)
                                    .putExtra("code", "P_AgentOrder001")
                                    .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                                    .putExtra("isAgree", false));
                        }
                        break;
                    default:
                        break;
                }

                break;
            case R.id.btnServiceIntroduce://服务说明
                pageMode = 1;
                orderListEntity.showIntroduceInfo();
                break;
            case R.id.btnOrderRecord://订单列表
                pageMode = 2;
                // The first page is fetched only when the list is empty, so switching tabs does
                // not reload records that are already there.
                if (orderListEntity.entityHistoryRecord.isEmpty())
                    orderListEntity.loadListData(pageIndex);
                orderListEntity.showOrderInfo();
                break;
            case R.id.btnRight://城市选择
                Intent intent = new Intent(context, CityChooseActivity.class)
                        .putExtra("isShow", false)
                        .putExtra("CityType", 1)
                        .putExtra("businessTypeFlag", businessType);
                // The result comes back in onActivityResult, which does not check request code 24.
                startActivityForResult(intent, 24);
                break;
        }
    }

    @Override
    protected void initListener() {
        // 订单列表点击
        listViewOrderRecord.setOnItemClickListener(new OrderItemClickListener(this));
    }

    @Override
    public void onLoad() {
        // 加载更多
        pageIndex++;
        // The next page number is passed to the entity, which appends or replaces according to its
        // own logic.
        orderListEntity.loadListData(pageIndex);
    }

    @Override
    public void onRefresh() {
        // 刷新
        needRefresh = false;
        // A refresh always restarts from the first page.
        pageIndex = 1;
        orderListEntity.loadListData(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onRefresh clears needRefresh itself, so the refresh happens once per time the flag is
        // set.
        if (needRefresh)
            onRefresh();

        //刷新账户信息金额
        refreshAccountInfo();
        //如有改动则自动修改默认地址：
        if (cityChanged) {
            cityChanged = false;
            orderListEntity.setDefaultCity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventManager != null) {
            eventManager.unregister(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择城市的回调
        if (resultCode == -1 && data != null) {
            EntityNewCity city = (EntityNewCity) data.getSerializableExtra("city");
            // Names longer than 4 characters keep the first 3 plus "...". A 5-character name shows
            // 3 characters and "...", and a 4-character name is shown in full.
            if (city.Name.length() > 4) {
                relativeTitle.setRightBtnText(city.Name.substring(0, 3) + "...");
            } else
                relativeTitle.setRightBtnText(city.Name);

            // The new city id must be set before judgeIfNeedLoadWebView, which works from it.
            orderListEntity.nowCityId = city.ID;
            orderListEntity.judgeIfNeedLoadWebView();
        }
    }

    //账户余额改变时，更新界面数据：
    @Override
    public void update() {
        // Account changes reuse the same refresh as onResume, so the balance, the amount due and
        // the button text stay in step.
        refreshAccountInfo();
    }


}
