/*
 * Shows an enterprise business's service-introduction page and its paged order records, switching
 * between them with two tab buttons. All loading and view switching goes through a
 * UIEntityEnterpriseAgencyOrderList helper built in initData, and an OrderRecordAdapter is built
 * over that helper's record list. The auto list view calls back into onLoad and onRefresh for
 * paging. Two static flags let other code request a reload or a city reset, and onResume acts on
 * them. A city chosen in CityChooseActivity comes back through onActivityResult, which updates the
 * title button and the helper's current city.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dxl.utils.view.AutoListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.OrderRecordAdapter;
import com.bradavik.agency.base.AppConfig;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.ui.about.TermsOfServiceActivity;
import com.bradavik.agency.ui.other.CityChooseActivity;
import com.bradavik.agency.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseOrderListIntroduceActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    /**
     * Static, so any code in the app can set it. onResume reloads page 1 when it is set, and both
     * initData and onRefresh clear it.
     */
    public static boolean needRefresh = false;
    /**
     * Static as well. onResume clears it and then asks the helper to reset to its default city.
     */
    public static boolean cityChanged = false;
    @ViewInject(R.id.listViewOrderRecord)
    public AutoListView orderListView;
    @ViewInject(R.id.relativeNoData)
    public RelativeLayout noDataLayout;
    @ViewInject(R.id.textServiceIntroduce)
    public TextView serviceIntroduceText;
    @ViewInject(R.id.imageServiceIntroduce)
    public View serviceIntroduceImage;
    @ViewInject(R.id.textOrderRecord)
    public TextView orderRecordText;
    @ViewInject(R.id.imageOrderRecord)
    public View orderRecordImage;
    @ViewInject(R.id.relativeTitle)
    public MyRelativeTitle titleBar;
    public OrderRecordAdapter orderAdapter;
    @ViewInject(R.id.webViewIntroduce)
    public WebView introduceWebView;
    @ViewInject(R.id.btnCreateOrder)
    public Button createOrderButton;
    @ViewInject(R.id.scrollViewIntroduce)
    public RelativeLayout introduceScrollView;
    /**
     * Built in initData from this activity and the business type. It holds the record list, the
     * web view setup and nowCityId, all of which this activity drives.
     */
    UIEntityEnterpriseAgencyOrderList orderListUI;
    int businessType;
    private EntityUserInfo userInfo;
    /**
     * Passed both to the order adapter and to the city chooser, so both work under the enterprise
     * token.
     */
    public ConstantTokenType tokenType = ConstantTokenType.ENTERPRISE_TOKEN;
    /**
     * A 1-based page number. onLoad increments it before loading and onRefresh resets it to 1.
     */
    public int pageIndex = 1;
    /**
     * 1 for the introduction tab and 2 for the order-record tab, set by the two tab buttons.
     */
    public int currentTab = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_enterprise);
        subTag = "企业社保订单列表";
        init();
    }

    protected void initData() {
        BaseApplication.activityStack.add(this);
        needRefresh = false;
        // A business type is required. The default of 0 means none was passed, which shows a toast
        // and finishes the screen.
        businessType = getIntent().getIntExtra("businessTypeFlag", 0);
        if (businessType == 0) {
            showLongToast("请选择您要查询的业务");
            finish();
        }

        // Read only once here, so the create-order branch checks isAgreeProtocol on this snapshot.
        userInfo = UserInfoManager.getInstance().getUserInfo();
        orderListUI = new UIEntityEnterpriseAgencyOrderList(this, businessType);
        orderListUI.updateUI();
        // The adapter is built over orderListUI.entityHistoryRecord, the same list the
        // btnOrderRecord branch checks for emptiness.
        orderAdapter = new OrderRecordAdapter(orderListView, orderListUI.entityHistoryRecord, R.layout.list_item_agency_order);
        orderAdapter.setTokenType(tokenType);
        orderListView.setAdapter(orderAdapter);

        orderListView.setOnLoadListener(this);
        orderListView.setOnRefreshListener(this);
        orderListUI.setWebViewSettings();
        orderListUI.loadListData(pageIndex);
        orderListUI.setDefaultCity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnCreateOrder:
            case R.id.imageAddOrder:
                // Types 1, 2 and 3 run the same flow. A user who has agreed to the protocol goes
                // to employee selection, called with 0 and "". Anyone else gets the terms screen
                // with the protocol code, the protocol URL and isAgree set to false. Any other
                // type does nothing.
                switch (businessType) {
                    case 1:
                        if (userInfo != null && userInfo.isAgreeProtocol) {
                            EnterpriseEmployeeSelectActivity.start(context, businessType, 0, "");
                        } else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", AppConfig.getInstance().getProtocolUrl()).putExtra("isAgree", false));
                        }
                        break;
                    case 2:
                        if (userInfo != null && userInfo.isAgreeProtocol) {
                            EnterpriseEmployeeSelectActivity.start(context, businessType, 0, "");
                        } else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", AppConfig.getInstance().getProtocolUrl()).putExtra("isAgree", false));
                        }
                        break;
                    case 3:
                        if (userInfo != null && userInfo.isAgreeProtocol) {
                            EnterpriseEmployeeSelectActivity.start(context, businessType, 0, "");
                        } else {
                            startActivity(new Intent(context, TermsOfServiceActivity.class).putExtra("code", "P_AgentOrder001").putExtra("url", AppConfig.getInstance().getProtocolUrl()).putExtra("isAgree", false));
                        }
                        break;
                }
                break;
            case R.id.btnServiceIntroduce:
                currentTab = 1;
                orderListUI.showIntroduceInfo();
                break;
            case R.id.btnOrderRecord:
                currentTab = 2;
                // Records load only when the list is empty, and the load uses the current
                // pageIndex rather than resetting it to 1.
                if (orderListUI.entityHistoryRecord.isEmpty()) {
                    orderListUI.loadListData(pageIndex);
                }
                orderListUI.showOrderInfo();
                break;
            case R.id.btnRight:
                // Uses request code 24. onActivityResult does not check the request code, so any
                // RESULT_OK result that carries data is read as a city choice.
                startActivityForResult(new Intent(context, CityChooseActivity.class).putExtra("isShow", false).putExtra("CityType", 1).
                        putExtra("businessTypeFlag", businessType).putExtra("tokenType", tokenType), 24);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initListener() {
        orderListView.setOnItemClickListener(new CurrentOrderItemClickListener(this));
    }

    @Override
    public void onLoad() {
        // The page is incremented before the request, so the first load-more after the initial
        // load asks for page 2.
        pageIndex += 1;
        orderListUI.loadListData(pageIndex);
    }

    @Override
    public void onRefresh() {
        needRefresh = false;
        pageIndex = 1;
        orderListUI.loadListData(pageIndex);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // onRefresh resets pageIndex to 1 and clears needRefresh, so a single flag set causes
            // exactly one reload.
            onRefresh();
        }
        if (cityChanged) {
            cityChanged = false;
            orderListUI.setDefaultCity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EntityNewCity city;
        if (resultCode == RESULT_OK && data != null) {
            city = (EntityNewCity) data.getSerializableExtra("city");
            // The result must carry a "city" extra with a non-null Name. A six-character name
            // shows as its first three characters plus "...", while a name of four characters or
            // fewer is shown whole.
            if (city.Name.length() > 4) {
                titleBar.setRightBtnText(city.Name.substring(0, 3) + "...");
            } else {
                titleBar.setRightBtnText(city.Name);
            }
            orderListUI.nowCityId = city.ID;
            orderListUI.judgeIfNeedLoadWebView();//判断将要显示的城市详情页面是否需要重新载入数据
        }
    }
}
