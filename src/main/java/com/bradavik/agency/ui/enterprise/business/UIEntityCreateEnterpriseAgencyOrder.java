/*
 * Drives an order-creation form for one of three business types chosen by businessTypeFlag 1, 2 or
 * 3. It keeps the insured person, target city, scheme, payment months and allowed base-number
 * range as state shared between asynchronous server calls. Setup runs as a chain in which each
 * server response triggers the next request: loadInsuredData fills entityInsured, then updateUI
 * and loadDefaultCityPaymentInfo run, and the city leads through loadBaseNumberList,
 * applySchemeList, loadNewServiceConfig and calcMonth to loadBaseNumberAndDescribe. newCalculation
 * then checks the user's input against that state, requests the payment calculation and opens the
 * result screen with it.
 */
package com.bradavik.agency.ui.enterprise.business;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dxl.utils.utils.MLog;
import com.bradavik.agency.R;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.api.AgencyOrderService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseUIEntity;
import com.bradavik.agency.callback.ApiCallback;
import com.bradavik.agency.constants.CounselorDefaults;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoBaseNumAndDescribe;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.dto.DtoInsured;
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
import com.bradavik.agency.ui.other.CityIdLoader;
import com.bradavik.agency.util.DialogUtils;

import java.util.Calendar;
import java.util.List;

/**这个类控制创建代理订单的界面显示以及业务流程
 */
public class UIEntityCreateEnterpriseAgencyOrder extends BaseUIEntity {

    /** 当前的社保／公积金／个税标识 */
    public int businessTypeFlag;

    /** 可选缴费月份对应的年 */
    public String[] executeYearList = new String[6];
    /** 可选缴费月份对应的月 */
    public String[] executeMonthList = new String[6];
    /** 可供选择的缴费月份 */
    public String[] monthArray;

    /** 方案的名字 */
    public String[] schemeArray;

    /** 方案的Id */
    public int[] schemeIdArray;
    /**
     * Scheme id sent with every base-number load and calculation; applySchemeList sets it to the
     * first scheme of the returned list, and an id of 0 makes loadNewServiceConfig stop with a
     * toast.
     */
    public int chooseSchemeId;
    /** 被保险人的信息 */
    public EntityInsured entityInsured;

    /**截止日期 */
    private int deadlineDay;
    /**
     * Deadline settings from the last calcMonth run: before deadlineDay the first month is offset
     * by deadlineType (-1, 0 or 1), and on or after it by one month more; openResultPage also
     * passes both values to the result screen.
     */
    private int deadlineType;
    /**执行日期 */
    private int calcYear;
    /**
     * calcYear and calcMonth are scratch values that every formatMonthOffset call overwrites with
     * the 1-based year and month it produced; calcMonth reads them right after each call.
     */
    private int calcMonth;
    /**
     * Host screen whose public views and fields (tokenType, employeeId, extraInfo, tipsMessage)
     * this class reads and writes directly; each ApiCallback here is built with it.
     */
    public EnterpriseAgencyCreateOrderActivity activity;
    /**个人公积金缴纳比例与公司公积金缴纳比例由接口返回 */
    public double personRadio = 0d, companyRadio = 0d;
    /** 创建代理订单信息 */
    public EntityAgencyOrder entityAgencyOrder;
    /** 缴费基数 */
    public EntityBaseNum numbers;
    /** 各地社保局配置 */
    public EntityServiceConfiguration entityServiceConfiguration;
    /** 基数描述 */
    public List<EntityDescription> descriptions;
    /** 缴纳基数相关的实体信息*/
    public DtoBaseNumAndDescribe dtoBaseNumAndDescribe;
    /** 城市数据库 */
    final CityDatabase operateCitiesDatabase;
    /**
     * Ratio data from the last housing-fund base-number load; while it is null, newCalculation
     * stops for business type 2.
     */
    EntityRadio entityRadio;
    /**
     * Creates an empty order and a city database for the activity; flags 1 to 3 map to bizCode
     * values, while any other flag leaves bizCode null and matches no case in the switches below,
     * so nothing is loaded.
     */
    public UIEntityCreateEnterpriseAgencyOrder(EnterpriseAgencyCreateOrderActivity activity, int businessTypeFlag) {
        this.activity = activity;
        this.businessTypeFlag = businessTypeFlag;
        entityAgencyOrder = new EntityAgencyOrder();
        operateCitiesDatabase = new CityDatabase(activity);
        if (businessTypeFlag == 1) {
            bizCode = "BZ0001";
        } else if (businessTypeFlag == 2) {
            bizCode = "BZ0002";
        } else if (businessTypeFlag == 3) {
            bizCode = "BZ0003";
        }
    }

