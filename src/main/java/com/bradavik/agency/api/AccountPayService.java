package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoPaymentFeeConfig;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's payment calls for the person's or the enterprise's account. Each sends its request
 * on the wire and hands the parsed answer to the callback on the main thread.
 */
public class AccountPayService {

    private static AccountPayService instance;

    public static AccountPayService getInstance() {
        if (instance == null) {
            instance = new AccountPayService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AccountPayServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AccountPayServiceCallBack(Context context) {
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

    /** Starts paying what the account owes: the server answers with the fees of the ways to top up. */
    public void payAccount(ConstantTokenType tokenType, AccountPayServiceCallBack<DtoPaymentFeeConfig> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        HttpUtils.post("account/pay", params, DtoPaymentFeeConfig.class, callBack);
    }
}
