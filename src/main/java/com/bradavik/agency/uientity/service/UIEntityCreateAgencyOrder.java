/*
 * Drives the create-order screen for three business types chosen by businessTypeFlag: 1 for social
 * security, 2 for housing fund and 3 for income tax, as the titles set in updateUI show. After
 * updateUI fills the labels and the insured card, loadDefaultCityPaymentInfo picks a city, and
 * applyCity asks AgencyOrderService for that city's configuration. applySchemeList picks a scheme
 * and loadNewServiceConfig loads its configuration. calcMonth builds the six payment months and
 * requests the base-number bounds; newCalculation checks the input and starts the calculation, and
 * startResultActivity opens the result screen. Each request gets a callback built with this object
 * and the activity, and entityAgencyOrder collects city, scheme, month and base number along the
 * way.
 */
package com.bradavik.agency.uientity.service;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.api.AgencyRecordService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.constants.ConstantsState;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoBaseNumAndDescribe;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoServiceConfiguration;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.entity.EntityBaseNum;
import com.bradavik.agency.entity.EntityDescription;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.entity.EntityRadio;
import com.bradavik.agency.entity.EntityScheme;
import com.bradavik.agency.entity.EntityServiceConfiguration;
import com.bradavik.agency.entity.EntitySocialChooseTime;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderResultActivity;
import com.bradavik.agency.ui.other.CityIdLoader;
import com.bradavik.agency.util.DialogUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

public class UIEntityCreateAgencyOrder extends BaseUIEntity
{
    /**
     * Parallel to monthArray: index i holds the year and the 1-based month of the label at
     * monthArray[i], and applyChosenMonth copies from here into the order.
     */
    public String[] executeYearList = new String[6];
    public String[] executeMonthList = new String[6];
    /**
     * Six labels in the form year年month月, rebuilt as a new array on each calcMonth call.
     */
    public String[] monthArray;
    /**
     * Housing-fund contribution ratios; newCalculation refuses a housing-fund calculation while
     * either is still 0.0 and copies both into the order otherwise.
     */
    public double personRadio = 0.0D;
    public double companyRadio = 0.0D;
    /**
     * Gives calcMonth its deadline day, deadline type and sysDate; while null, calcMonth only
     * shows a toast.
     */
    public EntityServiceConfiguration entityServiceConfiguration;
    /**
     * Bounds for the entered base number: minNumber and maxNumber for types 1 and 2, only
     * minNumber for type 3; while null, newCalculation stops with a toast.
     */
    public EntityBaseNum numbers;
    public DtoBaseNumAndDescribe dtoBaseNumAndDescribe;
    /**
     * Scheme ids and names in the order of the loaded scheme list, built only when more than one
     * scheme exists.
     */
    public int[] schemeIdArray;
    public String[] schemeArray;
    /**
     * Scheme id sent with every configuration, base-number and calculation request and stored in
     * the order by newCalculation.
     */
    public int chooseSchemeId;
    /**
     * Passed unchanged to the result screen as the "descriptionsList" extra.
     */
    public List<EntityDescription> descriptions;
    public EntityInsured entityInsured;
    public int businessTypeFlag;
    /**
     * Order being built: city from applyCity, scheme name, execution year and month, base number,
     * ratios, remark and employee id.
     */
    public EntityAgencyOrder entityAgencyOrder;
    public AgencyCreateOrderActivity activity;
    /**
     * Read only when no cached default city exists for the current business type.
     */
    final CityDatabase operateCitiesDatabase;
    /**
     * Chosen by calcMonth from the new-join or transfer fields and forwarded to the result screen
     * as "endDay" and "deductionType".
     */
    private int deadlineDay;
    private int deadlineType;
    /**
     * Side outputs of formatMonthOffset; each call overwrites both with the year and 1-based month
     * it formatted.
     */
    private int calcYear;
    private int calcMonth;

    private String bizCode;
    /**
     * For housing fund, newCalculation stops with a load-failure toast while this is null.
     */
    EntityRadio entityRadio;
    /**
     * The city's service configurations, one per scheme in the order of schemeArray.
     */
    public DtoServiceConfiguration entityConfiguration;
    /**
     * The short month list is shown (lastMonthArray keeps it while the full dataArray is shown).
     */
    public boolean isShowMonth;
    /**
     * After calcMonth this is the same array instance as monthArray, while dataArray is a separate
     * copy.
     */
    public String[] lastMonthArray;
    public String[] dataArray;
    /**
     * The month picked in the month list; null while the first month on offer applies.
     */
    public EntitySocialChooseTime socialChooseTime;

