/*
 * Wraps the server's order endpoints behind one shared object: each public method builds a map of
 * string parameters, posts it to a fixed path with the DTO class the answer is parsed into, and
 * leaves delivery to the callback through HttpUtils. Most requests start from params(), which adds
 * the caller's token and the business number (1 social security, 2 housing fund, 3 income tax, as
 * the thin wrappers fix it), and monthParams() adds the scheme and the execute month on top. The
 * class keeps no state between calls, so calls can be made in any order. Methods taking
 * AgencyOrderServiceCallBack get the null-result toast, while those taking a bare
 * HttpUtils.ResultCallback leave a null result to the caller.
 */
package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoAgencyNewOrderDetails;
import com.bradavik.agency.dto.DtoBaseNumAndDescribe;
import com.bradavik.agency.dto.DtoBaseNumberPaymentDetail;
import com.bradavik.agency.dto.DtoDepositOrderList;
import com.bradavik.agency.dto.DtoOrderDescription;
import com.bradavik.agency.dto.DtoOrderRefundDetail;
import com.bradavik.agency.dto.DtoOrderRefundList;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoServiceConfiguration;
import com.bradavik.agency.entity.EntityAgencyOrder;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about the person's agency orders and what goes with them (cash deposits).
 * Each sends its request on the wire and hands the parsed answer to the callback on the main
 * thread.
 */
public class AgencyOrderService {

