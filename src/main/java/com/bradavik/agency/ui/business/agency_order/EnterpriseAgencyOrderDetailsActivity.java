/*
 * Shows the details of one enterprise agency order for social security (business type 1), housing
 * fund (2) or income tax (3). initData reads the type and the serialized order from the Intent,
 * opens a CityDatabase and calls loadOrderDetails. That method sends the order id with the
 * personal token to the matching AgencyOrderService request, together with a callback that
 * receives this activity. bindOrderInfo fills the title, status badge, insured person, city, new
 * badge, base number, month and payment list from order and paymentDetails, while loadWebContent
 * loads the page for the type into webContent. Neither of those two is called from this class's
 * own methods; they are reachable by the callback objects.
 */
package com.bradavik.agency.ui.business.agency_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.dxl.utils.view.MListView;
import com.bradavik.agency.R;
import com.bradavik.agency.adapter.EnterpriseOrderDetailsAdapter;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.base.BaseActivity;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.view.BaseWebView;
import com.bradavik.agency.view.MyRelativeTitle;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class EnterpriseAgencyOrderDetailsActivity extends BaseActivity {

    @ViewInject(R.id.listParticulars)
    MListView particularsList;
    @ViewInject(R.id.textOrderStatus)
    TextView orderStatusView;
    @ViewInject(R.id.textInsuredName)
    TextView insuredNameView;
    @ViewInject(R.id.textInsuredIdNum)
    TextView insuredIdView;
    @ViewInject(R.id.textCity)
    TextView cityView;
    @ViewInject(R.id.textExecuteMonth)
    TextView executeMonthView;
    @ViewInject(R.id.textBaseNumber)
    TextView baseNumberView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle titleView;
    @ViewInject(R.id.textNew)
    TextView newView;
    @ViewInject(R.id.webView)
    BaseWebView webContent;

    /**
     * Read from the extra entity1; loadOrderDetails and bindOrderInfo both dereference it, so it
     * must be present.
     */
    EntityAgencyOrder order;
    DtoAgencyNewOrderDetails newOrderDetails;
    /**
     * Never assigned inside this class; bindOrderInfo builds the list only while it is non-null
     * and non-empty.
     */
    List<EntityBaseNumberPaymentDetail> paymentDetails;//缴费明细
    /**
     * 1, 2 and 3 choose the request, the title and the web page key; 0 means the extra was
     * missing.
     */
    private int businessType;//业务类型

    /**
     * Opened in initData and used by bindOrderInfo to turn order.toCityId into a display name.
     */
    private CityDatabase cityService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_angency_order_details);
        subTag = "企业代理订单详情页面";
        init();

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        businessType = intent.getIntExtra("businessTypeFlag", 0);
        // With no type given, the user is asked to choose an order and the activity is asked to
        // finish.
        if (businessType == 0) {
            showLongToast("请选择您要查询的订单");
            finish();
        }
        cityService = new CityDatabase(this);

        order = (EntityAgencyOrder) intent.getSerializableExtra("entity1");
        loadOrderDetails();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 加载订单明细
     */
    public void loadOrderDetails(){
        // Any type other than 1 to 3 sends no request, and no callback is created.
        switch (businessType){
            case 1://社保
                AgencyOrderService.getInstance().loadSocialSecurityOrderDetails(
                        ConstantTokenType.PERSONAL_TOKEN,order.orderId, new SocialSecurityDetailsCallback(
                                this,context));
                break;
            case 2://公积金
                AgencyOrderService.getInstance().loadAccumulationFundOrderDetails(
                        ConstantTokenType.PERSONAL_TOKEN,order.orderId, new PublicFundDetailsCallback(
                                this,context));
                break;
            case 3://个税
                AgencyOrderService.getInstance().loadIncomeTaxOrderDetails(
                        ConstantTokenType.PERSONAL_TOKEN,order.orderId, new IncomeTaxDetailsCallback(
                                this,context));
                break;
        }
    }

    /**
     * 绑定订单信息
     */
    public void bindOrderInfo(){
        switch (businessType){
            case 1://社保
                titleView.setTitleText("社保缴费明细");
                break;
            case 2://公积金
                titleView.setTitleText("公积金缴费明细");
                break;
            case 3://个税
                titleView.setTitleText("个税缴费明细");
                break;
        }
        //订单状态
        int orderStatus = order.currentStatus;
        String statusName = order.currentStatusName;
        orderStatusView.setText(statusName);
        // Green marks pending deduction, under review and deducted; blue marks payment in progress
        // and paid; orange covers stopping, refund in progress and stopping or stopped this month;
        // gray covers closed, failed and refunded.
        if((orderStatus == ConstantsState.AgencyOrderType.待扣费.id) || (orderStatus == ConstantsState.AgencyOrderType.审核中.id) || (orderStatus == ConstantsState.AgencyOrderType.已扣费.id)){
            orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_green);
        }else if((orderStatus == ConstantsState.AgencyOrderType.缴费办理中.id) || (orderStatus == ConstantsState.AgencyOrderType.缴费成功.id)){
            orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_blue);
        }else if((orderStatus == ConstantsState.AgencyOrderType.停缴办理中.id) || (orderStatus == ConstantsState.AgencyOrderType.退费处理中.id) || (orderStatus == ConstantsState.AgencyOrderType.本月将停缴.id) || (orderStatus == ConstantsState.AgencyOrderType.本月已停缴.id) ){
            orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_orange);
        }else if((orderStatus == ConstantsState.AgencyOrderType.已关闭.id) || (orderStatus == ConstantsState.AgencyOrderType.缴费失败.id) || (orderStatus == ConstantsState.AgencyOrderType.已退费.id) ){
            orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
        }else{
            // A status outside every group also gets gray, and the status name from the order is
            // replaced with a no-record text.
            orderStatusView.setBackgroundResource(R.drawable.status_bg_half_left_circle_gray);
            orderStatusView.setText("暂无记录");
        }
        //被保险人信息
        insuredNameView.setText(order.personalName);
        insuredIdView.setText(order.personalIdCardNo);
        //城市信息
        EntityNewCity city = cityService.queryCity(order.toCityId,"");
        if(city != null){
            String cityName = city.SecondName+" "+city.Name;
            cityView.setText(cityName);
        }
        //是否是新单
        if(order.isNew == 1){
            newView.setVisibility(View.VISIBLE);
        }else{
            newView.setVisibility(View.GONE);
        }
        //社保基数
        baseNumberView.setText(NumberUtils.formatFloatNumber(order.socialSecurityNumber)+"元");
        //缴费月份
        executeMonthView.setText(order.excuteYear+"年"+order.excuteMonth+"月");
        //加载缴费明细
        if(!ListUtils.isEmpty(paymentDetails)){
            // Unlike the payment detail screen, this total row is appended whenever the list has
            // entries, with no housing fund check; it is summed before being added, so it excludes
            // itself.
            EntityBaseNumberPaymentDetail entityBaseNumberPaymentDetailItem = new EntityBaseNumberPaymentDetail();
            entityBaseNumberPaymentDetailItem.insuranceTypeName = "总计";
            entityBaseNumberPaymentDetailItem.individualMoney = sumIndividualMoney();
            entityBaseNumberPaymentDetailItem.companyMoney = sumCompanyMoney();
            MLog.i("AgencyPaymentDetailActivity", "setInfo entityBaseNumberPaymentDetailItem = " + entityBaseNumberPaymentDetailItem);
            paymentDetails.add(entityBaseNumberPaymentDetailItem);
            EnterpriseOrderDetailsAdapter adapter = new EnterpriseOrderDetailsAdapter(particularsList, paymentDetails, R.layout.list_item_enterprise_agency_order_details);
            particularsList.setAdapter(adapter);
        }
    }

    /**
     * Adds individualMoney over paymentDetails, e.g. 100.5 and 50.25 give 150.75, then passes the
     * sum through NumberUtils.omit2DotAfterNumber; a null or empty list returns 0.
     */
    private double sumIndividualMoney() {
        double total = 0;

        if (!ListUtils.isEmpty(paymentDetails)) {
            for (int i = 0; i < paymentDetails.size(); i++) {
                total += paymentDetails.get(i).individualMoney;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * Same pattern as sumIndividualMoney, over companyMoney.
     */
    private double sumCompanyMoney() {
        double total = 0;

        if (!ListUtils.isEmpty(paymentDetails)) {
            for (int i = 0; i < paymentDetails.size(); i++) {
                total += paymentDetails.get(i).companyMoney;
            }
            total = NumberUtils.omit2DotAfterNumber(total);
        }
        return total;
    }

    /**
     * 加载WebView
     */
    final void loadWebContent(){
        String key = "";
        // Types 1, 2 and 3 map to their own page keys; loadUrl also receives the fixed value 2 and
        // the web view it fills.
        switch (businessType){
            case 1://社保
                key = "Si_OrderDetails";
                break;
            case 2://公积金
                key = "Af_OrderDetails";
                break;
            case 3://个税
                key = "It_OrderDetails";
                break;
        }
        OrderUrlLoader.getInstance().loadUrl(context,key,2,webContent);
    }
}
