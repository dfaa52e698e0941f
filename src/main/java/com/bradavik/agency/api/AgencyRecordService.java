package com.bradavik.agency.api;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.data.CityDatabase;
import com.bradavik.agency.dto.DtoDefaultCity;
import com.bradavik.agency.dto.DtoSchemeList;
import com.bradavik.agency.dto.DtoSearchBusinessCityInfo;
import com.bradavik.agency.entity.EntityNewCity;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The server's calls about where the agency business is offered. Each sends its request on the
 * wire and hands the answer to the callback on the main thread.
 */
public class AgencyRecordService {

    private static AgencyRecordService instance;

    public static AgencyRecordService getInstance() {
        if (instance == null) {
            instance = new AgencyRecordService();
        }
        return instance;
    }

    /**
     * The cities with the agency business (Data [{ID, Name, IsHot}]). The local city table is
     * brought up to date with them before the callback's onSuccess, so the caller reads them there.
     */
    public void requestCities(final CityService.CityCallBack callBack) {
        HttpUtils.post("city/agencyCities", new HashMap<String, String>(), JsonElement.class,
                new CityService.CityCallBack(callBack.activity) {
                    @Override
                    public void onSuccess(int requestType, JSONObject jo, int request) {
                        List<EntityNewCity> cities = new ArrayList<>();
                        JSONArray data = jo.getJSONArray("Data");
                        for (int i = 0; data != null && i < data.size(); i++) {
                            JSONObject item = data.getJSONObject(i);
                            EntityNewCity city = new EntityNewCity();
                            city.ID = item.getIntValue("ID");
                            city.Name = item.getString("Name");
                            city.IsHot = item.getBooleanValue("IsHot");
                            cities.add(city);
                        }
                        new CityDatabase(activity).saveAgencyCities(cities);
                        callBack.onSuccess(requestType, jo, request);
                    }
                }.forRequest(CityService.REQUEST_AGENCY_CITIES, 0));
    }

    /**
     * Asks whether the city offers what type stands for: 1 to 3 the social-security, housing-fund
     * or income-tax agency, 4 to 6 the query-website guide of the same three, 0 any agency
     * business. onSuccess only when it does; otherwise the server's message is shown.
     */
    public void checkCity(int cityId, int type, CityService.CityCallBack callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("type", String.valueOf(type));
        HttpUtils.post("city/checkCity", params, JsonElement.class,
                callBack.forRequest(CityService.REQUEST_CHECK_CITY, cityId));
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AgencyRecordServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AgencyRecordServiceCallBack(Context context) {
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

    /**
     * The city where the caller does the business of bizCode (BZ0001 to BZ0003): the city of its
     * latest order of that business, otherwise the given local city (item.isBusiness tells whether
     * the business is offered there).
     */
    public void queryBusinessRecords(ConstantTokenType tokenType, int cityId, String bizCode,
                                     AgencyRecordServiceCallBack<DtoDefaultCity> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        params.put("cityId", String.valueOf(cityId));
        params.put("bizCode", bizCode);
        HttpUtils.post("agencyRecord/businessCity", params, DtoDefaultCity.class, callBack);
    }

    /**
     * The query website of the business recordType (BZ0001 to BZ0003) in the city: its address
     * (searchurl, empty where the city has none), description and app links.
     */
    public void searchBusinessCity(int cityId, String recordType,
                                   AgencyRecordServiceCallBack<DtoSearchBusinessCityInfo> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("bizCode", recordType);
        HttpUtils.post("tools/searchBusinessCity", params, DtoSearchBusinessCityInfo.class, callBack);
    }

    /** The schemes of the business bizCode (BZ0001 to BZ0003) in the city (itemList), the default first. */
    public void loadSchemes(ConstantTokenType tokenType, int cityId, String bizCode,
                            HttpUtils.ResultCallback<DtoSchemeList> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        params.put("cityId", String.valueOf(cityId));
        params.put("bizCode", bizCode);
        HttpUtils.post("agencyOrder/schemes", params, DtoSchemeList.class, callBack);
    }
}