    /**
     * The order starts empty; bizCode is set only for flags 1 to 3 and stays null for any other
     * flag.
     */
    public UIEntityCreateAgencyOrder(AgencyCreateOrderActivity activity, EntityInsured entityInsured,
                                     int businessTypeFlag)
    {
        this.activity = activity;
        this.entityInsured = entityInsured;
        this.businessTypeFlag = businessTypeFlag;
        this.entityAgencyOrder = new EntityAgencyOrder();

        this.operateCitiesDatabase = new CityDatabase(activity);

        if (businessTypeFlag == 1)
        {
            this.bizCode = "BZ0001";
        }
        else if (businessTypeFlag == 2)
        {
            this.bizCode = "BZ0002";
        }
        else if (businessTypeFlag == 3)
        {
            this.bizCode = "BZ0003";
        }
    }

    /**
     * Only flags 1 to 3 change views; income tax hides the first-pay area and the tips button and
     * leaves tipMessage untouched. The insured card is filled last for every flag.
     */
    public void updateUI()
    {
        switch (businessTypeFlag)
        {
            case 1:
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                activity.tipMessage =
                        "按照各地社保局政策，每年均会调整各地社保缴费基数。示例服务将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例服务客服：" +
                                CounselorDefaults.SERVICE_PHONE;
                activity.titleText.setText("创建社保订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("其他信息");
                activity.tipsText.setVisibility(View.GONE);
                activity.remarkEdit.setHint("请填写您的学历、参加工作时间及银行卡号等信息");
                break;
            case 2:
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                activity.tipMessage =
                        "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。示例服务将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电示例服务客服：" +
                                CounselorDefaults.SERVICE_PHONE;
                activity.titleText.setText("创建公积金订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.tipsText.setVisibility(View.GONE);
                break;
            case 3:
                activity.firstPayLayout.setVisibility(View.GONE);
                activity.tipsButton.setVisibility(View.GONE);
                activity.titleText.setText("创建个税订单");
                activity.baseNumberTagText.setText("应纳税收入");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.tipsText.setVisibility(View.VISIBLE);
        }

        setInsuredInfo(this.entityInsured);
    }

    /**
     * Each optional row (id number, company, origin city) is shown only when its data is present,
     * and the divider shows when at least one of them is.
     */
    public void setInsuredInfo(EntityInsured entityInsured)
    {
        // The avatar shows just the first character of the name, or nothing for a null or empty
        // name.
        if ((TextUtils.isEmpty(entityInsured.name)) || (entityInsured.name.length() < 1))
        {
            this.activity.insuredAvatarText.setText("");
        }
        else
        {
            this.activity.insuredAvatarText.setText(entityInsured.name.substring(0, 1));
        }

        this.activity.insuredNameText.setText(TextUtils.isEmpty(entityInsured.name) ? "" : entityInsured.name);

        if (TextUtils.isEmpty(entityInsured.mobile))
        {
            this.activity.insuredPhoneText.setVisibility(View.GONE);
        }
        else
        {
            this.activity.insuredPhoneText.setVisibility(View.VISIBLE);
            this.activity.insuredPhoneText.setText(entityInsured.mobile);
        }

        boolean show = false;

        if (!TextUtils.isEmpty(entityInsured.identityCard))
        {
            this.activity.idNumLayout.setVisibility(View.VISIBLE);
            this.activity.insuredIdNumText.setText(entityInsured.identityCard);
            show = true;
        }
        else
        {
            this.activity.idNumLayout.setVisibility(View.GONE);
        }

        boolean show2 = false;

        if (!TextUtils.isEmpty(entityInsured.company))
        {
            this.activity.companyLayout.setVisibility(View.VISIBLE);
            this.activity.insuredCompanyText.setText(entityInsured.company);
            show2 = true;
        }
        else
        {
            this.activity.companyLayout.setVisibility(View.GONE);
        }

        boolean show3 = false;

        if ((!TextUtils.isEmpty(entityInsured.fromProvinceName)) && (!TextUtils.isEmpty(entityInsured.fromCityName)))
        {
            this.activity.insuredCityLayout.setVisibility(View.VISIBLE);
            // 省市名称，户籍性质已知时附在后面
            String cityInfo = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;

            // registeredResidenceId is 1-based into the registered_nature array and 0 means none,
            // so id 2 appends the array's second entry.
            if (entityInsured.registeredResidenceId != 0)
            {
                cityInfo = cityInfo + "[" +
                        activity.getResources().getStringArray(R.array.registered_nature)[(entityInsured.registeredResidenceId - 1)] + "]";
            }

            this.activity.insuredCityText.setText(cityInfo);
            show3 = true;
        }
        else
        {
            this.activity.insuredCityLayout.setVisibility(View.GONE);
        }

        // With all three optional rows hidden, the divider would stand alone, so it is hidden too.
        if ((!show) && (!show2) && (!show3))
        {
            this.activity.dividerView.setVisibility(View.GONE);
        }
        else
        {
            this.activity.dividerView.setVisibility(View.VISIBLE);
        }

    }

    private String getTrimmedText(TextView tv)
    {
        return tv.getText().toString().trim();
    }

    /**
     * Uses the cached default city of the current type; for a null cache or any other flag it
     * falls back to CityIdLoader's default, and applyCity gets that result either way.
     */
    public void loadDefaultCityPaymentInfo()
    {
        EntityNewCity entityNewCity = null;

        switch (businessTypeFlag)
        {
            case 1:
                entityNewCity = BaseApplication.defaultSocialCity;
                break;
            case 2:
                entityNewCity = BaseApplication.defaultFundCity;
                break;
            case 3:
                entityNewCity = BaseApplication.defaultTaxCity;
                break;
        }

        if (entityNewCity != null)
        {
            applyCity(entityNewCity);
        }
        else
        {
            CityIdLoader loader = new CityIdLoader(this.operateCitiesDatabase);
            EntityNewCity defaultCity = loader.getDefaultCity();

            applyCity(defaultCity);
        }
    }

    /**
     * Shows the city as "SecondName Name", stores its id and name in the order, then requests that
     * city's configuration.
     */
    private void applyCity(EntityNewCity entityNewCity)
    {
        if (TextUtils.isEmpty(entityNewCity.FirstName))
        {

        }
        this.activity.cityText.setText(entityNewCity.SecondName + " " + entityNewCity.Name);
        this.entityAgencyOrder.toCityId = entityNewCity.ID;
        this.entityAgencyOrder.toCityName = entityNewCity.Name;
        // A base number entered for the previous city no longer applies, so the field is cleared
        // before the new configuration arrives.
        this.activity.baseNumberEdit.setText("");

        loadServiceConfiguration(this.entityAgencyOrder.toCityId);
    }

    /**
     * The business code is the enum constant name of the matching type; any other flag sends an
     * empty string.
     */
    void loadSchemeList(int cityId)
    {
        String bizCode = "";

        switch (businessTypeFlag)
        {
            case 1:
                bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0001.name();
                break;
            case 2:
                bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0002.name();
                break;
            case 3:
                bizCode = ConstantsState.EnterpriseBusinessRecordType.BZ0003.name();
        }

        // The scheme list comes back through SchemeListCallback, which is built with this object
        // and the activity.
        AgencyRecordService.getInstance().loadSchemes(this.activity.tokenType, cityId, bizCode, new SchemeListCallback(this, this.activity));
    }

    /**
     * Picks the per-city configuration request by type; any other flag sends nothing.
     */
    private void loadServiceConfiguration(int cityId)
    {
        switch (businessTypeFlag)
        {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecurityByCity(this.activity.tokenType, cityId, new SocialSecurityCityCallback(this, this.activity));
                break;
            case 2:
                AgencyOrderService.getInstance().loadHousingFundByCity(this.activity.tokenType, cityId, new HousingFundCityCallback(this, this.activity));
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxByCity(this.activity.tokenType, cityId, new IncomeTaxCityCallback(this, this.activity));
                break;
        }
    }

    /**
     * Takes the first scheme as the default and expects at least one item. With a single scheme
     * the picker is hidden and schemeArray, schemeIdArray and the order's schemeName are left as
     * they were.
     */
    void applySchemeList(DtoSchemeList dtoSchemeList)
    {
        List<EntityScheme> itemList = dtoSchemeList.itemList;

        int schemeNum = itemList.size();

        EntityScheme entityScheme = itemList.get(0);

        if (schemeNum == 1)
        {
            this.activity.schemeLayout.setVisibility(View.GONE);
        }
        else
        {
            this.schemeArray = new String[schemeNum];
            this.schemeIdArray = new int[schemeNum];

            this.activity.schemeLayout.setVisibility(View.VISIBLE);
            this.activity.selectSchemeButton.setText(entityScheme.schemeName);

            for (int i = 0; i < schemeNum; i++)
            {
                this.schemeArray[i] = itemList.get(i).schemeName;
                this.schemeIdArray[i] = itemList.get(i).schemeId;
            }

            this.entityAgencyOrder.schemeName = entityScheme.schemeName;
        }

        // Both branches keep the first scheme's id and load its configuration.
        this.chooseSchemeId = entityScheme.schemeId;
        loadNewServiceConfig(entityScheme.schemeId);
    }

    /**
     * A scheme id of 0 means the city is not supported: a toast is shown and no request is made.
     */
    public void loadNewServiceConfig(int schemeId)
    {
        if (schemeId == 0)
        {
            DialogUtils.showToast(this.activity, "该城市暂不支持缴纳");
        }
        else
        {
            switch (businessTypeFlag)
            {
                case 1:
                    AgencyOrderService.getInstance().loadSocialSecurityConfig(this.activity.tokenType, schemeId, new SocialSecurityConfigCallback(this, this.activity));
                    break;
                case 2:
                    AgencyOrderService.getInstance().loadHousingFundConfig(this.activity.tokenType, schemeId, new HousingFundConfigCallback(this, this.activity));
                    break;
                case 3:
                    AgencyOrderService.getInstance().loadIncomeTaxConfig(this.activity.tokenType, schemeId, new IncomeTaxConfigCallback(this, this.activity));
            }
        }
    }

    /**
     * Builds six consecutive payment months, starting at the first month that can still be paid.
     * The first month is the sysDate month plus deadlineType (-1, 0 or 1), plus one more when the
     * current day has reached deadlineDay. For example, with sysDate day 20, deadlineDay 15 and
     * type 0, the start is the next month; on day 10 it would be the current month. Any other
     * deadlineType leaves firstMonth empty, and newCalculation then refuses to
     * go on. A parse failure is only logged, so the month row and the base-number request are
     * skipped.
     */
    public void calcMonth(int isNew)
    {
        if(entityServiceConfiguration==null)
        {
            DialogUtils.showToast(activity,"配置读取失败，请联系社保顾问");
            return;
        }
        try
        {
            // A fresh array each time, so a month list handed out earlier keeps its old labels.
            this.monthArray = new String[6];
            if (isNew == 1)
            {
                this.deadlineDay = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDate;
                this.deadlineType = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDateType;
            }
            else
            {
                this.deadlineDay = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDate;
                this.deadlineType = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDateType;
            }
            // Only the date part before the first space is used, split into year, month and day on
            // "-".
            String sysDate = entityServiceConfiguration.sysDate.split(" ")[0];

            String[] dateList = sysDate.split("-");

            int year = Integer.parseInt(dateList[0]);
            int month = Integer.parseInt(dateList[1]);
            int day = Integer.parseInt(dateList[2]);
            this.calcYear = 0;
            this.calcMonth = 0;

            String firstMonth = "";

            // The day must be strictly before deadlineDay to stay in the lower offsets. For
            // example, type -1 on day 20 with deadline 15 gives the current month, and on day 10
            // the previous month.
            if (day < this.deadlineDay)
            {
                switch (this.deadlineType)
                {
                    case -1:
                        firstMonth = formatMonthOffset(year, month, -1);
                        break;
                    case 0:
                        firstMonth = formatMonthOffset(year, month, 0);
                        break;
                    case 1:
                        firstMonth = formatMonthOffset(year, month, 1);
                }
            }
            else
            {
                switch (this.deadlineType)
                {
                    case -1:
                        firstMonth = formatMonthOffset(year, month, 0);
                        break;
                    case 0:
                        firstMonth = formatMonthOffset(year, month, 1);
                        break;
                    case 1:
                        firstMonth = formatMonthOffset(year, month, 2);
                }

            }


            // Formatting firstMonth left calcYear and calcMonth at that first month, so the
            // order's execution year and month are set from them here.
            this.monthArray[0] = firstMonth;
            this.entityAgencyOrder.excuteMonth = String.valueOf(this.calcMonth);
            this.entityAgencyOrder.excuteYear = String.valueOf(this.calcYear);

            this.executeYearList[0] = String.valueOf(this.calcYear);
            this.executeMonthList[0] = String.valueOf(this.calcMonth);


            // Each call moves one month past the previous result, because formatMonthOffset
            // updates calcYear and calcMonth; the lists are filled after the call so index i
            // matches label i. From month 11 the steps give 12, then 1 of the next year, and so
            // on.
            this.monthArray[1] = formatMonthOffset(this.calcYear, this.calcMonth, 1);
            this.executeYearList[1] = String.valueOf(this.calcYear);
            this.executeMonthList[1] = String.valueOf(this.calcMonth);


            this.monthArray[2] = formatMonthOffset(this.calcYear, this.calcMonth, 1);
            this.executeYearList[2] = String.valueOf(this.calcYear);
            this.executeMonthList[2] = String.valueOf(this.calcMonth);


            this.monthArray[3] = formatMonthOffset(this.calcYear, this.calcMonth, 1);
            this.executeYearList[3] = String.valueOf(this.calcYear);
            this.executeMonthList[3] = String.valueOf(this.calcMonth);


            this.monthArray[4] = formatMonthOffset(this.calcYear, this.calcMonth, 1);
            this.executeYearList[4] = String.valueOf(this.calcYear);
            this.executeMonthList[4] = String.valueOf(this.calcMonth);


            this.monthArray[5] = formatMonthOffset(this.calcYear, this.calcMonth, 1);
            this.executeYearList[5] = String.valueOf(this.calcYear);
            this.executeMonthList[5] = String.valueOf(this.calcMonth);

            // Resetting socialChooseTime to null makes the first month apply again until another
            // month is picked, and the static monthLabels gets its own copy.
            this.dataArray = this.monthArray.clone();
            this.lastMonthArray = this.monthArray;
            this.isShowMonth = true;
            this.socialChooseTime = null;
            EntitySocialChooseTime.monthLabels = this.monthArray.clone();

            this.activity.payMonthLayout.setVisibility(View.VISIBLE);
            this.activity.paymentMonthText.setText(firstMonth);
            this.activity.extraText = firstMonth;

            // The base-number request uses the execution year and month set just above.
            loadBaseNumberAndDescribe();
        }
        catch (Exception e)
        {
            // A malformed sysDate ends up here, and so does any other exception thrown in the
            // block.
            MLog.i("UIEntityCreateAgencyOrder", "calcMonth e = " + e);
        }
    }

    // month is 1-based; Calendar months are 0-based, so this yields the last day of month + monthOffset
    private String formatMonthOffset(int year, int month, int monthOffset)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so passing the 1-based month gives the first day of the
        // following month. Calendar is lenient by default, so month 12 rolls into January of the
        // next year.
        calendar.set(year, month, 1);
        // Field 2 is Calendar.MONTH.
        calendar.add(2, monthOffset);
        // Field 6 is Calendar.DAY_OF_YEAR, and stepping back one day gives the last day of the
        // wanted month. For example, month 12 with offset 0 gives January 1 of the next year, then
        // December 31, so the label is month 12.
        calendar.add(6, -1);
        // Field 1 is Calendar.YEAR; adding 1 to MONTH turns it back into a 1-based month.
        this.calcYear = calendar.get(1);
        this.calcMonth = (calendar.get(2) + 1);


        return this.calcYear + "年" + this.calcMonth + "月";
    }

    /**
     * The social-security request also sends the insured's origin province, city and residence
     * type and the target city; the other two send only the scheme and execution month.
     */
    public void loadBaseNumberAndDescribe()
    {
        switch (businessTypeFlag)
        {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecurityBaseNumber(this.activity.tokenType, this.entityInsured.fromProvinceId, this.entityInsured.fromCityId, this.entityInsured.registeredResidenceId, this.entityAgencyOrder.toCityId, this.chooseSchemeId, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth, new SocialSecurityBaseNumberCallback(this, this.activity));
                break;
            case 2:
                AgencyOrderService.getInstance().loadHousingFundBaseNumber(this.activity.tokenType, this.chooseSchemeId, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth, new HousingFundBaseNumberCallback(this, this.activity));
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxBaseNumber(this.activity.tokenType, this.chooseSchemeId, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth, new IncomeTaxBaseNumberCallback(this, this.activity));
        }
    }

    /**
     * The month picked in the month list becomes the order's execution month.
     */
    private void applyChosenMonth()
    {
        if (socialChooseTime == null)
        {
            return;
        }
        // time is a 1-based position in the month list, so time 3 reads index 2.
        int index = socialChooseTime.time - 1;
        // An out-of-range index or an unfilled slot leaves the order's month as calcMonth set it.
        if (index >= 0 && index < executeYearList.length && executeYearList[index] != null)
        {
            this.entityAgencyOrder.excuteYear = executeYearList[index];
            this.entityAgencyOrder.excuteMonth = executeMonthList[index];
            this.activity.extraText = socialChooseTime.getDescri();
        }
    }

    /**
     * A changed base number needs a new calculation: the calculate button is ready again.
     */
    public void resetBaseNumberCallButton()
    {
        this.activity.calculateButton.setEnabled(true);
    }

    /**
     * Applies the scheme of the configuration picked in the scheme list and loads that scheme's
     * configuration again, which brings back the first-pay (new join) choice.
     */
    public void updateSocialFirstPayArea()
    {
        if (entityConfiguration == null || entityConfiguration.serviceConfigurations == null || schemeIdArray == null)
        {
            return;
        }
        // indexOf matches with equals, and the configurations run in the same order as
        // schemeIdArray, so the found index also picks the scheme id and name.
        int index = entityConfiguration.serviceConfigurations.indexOf(entityServiceConfiguration);
        if (index < 0 || index >= schemeIdArray.length)
        {
            return;
        }
        this.chooseSchemeId = schemeIdArray[index];
        this.entityAgencyOrder.schemeName = schemeArray[index];
        loadNewServiceConfig(this.chooseSchemeId);
    }

    /**
     * Shows the base-number and remark areas and the calculate button, with the given text as the
     * input hint.
     */
    void showBaseNumberHint(String str)
    {
        this.activity.baseNumberLayout.setVisibility(View.VISIBLE);
        this.activity.remarkLayout.setVisibility(View.VISIBLE);
        this.activity.baseNumberEdit.setHint(str);
        this.activity.calculateButton.setVisibility(View.VISIBLE);
    }

    /**
     * The checks run in a fixed order, and each failure shows a message and stops: first-pay
     * choice, payment month, base-number format, housing-fund data, then the base-number range.
     * Only when all pass is a calculation request sent.
     */
    public void newCalculation()
    {
        if (this.entityAgencyOrder == null)
        {
            this.entityAgencyOrder = new EntityAgencyOrder();
        }
        // Done first, so a month picked in the list replaces the default before any request uses
        // it.
        applyChosenMonth();

        // A negative isNew means the first-pay question is still unanswered; income tax does not
        // ask it.
        if (((this.businessTypeFlag == 1) || (this.businessTypeFlag == 2)) && (this.entityAgencyOrder.isNew < 0))
        {
            this.activity.showLongToast("请选择是否曾经在该城市缴纳过社保");
        }
        else if (TextUtils.isEmpty(getTrimmedText(this.activity.paymentMonthText)))
        {
            DialogUtils.showToast(this.activity, "请您选择您期望的缴费月份");
        }
        else
        {
            String baseNum = getTrimmedText(this.activity.baseNumberEdit);

            if (TextUtils.isEmpty(baseNum))
            {
                DialogUtils.showToast(this.activity, "请您输入正确的缴费基数");

                return;
            }

            try
            {
                // A value such as "abc" throws here and is reported as a wrong base number.
                this.entityAgencyOrder.socialSecurityNumber = Double.parseDouble(baseNum);
            }
            catch (Exception e)
            {
                DialogUtils.showToast(this.activity, "请您输入正确的缴费基数");
                MLog.e("UIEntityCreateAgencyOrder", "calculation" + e.toString());
                return;
            }

            if (this.businessTypeFlag == 2)
            {
                if (entityRadio == null)
                {
                    DialogUtils.showToast(this.activity, "数据加载失败,请稍后重试!");
                    return;
                }

                // A ratio still at 0.0 is taken to mean the city has no housing-fund support.
                if ((this.personRadio == 0.0D) || (this.companyRadio == 0.0D))
                {
                    DialogUtils.showToast(this.activity, "该城市暂不支持缴纳公积金");
                    return;
                }

                this.entityAgencyOrder.individualRatio = this.personRadio;
                this.entityAgencyOrder.companyRatio = this.companyRadio;
            }

            this.entityAgencyOrder.schemeId = this.chooseSchemeId;
            this.entityAgencyOrder.personalContact = this.activity.remarkEdit.getText().toString().trim();
            this.entityAgencyOrder.employeeId = this.entityInsured.employeeId;

            if (this.numbers == null)
            {
                DialogUtils.showToast(this.activity, "缴费基数配置失误,请稍后重试");
            }
            else
            {
                switch (businessTypeFlag)
                {
                    case 1:
                        // Both bounds are inclusive. With bounds 3000 and 15000, 3000 passes and
                        // 2999.5 is rejected.
                        if ((this.entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber) ||
                                (this.entityAgencyOrder.socialSecurityNumber > this.numbers.maxNumber))
                        {

                            DialogUtils.showToast(this.activity, "请您输入正确的缴费基数");

                            return;
                        }

                        AgencyOrderService.getInstance().calculateSocialSecurity(this.activity.tokenType, this.entityInsured.fromProvinceId, this.entityInsured.fromCityId,
                                this.entityInsured.registeredResidenceId, this.entityAgencyOrder.toCityId, this.chooseSchemeId,
                                this.entityAgencyOrder.socialSecurityNumber, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth,
                                new SocialSecurityCalculationCallback(this, this.activity));

                        break;
                    case 2:
                        if ((this.entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber) ||
                                (this.entityAgencyOrder.socialSecurityNumber > this.numbers.maxNumber))
                        {
                            DialogUtils.showToast(this.activity, "请您输入正确的缴费基数");

                            return;
                        }

                        AgencyOrderService.getInstance().calculateHousingFund(this.activity.tokenType, this.chooseSchemeId, this.entityAgencyOrder.socialSecurityNumber,
                                this.personRadio, this.companyRadio, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth, new HousingFundCalculationCallback(this, this.activity));

                        break;
                    case 3:
                        // Income tax checks only the lower bound, so any amount at or above
                        // minNumber passes.
                        if (this.entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber)
                        {
                            DialogUtils.showToast(this.activity, "请您输入正确的缴费基数");

                            return;
                        }

                        AgencyOrderService.getInstance().calculateIncomeTax(this.activity.tokenType, this.chooseSchemeId, this.entityAgencyOrder.socialSecurityNumber, this.entityAgencyOrder.excuteYear, this.entityAgencyOrder.excuteMonth, new IncomeTaxCalculationCallback(this, this.activity));
                }

            }
        }
    }

    /**
     * Copies the month text into the detail, then passes the insured, the order, the detail, the
     * descriptions, the deadline values and the business type to the result screen.
     */
    void startResultActivity(DtoBaseNumberPaymentDetail dtoBaseNumberPaymentDetail)
    {
        if ((this.businessTypeFlag == 3) && (dtoBaseNumberPaymentDetail.item != null))
        {
            // For income tax the payment is taken from the nested item, when that item is present.
            dtoBaseNumberPaymentDetail.payment = dtoBaseNumberPaymentDetail.item.payment;
        }

        // extraText holds either calcMonth's first month or the description of the month picked in
        // the list.
        dtoBaseNumberPaymentDetail.excuteDate = this.activity.extraText;

        this.activity.startActivity(new Intent(this.activity, AgencyCreateOrderResultActivity.class).putExtra("entity1", this.entityInsured).putExtra("entity2", this.entityAgencyOrder).putExtra("entity3", dtoBaseNumberPaymentDetail).putExtra("descriptionsList", (Serializable) this.descriptions).putExtra("endDay", this.deadlineDay).putExtra("deductionType", this.deadlineType).putExtra("businessTypeFlag", this.businessTypeFlag));
    }
}
