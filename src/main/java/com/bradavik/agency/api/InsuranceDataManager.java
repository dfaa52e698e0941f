package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.dto.DtoOldAccount;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

/**
 * The server's calls of the enterprise's insurance accounts. Each sends its request with the
 * enterprise token on the wire and hands the parsed answer to the callback on the main thread.
 */
public class InsuranceDataManager {

    private static InsuranceDataManager instance;

    public static InsuranceDataManager getInstance() {
        if (instance == null) {
            instance = new InsuranceDataManager();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class InsuranceDataCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public InsuranceDataCallBack(Context context) {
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

    /** Whether the enterprise has an account kept from the old service (item.result 1) or not (0). */
    public void getOldAccountInfo(int orgId, InsuranceDataCallBack<DtoOldAccount> callBack) {
        HttpUtils.post("insurance/oldAccountInfo", AccountDataManager.enterpriseParams("orgId", String.valueOf(orgId)),
                DtoOldAccount.class, callBack);
    }
}
