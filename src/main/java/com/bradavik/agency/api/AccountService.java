package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.dto.DtoMoneyAccountRedPackage;
import com.bradavik.agency.dto.DtoMoneyAccountType;
import com.bradavik.agency.dto.DtoRemittanceAccount;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's personal account calls. Each sends its request on the wire and hands the parsed
 * answer to the callback on the main thread.
 */
public class AccountService {

    private static AccountService instance;

    public static AccountService getInstance() {
        if (instance == null) {
            instance = new AccountService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AccountServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AccountServiceCallBack(Context context) {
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

    /** One page of the person's red packages, with the count and sum of the usable ones. */
    public void loadRedPackages(int pageIndex, AccountServiceCallBack<DtoMoneyAccountRedPackage> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpUtils.post("account/redPackages", params, DtoMoneyAccountRedPackage.class, callBack);
    }

    /**
     * The account's balance, frozen and due amounts with one page of its records; accountType 0
     * means records of every type.
     */
    public void queryAccountRecord(ConstantTokenType tokenType, int pageIndex, int accountType,
                                   AccountServiceCallBack<DtoMoneyAccount> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("accountType", String.valueOf(accountType));
        HttpUtils.post("account/records", params, DtoMoneyAccount.class, callBack);
    }

    /**
     * The account to pay into by the given remittance type (ConstantsState.RemittanceType): number,
     * bank, holder and tips.
     */
    public void requestAccountInfo(ConstantTokenType tokenType, int remittanceType,
                                   AccountServiceCallBack<DtoRemittanceAccount> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("remittanceType", String.valueOf(remittanceType));
        HttpUtils.post("account/remittanceAccount", params, DtoRemittanceAccount.class, callBack);
    }

    /** Sends the account to pay into to the user's mobile (way "phone") or email (way "email"). */
    public void sendAccountInfo(ConstantTokenType tokenType, int remittanceType, String way, String to,
                                AccountServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("remittanceType", String.valueOf(remittanceType));
        params.put("way", way);
        params.put("to", to);
        HttpUtils.post("account/sendRemittanceAccount", params, DtoResult.class, callBack);
    }

    /** Tells the server about a remittance the user made, to be checked and added to the account. */
    public void submitRemittance(ConstantTokenType tokenType, int remittanceType, String money, String payAccount,
                                 String remark, String remitTime, AccountServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("remittanceType", String.valueOf(remittanceType));
        params.put("money", money);
        params.put("payAccount", payAccount);
        params.put("remark", remark);
        params.put("remitTime", remitTime);
        HttpUtils.post("account/remittance", params, DtoResult.class, callBack);
    }

    /** The account types the records can be filtered by. */
    public void getRecordTypes(ConstantTokenType tokenType, AccountServiceCallBack<DtoMoneyAccountType> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        HttpUtils.post("account/recordTypes", params, DtoMoneyAccountType.class, callBack);
    }
}
