package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.dto.DtoCalcPayLine;
import com.bradavik.agency.dto.DtoQueryBaseNumber;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoTrusteeshipOrderDetails;
import com.bradavik.agency.entity.EntityInsuranceSendToMessage;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about the caller's agency orders (social security, housing fund, income
 * tax). Each sends its request on the wire and hands the parsed answer to the callback on the
 * main thread.
 */
public class AgencyOrderApi2 {

    private static AgencyOrderApi2 instance;

    public static AgencyOrderApi2 getInstance() {
        if (instance == null) {
            instance = new AgencyOrderApi2();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AgencyOrderApi2CallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AgencyOrderApi2CallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(T result) {
            if (result == null) {
                DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            } else {
                processResult(result);
            }
        }

        protected abstract void processResult(T result);
    }

    /** The token the server knows the caller by, for the identity the screen acts as. */
    static String token(ConstantTokenType tokenType) {
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            return BaseApplication.getEnterpriseToken();
        }
        return BaseApplication.getPersonalToken();
    }

    private void loadOrderList(String path, ConstantTokenType tokenType, int employeeId, int page,
                               AgencyOrderApi2CallBack<DtoAgencyOrderList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("employeeId", String.valueOf(employeeId));
        params.put("page", String.valueOf(page));
        HttpUtils.post(path, params, DtoAgencyOrderList.class, callBack);
    }

    /** One page (from 1) of the caller's social-security orders; employeeId 0 for all its insured. */
    public void loadSocialOrderList(ConstantTokenType tokenType, int employeeId, int page,
                                    AgencyOrderApi2CallBack<DtoAgencyOrderList> callBack) {
        loadOrderList("agencyOrder/socialList", tokenType, employeeId, page, callBack);
    }

    /** One page (from 1) of the caller's housing-fund orders; employeeId 0 for all its insured. */
    public void loadFundOrderList(ConstantTokenType tokenType, int employeeId, int page,
                                  AgencyOrderApi2CallBack<DtoAgencyOrderList> callBack) {
        loadOrderList("agencyOrder/fundList", tokenType, employeeId, page, callBack);
    }

    /** One page (from 1) of the caller's income-tax orders; employeeId 0 for all its insured. */
    public void loadTaxOrderList(ConstantTokenType tokenType, int employeeId, int page,
                                 AgencyOrderApi2CallBack<DtoAgencyOrderList> callBack) {
        loadOrderList("agencyOrder/taxList", tokenType, employeeId, page, callBack);
    }

    private void changeOrder(String path, ConstantTokenType tokenType, int businessType, int orderId, int versions,
                             AgencyOrderApi2CallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("businessType", String.valueOf(businessType));
        params.put("orderId", String.valueOf(orderId));
        params.put("versions", String.valueOf(versions));
        HttpUtils.post(path, params, DtoResult.class, callBack);
    }

    /** Cancels an order not yet charged; versions is the order's version the screen shows. */
    public void cancelSocialSecurityOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/cancel", tokenType, 1, orderId, versions, callBack);
    }

    public void cancelAccumulationFundOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/cancel", tokenType, 2, orderId, versions, callBack);
    }

    public void cancelIncomeTaxOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/cancel", tokenType, 3, orderId, versions, callBack);
    }

    /** Asks to stop paying an order (a back-payment order is stopped rather than cancelled). */
    public void stopSocialSecurityOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/stop", tokenType, 1, orderId, versions, callBack);
    }

    public void stopAccumulationFundOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/stop", tokenType, 2, orderId, versions, callBack);
    }

    public void stopIncomeTaxOrder(ConstantTokenType tokenType, int orderId, int versions, AgencyOrderApi2CallBack<DtoResult> callBack) {
        changeOrder("agencyOrder/stop", tokenType, 3, orderId, versions, callBack);
    }

    /**
     * A trusteeship order with its payment items: businessType 4 (enterprise social security) and
     * 5 (enterprise housing fund) are the enterprise's, 6 (social security) and 7 (housing fund)
     * the person's.
     */
    private void queryTrusteeshipOrderDetails(ConstantTokenType tokenType, int businessType, int orderId,
                                              AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("businessType", String.valueOf(businessType));
        params.put("orderId", String.valueOf(orderId));
        HttpUtils.post("trusteeshipOrder/details", params, DtoTrusteeshipOrderDetails.class, callBack);
    }

    public void queryEnterpriseShengOrderDetails(int orderId, AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> callBack) {
        queryTrusteeshipOrderDetails(ConstantTokenType.ENTERPRISE_TOKEN, 4, orderId, callBack);
    }

    public void queryEnterpriseJijinOrderDetails(int orderId, AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> callBack) {
        queryTrusteeshipOrderDetails(ConstantTokenType.ENTERPRISE_TOKEN, 5, orderId, callBack);
    }

    public void queryShebaoOrderDetails(int orderId, AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> callBack) {
        queryTrusteeshipOrderDetails(ConstantTokenType.PERSONAL_TOKEN, 6, orderId, callBack);
    }

    public void queryJijinOrderDetails(int orderId, AgencyOrderApi2CallBack<DtoTrusteeshipOrderDetails> callBack) {
        queryTrusteeshipOrderDetails(ConstantTokenType.PERSONAL_TOKEN, 7, orderId, callBack);
    }

    /**
     * The calculators' base-number ranges in the payment city (cityId) for a household of the
     * given property (1 to 4: local town, local village, other town, other village): social
     * insurance and housing fund min/max, the income-tax threshold; a minimum of 0 where the
     * city does not offer that business.
     */
    public void queryBaseNumber(int cityId, int insureType, AgencyOrderApi2CallBack<DtoQueryBaseNumber> callBack) {
        queryBaseNumber(cityId, insureType, 0, callBack);
    }

    /** The same ranges, with the household's city (0 when not chosen). */
    public void queryBaseNumber(int cityId, int householdProperty, int householdCityId,
                                AgencyOrderApi2CallBack<DtoQueryBaseNumber> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("householdProperty", String.valueOf(householdProperty));
        params.put("householdCityId", String.valueOf(householdCityId));
        HttpUtils.post("tools/baseNumber", params, DtoQueryBaseNumber.class, callBack);
    }

    /**
     * What the bases cost a month in the payment city: social insurance (siBase), housing fund
     * (afBase), and the income tax of the taxable income itBase (0 for none).
     */
    public void calcPayLine(int cityId, int insureType, double siBase, double afBase, double itBase,
                            AgencyOrderApi2CallBack<DtoCalcPayLine> callBack) {
        calcPayLine(cityId, insureType, 0, siBase, afBase, itBase, callBack);
    }

    /** The same costs, with the household's city (0 when not chosen). */
    public void calcPayLine(int cityId, int householdProperty, int householdCityId, double siBase, double afBase,
                            double itBase, AgencyOrderApi2CallBack<DtoCalcPayLine> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("householdProperty", String.valueOf(householdProperty));
        params.put("householdCityId", String.valueOf(householdCityId));
        params.put("siBase", String.valueOf(siBase));
        params.put("afBase", String.valueOf(afBase));
        params.put("itBase", String.valueOf(itBase));
        HttpUtils.post("tools/calcPayLine", params, DtoCalcPayLine.class, callBack);
    }

    /** Mails a calculator's result to the address. */
    public void sendCalcResultToEmail(String email, EntityInsuranceSendToMessage message,
                                      AgencyOrderApi2CallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("email", email);
        params.put("content", new Gson().toJson(message));
        HttpUtils.post("tools/sendCalcEmail", params, DtoResult.class, callBack);
    }
}
