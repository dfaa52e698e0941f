/*
 * Detail page for one insured person, built from the EntityInsured passed in under "entity1".
 * initData wraps that entity in UIEntityInsuredDetails, which is given this activity, loads the
 * social insurance, housing fund and income tax business info, and updates the UI. It also
 * registers with AccountObserverManager so that account changes reach update(), and loads a web
 * page into webView. The three business rows share one rule: missing data shows a toast, and a
 * user who has not agreed to the protocol is sent to the terms page. Otherwise an existing order
 * opens the record list and a missing one starts a new order. Other screens can set the static
 * needReload flag so the business info reloads on the next onResume.
 */
package com.bradavik.agency.ui.insured;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi;
import com.bradavik.agency.manager.GiveStarManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.base.AppConfig;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.observer.AccountUpdateListener;
import com.bradavik.agency.entity.EntityGiveStarCount;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.account.AccountRecordListActivity;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;
import com.bradavik.agency.ui.message.PreviewUploadFileActivity;
import com.bradavik.agency.ui.mypage.OrderAndInsuredActivity;
import com.bradavik.agency.uientity.insured.UIEntityInsuredDetails;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**参保人详情页
 */
public class InsuredDetailsActivity extends BaseActivity implements AccountUpdateListener {

    /**
     * Account block; refreshAccountInfo fills it from the static balances in BaseApplication.
     */
    @ViewInject(R.id.textAccountNum) private TextView accountNumText;
    @ViewInject(R.id.textNeedPayMoney)private TextView needPayMoneyText;
    @ViewInject(R.id.relativeAccount) private RelativeLayout accountLayout;
    @ViewInject(R.id.btnPay) private Button payButton;

    //参保人基础信息
    @ViewInject(R.id.textInsuredAvatar) public TextView avatarText;
    @ViewInject(R.id.textName) public TextView nameText;
    @ViewInject(R.id.textPhone) public TextView phoneText;
    @ViewInject(R.id.textIdNum) public TextView idNumText;
    @ViewInject(R.id.textCompany) public TextView companyText;
    @ViewInject(R.id.textRegisteredAddress) public TextView registeredAddressText;
    @ViewInject(R.id.relativeInsuredInfo) public RelativeLayout insuredInfoLayout;


    // 参保人的社保信息
    @ViewInject(R.id.textSIStatus) public TextView siStatusText;
    @ViewInject(R.id.textSILastRecordTime) public TextView siLastRecordTimeText;

    // 参保人的公积金信息
    @ViewInject(R.id.textAFStatus) public TextView afStatusText;
    @ViewInject(R.id.textAFLastRecordTime) public TextView afLastRecordTimeText;

    // 参保人的个税信息
    @ViewInject(R.id.textITStatus) public TextView itStatusText;
    @ViewInject(R.id.textITLastRecordTime) public TextView itLastRecordTimeText;

    // 菜单
    @ViewInject(R.id.relativeMenu) public RelativeLayout menuLayout;
    @ViewInject(R.id.relativeIdNum) public RelativeLayout idNumLayout;
    @ViewInject(R.id.relativeInsuredCity) public RelativeLayout cityLayout;
    @ViewInject(R.id.relativeCompany) public RelativeLayout companyLayout;
    // 点击删除参保人
    @ViewInject(R.id.btnDelete) public Button deleteButton;

    //社保相关
    //=========== 有订单 ================
    @ViewInject(R.id.viewSIHaveOrder) public View siHaveOrderView;
    // 有订单时点击进入社保代理记录页
    @ViewInject(R.id.relativeSIContent) public RelativeLayout siContentLayout;
    //=========== 无订单 ================
    @ViewInject(R.id.viewSINoOrder) public View siNoOrderView;
    @ViewInject(R.id.relativeSINoOrder) public RelativeLayout siNoOrderLayout;

    //公积金相关
    //=========== 有订单 ================
    @ViewInject(R.id.viewAFHaveOrder) public View afHaveOrderView;
    // 有订单时点击进入公积金代理记录页
    @ViewInject(R.id.relativeAFContent) public RelativeLayout afContentLayout;
    //=========== 无订单 ================
    @ViewInject(R.id.relativeAFNoOrder) public RelativeLayout afNoOrderLayout;
    @ViewInject(R.id.viewAFNoOrder) public View afNoOrderView;

    //个税相关
    //=========== 有订单 ================
    // 有订单时点击进入个税代理记录页
    @ViewInject(R.id.relativeITContent) public RelativeLayout itContentLayout;
    //=========== 无订单 ================
    @ViewInject(R.id.relativeITNoOrder) public RelativeLayout itNoOrderLayout;

    @ViewInject(R.id.relativeHaveOrder) public RelativeLayout haveOrderLayout;
    @ViewInject(R.id.relativeNoOrder) public RelativeLayout noOrderLayout;
    @ViewInject(R.id.viewDivider) public View dividerView;

