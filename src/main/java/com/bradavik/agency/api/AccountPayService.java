package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneral;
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

    /**
     * Creates an Alipay top-up order of totalMoney (the fee included): orderno, the order text for
     * the Alipay SDK in textsource and its signature in textsign.
     */
    public void createAliPayOrder(ConstantTokenType tokenType, String totalMoney, double fee,
                                  AccountPayServiceCallBack<DtoGeneral> callBack) {
        HttpUtils.post("account/aliPayOrder", orderParams(tokenType, totalMoney, fee), DtoGeneral.class, callBack);
    }

    /**
     * Creates a WeChat top-up order of totalMoney (the fee included): orderno, the payment request's
     * values as JSON in textsource and its signature in textsign.
     */
    public void createWxPayOrder(ConstantTokenType tokenType, String totalMoney, double fee,
                                 AccountPayServiceCallBack<DtoGeneral> callBack) {
        HttpUtils.post("account/wxPayOrder", orderParams(tokenType, totalMoney, fee), DtoGeneral.class, callBack);
    }

    private static Map<String, String> orderParams(ConstantTokenType tokenType, String totalMoney, double fee) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("totalMoney", totalMoney);
        params.put("fee", String.valueOf(fee));
        return params;
    }
}
