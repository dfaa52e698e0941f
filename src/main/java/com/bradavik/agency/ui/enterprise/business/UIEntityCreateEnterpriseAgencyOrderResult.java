/*
 * Backs the order-result screen for an enterprise employee's agency order. It fills the activity's
 * views from the insured person, the order and the payment detail, then sends the order or loads
 * schemes and employee data through services, with the callbacks getting this object back.
 * updateUI must run before preparePaymentDetailInfo, because only updateUI looks up the
 * destination city that the payment-detail screen needs. businessTypeFlag values 1, 2 and 3 pick
 * the title, the create call and the scheme-list call; any other value sets no title and sends
 * nothing.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dxl.utils.utils.Base64;
import com.dxl.utils.utils.ListUtils;
import com.dxl.utils.utils.MLog;
import com.dxl.utils.utils.NumberUtils;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoUserFiles;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityPaymentDetail;
import com.bradavik.agency.observer.AccountObserverManager;
import com.bradavik.agency.ui.enterprise.EnterpriseServiceWebFragment;
import com.bradavik.agency.ui.enterprise.employee.EnterpriseEmployeeDetailsActivity;
import com.bradavik.agency.util.ActivityRegistry;
import com.bradavik.agency.util.DialogUtils;

import java.util.Calendar;
import java.util.List;

class UIEntityCreateEnterpriseAgencyOrderResult extends BaseUIEntity {

    public EnterpriseAgencyCreateOrderResultActivity activity;

    public EntityInsured entityInsured;
    public EntityAgencyOrder entityAgencyOrder;

    /**
     * Built in the constructor from the activity and queried by updateUI for the order's
     * destination city.
     */
    private final CityDatabase operateCitiesDatabase;
    /**
     * Stays null until updateUI finds the order's toCityId in the database.
     * preparePaymentDetailInfo does nothing while it is null.
     */
    private EntityNewCity toEntityCity;

    private DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail;

    public int businessTypeFlag;

    DtoUserFiles dtoUserFiles;
    List<EntityDescription> descriptionsList;
    String tips;
    DtoSchemeList dtoSchemeList;
    /**
     * Created on first use and reused on later calls to preparePaymentDetailInfo, so its lists are
     * cleared before they are refilled.
     */
    private EntityPaymentDetail entityPaymentDetail;


    UIEntityCreateEnterpriseAgencyOrderResult(
            EnterpriseAgencyCreateOrderResultActivity activity, EntityInsured entityInsured,
            EntityAgencyOrder entityAgencyOrder,
            DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail, int businessTypeFlag) {
        super();
        this.activity = activity;
        this.entityInsured = entityInsured;
        this.entityAgencyOrder = entityAgencyOrder;
        this.dtoBaseNumberPaymentDetail = dtoBaseNumberPaymentDetail;
        // The order takes the insured person's employeeId here. loadInsuredDataInfo and
        // onSaveSuccess read it from the order, so entityInsured and entityAgencyOrder must both
        // be non-null.
        this.entityAgencyOrder.employeeId = entityInsured.employeeId;
        this.businessTypeFlag = businessTypeFlag;


        operateCitiesDatabase = new CityDatabase(activity);
    }

    @Override
    public void updateUI() {

        switch (businessTypeFlag) {
            case 1:
                activity.titleBar.setTitleText("创建社保订单");
                break;
            case 2:
                activity.titleBar.setTitleText("创建公积金订单");
                break;
            case 3:
                activity.titleBar.setTitleText("创建个税订单");
                break;
            default:
                break;
        }

        // The avatar shows the first character of the name, so the name must be non-null and
        // non-empty or substring throws.
        activity.insuredAvatarText.setText(entityInsured.name.substring(0, 1));
        activity.insuredNameText.setText(entityInsured.name);

        if (TextUtils.isEmpty(entityInsured.mobile)) {
            activity.insuredPhoneText.setVisibility(View.GONE);
        } else {
            activity.insuredPhoneText.setVisibility(View.VISIBLE);
            activity.insuredPhoneText.setText(entityInsured.mobile);
        }

        if (TextUtils.isEmpty(entityInsured.identityCard)) {
            activity.insuredIdNumText.setVisibility(View.GONE);
        } else {
            activity.insuredIdNumText.setVisibility(View.VISIBLE);
            activity.insuredIdNumText.setText(entityInsured.identityCard);
        }

        if (TextUtils.isEmpty(entityInsured.fromProvinceName) || TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.insuredCityText.setVisibility(View.GONE);
        } else {
            String fromCity = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;
            // registeredResidenceId is 1-based and 0 means none. For example, id 2 reads element 1
            // of the registered_nature array and appends it in brackets.
            if (entityInsured.registeredResidenceId != 0) {
                fromCity += "[" + activity.getResources().getStringArray(R.array.registered_nature)[entityInsured.registeredResidenceId - 1] + "]";
            }
            activity.insuredCityText.setText(fromCity);
            activity.insuredCityText.setVisibility(View.VISIBLE);
        }

        // The result is kept in a field for preparePaymentDetailInfo. If no city matches, the city
        // text keeps whatever it already showed.
        toEntityCity = operateCitiesDatabase.queryCity(entityAgencyOrder.toCityId, "");
        if (toEntityCity != null) {
            String cityName = toEntityCity.SecondName + " " + toEntityCity.Name;
            if ((businessTypeFlag == 1 ||
                    businessTypeFlag == 2) &&
                    entityAgencyOrder.isNew == 1) {
                cityName += " (首次缴纳)";
            }
            activity.cityText.setText(cityName);
        }

        // The base number comes from the order, while the execute month and payment come from the
        // payment detail.
        activity.baseNumberText.setText(NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元");
        activity.remarkText.setText(entityAgencyOrder.personalContact);
        activity.executeMonthText.setText(dtoBaseNumberPaymentDetail.excuteDate);
        activity.paymentText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment) + "元");

        // With no payment items there is nothing to expand, so the expand button is hidden and the
        // payment text is disabled.
        if (ListUtils.isEmpty(dtoBaseNumberPaymentDetail.itemList)) {
            activity.expandButton.setVisibility(View.GONE);
            activity.paymentText.setEnabled(false);
        } else {
            activity.expandButton.setVisibility(View.VISIBLE);
            activity.paymentText.setEnabled(true);
        }

        refreshTips();


        // The deposit row shows only for a non-zero deposit. The total below shows the payment
        // alone and does not add the deposit.
        if (dtoBaseNumberPaymentDetail.deposit != 0) {
            activity.cashDepositText.setText(NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.deposit) + "元");
            activity.cashDepositLayout.setVisibility(View.VISIBLE);
        } else {
            activity.cashDepositLayout.setVisibility(View.GONE);
        }

        activity.totalMoneyText.setText("￥" + NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment));

    }

    /**
     * Builds the HTML tips from descriptionsList, a package field this class never assigns; null
     * or empty counts as no descriptions. Each entry with isNees true is Base64-decoded. The
     * deadline text goes once in front of the first such entry, and later entries are joined with
     * <br>. For example, two flagged entries A and B give "deadline<br>A<br>B".
     */
    private void refreshTips() {
        tips = "";

        // A decode failure is only logged. tips keeps what was built before the failure, and if
        // that is empty the fallback below is used.
        try {
            if (!ListUtils.isEmpty(descriptionsList)) {
                for (int i = 0, size = descriptionsList.size(); i < size; i++) {
                    EntityDescription entityDescription = descriptionsList.get(i);
                    if (entityDescription.isNees) {
                        if (TextUtils.isEmpty(tips)) {
                            tips += getDeadlineText() + "<br>";
                            tips += new String(Base64.decode(entityDescription.description));
                        } else {
                            tips += "<br>" + new String(Base64.decode(entityDescription.description));
                        }
                    }
                }

            }
        } catch (Exception e) {
            MLog.e("UIEntityCreateEnterpriseAgencyOrderResult", "setTips" + e.toString());
        }

        // If no entry was flagged, the tips become the deadline text plus a fixed string resource,
        // and the show-all button is hidden.
        if (TextUtils.isEmpty(tips)) {
            tips += getDeadlineText() + "<br>";
            activity.showAllInfoButton.setVisibility(View.GONE);
            tips += activity.getResources().getString(R.string.text_for_business_description);
            activity.tipsText.setText(Html.fromHtml(tips));
        } else {
            activity.showAllInfoButton.setVisibility(View.VISIBLE);
            activity.tipsText.setText(Html.fromHtml(tips));
        }
    }

    private String getDeadlineText() {
        String timeLimitStr = "";
        // deductionType values other than -1, 0 and 1 leave the deadline text empty.
        switch (activity.deductionType) {
            case -1://下个月
                timeLimitStr = calculateDeadline(dtoBaseNumberPaymentDetail.excuteDate, 1);
                break;
            case 0://这个月
                timeLimitStr = calculateDeadline(dtoBaseNumberPaymentDetail.excuteDate, 0);
                break;
            case 1://上个月
                timeLimitStr = calculateDeadline(dtoBaseNumberPaymentDetail.excuteDate, -1);
                break;
        }
        return timeLimitStr;
    }

    /**
     * @param date 格式：xxxx年x月
     * @param next 月份偏移
     * @return 截止扣费日期文本，date为空时返回空串
     */
    private String calculateDeadline(String date, int next) {//0这个月的时间，-1上个月的时间，1下个月的时间
        String timeLimitStr = "";
        // The date must contain both 年 and 月 with digits before each. Otherwise indexOf returns -1
        // or Integer.valueOf fails, and the exception is not caught here.
        if (!TextUtils.isEmpty(date)) {
            String year = date.substring(0, date.indexOf("年"));
            String month = date.substring(date.indexOf("年") + 1, date.indexOf("月"));
            Calendar calendar = Calendar.getInstance();
            // Calendar months are 0-based, so passing the parsed month M sets the first day of the
            // month after M. For month 12 the lenient calendar rolls over to January of the next
            // year.
            calendar.set(Integer.valueOf(year), Integer.valueOf(month), 1);
            calendar.add(Calendar.MONTH, next);
            // Stepping back one day undoes the 0-based shift. For month 3 with next 0, the
            // calendar goes to the first of April, then to 31 March, and the text shows month 3.
            // With next 1 it goes to 1 May, then 30 April, and shows month 4.
            calendar.add(Calendar.DAY_OF_YEAR, -1);//退回到上个月的最后一天
            MLog.i("UIEntityCreateEnterpriseAgencyOrderResult", "getTimeLimit time = " + calendar);
            // Only the year and month come from the calendar. The day is always
            // activity.endDay.
            timeLimitStr = "截止扣费日期：" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + activity.endDay + "日";

        }
        return timeLimitStr;
    }

    /**
     * The service call is picked by business type, with a matching callback that receives this
     * object and the activity. Any other flag sends nothing.
     */
    void saveOrder() {
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderService.getInstance().createShebao(activity.tokenType, entityAgencyOrder, new SaveSocialOrderCallback(this, activity));
                break;
            case 2:
                AgencyOrderService.getInstance().createGongjijin(activity.tokenType, entityAgencyOrder, new SaveFundOrderCallback(this, activity));
                break;
            case 3:
                AgencyOrderService.getInstance().createGeshui(activity.tokenType, entityAgencyOrder, new SaveTaxOrderCallback(this, activity));
                break;
        }
    }

    final void onSaveSuccess() {
        // Observers are told first and the static flags of three other screens are set to true
        // before anything is closed.
        AccountObserverManager.getInstance().notifyObservers(activity);
        EnterpriseEmployeeDetailsActivity.needRefreshAuthority = true;
        EnterpriseOrderListIntroduceActivity.needRefresh = true;
        EnterpriseServiceWebFragment.needRefresh = true;

        DialogUtils.showToast(activity, "已保存");

        // Every registered activity is finished, then the employee detail screen is started for
        // this order's employee. The employee id is narrowed to int for the extra.
        ActivityRegistry.getInstance().finishAll();
        activity.startActivity(
                new Intent(activity, EnterpriseEmployeeDetailsActivity.class)
                        .putExtra("employeeId", (int) entityAgencyOrder.employeeId)
                        .putExtra("acTag", "企业代理订单创建结果页面"));
    }

    void loadInsuredDataInfo() {
        // Uses the employeeId copied into the order in the constructor. The result goes to
        // InsuredInfoCallback.
        AccountDataManager.getInstance().getEmployeeDetail(
                entityAgencyOrder.employeeId, 1, new InsuredInfoCallback(this, activity));
    }

    public void preparePaymentDetailInfo() {
        // All three must be non-null. toEntityCity is set only by a successful updateUI lookup, so
        // calling this earlier does nothing.
        if (entityInsured != null &&
                dtoBaseNumberPaymentDetail != null &&
                toEntityCity != null) {
            if (entityPaymentDetail == null) {
                entityPaymentDetail = new EntityPaymentDetail();
            }

            entityPaymentDetail.insureName = entityInsured.name;
            entityPaymentDetail.insureIdCard = entityInsured.identityCard;
            entityPaymentDetail.paymentTime = dtoBaseNumberPaymentDetail.excuteDate;
            entityPaymentDetail.paymentCity = toEntityCity.SecondName + " " + toEntityCity.Name;
            entityPaymentDetail.paymentBaseNumber = NumberUtils.formatFloatNumber(entityAgencyOrder.socialSecurityNumber) + "元";
            // Unlike paymentBaseNumber, the money string has no currency suffix.
            entityPaymentDetail.paymentMoney = "" + NumberUtils.formatFloatNumber(dtoBaseNumberPaymentDetail.payment);
            if (!ListUtils.isEmpty(entityPaymentDetail.itemList)) {
                entityPaymentDetail.itemList.clear();
            }
            // The list is cleared before addAll, so calling this again does not duplicate payment
            // items.
            if (!ListUtils.isEmpty(entityPaymentDetail.entityBaseNumberPaymentDetailList)) {
                entityPaymentDetail.entityBaseNumberPaymentDetailList.clear();
            }
            entityPaymentDetail.entityBaseNumberPaymentDetailList.addAll(dtoBaseNumberPaymentDetail.itemList);
            EnterpriseOrderPaymentDetailActivity.launch(activity, entityPaymentDetail);
        }
    }

    void loadSchemeListByCityId(int toChangeCityId) {
        // The scheme list is loaded for the given city, not the order's toCityId. The chosen
        // callback gets this object back.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecuritySchemeList(activity.tokenType, toChangeCityId, new SocialSchemeListCallback(this, activity));
                break;
            case 2:
                AgencyOrderService.getInstance().loadAccumulationFundSchemeList(activity.tokenType, toChangeCityId, new FundSchemeListCallback(this, activity));
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxSchemeList(activity.tokenType, toChangeCityId, new TaxSchemeListCallback(this, activity));
                break;
            default:
                return;
        }
    }

    /**
     * The scheme row is hidden when there are no schemes or only one. With two or more it is shown
     * only if the order has a scheme name; otherwise its visibility is left as it was.
     */
    final void refreshSchemeName() {
        if (dtoSchemeList == null || ListUtils.isEmpty(dtoSchemeList.itemList)) {
            activity.schemeLayout.setVisibility(View.GONE);
        } else {
            if (dtoSchemeList.itemList.size() > 1) {
                if (!TextUtils.isEmpty(entityAgencyOrder.schemeName)) {
                    activity.schemeLayout.setVisibility(View.VISIBLE);
                    activity.schemeText.setText(entityAgencyOrder.schemeName);
                }
            } else {
                activity.schemeLayout.setVisibility(View.GONE);
            }
        }
    }

}