    @ViewInject(R.id.webView) public BaseWebView webView;
    // 是否重新加载信息
    public static boolean needReload = false;

    //从列表传入的位置
    public int position;
    //来源页面标记
    public String acTag;
    //参保人详情的界面数据
    UIEntityInsuredDetails details;

    /**
     * Registered in initData and unregistered in onDestroy, so the two calls stay paired over the
     * activity's life.
     */
    private AccountObserverManager observerRegistry; //账户观察者,用于账户信息发生变化时刷新页面
    /**
     * Read once in initData, so the protocol checks in onClick see the agreement state from that
     * moment.
     */
    private EntityUserInfo userInfo; //用户信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insured_details);
        subTag = "参保人详情页面";
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Runs the same init path as onCreate, without setting the content view again.
        super.onNewIntent(intent);
        subTag = "参保人详情页面";
        init();
    }

    @Override
    protected void initData() {
        // The static reload flag is cleared first, because the load below already fetches fresh
        // business info.
        Intent intent = getIntent();
        needReload = false;
        EntityInsured insuredEntity = (EntityInsured) intent.getSerializableExtra("entity1");
        position = intent.getIntExtra("position",0);
        acTag = intent.getStringExtra("acTag");
        userInfo = UserInfoManager.getInstance().getUserInfo();
        details = new UIEntityInsuredDetails(this,insuredEntity);
        // The business info is loaded before updateUI, so the first render runs after the load has
        // been requested.
        details.loadInsuredBusinessInfo();//加载社保/公积金/个税的业务信息
        details.updateUI();
        observerRegistry = AccountObserverManager.getInstance();
        observerRegistry.register(this);
        OrderUrlLoader.getInstance().loadUrl(context,"EmployeeDetails",1,webView);
        // 从社保代理订单创建结果页面进入时,标记用户已经创建过业务订单
        if (TextUtils.equals(acTag,"社保代理订单创建结果页面")) {
            markBusinessOrderCreated(context);
        }
    }

    // 账户信息
    private void refreshAccountInfo() {
        // Example: balance 50 and amount due 80 shows ￥50 and ￥80 with the button "充值"; an amount
        // due of exactly 0.0 hides the whole block.
        if (BaseApplication.needPayMoney != 0.0) {
            accountLayout.setVisibility(View.VISIBLE);
            //有待支付金额时,显示账户余额和待支付金额
            accountNumText.setText(BaseApplication.accountBalance==0.0?" ￥0":("￥" + NumberUtils.formatFloatNumber(BaseApplication.accountBalance)));
            needPayMoneyText.setText("￥" + NumberUtils.formatFloatNumber(BaseApplication.needPayMoney));
            //余额不低于待支付金额时只需查看,否则需要充值
            if (BaseApplication.accountBalance >= BaseApplication.needPayMoney) {
                payButton.setText("查看");
            } else {
                payButton.setText("充值");
            }
        } else {
            accountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPay:
                // Opens the account record list whichever label the button currently shows.
                startActivity(new Intent(context, AccountRecordListActivity.class));
                break;
            case R.id.buttonReturn:
                onBackPressed();
                break;
            case R.id.viewMenu://点击菜单的背景,隐藏
                menuLayout.setVisibility(View.GONE);
                break;
            // The no-order row and the order-content row share one handler; details.hasSiOrder
            // decides where the click goes.
            case R.id.relativeSINoOrder:
            case R.id.relativeSIContent:
                if(details==null||details.entityInsured==null){
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                // A null userInfo is treated the same as not having agreed, so the terms page
                // opens.
                if(userInfo!=null&&userInfo.isAgreeProtocol){//下单前需已同意协议
                    if(details.hasSiOrder){
                        startActivity(new Intent(context,InsuredDetailsAgencyRecordActivity.class)
                                .putExtra("entity1",details.entityInsured)
                                .putExtra("businessTypeFlag",1));  //1社保,2公积金,3个税
                    }else{
                        // The layout id passed here is the same value used as the request code for
                        // InsuredUpdateInfoActivity, which onActivityResult matches on.
                        AgencyOrderApi.getInstance().startAgencyOrder(this, details.entityInsured, 1, R.layout.activity_insured_details);
                    }
                }else{
                    // The terms page opens with isAgree set to false and the protocol code for
                    // agency orders.
                    startActivity(new Intent(context,TermsOfServiceActivity.class)
                            .putExtra("code", "P_AgentOrder001")
                            .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                            .putExtra("isAgree",false)
                    );
                }
                break;
            case R.id.relativeAFNoOrder:
            case R.id.relativeAFContent:
                if(details==null||details.entityInsured==null){
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                if(userInfo!=null && userInfo.isAgreeProtocol){//下单前需已同意协议
                    // Same flow as the social insurance case, with business type 2.
                    if(details.hasAfOrder){
                        startActivity(new Intent(context,InsuredDetailsAgencyRecordActivity.class)
                                .putExtra("entity1",details.entityInsured)
                                .putExtra("businessTypeFlag",2));  //业务类型 1社保,2公积金,3个税
                    }else{
                        AgencyOrderApi.getInstance().startAgencyOrder(this, details.entityInsured, 2, R.layout.activity_insured_details);
                    }
                }else{
                    startActivity(new Intent(context,TermsOfServiceActivity.class)
                            .putExtra("code", "P_AgentOrder001")
                            .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                            .putExtra("isAgree",false)
                    );
                }
                break;
            case R.id.relativeITNoOrder:
            case R.id.relativeITContent:
                if(details==null||details.entityInsured==null){
                    showShortToast("数据有误,请稍后重试!");
                    break;
                }
                if(userInfo!=null && userInfo.isAgreeProtocol){//下单前需已同意协议
                    // Same flow again, with business type 3.
                    if(details.hasItOrder){
                        startActivity(new Intent(context,InsuredDetailsAgencyRecordActivity.class)
                                .putExtra("entity1",details.entityInsured)
                                .putExtra("businessTypeFlag",3));  //1社保,2公积金,3个税
                    }else{
                        AgencyOrderApi.getInstance().startAgencyOrder(this, details.entityInsured, 3, R.layout.activity_insured_details);
                    }
                }else{
                    startActivity(new Intent(context,TermsOfServiceActivity.class)
                            .putExtra("code", "P_AgentOrder001")
                            .putExtra("url", AppConfig.getInstance().getProtocolUrl())
                            .putExtra("isAgree",false)
                    );
                }
                break;
            case R.id.btnDelete:
                // The confirm action goes to DeleteConfirmCallback, which is given this activity;
                // null is passed for the second listener.
                DialogUtils.showConfirmDialog(context, "删除提示",
                        "确定删除该参保人？\n该操作无法撤销．是否立即删除？", "立即删除", "稍后再说"
                        , new DeleteConfirmCallback(this)
                        , null);
                break;
            case R.id.btnUpdate:
                // The menu is hidden before leaving, so it is closed when the user comes back.
                menuLayout.setVisibility(View.GONE);
                if(details.entityInsured!=null){
                    startActivityForResult(new Intent(context,InsuredUpdateInfoActivity.class)
                            .putExtra("acTag", "参保人详情页面")
                            .putExtra("entity1", details.entityInsured)
                            .putExtra("drawable", position)
                        , R.layout.activity_insured_details); //修改参保人信息
                }
                break;
            case R.id.btnDataManagement:
                menuLayout.setVisibility(View.GONE);
                if(details.entityInsured!=null){
                    startActivity(new Intent(context, PreviewUploadFileActivity.class)
                            .putExtra("employeeId",(int)details.entityInsured.employeeId));
                }
                break;
            case R.id.btnImageRight:
                // The right title-bar button toggles the menu's visibility.
                if(menuLayout.getVisibility()==View.VISIBLE){
                    menuLayout.setVisibility(View.GONE);
                }else{
                    menuLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu and only leaves the page on the next press.
        if (menuLayout.getVisibility()==View.VISIBLE) {
            menuLayout.setVisibility(View.GONE);
        } else {
            // Entered from the order-creation result page, back opens OrderAndInsuredActivity on
            // tab 1 and finishes, rather than returning to the result page.
            if(TextUtils.equals(acTag,"社保代理订单创建结果页面")){
                // 从订单创建结果页面进入时,返回到订单与参保人页面
                Intent intent = new Intent(context, OrderAndInsuredActivity.class);
                intent.putExtra("showTab",1);
                startActivity(intent);
                finish();
            }else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK carrying data, with the matching request code, replaces the shown
        // entity; setInsuredInfo then redraws the basic info from it.
        if(resultCode==RESULT_OK){
            if(requestCode== R.layout.activity_insured_details){//此处判断返回的requestCode是否与发出时的requestCode符合
                if(data!=null){
                    details.entityInsured = (EntityInsured) data.getSerializableExtra("entity1");
                    details.setInsuredInfo(details.entityInsured);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            // The flag is cleared before reloading, so a single request causes a single reload.
            needReload = false;
            details.loadInsuredBusinessInfo();
        }
        // Runs on every resume, because the static balances can change while another page is in
        // front.
        refreshAccountInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        observerRegistry.unregister(this);
    }

    @Override
    public void update() {
        refreshAccountInfo();
    }

    // 标记用户已经创建过代理订单
    public static void markBusinessOrderCreated(Context context) {
        EntityGiveStarCount countEntity = GiveStarManager.getInstance().getGiveStarCount();
        if (countEntity == null) {
            countEntity =  new EntityGiveStarCount();
        }
        countEntity.createBusinessOrder = true;
        GiveStarManager.getInstance().saveGiveStarCount(countEntity);
    }
}
