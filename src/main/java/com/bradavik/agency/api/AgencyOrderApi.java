package com.bradavik.agency.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.dto.DtoInsuredAgencyOrderList;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.ui.business.agency_order.AgencyCreateOrderActivity;
import com.bradavik.agency.ui.enterprise.business.EnterpriseAgencyCreateOrderActivity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about the caller's insured people (list, create, edit, delete, their
 * businesses and agency records), and the start of an agency order for one of them. Each call
 * sends its request on the wire and hands the parsed answer to the callback on the main thread.
 */
public class AgencyOrderApi {

    private static AgencyOrderApi instance;

    public static AgencyOrderApi getInstance() {
        if (instance == null) {
            instance = new AgencyOrderApi();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AgencyOrderApiCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AgencyOrderApiCallBack(Context context) {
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

    private static Map<String, String> params(ConstantTokenType tokenType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        return params;
    }

    /** One page (from 1) of the caller's insured people. */
    public void getInsuredList(int page, AgencyOrderApiCallBack<DtoInsured> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("page", String.valueOf(page));
        HttpUtils.post("insured/list", params, DtoInsured.class, callBack);
    }

    /** Adds an insured person with a name and a phone (may be empty). */
    public void createInsured(String name, String mobile, AgencyOrderApiCallBack<DtoInsured> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("name", name);
        params.put("mobile", mobile);
        HttpUtils.post("insured/create", params, DtoInsured.class, callBack);
    }

    public void deleteInsured(long employeeId, AgencyOrderApiCallBack<DtoResult> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("employeeId", String.valueOf(employeeId));
        HttpUtils.post("insured/delete", params, DtoResult.class, callBack);
    }

    /** The insured person with the state of their social security, housing fund and income tax orders. */
    public void loadInsuredBusinessInfo(long employeeId, AgencyOrderApiCallBack<DtoInsured> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("employeeId", String.valueOf(employeeId));
        HttpUtils.post("insured/businessInfo", params, DtoInsured.class, callBack);
    }

    /** The insured person and which of their fields may be edited (itemAuthority). */
    public void loadInsuredInfo(long employeeId, int type, AgencyOrderApiCallBack<DtoInsured> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("employeeId", String.valueOf(employeeId));
        params.put("type", String.valueOf(type));
        HttpUtils.post("insured/info", params, DtoInsured.class, callBack);
    }

    /** Saves the edited fields of an insured person; the old values tell the server what changed. */
    public void updateInsured(EntityInsured oldInsured, EntityInsured newInsured, AgencyOrderApiCallBack<DtoInsured> callBack) {
        Map<String, String> params = params(ConstantTokenType.PERSONAL_TOKEN);
        params.put("employeeId", String.valueOf(newInsured.employeeId));
        put(params, "name", oldInsured.name, newInsured.name);
        put(params, "identityCard", oldInsured.identityCard, newInsured.identityCard);
        put(params, "mobile", oldInsured.mobile, newInsured.mobile);
        put(params, "company", oldInsured.company, newInsured.company);
        put(params, "email", oldInsured.email, newInsured.email);
        put(params, "address", oldInsured.address, newInsured.address);
        put(params, "qqNo", oldInsured.qqNo, newInsured.qqNo);
        put(params, "wechatNo", oldInsured.wechatNo, newInsured.wechatNo);
        put(params, "telephoneNo", oldInsured.telephoneNo, newInsured.telephoneNo);
        if (oldInsured.fromCityId != newInsured.fromCityId) {
            params.put("fromProvinceId", String.valueOf(newInsured.fromProvinceId));
            params.put("fromProvinceName", newInsured.fromProvinceName);
            params.put("fromCityId", String.valueOf(newInsured.fromCityId));
            params.put("fromCityName", newInsured.fromCityName);
        }
        if (oldInsured.registeredResidenceId != newInsured.registeredResidenceId) {
            params.put("registeredResidenceId", String.valueOf(newInsured.registeredResidenceId));
        }
        HttpUtils.post("insured/update", params, DtoInsured.class, callBack);
    }

    /** Sends a field only when it was changed. */
    private static void put(Map<String, String> params, String name, String oldValue, String newValue) {
        String value = newValue == null ? "" : newValue;
        if (!value.equals(oldValue == null ? "" : oldValue)) {
            params.put(name, value);
        }
    }

    /** The companies the caller's insured people have named (list). */
    public void loadCompanyList(AgencyOrderApiCallBack<DtoInsured> callBack) {
        HttpUtils.post("insured/companies", params(ConstantTokenType.PERSONAL_TOKEN), DtoInsured.class, callBack);
    }

    private void loadRecords(int businessType, ConstantTokenType tokenType, long employeeId, int page,
                             AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("businessType", String.valueOf(businessType));
        params.put("employeeId", String.valueOf(employeeId));
        params.put("page", String.valueOf(page));
        HttpUtils.post("insured/agencyRecords", params, DtoInsuredAgencyOrderList.class, callBack);
    }

    /** One page (from 1) of an insured person's social security orders with the months and money paid. */
    public void loadSocialInsuranceRecords(ConstantTokenType tokenType, long employeeId, int page,
                                           AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> callBack) {
        loadRecords(1, tokenType, employeeId, page, callBack);
    }

    public void loadAccumulationFundRecords(ConstantTokenType tokenType, long employeeId, int page,
                                            AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> callBack) {
        loadRecords(2, tokenType, employeeId, page, callBack);
    }

    public void loadIncomeTaxRecords(ConstantTokenType tokenType, long employeeId, int page,
                                     AgencyOrderApiCallBack<DtoInsuredAgencyOrderList> callBack) {
        loadRecords(3, tokenType, employeeId, page, callBack);
    }

    /**
     * Opens the order creation page of the business (1 social security, 2 housing fund, 3 income
     * tax) for the insured person; its result comes back to the activity under requestCode.
     */
    public void startAgencyOrder(Activity activity, EntityInsured insured, int businessType, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AgencyCreateOrderActivity.class)
                .putExtra("entity1", insured)
                .putExtra("businessTypeFlag", businessType), requestCode);
    }

    /** Opens the enterprise's order form of the business (1 to 3) for one of its employees. */
    public void openOrderForm(Activity activity, int employeeId, int businessType) {
        EnterpriseAgencyCreateOrderActivity.start(activity, employeeId, businessType);
    }
}
