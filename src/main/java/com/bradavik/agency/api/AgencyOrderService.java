package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoDepositOrderList;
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

    private static AgencyOrderService instance;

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
        protected Context context;

        public AgencyOrderServiceCallBack(Context context) {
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

    /** One page (from 1) of the person's cash-deposit charges and refunds, newest first. */
    public void loadDepositOrders(int page, AgencyOrderServiceCallBack<DtoDepositOrderList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("page", String.valueOf(page));
        HttpUtils.post("deposit/orderList", params, DtoDepositOrderList.class, callBack);
    }
}
