package com.bradavik.agency.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradavik.agency.dto.DtoInformationList;
import com.bradavik.agency.dto.DtoQuestionList;
import com.bradavik.agency.dto.DtoQuestionTypeList;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's menu and information calls. Each sends its request on the wire and hands the
 * parsed answer to the callback on the main thread.
 */
public class ApiClient {

    private static ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ApiClientCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ApiClientCallBack(Context context) {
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
     * Loads the configured menus named in ids ("|" between names). dataObject maps each name the
     * server knows to its menu list as JSON text.
     */
    public void loadMenus(String ids, ApiClientCallBack<DtoResult<Map<String, String>>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", ids);
        HttpUtils.post("menu/getMenus", params,
                new TypeToken<DtoResult<Map<String, String>>>() {
                }.getType(), callBack);
    }

    /** The banner information of the information tab; count is how many the caller shows. */
    public void getInformationTop(int count, ApiClientCallBack<DtoInformationList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("count", String.valueOf(count));
        HttpUtils.post("information/top", params, DtoInformationList.class, callBack);
    }

    /** One page of a city's information of a tab (0 home, 1 policy, 2 news). */
    public void getInformationList(int cityId, int tabType, int page, ApiClientCallBack<DtoInformationList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityId", String.valueOf(cityId));
        params.put("tabType", String.valueOf(tabType));
        params.put("page", String.valueOf(page));
        HttpUtils.post("information/list", params, DtoInformationList.class, callBack);
    }

    /** The question categories, in the order the question tab shows them. */
    public void getQuestionTypeList(ApiClientCallBack<DtoQuestionTypeList> callBack) {
        HttpUtils.post("question/types", new HashMap<String, String>(), DtoQuestionTypeList.class, callBack);
    }

    /** One page (1-based) of a city's questions of a category. */
    public void getQuestionList(int type, int cityId, int page, ApiClientCallBack<DtoQuestionList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("cityId", String.valueOf(cityId));
        params.put("page", String.valueOf(page));
        HttpUtils.post("question/list", params, DtoQuestionList.class, callBack);
    }
}
