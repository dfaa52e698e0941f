/*
 * Drives the agency order details screen: it holds the order handed in by the activity and writes
 * the order's fields straight into that activity's public views. It also starts the requests for
 * details, service fee, insured-person files, scheme details and lists, cancel and stop through
 * the api service singletons. Each request is chosen by businessTypeFlag (1, 2 or 3, mapped to
 * bizCode BZ0001 to BZ0003) and gets a callback built from this object and the activity. updateUI
 * sets the shared state fields isShowDeadlineDate, canStop, canCancel and
 * needUploadServiceFeeInfo, which updateBusinessDescription reads later. It also looks up the two
 * cities that preparePaymentDetailInfo needs, so it must run before that call. City names come
 * from a local CityDatabase opened in the constructor.
 */
package com.bradavik.agency.uientity.service;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.Base64;
import com.dxl.utils.utils.DateUtils;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderApi2;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.api.AgencyRecordService2;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.dto.DtoIsInServicePeriod;
import com.bradavik.agency.dto.DtoOrderDescription;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityBaseNumberPaymentDetail;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.util.DateFormatUtils;
import com.bradavik.agency.ui.business.agency_order.AgencyCreatePaymentDetailActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyOrderDetailsActivity;
import com.bradavik.agency.ui.business.agency_order.OrderUrlLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class UIEntityAgencyOrderDetails extends BaseUIEntity {

    public AgencyOrderDetailsActivity activity;
    public EntityAgencyOrder entityAgencyOrder;
    public DtoAgencyNewOrderDetails dtoAgencyOrderDetails;
    public DtoIsInServicePeriod dtoIsInServicePeriod;
    public EntityNewCity fromEntityCity;
    public EntityNewCity toEntityCity;
    /**
     * Set by updateUI, true only for orders in the 待扣费 or 審核中 state. It decides whether
     * setAccountNum may show the pay button and whether the tips text starts with the deduction
     * deadline.
     */
    public boolean isShowDeadlineDate = false;
    public boolean isPastOrder;
    /**
     * canStop and canCancel are set by updateUI. For a 待扣费 or 审核中 order exactly one is true: stop
     * for a registered order outside type 3, cancel otherwise. In every other state both are
     * false.
     */
    public boolean canStop;
    public boolean canCancel;
    /**
     * True means updateUI requests the service fee and shows its row. For a status that none of
     * updateUI's branches match, it keeps its earlier value, which is false on the first run.
     */
    public boolean needUploadServiceFeeInfo;
    DtoUserFiles dtoUserFiles;
    DtoOrderDescription dtoOrderDescription;
    DtoSchemeList dtoSchemeList;
    /**
     * Payment breakdown rows, never assigned in this class. updateUI shows the expand button only
     * when the list is non-empty, and preparePaymentDetailInfo copies it into the detail screen's
     * data.
     */
    List<EntityBaseNumberPaymentDetail> orderDetailsItemList;
    /**
     * Never assigned in this class; updateBusinessDescription uses only the entries whose isNees
     * flag is set.
     */
    List<EntityDescription> descriptionsList;
    public int businessTypeFlag;
    public String tips;
    private EntityPaymentDetail entityPaymentDetail;
    /**
     * Stays null for a flag outside 1 to 3, and is then passed as null by uploadServiceFeeInfo and
     * loadSchemeDetails.
     */
    private String bizCode;
    private CityDatabase operateCitiesDatabase;

    public UIEntityAgencyOrderDetails(AgencyOrderDetailsActivity activity, EntityAgencyOrder entityAgencyOrder, int businessTypeFlag) {
        this.activity = activity;
        this.entityAgencyOrder = entityAgencyOrder;
        this.businessTypeFlag = businessTypeFlag;
        operateCitiesDatabase = new CityDatabase(activity);
        // Maps the flag to the business code that fee and scheme requests send, e.g. flag 2 gives
        // "BZ0002".
        if (businessTypeFlag == 1) {
            bizCode = "BZ0001";
        } else if (businessTypeFlag == 2) {
            bizCode = "BZ0002";
        } else if (businessTypeFlag == 3) {
            bizCode = "BZ0003";
        }
    }

    public void updateUI() {

        // Sets the title and the deposit row by business type. Types 1 and 2 show the deposit only
        // when it is nonzero, and type 3 always hides it. Any other flag leaves both the title and
        // the row untouched.
        switch (businessTypeFlag) {
            case 1:
                activity.textTitle.setText("社保订单");
                // 社保显示支团保证金
                if (entityAgencyOrder.deposit != 0) {
                    activity.relativeCashDeposit.setVisibility(View.VISIBLE);
                    activity.textCashDeposit.setText(String.format("%s元", NumberUtils.formatFloatNumber(entityAgencyOrder.deposit)));
                } else {
                    activity.relativeCashDeposit.setVisibility(View.GONE);
                }
                break;
            case 2:
                activity.textTitle.setText("公积金订单");
                // 公积金也显示支团保证金
                if (entityAgencyOrder.deposit != 0) {
                    activity.relativeCashDeposit.setVisibility(View.VISIBLE);
                    activity.textCashDeposit.setText(String.format("%s元", NumberUtils.formatFloatNumber(entityAgencyOrder.deposit)));
                } else {
                    activity.relativeCashDeposit.setVisibility(View.GONE);
                }
                break;
            case 3:
                activity.textTitle.setText("个税订单");
                // 个税不显示支团保证金这一项
                activity.relativeCashDeposit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        activity.textOrderId.setText(entityAgencyOrder.docNo);// 订单编号

        isPastOrder = entityAgencyOrder.isRegistered;  // 判断是否为补缴订单

        int currentStatus = entityAgencyOrder.currentStatus; // 订单状态
        activity.textOrderStatus.setText(entityAgencyOrder.currentStatusName);
        activity.textOrderStatus.setVisibility(View.VISIBLE);
        // Only these two states allow an action. The button text chooses between stop and cancel,
        // and canStop and canCancel record the same choice for the click handler.
        if (currentStatus == ConstantsState.AgencyOrderType.待扣费.id || currentStatus == ConstantsState.AgencyOrderType.审核中.id) {
            // 待扣费,审核中的订单,[取消订单]按钮显示, 页面显示截止扣费日期，可服务
            isShowDeadlineDate = true;
            activity.btnCancel.setVisibility(View.VISIBLE);
            needUploadServiceFeeInfo = true;
            if (businessTypeFlag == 3) { // 个税的只能取消
                canStop = false;
                canCancel = true;
                activity.btnCancel.setText("取消订单"); // 文案 取消订单
            } else {     //非个税可根据字段 IsRegistered 判断显示取消还是停缴
                if (isPastOrder) {   // true -补缴订单
                    canStop = true;
                    canCancel = false;
                    activity.btnCancel.setText("申请停缴"); // 文案 申请停缴
                } else {   // false -非补缴订单
                    canStop = false;
                    canCancel = true;
                    activity.btnCancel.setText("取消订单"); // 文案 取消订单
                }
            }
            activity.textOrderStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
        } else {
            //其它状态不可操作
            activity.btnCancel.setVisibility(View.GONE);
            isShowDeadlineDate = false; // 该状态下，不显示截至扣费日期
            canStop = false;
            canCancel = false;
            if (currentStatus == ConstantsState.AgencyOrderType.已扣费.id
                    || currentStatus == ConstantsState.AgencyOrderType.审核中.id
                    || currentStatus == ConstantsState.AgencyOrderType.待扣费.id) {
                //已扣费
                activity.textOrderStatus.setTextColor(ContextCompat.getColor(activity, R.color.green));
                // 对于这几个状态，去掉显示‘相关服务’的UI
                needUploadServiceFeeInfo = false;
            } else if (currentStatus == ConstantsState.AgencyOrderType.缴费办理中.id
                    || currentStatus == ConstantsState.AgencyOrderType.缴费成功.id) {
                //缴费办理中  缴费成功
                activity.textOrderStatus.setTextColor(ContextCompat.getColor(activity, R.color.text_order_blue));
                needUploadServiceFeeInfo = true;
            } else if (currentStatus == ConstantsState.AgencyOrderType.停缴办理中.id
                    || currentStatus == ConstantsState.AgencyOrderType.退费处理中.id
                    || currentStatus == ConstantsState.AgencyOrderType.本月将停缴.id
                    || currentStatus == ConstantsState.AgencyOrderType.本月已停缴.id) {
                //本月将停缴  本月已停缴  停缴办理中 退费处理中
                activity.textOrderStatus.setTextColor(ContextCompat.getColor(activity, R.color.text_order_orange));
                needUploadServiceFeeInfo = false;
            } else if (currentStatus == ConstantsState.AgencyOrderType.已关闭.id
                    || currentStatus == ConstantsState.AgencyOrderType.缴费失败.id
                    || currentStatus == ConstantsState.AgencyOrderType.已退费.id) {
                //	已关闭		缴费失败	  已退费
                activity.textOrderStatus.setTextColor(ContextCompat.getColor(activity, R.color.bg_gray_status));
                needUploadServiceFeeInfo = false;
            } else {
                // A status outside every listed group hides the label, and the service fee flag
                // keeps its previous value.
                activity.textOrderStatus.setVisibility(View.GONE);
            }
        }

        // 加载服务费信息
        if (needUploadServiceFeeInfo) {
            // The row is made visible right after the request is started, whatever the request
            // later returns.
            uploadServiceFeeInfo();
            activity.relativeServiceFee.setVisibility(View.VISIBLE);
        } else {
            activity.relativeServiceFee.setVisibility(View.GONE);
        }

        // The avatar shows only the first character of the name; an empty or null name shows an
        // empty avatar.
        activity.textInsuredAvatar.setText(TextUtils.isEmpty(entityAgencyOrder.personalName) ? "" : entityAgencyOrder.personalName.substring(0, 1));

        activity.textInsuredName.setText(entityAgencyOrder.personalName);
        // 参保人手机号
        if (TextUtils.isEmpty(entityAgencyOrder.personalMobile)) {
            activity.textInsuredPhone.setVisibility(View.GONE);
        } else {
            activity.textInsuredPhone.setVisibility(View.VISIBLE);
            activity.textInsuredPhone.setText(entityAgencyOrder.personalMobile);
        }
        // 参保人ID
        if (TextUtils.isEmpty(entityAgencyOrder.personalIdCardNo)) {
            activity.textInsuredIdNum.setVisibility(View.GONE);
        } else {
            activity.textInsuredIdNum.setVisibility(View.VISIBLE);
            activity.textInsuredIdNum.setText(entityAgencyOrder.personalIdCardNo);// 身份证
        }
        // 参保人公司
        if (TextUtils.isEmpty(entityAgencyOrder.personalCompany)) {
            activity.textInsuredCompany.setVisibility(View.GONE);
        } else {
            activity.textInsuredCompany.setVisibility(View.VISIBLE);// 投保公司
            activity.textInsuredCompany.setText(entityAgencyOrder.personalCompany);// 投保公司
        }
        // 参保人城市
        fromEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.fromCityId, "");
        if (fromEntityCity != null) {
            String text = fromEntityCity.SecondName + " " + fromEntityCity.Name;
            if (entityAgencyOrder.regResidenceProperty != 0) {
                // regResidenceProperty is 1-based against the registered_nature array: 2 picks the
                // array's second entry, and 0 adds nothing. Any value above the array length is
                // out of range.
                text += "[" + activity.getResources().getStringArray(R.array.registered_nature)[entityAgencyOrder.regResidenceProperty - 1] + "]";
            }
            activity.textInsuredCity.setText(text);// 户籍性质
            activity.textInsuredCity.setVisibility(View.VISIBLE);// 户籍性质
        } else {
            activity.textInsuredCity.setVisibility(View.GONE);// 户籍性质
        }
        // 城市
        toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        // If the target city is not found, textCity is not written and keeps whatever text it
        // already had.
        if (toEntityCity != null) {
            String cityText = toEntityCity.SecondName + " " + toEntityCity.Name;
            // The first-payment marker applies only to types 1 and 2 and only when isNew equals 1.
            if ((businessTypeFlag == 1 || businessTypeFlag == 2)
                    && entityAgencyOrder.isNew == 1) {
                cityText += " (首次缴纳)";
            }
            activity.textCity.setText(cityText);// 城市
        }
        // 是否是补缴单  0-否  1-是
        if (entityAgencyOrder.businessType == 1) {
            activity.textPayPast.setText(" (补缴)"); // 文案 「补缴」
        } else {
            activity.textPayPast.setText("");   // 文案 「补缴」
        }
        // 缴纳基数
        activity.textBaseNumber.setText(String.format("%s元", NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber)));// 缴纳基数
        // 备注
        activity.textRemark.setText(TextUtils.isEmpty(entityAgencyOrder.personalContact) ? "" : entityAgencyOrder.personalContact);

        //缴费月
        activity.textExecuteMonth.setText(entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth + "月");// 缴费月
        // 支付金额
        activity.textPayment.setText(String.format("%s元", NumberUtils.formatFloatNumber(entityAgencyOrder.payment)));// 缴纳金额

        // This uses the breakdown list as it stands when updateUI runs. An empty list disables the
        // amount text as well as hiding the expand button.
        if (ListUtils.isEmpty(orderDetailsItemList)) {
            activity.btnExpand.setVisibility(View.GONE);
            activity.textPayment.setEnabled(false);
        } else {
            activity.btnExpand.setVisibility(View.VISIBLE);
            activity.textPayment.setEnabled(true);
        }
        // The pay button can appear only for 待扣费 and 审核中 orders; in every other state it is
        // hidden.
        if (isShowDeadlineDate) { // 待扣费 审核中
            setAccountNum();
        } else {
            activity.btnPay.setVisibility(View.GONE);
        }
        // Insured-person files are requested again on every updateUI call.
        loadInsuredDataInfo();
    }

    /**
     * Reads the application-wide static balance and amount due. updateUI calls it only when
     * isShowDeadlineDate is true.
     */
    public void setAccountNum() {
        // The pay button is hidden once the balance covers what the unpaid orders need.
        if (BaseApplication.accountBalance >= BaseApplication.needPayMoney) {
            activity.btnPay.setVisibility(View.GONE);
        } else {
            activity.btnPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消订单
     */
    public void cancelOrder() {
        // Sends the order id together with its versions value. All three types share
        // OrderCancelCallback, and a flag outside 1 to 3 sends nothing.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderApi2.getInstance().cancelSocialSecurityOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderCancelCallback(this, activity));
                break;
            case 2:
                AgencyOrderApi2.getInstance().cancelAccumulationFundOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderCancelCallback(this, activity));
                break;
            case 3:
                AgencyOrderApi2.getInstance().cancelIncomeTaxOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderCancelCallback(this, activity));
                break;
            default:
                break;
        }
    }

    /**
     * 申请停缴
     */
    public void stopOrder() {
        // Mirrors cancelOrder with the stop endpoints and OrderStopCallback. updateUI sets canStop
        // only for registered type 1 or 2 orders, but this method itself checks no state.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderApi2.getInstance().stopSocialSecurityOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderStopCallback(this, activity));
                break;
            case 2:
                AgencyOrderApi2.getInstance().stopAccumulationFundOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderStopCallback(this, activity));
                break;
            case 3:
                AgencyOrderApi2.getInstance().stopIncomeTaxOrder(activity.tokenType, entityAgencyOrder.orderId, entityAgencyOrder.versions, new OrderStopCallback(this, activity));
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetails() {
        // 调用接口
        switch (businessTypeFlag) {
            // Only the order id is sent. The same OrderDetailsCallback class serves all three
            // types, and a flag outside 1 to 3 requests nothing.
            case 1:
                AgencyOrderService.getInstance().loadSocialSecurityOrderDetails(activity.tokenType, entityAgencyOrder.orderId, new OrderDetailsCallback(this, activity));
                break;
            case 2:
                AgencyOrderService.getInstance().loadAccumulationFundOrderDetails(activity.tokenType, entityAgencyOrder.orderId, new OrderDetailsCallback(this, activity));
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxOrderDetails(activity.tokenType, entityAgencyOrder.orderId, new OrderDetailsCallback(this, activity));
                break;
            default:
                break;
        }
    }

    /**
     *  获取服务费信息
     */
    public void uploadServiceFeeInfo() {
        // Year and month are joined with a hyphen and no padding is added here. For example, 2020
        // and 3 give "2020-3".
        String period = entityAgencyOrder.excuteYear + "-" + entityAgencyOrder.excuteMonth;
        // The employee id goes as a string here, while loadInsuredDataInfo casts it to int.
        AgencyRecordService2.getInstance().loadServiceFee(String.valueOf(entityAgencyOrder.employeeId), entityAgencyOrder.toCityId, bizCode, period, entityAgencyOrder.businessType, new ServiceFeeCallback(this, activity));
    }

    /**
     * 加载参保人数据信息
     */
    public void loadInsuredDataInfo() {
        InsuredService.getInstance().getUserFiles(activity.tokenType, (int) entityAgencyOrder.employeeId, 1, new InsuredDataCallback(this, activity));
    }

    /**
     * 获取参保人方案详情
     */
    final void loadSchemeDetails() {
        // The scheme is identified by bizCode and the order's schemeId for the order's execution
        // year and month.
        AgencyOrderService.getInstance().loadSchemeDetails(activity.tokenType, bizCode, entityAgencyOrder.schemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new SchemeDetailCallback(this, activity));
    }

    /**
     * 下单时的业务提示信息
     */
    final void updateBusinessDescription() {
        // Reset on each call, so repeated calls rebuild the tips instead of appending to them.
        tips = "";
        try {
            if (!ListUtils.isEmpty(descriptionsList)) {
                int size = descriptionsList.size();
                for (int i = 0; i < size; i++) {
                    EntityDescription desc = descriptionsList.get(i);
                    if (desc.isNees) {
                        if (TextUtils.isEmpty(tips)) {
                            if (isShowDeadlineDate) {
                                // The deadline prefix is added only while tips is still empty, so
                                // it precedes just the first used description. For example, used
                                // descriptions A and B with the deadline shown give
                                // "截止扣费日期：date<br>A<br>B".
                                tips = "截止扣费日期：" + DateUtils.formatStringDate(DateFormatUtils.formatDate(entityAgencyOrder.dueDate)) + "<br>";
                            }
                            // Descriptions arrive Base64-encoded, and new String turns the decoded
                            // bytes into text with the platform default charset.
                            tips += new String(Base64.decode(desc.description));
                        } else {
                            tips += "<br>" + new String(Base64.decode(desc.description));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failure while decoding is only logged; tips keeps whatever was built before the
            // failing entry.
            MLog.e("UIEntityAgencyOrderDetails", "setBusinessInfo" + e.toString());
        }
        // An empty result falls back to the fixed resource text, with the show-all button hidden.
        // With the deadline shown, this gives "截止扣费日期：date<br>" followed by that text.
        if (TextUtils.isEmpty(tips)) {
            if (isShowDeadlineDate) {
                tips = "截止扣费日期：" + DateUtils.formatStringDate(DateFormatUtils.formatDate(entityAgencyOrder.dueDate)) + "<br>";
            }
            activity.btnShowAllInfo.setVisibility(View.GONE);
            tips += activity.getResources().getString(R.string.text_for_business_description);
            activity.textTips.setText(Html.fromHtml(tips));
        } else {
            activity.btnShowAllInfo.setVisibility(View.VISIBLE);
            // Html.fromHtml turns the "<br>" separators into line breaks.
            activity.textTips.setText(Html.fromHtml(tips)); // 下单时的业务提示
        }
    }

    /**
     * Undoes only these five entities, in one pass. Because "&amp;" is replaced after "&lt;", the
     * input "&amp;lt;" becomes "&lt;", not "<". value must not be null.
     */
    public static String convertToHtml(String value) {
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").replace("&#39;", "\'").replace("&quot;", "\"");
    }

    /**
     * 准备生成订单详情的数据
     */
    public void preparePaymentDetailInfo() {
        // The detail object is created once and reused by later calls, so its lists carry over
        // between calls.
        if (entityPaymentDetail == null) {
            entityPaymentDetail = new EntityPaymentDetail();
        }
        // Needs the target city that updateUI looked up. Without it the method returns and no
        // screen is opened.
        if (entityAgencyOrder == null || toEntityCity == null) {
            return;
        }
        // 参保人姓名
        entityPaymentDetail.insureName = entityAgencyOrder.personalName;
        // 参保人身份证
        entityPaymentDetail.insureIdCard = entityAgencyOrder.personalIdCardNo;
        // 缴费月
        entityPaymentDetail.paymentTime = entityAgencyOrder.excuteYear + "年" + entityAgencyOrder.excuteMonth + "月";
        // 城市
        entityPaymentDetail.paymentCity = toEntityCity.SecondName + " " + toEntityCity.Name;
        // 缴纳基数
        entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元";
        // 支付金额
        entityPaymentDetail.paymentMoney = "" + NumberUtils.formatFloatNumber(entityAgencyOrder.payment);
        // 详情
        if (!ListUtils.isEmpty(entityPaymentDetail.itemList)) {
            // itemList is only cleared here and is not refilled.
            entityPaymentDetail.itemList.clear();
        }
        // When the breakdown list is empty, the base-number list from an earlier call is left as
        // it was.
        if (!ListUtils.isEmpty(orderDetailsItemList)) {
            if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList)) {
                entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
            }
            entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(orderDetailsItemList);
        }
        // putExtra accepts the object only as a Serializable or Parcelable value, and the detail
        // screen reads it under the key "entityPaymentDetail".
        activity.startActivity(new Intent(activity, AgencyCreatePaymentDetailActivity.class).putExtra("entityPaymentDetail", entityPaymentDetail));
    }

    /**
     *  获取月数
     * @param start 开始时间
     * @param end   结束时间
     * @return 月数，解析失败时为 0
     */
    final int calcMonthCount(String start, String end) {
        int monthCount = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            startCalendar.setTime(sdf.parse(start));
            endCalendar.setTime(sdf.parse(end));
            int yearCount = (startCalendar.get(Calendar.YEAR) - endCalendar.get(Calendar.YEAR)) * 12;
            int monthCount2 = startCalendar.get(Calendar.MONTH) - endCalendar.get(Calendar.MONTH);
            // Both months are counted. For example, start "2021-02" and end "2020-11" give
            // (2021-2020)*12 = 12, then 1-10 = -9, then 12-9+1 = 4. The result is positive only
            // when start is the same month as end or a later one.
            monthCount = yearCount + monthCount2 + 1;
        } catch (Exception e) {
            // A parse failure, including a null argument, is logged and the method returns 0.
            MLog.i("UIEntityAgencyOrderDetails", "calMonthException= " + e.toString());
        }
        return monthCount;
    }

    /**
     * 根据城市ID 获取该城市方案列表
     */
    public void loadSchemeListByCityId(int cityId) {
        // Social security lists use SchemeListCallback, and the other two types share
        // SchemeListByCityCallback.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecuritySchemeList(activity.tokenType, cityId, new SchemeListCallback(this, activity));
                break;
            case 2:
                AgencyOrderService.getInstance().loadAccumulationFundSchemeList(activity.tokenType, cityId, new SchemeListByCityCallback(this, activity));
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxSchemeList(activity.tokenType, cityId, new SchemeListByCityCallback(this, activity));
                break;
            default:
                break;
        }
    }

    /**
     * 当前订单对应的方案名称
     */
    final void updateSchemeName() {
        // 当前城市所有方案的名称
        if (dtoSchemeList != null && !ListUtils.isEmpty(dtoSchemeList.itemList)) {
            // With more than one scheme the row is shown only when the order has a scheme name.
            // Otherwise its visibility is left as it was.
            if (dtoSchemeList.itemList.size() > 1) { // 当前城市方案个数 > 1  大于一个的时候，才显示 “切换方案” 按钮
                if (!TextUtils.isEmpty(entityAgencyOrder.schemeName)) {
                    activity.relativeScheme.setVisibility(View.VISIBLE);
                    activity.textScheme.setText(entityAgencyOrder.schemeName);
                }
            } else {
                // 当前城市只有一个方案的时候，隐藏“切换方案”按钮
                activity.relativeScheme.setVisibility(View.GONE);
            }
        } else {
            // 获取方案列表失败或为空时，不显示本切换方案 UI
            activity.relativeScheme.setVisibility(View.GONE);
        }
    }

    public void loadUrl() {
        String pageName = "";
        // A flag outside 1 to 3 leaves pageName empty, and the loader is still called with it.
        switch (businessTypeFlag) {
            case 1:
                pageName = "Si_OrderDetails";
                break;
            case 2:
                pageName = "Af_OrderDetails";
                break;
            case 3:
                pageName = "It_OrderDetails";
                break;
            default:
                break;
        }
        OrderUrlLoader.getInstance().loadUrl(activity, pageName, 1, activity.webView);
    }
}
