package com.bradavik.agency.service;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's call of the commercial-insurance application. It sends its request on the wire
 * and hands the parsed answer to the callback on the main thread.
 */
public class OrderService {

    private static OrderService instance;

    public static OrderService getInstance() {
        if (instance == null) {
            instance = new OrderService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class OrderServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public OrderServiceCallBack(Context context) {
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
     * Applies for supplementary commercial insurance: applyType 1 for a person or family, 2 for a
     * group or company; the contact phone and a remark go with it.
     */
    public void applyCommercialInsurance(int applyType, String contact, String remark,
                                         OrderServiceCallBack<DtoResult<String>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String token = BaseApplication.getPersonalToken();
        params.put("token", token == null ? "" : token);
        params.put("applyType", String.valueOf(applyType));
        params.put("contact", contact);
        params.put("remark", remark);
        HttpUtils.post("commercialInsurance/apply", params, DtoResult.class, callBack);
    }
}
