package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoAgencyOrderList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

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
}
