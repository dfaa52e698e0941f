package com.bradavik.agency.api;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradavik.agency.dto.DtoJobServiceCity;
import com.bradavik.agency.dto.DtoStartImage;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's city calls. Each sends its request on the wire and hands the parsed answer to the
 * callback on the main thread.
 */
public class CityService {

    /** The requestType a CityCallBack gets: which city request answered. */
    public static final int REQUEST_AGENCY_CITIES = 1;
    public static final int REQUEST_CHECK_CITY = 2;
    public static final int REQUEST_FIRST_CLASSES = 3;
    public static final int REQUEST_SECOND_CLASSES = 4;

    private static CityService instance;

    public static CityService getInstance() {
        if (instance == null) {
            instance = new CityService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class CityServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public CityServiceCallBack(Context context) {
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
     * Gets a city answer (the JSON object of the server's result) on the main thread. onSuccess is
     * called with the request's type (REQUEST_*) and the id it was about (0 when none) when the
     * server answers errcode 0; otherwise the user is told the server's message, or that the
     * server cannot be reached.
     */
    public static class CityCallBack implements HttpUtils.ResultCallback<JsonElement> {
        protected Activity activity;
        int requestType;
        int request;

        public CityCallBack(Activity activity) {
            this.activity = activity;
        }

        CityCallBack forRequest(int requestType, int request) {
            this.requestType = requestType;
            this.request = request;
            return this;
        }

        @Override
        public void onResult(JsonElement result) {
            if (result == null || !result.isJsonObject()) {
                DialogUtils.showToast(activity, "网络连接失败，请稍后重试");
                return;
            }
            JSONObject jo = JSON.parseObject(result.toString());
            if (!"0".equals(jo.getString("errcode"))) {
                String errmsg = jo.getString("errmsg");
                DialogUtils.showToast(activity, errmsg == null || errmsg.length() == 0 ? "数据加载失败，请稍后重试" : errmsg);
                return;
            }
            onSuccess(requestType, jo, request);
        }

        public void onSuccess(int requestType, JSONObject jo, int request) {
        }
    }

    /** The provinces that have cities with the agency business: Data [{ProvinceID, ProvinceName}]. */
    public void getFirstClasses(CityCallBack callBack) {
        HttpUtils.post("city/provinces", new HashMap<String, String>(), JsonElement.class,
                callBack.forRequest(REQUEST_FIRST_CLASSES, 0));
    }

    /** A province's cities with the agency business: Data [{CityID, CityName}]. */
    public void getSecondClasses(int provinceId, CityCallBack callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("provinceId", String.valueOf(provinceId));
        HttpUtils.post("city/cities", params, JsonElement.class,
                callBack.forRequest(REQUEST_SECOND_CLASSES, provinceId));
    }

    /** The ids of the cities where the job agency is offered (itemList, "," between ids). */
    public void loadJobCities(CityServiceCallBack<DtoJobServiceCity> callBack) {
        HttpUtils.post("city/jobCities", new HashMap<String, String>(), DtoJobServiceCity.class, callBack);
    }

    /**
     * The start image for a screen-size class (DensityUtils.judgeScreenSize), when the server has
     * one newer than updateTime (the time of the image kept on the device, "" when none).
     */
    public void loadStartImage(String updateTime, int screenSize, CityServiceCallBack<DtoStartImage> callBack) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("updateTime", updateTime);
        params.put("screenSize", String.valueOf(screenSize));
        HttpUtils.post("system/startImage", params, DtoStartImage.class, callBack);
    }

    /** Whether the phone has an account: errcode 0 when it has, 4 when it has none. */
    public void queryAccount(String phone, CityServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        HttpUtils.post("user/queryAccount", params, DtoResult.class, callBack);
    }
}
