package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about general service orders. Each call sends its request on the wire and
 * hands the parsed answer to the callback on the main thread.
 */
public class ApiService {

    private static ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ApiServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ApiServiceCallBack(Context context) {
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
    static Map<String, String> params(ConstantTokenType tokenType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        return params;
    }

    /** One page (from 1) of the caller's general service orders of a product ("0" for all), newest first. */
    public void getGeneralOrderList(ConstantTokenType tokenType, String productId, int page,
                                    ApiServiceCallBack<DtoGeneralOrderList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("productId", productId);
        params.put("page", String.valueOf(page));
        HttpUtils.post("generalOrder/list", params, DtoGeneralOrderList.class, callBack);
    }
}
