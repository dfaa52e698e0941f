package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseToken;
import com.bradavik.agency.dto.DtoEmployeeServiceInfo;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.dto.DtoMyManageEnterprise;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's enterprise calls. Each sends its request on the wire and hands the parsed answer to
 * the callback on the main thread.
 */
public class EnterpriseApi {

    private static EnterpriseApi instance;

    public static EnterpriseApi getInstance() {
        if (instance == null) {
            instance = new EnterpriseApi();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class EnterpriseApiCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public EnterpriseApiCallBack(Context context) {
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

    /** The enterprises the signed-in person administers (itemList). */
    public void loadEnterpriseInfo(EnterpriseApiCallBack<DtoMyManageEnterprise> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("enterprise/myEnterprises", params, DtoMyManageEnterprise.class, callBack);
    }

    /** The person's employee state (currentStates, vocationalType, orgName) in the enterprise. */
    public void getApplicationInfo(int orgId, EnterpriseApiCallBack<DtoEmployeeServiceInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/applicationInfo", params, DtoEmployeeServiceInfo.class, callBack);
    }

    /** What the enterprise lets its employees see (address book and its fields, records, notices). */
    public void getShowItem(int orgId, EnterpriseApiCallBack<DtoEnterpriseShowItem> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getEnterpriseToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/showItem", params, DtoEnterpriseShowItem.class, callBack);
    }

    /** The token with which the person acts as administrator of the enterprise. */
    public void getEnterpriseToken(int orgId, EnterpriseApiCallBack<DtoEnterpriseToken> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/token", params, DtoEnterpriseToken.class, callBack);
    }
}
