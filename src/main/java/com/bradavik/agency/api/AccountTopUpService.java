package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoRedPackageBanner;
import com.bradavik.agency.dto.DtoWithdrawAccountInfo;
import com.bradavik.agency.dto.DtoWithdrawDeposit;
import com.bradavik.agency.dto.DtoWithdrawRecordList;
import com.bradavik.agency.dto.DtoWithdrawServiceFee;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's activity, bonus and withdrawal calls. Each sends its request on the wire and hands
 * the parsed answer to the callback on the main thread.
 */
public class AccountTopUpService {

    private static AccountTopUpService instance;

    public static AccountTopUpService getInstance() {
        if (instance == null) {
            instance = new AccountTopUpService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AccountTopUpServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AccountTopUpServiceCallBack(Context context) {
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
    static String token(ConstantTokenType tokenType) {
        if (tokenType == ConstantTokenType.ENTERPRISE_TOKEN) {
            return BaseApplication.getEnterpriseToken();
        }
        return BaseApplication.getPersonalToken();
    }

    /** The activities shown to the caller (activityList); orgId 0 when acting as a person. */
    public void getActivityList(ConstantTokenType tokenType, int orgId, int type,
                                AccountTopUpServiceCallBack<DtoRedPackageBanner> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token(tokenType));
        params.put("orgId", String.valueOf(orgId));
        params.put("type", String.valueOf(type));
        HttpUtils.post("activity/list", params, DtoRedPackageBanner.class, callBack);
    }

    /** One page of the person's activity messages (totalCount, itemList). */
    public void loadMessageList(int pageIndex, AccountTopUpServiceCallBack<DtoMessage> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpUtils.post("activity/messages", params, DtoMessage.class, callBack);
    }

    /** The withdrawal fee, minimum amount and rules. */
    public void getServiceFee(AccountTopUpServiceCallBack<DtoWithdrawServiceFee> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("withdraw/serviceFee", params, DtoWithdrawServiceFee.class, callBack);
    }

    /** The person's real name, mobile and bank card for withdrawals. */
    public void getAccountInfo(AccountTopUpServiceCallBack<DtoWithdrawAccountInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("withdraw/accountInfo", params, DtoWithdrawAccountInfo.class, callBack);
    }

    /** The withdrawable amounts and one page of the person's bonuses. */
    public void getWithdrawRecords(int pageIndex, AccountTopUpServiceCallBack<DtoWithdrawDeposit> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        HttpUtils.post("withdraw/bonuses", params, DtoWithdrawDeposit.class, callBack);
    }

    /** Applies to withdraw all withdrawable bonuses to the bank card, with the SMS code sent for it. */
    public void submitWithdraw(String realName, String mobile, String code, String cardOwner, String bankName,
                               String cardNumber, String bankId, AccountTopUpServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("realName", realName);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("cardOwner", cardOwner);
        params.put("bankName", bankName);
        params.put("cardNumber", cardNumber);
        params.put("bankId", bankId);
        HttpUtils.post("withdraw/submit", params, DtoResult.class, callBack);
    }

    /** Sets the person's withdrawal bank card. */
    public void bindBankCard(String cardOwner, String bankId, String cardNumber,
                             AccountTopUpServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("cardOwner", cardOwner);
        params.put("bankId", bankId);
        params.put("cardNumber", cardNumber);
        HttpUtils.post("withdraw/bindCard", params, DtoResult.class, callBack);
    }

    /** Records an event of the top-up screen (eventType, e.g. "RechargeSuccess") for the money account in the city. */
    public void submitTopUpEvent(String eventType, int cityId, int accountId,
                                 AccountTopUpServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("eventType", eventType);
        params.put("cityId", String.valueOf(cityId));
        params.put("accountId", String.valueOf(accountId));
        HttpUtils.post("account/topUpEvent", params, DtoResult.class, callBack);
    }

    /** One page of the person's withdrawal applications; status 0 for all of them. */
    public void queryWithdrawRecords(int pageIndex, int status, AccountTopUpServiceCallBack<DtoWithdrawRecordList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("status", String.valueOf(status));
        HttpUtils.post("withdraw/records", params, DtoWithdrawRecordList.class, callBack);
    }
}