    /**
     * The single shared instance; it stays null until getInstance is first called.
     */
    private static AgencyOrderService instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; since the
     * class has no other fields, every caller ends up with the same stateless object.
     */
    public static AgencyOrderService getInstance() {
        if (instance == null) {
            instance = new AgencyOrderService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AgencyOrderServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        /**
         * Used only to show the failure toast in onResult; subclasses may also use it in
         * processResult.
         */
        protected Context context;

        public AgencyOrderServiceCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(T result) {
            // A null result is the signal for a failed request, so processResult is reached only
            // with a parsed, non-null answer.
            if (result == null) {
                DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            } else {
                processResult(result);
            }
        }

        /**
         * Called at most once per request, and never with null.
         */
        protected abstract void processResult(T result);
    }

    /** One page (from 1) of the person's cash-deposit charges and refunds, newest first. */
    public void loadDepositOrders(int page, AgencyOrderServiceCallBack<DtoDepositOrderList> callBack) {
        // Always sends the personal token, whatever identity the screen acts as, because deposits
        // take no token type.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("page", String.valueOf(page));
        HttpUtils.post("deposit/orderList", params, DtoDepositOrderList.class, callBack);
    }

    /** The token param of the identity the screen acts as, with the business (1 to 3). */
    private static Map<String, String> params(ConstantTokenType tokenType, int businessType) {
        // Returns a fresh map on every call so callers can add their own keys;
        // AgencyOrderApi2.token gives the enterprise token only for ENTERPRISE_TOKEN and the
        // personal token for any other value, null included.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AgencyOrderApi2.token(tokenType));
        params.put("businessType", String.valueOf(businessType));
        return params;
    }

    private void loadByCity(ConstantTokenType tokenType, int businessType, int cityId,
                            AgencyOrderServiceCallBack<DtoServiceConfiguration> callBack) {
        // For example loadHousingFundByCity(PERSONAL_TOKEN, 12, cb) posts token=personal token,
        // businessType="2", cityId="12".
        Map<String, String> params = params(tokenType, businessType);
        params.put("cityId", String.valueOf(cityId));
        HttpUtils.post("agencyOrder/configByCity", params, DtoServiceConfiguration.class, callBack);
    }

    /** The service configurations of the city's social-security schemes (serviceConfigurations, in scheme order). */
    public void loadSocialSecurityByCity(ConstantTokenType tokenType, int cityId, AgencyOrderServiceCallBack<DtoServiceConfiguration> callBack) {
        loadByCity(tokenType, 1, cityId, callBack);
    }

    public void loadHousingFundByCity(ConstantTokenType tokenType, int cityId, AgencyOrderServiceCallBack<DtoServiceConfiguration> callBack) {
        loadByCity(tokenType, 2, cityId, callBack);
    }

    public void loadIncomeTaxByCity(ConstantTokenType tokenType, int cityId, AgencyOrderServiceCallBack<DtoServiceConfiguration> callBack) {
        loadByCity(tokenType, 3, cityId, callBack);
    }

    private void loadConfig(ConstantTokenType tokenType, int businessType, int schemeId,
                            HttpUtils.ResultCallback<DtoServiceConfiguration> callBack) {
        // Takes a bare ResultCallback, so a failed request reaches the caller as null without a
        // toast.
        Map<String, String> params = params(tokenType, businessType);
        params.put("schemeId", String.valueOf(schemeId));
        HttpUtils.post("agencyOrder/config", params, DtoServiceConfiguration.class, callBack);
    }

    /** The deduction deadlines of a scheme and the server's date (item). */
    public void loadSocialSecurityConfig(ConstantTokenType tokenType, int schemeId, HttpUtils.ResultCallback<DtoServiceConfiguration> callBack) {
        loadConfig(tokenType, 1, schemeId, callBack);
    }

    public void loadHousingFundConfig(ConstantTokenType tokenType, int schemeId, HttpUtils.ResultCallback<DtoServiceConfiguration> callBack) {
        loadConfig(tokenType, 2, schemeId, callBack);
    }

    public void loadIncomeTaxConfig(ConstantTokenType tokenType, int schemeId, HttpUtils.ResultCallback<DtoServiceConfiguration> callBack) {
        loadConfig(tokenType, 3, schemeId, callBack);
    }

    /**
     * Year and month are passed through as given, with no parsing or padding, so the caller
     * decides their format; the parameter keys are sent spelled exactly as written here.
     */
    private Map<String, String> monthParams(ConstantTokenType tokenType, int businessType, int schemeId, String year, String month) {
        Map<String, String> params = params(tokenType, businessType);
        params.put("schemeId", String.valueOf(schemeId));
        params.put("excuteYear", year);
        params.put("excuteMonth", month);
        return params;
    }

    /** The base-number range of the scheme in the month for the insured person's household (item), the notes (descriptions). */
    public void loadSocialSecurityBaseNumber(ConstantTokenType tokenType, int fromProvinceId, int fromCityId, int registeredResidenceId,
                                             int toCityId, int schemeId, String year, String month,
                                             HttpUtils.ResultCallback<DtoBaseNumAndDescribe> callBack) {
        // Only the social-security variant sends where the insured person comes from (province,
        // city, registered residence) and the destination city; the housing-fund and income-tax
        // lookups send just the scheme and the month.
        Map<String, String> params = monthParams(tokenType, 1, schemeId, year, month);
        params.put("fromProvinceId", String.valueOf(fromProvinceId));
        params.put("fromCityId", String.valueOf(fromCityId));
        params.put("registeredResidenceId", String.valueOf(registeredResidenceId));
        params.put("toCityId", String.valueOf(toCityId));
        HttpUtils.post("agencyOrder/baseNumber", params, DtoBaseNumAndDescribe.class, callBack);
    }

    /** The base-number range (item), the notes and the contribution ratios (radio) of a housing-fund scheme. */
    public void loadHousingFundBaseNumber(ConstantTokenType tokenType, int schemeId, String year, String month,
                                          HttpUtils.ResultCallback<DtoBaseNumAndDescribe> callBack) {
        // Same endpoint as the social-security lookup; the server is told it is the housing-fund
        // business only by businessType 2.
        HttpUtils.post("agencyOrder/baseNumber", monthParams(tokenType, 2, schemeId, year, month), DtoBaseNumAndDescribe.class, callBack);
    }

    public void loadIncomeTaxBaseNumber(ConstantTokenType tokenType, int schemeId, String year, String month,
                                        HttpUtils.ResultCallback<DtoBaseNumAndDescribe> callBack) {
        HttpUtils.post("agencyOrder/baseNumber", monthParams(tokenType, 3, schemeId, year, month), DtoBaseNumAndDescribe.class, callBack);
    }

    /** What the base number costs a month: the total (payment) and the part of each insurance (itemList), the deposit. */
    public void calculateSocialSecurity(ConstantTokenType tokenType, int fromProvinceId, int fromCityId, int registeredResidenceId,
                                        int toCityId, int schemeId, double baseNumber, String year, String month,
                                        HttpUtils.ResultCallback<DtoBaseNumberPaymentDetail> callBack) {
        // Sends the same origin and destination fields as loadSocialSecurityBaseNumber so the cost
        // is computed for the same household; the double goes through String.valueOf, so 5000 is
        // sent as "5000.0".
        Map<String, String> params = monthParams(tokenType, 1, schemeId, year, month);
        params.put("fromProvinceId", String.valueOf(fromProvinceId));
        params.put("fromCityId", String.valueOf(fromCityId));
        params.put("registeredResidenceId", String.valueOf(registeredResidenceId));
        params.put("toCityId", String.valueOf(toCityId));
        params.put("baseNumber", String.valueOf(baseNumber));
        HttpUtils.post("agencyOrder/calculate", params, DtoBaseNumberPaymentDetail.class, callBack);
    }

    public void calculateHousingFund(ConstantTokenType tokenType, int schemeId, double baseNumber, double individualRatio,
                                     double companyRatio, String year, String month,
                                     HttpUtils.ResultCallback<DtoBaseNumberPaymentDetail> callBack) {
        // The ratios are sent as the doubles given, e.g. 0.12 becomes "0.12"; the method does no
        // range check on them or on the base number.
        Map<String, String> params = monthParams(tokenType, 2, schemeId, year, month);
        params.put("baseNumber", String.valueOf(baseNumber));
        params.put("individualRatio", String.valueOf(individualRatio));
        params.put("companyRatio", String.valueOf(companyRatio));
        HttpUtils.post("agencyOrder/calculate", params, DtoBaseNumberPaymentDetail.class, callBack);
    }

    /** The income tax of the taxable income (item.payment). */
    public void calculateIncomeTax(ConstantTokenType tokenType, int schemeId, double baseNumber, String year, String month,
                                   HttpUtils.ResultCallback<DtoBaseNumberPaymentDetail> callBack) {
        // Income tax sends only the taxable amount as baseNumber, with no ratios or household
        // fields.
        Map<String, String> params = monthParams(tokenType, 3, schemeId, year, month);
        params.put("baseNumber", String.valueOf(baseNumber));
        HttpUtils.post("agencyOrder/calculate", params, DtoBaseNumberPaymentDetail.class, callBack);
    }

    private void createOrder(ConstantTokenType tokenType, int businessType, EntityAgencyOrder order,
                             AgencyOrderServiceCallBack<DtoResult> callBack) {
        // The order must not be null, since its fields are read directly; the scheme, year and
        // month come from the order rather than from separate arguments.
        Map<String, String> params = monthParams(tokenType, businessType, order.schemeId, order.excuteYear, order.excuteMonth);
        params.put("employeeId", String.valueOf(order.employeeId));
        params.put("toCityId", String.valueOf(order.toCityId));
        params.put("isNew", String.valueOf(order.isNew));
        // Every business sends order.socialSecurityNumber as baseNumber, housing-fund and
        // income-tax orders included, so that field carries the base for all three kinds.
        params.put("baseNumber", String.valueOf(order.socialSecurityNumber));
        params.put("individualRatio", String.valueOf(order.individualRatio));
        params.put("companyRatio", String.valueOf(order.companyRatio));
        // A missing contact is sent as an empty string, so the key is always present in the
        // request.
        params.put("personalContact", order.personalContact == null ? "" : order.personalContact);
        HttpUtils.post("agencyOrder/create", params, DtoResult.class, callBack);
    }

    /** Submits a social-security order; the server computes its cost again. */
    public void createShebao(ConstantTokenType tokenType, EntityAgencyOrder order, AgencyOrderServiceCallBack<DtoResult> callBack) {
        createOrder(tokenType, 1, order, callBack);
    }

    public void createGongjijin(ConstantTokenType tokenType, EntityAgencyOrder order, AgencyOrderServiceCallBack<DtoResult> callBack) {
        createOrder(tokenType, 2, order, callBack);
    }

    public void createGeshui(ConstantTokenType tokenType, EntityAgencyOrder order, AgencyOrderServiceCallBack<DtoResult> callBack) {
        createOrder(tokenType, 3, order, callBack);
    }

    private void loadSchemeList(ConstantTokenType tokenType, int businessType, int cityId,
                                HttpUtils.ResultCallback<DtoSchemeList> callBack) {
        // Posts to the same agencyOrder/schemes path as AgencyRecordService.loadSchemes, but names
        // the business by businessType instead of bizCode.
        Map<String, String> params = params(tokenType, businessType);
        params.put("cityId", String.valueOf(cityId));
        HttpUtils.post("agencyOrder/schemes", params, DtoSchemeList.class, callBack);
    }

    /** The social-security schemes of the city (itemList), the default first. */
    public void loadSocialSecuritySchemeList(ConstantTokenType tokenType, int cityId, HttpUtils.ResultCallback<DtoSchemeList> callBack) {
        loadSchemeList(tokenType, 1, cityId, callBack);
    }

    public void loadAccumulationFundSchemeList(ConstantTokenType tokenType, int cityId, HttpUtils.ResultCallback<DtoSchemeList> callBack) {
        loadSchemeList(tokenType, 2, cityId, callBack);
    }

    public void loadIncomeTaxSchemeList(ConstantTokenType tokenType, int cityId, HttpUtils.ResultCallback<DtoSchemeList> callBack) {
        loadSchemeList(tokenType, 3, cityId, callBack);
    }

    private void loadOrderDetails(ConstantTokenType tokenType, int businessType, int orderId,
                                  AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> callBack) {
        // The order is looked up with the caller's token and the business number together with the
        // id.
        Map<String, String> params = params(tokenType, businessType);
        params.put("orderId", String.valueOf(orderId));
        HttpUtils.post("agencyOrder/details", params, DtoAgencyNewOrderDetails.class, callBack);
    }

    /** A social-security order of the caller (item) with the part of each insurance (itemList). */
    public void loadSocialSecurityOrderDetails(ConstantTokenType tokenType, int orderId, AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> callBack) {
        loadOrderDetails(tokenType, 1, orderId, callBack);
    }

    public void loadAccumulationFundOrderDetails(ConstantTokenType tokenType, int orderId, AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> callBack) {
        loadOrderDetails(tokenType, 2, orderId, callBack);
    }

    public void loadIncomeTaxOrderDetails(ConstantTokenType tokenType, int orderId, AgencyOrderServiceCallBack<DtoAgencyNewOrderDetails> callBack) {
        loadOrderDetails(tokenType, 3, orderId, callBack);
    }

    /** The notes of a scheme (bizCode BZ0001 to BZ0003) for the month (itemList, descriptions Base64). */
    public void loadSchemeDetails(ConstantTokenType tokenType, String bizCode, int schemeId, String year, String month,
                                  AgencyOrderServiceCallBack<DtoOrderDescription> callBack) {
        // businessType is set to 0 here because the business is named by bizCode; the businessType
        // key is still sent, as "0".
        Map<String, String> params = monthParams(tokenType, 0, schemeId, year, month);
        params.put("bizCode", bizCode);
        HttpUtils.post("agencyOrder/schemeDetails", params, DtoOrderDescription.class, callBack);
    }

    /** The refunds of an enterprise order (orderId, document number docNo), a page (0: all) of a kind (0: all). */
    public void loadDocumentList(int orderId, int page, int type, String docNo, HttpUtils.ResultCallback<DtoOrderRefundList> callBack) {
        // Always uses the enterprise token, because these refunds belong to enterprise orders
        // only.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getEnterpriseToken());
        params.put("orderId", String.valueOf(orderId));
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        // A null document number is sent as an empty string, so the key is always present in the
        // request.
        params.put("docNo", docNo == null ? "" : docNo);
        HttpUtils.post("agencyOrder/refunds", params, DtoOrderRefundList.class, callBack);
    }

    /** One refund (id) of an enterprise order of the business (1 to 3) with its items. */
    public void getRefundDetail(int businessType, String id, HttpUtils.ResultCallback<DtoOrderRefundDetail> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getEnterpriseToken());
        params.put("businessType", String.valueOf(businessType));
        // A null id is sent as an empty string rather than being dropped from the request.
        params.put("id", id == null ? "" : id);
        HttpUtils.post("agencyOrder/refundDetail", params, DtoOrderRefundDetail.class, callBack);
    }
}