    private String bizCode;

    /**
     * Sets titles, labels, hints and visibility for the business type, then shows the insured
     * data; entityInsured must already be set, as loadInsuredData does before calling this. Type 3
     * hides the first-pay row and tips button and leaves tipsMessage unchanged.
     */
    public void updateUI() {
        switch (businessTypeFlag) {
            case 1:
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                activity.tipsMessage = "按照各地社保局政策，每年均会调整各地社保缴费基数。安诚管家将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电安诚管家客服："
                        + CounselorDefaults.SERVICE_PHONE;
                activity.titleText.setText("创建社保订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("其他信息");
                activity.remarkEdit.setHint("请填写您的学历、参加工作时间及银行卡号等信息");
                activity.itTipsText.setVisibility(View.GONE);
                break;
            case 2:
                activity.firstPayLayout.setVisibility(View.VISIBLE);
                activity.tipsButton.setVisibility(View.VISIBLE);
                activity.tipsMessage = "按照各地公积金中心政策，每年均会调整各地公积金缴费基数。安诚管家将按照政策规定时间对基数进行调整。本次您的缴费基数核算后，缴纳的费用如有多出将退还至您的账户。如有疑问，欢迎随时致电安诚管家客服："
                        + CounselorDefaults.SERVICE_PHONE;
                activity.titleText.setText("创建公积金订单");
                activity.baseNumberTagText.setText("缴费基数");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.itTipsText.setVisibility(View.GONE);
                break;
            case 3:
                activity.firstPayLayout.setVisibility(View.GONE);
                activity.tipsButton.setVisibility(View.GONE);
                activity.titleText.setText("创建个税订单");
                activity.baseNumberTagText.setText("应纳税收入");
                activity.remarkTagText.setText("备注信息");
                activity.remarkEdit.setHint("如果有特殊要求，可留言进行备注");
                activity.itTipsText.setVisibility(View.VISIBLE);
                break;
        }
      	setInsuredInfo(entityInsured);
    }

    /**设置被保险人数据
     */
    public void setInsuredInfo(EntityInsured entityInsured){
        //获取名字的第一个；
        activity.insuredAvatarText.setText(entityInsured.name.substring(0,1));
        // The avatar just set uses the first character of name, so name must be non-null and
        // non-empty; the phone and ID-number rows are hidden when their values are empty.
        activity.insuredNameText.setText(entityInsured.name);
        if(TextUtils.isEmpty(entityInsured.mobile)){
            activity.insuredPhoneText.setVisibility(View.GONE);
        }else{
            activity.insuredPhoneText.setVisibility(View.VISIBLE);
            activity.insuredPhoneText.setText(entityInsured.mobile);
        }
        if (!TextUtils.isEmpty(entityInsured.identityCard)) {
            activity.idNumLayout.setVisibility(View.VISIBLE);
            activity.insuredIdNumText.setText(entityInsured.identityCard);
        }else{
            activity.idNumLayout.setVisibility(View.GONE);
        }
        // The origin row appears only when both province and city names exist;
        // registeredResidenceId is a 1-based index into the registered_nature string array, so id
        // 2 appends the second entry in brackets and 0 appends nothing.
        if (!TextUtils.isEmpty(entityInsured.fromProvinceName)&&!TextUtils.isEmpty(entityInsured.fromCityName)) {
            activity.insuredCityLayout.setVisibility(View.VISIBLE);
            String residencyText = entityInsured.fromProvinceName + " " + entityInsured.fromCityName;
            if(entityInsured.registeredResidenceId!=0){
                String[] showInfo =activity.getResources().getStringArray(R.array.registered_nature);
                residencyText+="["+showInfo[entityInsured.registeredResidenceId-1]+"]";
            }
            activity.insuredCityText.setText(residencyText);
        }else{
            activity.insuredCityLayout.setVisibility(View.GONE);
        }
    }
    
    private String getTrimmedText(TextView text){
     return text.getText().toString().trim();
    }
    /**** 选择城市 ***/

    /**
     * 为界面初始化默认城市的缴费数据
     */
    public void loadDefaultCityPaymentInfo() {
        // Uses the application-wide default city kept for the business type; when none is set,
        // CityIdLoader supplies a default from the local city database.
        EntityNewCity city = null;
        switch (businessTypeFlag) {
            case 1:
                city = BaseApplication.defaultSocialCity;
                break;
            case 2:
                city = BaseApplication.defaultFundCity;
                break;
            case 3:
                city = BaseApplication.defaultTaxCity;
                break;
        }

        if (city != null) {
            applyCity(city);
        } else {
            CityIdLoader cityIdLoader = new CityIdLoader(operateCitiesDatabase);
            applyCity(cityIdLoader.getDefaultCity());
        }
    }

    private void applyCity(EntityNewCity city) {
    	// Shows SecondName and Name, records the city as the order's target and clears any entered
    	// base number before loading that city's schemes, since the scheme list and range are
    	// reloaded for the new city.
    	activity.cityText.setText(city.SecondName + " " + city.Name);
        entityAgencyOrder.toCityId = city.ID;
        entityAgencyOrder.toCityName = city.Name;
        activity.baseNumberEdit.setText("");
        loadBaseNumberList(entityAgencyOrder.toCityId);
    }
    
    /**
     * 加载城市的缴纳方案列表
     *
     * @param cityId cityId
     */
    private void loadBaseNumberList(int cityId) {
        // Each business type has its own scheme-list endpoint; every response goes to
        // applySchemeList, which continues the chain.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecuritySchemeList(activity.tokenType, cityId, new ApiCallback<DtoSchemeList>(activity) {
                    @Override
                    protected void onLoaded(DtoSchemeList list) {
                        applySchemeList(list);
                    }
                });
                break;
            case 2:
                AgencyOrderService.getInstance().loadAccumulationFundSchemeList(activity.tokenType, cityId, new ApiCallback<DtoSchemeList>(activity) {
                    @Override
                    protected void onLoaded(DtoSchemeList list) {
                    	applySchemeList(list);
                    }
                });
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxSchemeList(activity.tokenType, cityId, new ApiCallback<DtoSchemeList>(activity) {
                    @Override
                    protected void onLoaded(DtoSchemeList list) {
                    	applySchemeList(list);
                    }
                });
                break;
        }
    }

    /**
     * Requires at least one scheme, because the first entry is read unconditionally and becomes
     * the default choice.
     */
    private void applySchemeList(DtoSchemeList dtoSchemeList) {
    	List<EntityScheme> list = dtoSchemeList.itemList;
        int length=list.size();
        EntityScheme scheme = list.get(0);
        // With a single scheme the picker stays hidden and schemeArray, schemeIdArray and the
        // order's schemeName keep their earlier values; with more, the arrays are rebuilt in list
        // order, so picker index i maps to schemeIdArray[i].
        if (length==1) {
        	activity.schemeLayout.setVisibility(View.GONE);
        } else {
            schemeArray = new String[length];
            schemeIdArray = new int[length];
            activity.schemeLayout.setVisibility(View.VISIBLE);
            activity.selectSchemeButton.setText(scheme.schemeName);
            for (int i = 0; i < length; i++) {
                schemeArray[i] = list.get(i).schemeName;
                schemeIdArray[i] = list.get(i).schemeId;
            }
            entityAgencyOrder.schemeName = scheme.schemeName;
        }
        // The default scheme's service configuration is requested next.
        chooseSchemeId = scheme.schemeId;
        loadNewServiceConfig(scheme.schemeId);
    }

    /**
     * 加载服务配置
     *
     * @param chooseSchemeId 方案Id
     */
    public void loadNewServiceConfig(int chooseSchemeId) {
        // A scheme id of 0 is treated as unsupported and ends the chain here.
        if (chooseSchemeId == 0) {
            DialogUtils.showToast(activity, "该城市暂不支持缴纳");
        } else {
            // The flag given to calcMonth selects the deadline settings: only type 1 passes 1,
            // which reads the new-increase fields, while types 2 and 3 pass 2 and 0, both of which
            // read the transfer fields.
            switch (businessTypeFlag) {
                case 1:
                    AgencyOrderService.getInstance().loadSocialSecurityConfig(activity.tokenType, chooseSchemeId, new ApiCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        protected void onLoaded(DtoServiceConfiguration t) {
                           // Stored in the field first because calcMonth reads the configuration
                           // from there, not from the response.
                           UIEntityCreateEnterpriseAgencyOrder.this.entityServiceConfiguration = t.item;
                            // 计算月份
                            calcMonth(1);
                        }

                    });
                    break;
                case 2:
                    AgencyOrderService.getInstance().loadHousingFundConfig(activity.tokenType, chooseSchemeId, new ApiCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        protected void onLoaded(DtoServiceConfiguration t) {
                            UIEntityCreateEnterpriseAgencyOrder.this.entityServiceConfiguration = t.item;
                            // 计算月份
                            calcMonth(2);
                        }
                    });
                    break;
                case 3:
                    AgencyOrderService.getInstance().loadIncomeTaxConfig(activity.tokenType, chooseSchemeId, new ApiCallback<DtoServiceConfiguration>(activity) {
                        @Override
                        protected void onLoaded(DtoServiceConfiguration t) {
                            UIEntityCreateEnterpriseAgencyOrder.this.entityServiceConfiguration = t.item;
                            // 计算月份
                            calcMonth(0);
                        }
                    });
                    break;
            }
        }
    }

    /**根据配置计算当前的执行月份
     * @param flag 新增或是转出的标志位
     */
    public void calcMonth(int flag) {
        // A null configuration, for example from a response whose item was null, stops the chain
        // here with a toast.
        if (entityServiceConfiguration == null) {
            DialogUtils.showToast(activity, "配置读取失败，请联系社保顾问");
        } else {

            // Any failure below, such as a sysDate not shaped like year-month-day, is caught and
            // only logged, so the month row is not shown and the base numbers are not loaded.
            try {
                //创建新的月份数组
                monthArray = new String[6];

                // 新增与转入使用不同的截止日期配置
                if (flag == 1) {
                    deadlineDay = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDate;
                    deadlineType = entityServiceConfiguration.qqxbNewIncreaseDeductionFeeDateType;
                } else {
                    deadlineDay = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDate;
                    deadlineType = entityServiceConfiguration.qqxbTransferreIncreaseDeductionFeeDateType;
                }

                //当前的系统时间，取日期部分 年-月-日
                String sysDate = entityServiceConfiguration.sysDate.split(" ")[0];
                // Everything from the first space is dropped before splitting on '-', so parts 0,
                // 1 and 2 are year, month and day.
                String[] split = sysDate.split("-");

                int nYear = Integer.parseInt(split[0]);
                int nMonth = Integer.parseInt(split[1]);
                int nDay = Integer.parseInt(split[2]);

                //根据当前时间是否大于截止时间进行判断
                calcYear = 0;
                // With a deadlineType other than -1, 0 or 1 no case below matches, m stays empty
                // and the year and month stay 0 from these resets.
                calcMonth = 0;
                String m = "";
                // Example: deadlineType 0 with deadlineDay 15 gives the current month on day 10
                // and the next month on day 15 or later; deadlineType 1 gives next month and the
                // month after next respectively.
                if (nDay < deadlineDay) {
                    switch (deadlineType) {
                        case -1:
                            m = formatMonthOffset(nYear, nMonth, -1);
                            break;
                        case 0:
                            //本月
                            m = formatMonthOffset(nYear, nMonth, 0);
                            break;
                        case 1:
                            //下月
                            m = formatMonthOffset(nYear, nMonth, 1);
                            break;
                    }
                } else {
                    switch (deadlineType) {
                        case -1:
                            m = formatMonthOffset(nYear, nMonth, 0);
                            break;
                        case 0:
                            //本月
                            m = formatMonthOffset(nYear, nMonth, 1);
                            break;
                        case 1:
                            //下月
                            m = formatMonthOffset(nYear, nMonth, 2);
                            break;
                    }
                }
                //设置当前选中的月份
                monthArray[0] = m;

                //需要传过来的缴费日期
                entityAgencyOrder.excuteMonth = String.valueOf(calcMonth);
                // The order's execute year and month are copied before the following calls
                // overwrite calcYear and calcMonth, so the order keeps the first month, which is
                // also the one used for the base-number load.
                entityAgencyOrder.excuteYear = String.valueOf(calcYear);
                executeYearList[0] = String.valueOf(calcYear);
                executeMonthList[0] = String.valueOf(calcMonth);

                // 第1个月份
                monthArray[1] = formatMonthOffset(calcYear, calcMonth, 1);
                // Each entry is one month after the previous because formatMonthOffset has just
                // replaced calcYear and calcMonth with the month it returned; since the lists are
                // filled after each call, index k of both lists matches monthArray[k].
                executeYearList[1] = String.valueOf(calcYear);
                executeMonthList[1] = String.valueOf(calcMonth);

                // 第2个月份
                monthArray[2] = formatMonthOffset(calcYear, calcMonth, 1);
                executeYearList[2] = String.valueOf(calcYear);
                executeMonthList[2] = String.valueOf(calcMonth);

                // 第3个月份
                monthArray[3] = formatMonthOffset(calcYear, calcMonth, 1);
                executeYearList[3] = String.valueOf(calcYear);
                executeMonthList[3] = String.valueOf(calcMonth);

                // 第4个月份
                monthArray[4] = formatMonthOffset(calcYear, calcMonth, 1);
                executeYearList[4] = String.valueOf(calcYear);
                executeMonthList[4] = String.valueOf(calcMonth);

                // 第5个月份
                monthArray[5] = formatMonthOffset(calcYear, calcMonth, 1);
                executeYearList[5] = String.valueOf(calcYear);
                executeMonthList[5] = String.valueOf(calcMonth);

                //显示默认选中的缴费月份
                activity.payMonthLayout.setVisibility(View.VISIBLE);
            	// extraInfo keeps the first month's text, which openResultPage later puts into the
            	// result as excuteDate.
            	activity.paymentMonthText.setText(m);
            	activity.extraInfo=m;
            	//计算完开始加载缴费基数
                loadBaseNumberAndDescribe();
            } catch (Exception e) {
                MLog.i("UIEntityCreateAgencyOrder", "calcMonth e = " + e);
            }
        }

    }

    /**
     * 利用系统的日历Api重新计算月份显示
     * @param nYear 年
     * @param nMonth 月
     * @param n 偏移的月数
     * @return 形如“X年X月”的字符串
     */
    private String formatMonthOffset(int nYear, int nMonth, int n) {
        // 根据时间得到重新计算的月份
        Calendar calendar = Calendar.getInstance();
        // Example: month 12 with n 1 sets the 0-based month 12, which the lenient calendar rolls
        // to January 1 of the next year; adding one month gives February 1 and stepping back a day
        // gives January 31, so the result is month 1 of the next year.
        calendar.set(nYear, nMonth, 1);
        // 加上偏移的月数
        calendar.add(Calendar.MONTH, n);
        // Calendar的月份从0开始，set(nYear, nMonth, 1)得到的是下个月的1号，所以要减掉一天才是真实的月
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // The result also goes into calcYear and calcMonth, with the month turned back to 1-based;
        // calcMonth depends on this side effect to chain its six entries.
        calcYear = calendar.get(Calendar.YEAR);
        calcMonth = calendar.get(Calendar.MONTH) + 1;
        return calcYear + "年" + calcMonth + "月";
    }

    /**
     * 点击前拉取基数
     */
    public void loadBaseNumberAndDescribe() {
        // Each load uses the chosen scheme and the order's first execute month; type 1 also sends
        // the insured's origin province, city and residence type plus the target city.
        switch (businessTypeFlag) {
            case 1:
                AgencyOrderService.getInstance().loadSocialSecurityBaseNumber(activity.tokenType, entityInsured.fromProvinceId, entityInsured.fromCityId, entityInsured.registeredResidenceId, entityAgencyOrder.toCityId,
                        chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiCallback<DtoBaseNumAndDescribe>(activity) {

                            @Override
                            protected void onLoaded(DtoBaseNumAndDescribe t) {
                                // Response, range and descriptions are stored before the null
                                // check, so a response without a range still replaces the
                                // descriptions passed to the result page.
                                dtoBaseNumAndDescribe=t;
                                numbers = t.item;
                                descriptions = t.descriptions;
                               if(numbers==null){
                                  return;
                               }else{
                                   // A base-number error is shown as a remark and as the input
                                   // hint; otherwise the remark row and icon are hidden and the
                                   // server notice, when present, becomes the hint.
                                   String baseNumberError = numbers.getBaseNumberError();
                                   if(baseNumberError!=null){
                                       //基数配置错误
                                       showRemark(baseNumberError);
                                   }else{
                                       UIEntityCreateEnterpriseAgencyOrder.this.activity.remarkLayout.setVisibility(View.GONE);
                                       UIEntityCreateEnterpriseAgencyOrder.this.activity.remarkIcon.setVisibility(View.GONE);
                                       if(t.notice!=null){
                                           UIEntityCreateEnterpriseAgencyOrder.this.activity.baseNumberEdit.setHint(t.notice);
                                       }
                                   }
                               }
                            }
                        });
                break;
            case 2:
                AgencyOrderService.getInstance().loadHousingFundBaseNumber(activity.tokenType, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiCallback<DtoBaseNumAndDescribe>(activity) {
                    @Override
                    protected void onLoaded(DtoBaseNumAndDescribe d) {
                        // The ratios come in radio, the base-number range of the scheme in item.
                        EntityRadio t = d.radio;
                    	// The ratio is stored even when null so newCalculation can detect a failed
                    	// load; this branch does not touch descriptions or dtoBaseNumAndDescribe.
                    	UIEntityCreateEnterpriseAgencyOrder.this.entityRadio=t;
                        if (t != null && d.item != null) {
                            companyRadio = t.companyFixedRatio;
                            personRadio = t.individualFixedRatio;
                            EntityBaseNum range = d.item;
                            //跟着公司缴纳公积金的个人基数范围
                            numbers = new EntityBaseNum();
                            // The range is capped at the company base when that base lies within
                            // [min, max], and otherwise the full range is used; example: min 2000,
                            // max 20000 and company 8000 give 2000-8000, while company 1000 or
                            // 25000 give 2000-20000.
                            if (range.minNumber > range.companyNumber) {
                                UIEntityCreateEnterpriseAgencyOrder.this.activity.lowBaseNumberText.setText(range.minNumber + "-" + range.maxNumber + "元");
                                numbers.minNumber = range.minNumber;
                                numbers.maxNumber = range.maxNumber;

                            } else if (range.companyNumber > range.maxNumber) {
                                UIEntityCreateEnterpriseAgencyOrder.this.activity.lowBaseNumberText.setText(range.minNumber + "-" + range.maxNumber + "元");
                                numbers.minNumber = range.minNumber;
                                numbers.maxNumber = range.maxNumber;
                            } else {
                                UIEntityCreateEnterpriseAgencyOrder.this.activity.lowBaseNumberText.setText(range.minNumber + "-" + range.companyNumber + "元");
                                numbers.minNumber = range.minNumber;
                                numbers.maxNumber = range.companyNumber;
                            }
                            String notice = d.notice;
                            if (!TextUtils.isEmpty(notice)) {
                                showRemark(notice);
                            }
                        } else {
                            // Without ratio or range the allowed range becomes 0-0, and
                            // personRadio and companyRadio keep their earlier values.
                            numbers = new EntityBaseNum();
                            numbers.minNumber = 0;
                            numbers.maxNumber = 0;
                        }

                    }
                });
                break;
            case 3:
                AgencyOrderService.getInstance().loadIncomeTaxBaseNumber(activity.tokenType, chooseSchemeId, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth, new ApiCallback<DtoBaseNumAndDescribe>(activity) {
                    @Override
                    protected void onLoaded(DtoBaseNumAndDescribe t) {
                        dtoBaseNumAndDescribe=t;
                        // Same handling as type 1, except descriptions are set only after the null
                        // check, so a response without a range leaves the previous descriptions in
                        // place.
                        numbers = t.item;
                        if(numbers==null){
                            return;
                        }else{
                            String baseNumberError = numbers.getBaseNumberError();
                            if(baseNumberError!=null){
                                //基数配置错误
                                showRemark(baseNumberError);
                            }else{
                                UIEntityCreateEnterpriseAgencyOrder.this.activity.remarkLayout.setVisibility(View.GONE);
                                UIEntityCreateEnterpriseAgencyOrder.this.activity.remarkIcon.setVisibility(View.GONE);
                                if(t.notice!=null){
                                    UIEntityCreateEnterpriseAgencyOrder.this.activity.baseNumberEdit.setHint(t.notice);
                                }
                            }
                        }
                        descriptions = t.descriptions;
                    }
                });
                break;
        }
    }

    /**
     * Shared by base-number errors and the housing-fund notice: the remark row, icon and divider
     * are shown and the text goes into the base-number field's hint.
     */
    private void showRemark(String remark) {
        activity.remarkLayout.setVisibility(View.VISIBLE);
        activity.remarkIcon.setVisibility(View.VISIBLE);
        activity.baseNumberEdit.setHint(remark);
        activity.remarkDivider.setVisibility(View.VISIBLE);
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast; only when
     * every check passes is the calculation requested, and its response opens the result screen.
     */
    public void newCalculation() {
    	if (entityAgencyOrder == null) {
            entityAgencyOrder = new EntityAgencyOrder();
        }
    	
        // isNew below 0 means the user has not yet answered whether they paid in this city before;
        // only types 1 and 2 require the answer.
        if ((businessTypeFlag == 1 || businessTypeFlag == 2) && entityAgencyOrder.isNew < 0) {
        	activity.showLongToast("请选择是否曾经在该城市缴纳过社保");
            return;
        }
    	
    	if(TextUtils.isEmpty(getTrimmedText(activity.paymentMonthText))){
    		DialogUtils.showToast(activity,"请您选择您期望的缴费月份");
    		return;
    	}
        //1.社保
        //判断基数，是否大于等于最小值，是否小于等于最大值
        String numberString =getTrimmedText(activity.baseNumberEdit);
        // The entered amount is stored in socialSecurityNumber for all three types; text that
        // Double.parseDouble rejects gets the same toast as empty input.
        if (TextUtils.isEmpty(numberString)) {
            DialogUtils.showToast(activity, "请您输入正确的缴费基数");
            return;
        } else {
            try {
                entityAgencyOrder.socialSecurityNumber = Double.parseDouble(numberString);
            } catch (Exception e) {
                DialogUtils.showToast(activity, "请您输入正确的缴费基数");
                MLog.e("UIEntityCreateAgencyOrder", "calculation" + e.toString());
                return;
            }
        }
        // For type 2 a ratio must have loaded and both ratios must be nonzero; they are then
        // copied into the order that is passed to the result screen.
        if(businessTypeFlag == 2){//2.公积金
        	if(entityRadio==null){
        		DialogUtils.showToast(activity, "数据加载失败,请稍后重试!");
            	return;
        	}
        	if(personRadio==0||companyRadio==0){
        		DialogUtils.showToast(activity, "该城市暂不支持缴纳公积金");
        		return;
        	}
            entityAgencyOrder.individualRatio = personRadio;
            entityAgencyOrder.companyRatio=companyRadio;
        }
        // These order fields are filled before the range checks, so they are set even when a check
        // below stops the request.
        entityAgencyOrder.schemeId = chooseSchemeId;
        entityAgencyOrder.personalContact = activity.remarkEdit.getText().toString().trim();
        entityAgencyOrder.employeeId = entityInsured.employeeId;
        
        // numbers stays null until the first base-number response with a range; a later city or
        // scheme change keeps the previous range until the new response arrives.
        if(this.numbers==null){
        	DialogUtils.showToast(activity, "缴费基数配置失误,请稍后重试");
        	return;
        }
        switch (businessTypeFlag) {
        case 1:
			// Types 1 and 2 accept the inclusive range [minNumber, maxNumber]; with 2000-8000,
			// 8000 passes and 8000.5 fails.
			if (entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber || entityAgencyOrder.socialSecurityNumber > this.numbers.maxNumber) {
				DialogUtils.showToast(activity, "请您输入正确的缴费基数");
				return;
			}
			// Sends the same origin, residence and target-city parameters as the social-security
			// base-number load, plus the entered amount and the first execute month.
			AgencyOrderService.getInstance().calculateSocialSecurity(activity.tokenType, entityInsured.fromProvinceId,
					entityInsured.fromCityId, entityInsured.registeredResidenceId, entityAgencyOrder.toCityId,
					chooseSchemeId, entityAgencyOrder.socialSecurityNumber, entityAgencyOrder.excuteYear,
					entityAgencyOrder.excuteMonth, new ApiCallback<DtoBaseNumberPaymentDetail>(activity) {
						@Override
						protected void onLoaded(DtoBaseNumberPaymentDetail detail) {
							openResultPage(detail);
						}
					});
			break;
		case 2:
			if (entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber || entityAgencyOrder.socialSecurityNumber > this.numbers.maxNumber) {
				DialogUtils.showToast(activity, "请您输入正确的缴费基数");
				return;
			}
			AgencyOrderService.getInstance().calculateHousingFund(activity.tokenType, chooseSchemeId, entityAgencyOrder.socialSecurityNumber,
					personRadio, companyRadio, entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
					new ApiCallback<DtoBaseNumberPaymentDetail>(activity) {
						@Override
						protected void onLoaded(DtoBaseNumberPaymentDetail detail) {
							openResultPage(detail);
						}
					});
			break;
		case 3:
			// Type 3 checks only the lower bound, so any amount at or above minNumber is sent.
			if (entityAgencyOrder.socialSecurityNumber < this.numbers.minNumber) {
				DialogUtils.showToast(activity, "请您输入正确的缴费基数");
				return;
			}
			AgencyOrderService.getInstance().calculateIncomeTax(activity.tokenType, chooseSchemeId, entityAgencyOrder.socialSecurityNumber,
					entityAgencyOrder.excuteYear, entityAgencyOrder.excuteMonth,
					new ApiCallback<DtoBaseNumberPaymentDetail>(activity) {
						@Override
						public void onLoaded(DtoBaseNumberPaymentDetail t) {
							openResultPage(t);
						}
					});
			break;
		}
    }
    
    /**
     * For type 3 the payment is copied from detail.item when present, overwriting detail.payment;
     * every type gets the first month's text as excuteDate before the result screen starts with
     * the order, insured data, descriptions and deadline settings.
     */
    private void openResultPage(DtoBaseNumberPaymentDetail detail) {
    	if (businessTypeFlag == 3) {
    		if (detail.item != null) {
    			detail.payment = detail.item.payment;
    		}
    	}
    	detail.excuteDate=activity.extraInfo;
    	EnterpriseAgencyCreateOrderResultActivity.start(activity, businessTypeFlag, entityInsured, entityAgencyOrder,
				detail, descriptions, deadlineDay, deadlineType);
	}

    public void loadInsuredData(){
        // Starts the setup chain by fetching the employee whose id the activity holds.
        AccountDataManager.getInstance().getEmployeeDetail(activity.employeeId,0, new AccountDataManager.AccountDataCallBack<DtoInsured>(activity) {
            @Override
            protected void processResult(DtoInsured result) {
                // A response arriving after the screen began finishing is dropped, so the views of
                // a closing screen are not updated.
                if (activity.isFinishing()) {
                    return;
                }
                // A failed response or missing item stops the chain with the server's errmsg, or a
                // default message when that is empty.
                if (!result.isSuccess() || result.item == null) {
                    DialogUtils.showToast(activity, TextUtils.isEmpty(result.errmsg) ? "数据有误,请稍后重试" : result.errmsg);
                    return;
                }
                 // The callback replaces entityInsured; the form is then set up for the business
                 // and the default city's payment data are loaded (as the personal form does).
                 entityInsured = result.item;
                updateUI();
                loadDefaultCityPaymentInfo();
            }
        });
    }

}
