package com.bradavik.agency.api;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's lists of the services of one business page (social insurance, housing fund,
 * income tax). The call sends its request on the wire and hands the parsed answer to the
 * callback on the main thread.
 */
public class ServiceListService {

    private static ServiceListService instance;

    public static ServiceListService getInstance() {
        if (instance == null) {
            instance = new ServiceListService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ServiceListCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ServiceListCallBack(Context context) {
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

    /** The services of the list named code ("business_si", "business_af", "business_it"); dataObject is the list. */
    public void getServiceList(String code, ServiceListCallBack<DtoResult<List<EntityMenu>>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        HttpUtils.post("service/list", params,
                new TypeToken<DtoResult<List<EntityMenu>>>() {
                }.getType(), callBack);
    }
}
