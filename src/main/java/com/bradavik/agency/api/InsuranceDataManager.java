package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.dto.DtoHistoryPaymentRecordList;
import com.bradavik.agency.dto.DtoOldAccount;
import com.bradavik.agency.dto.DtoRegisterPersonDetail;
import com.bradavik.agency.dto.DtoRegisterPersonList;
import com.bradavik.agency.dto.DtoTrusteeshipAccountDetailDetail;
import com.bradavik.agency.dto.DtoTrusteeshipAccountList;
import com.bradavik.agency.dto.DtoTrusteeshipOrderList;
import com.bradavik.agency.dto.DtoTrusteeshipPaymentDetail;
import com.bradavik.agency.dto.DtoTrusteeshipPaymentSchemeList;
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

    /** One page (from 1) of the hosting accounts of the kind ("BZ0008" social security, "BZ0009" housing fund). */
    public void getTrusteeshipAccountList(int page, String businessType, int memberId,
                                          InsuranceDataCallBack<DtoTrusteeshipAccountList> callBack) {
        HttpUtils.post("trusteeship/accounts", AccountDataManager.enterpriseParams("page", String.valueOf(page),
                "businessType", businessType, "memberId", String.valueOf(memberId)), DtoTrusteeshipAccountList.class, callBack);
    }

    /** A hosting account with its figures of the month that starts on startDate ("yyyy-MM-01"). */
    public void getTrusteeshipAccountDetail(int accountId, String startDate,
                                            InsuranceDataCallBack<DtoTrusteeshipAccountDetailDetail> callBack) {
        HttpUtils.post("trusteeship/accountDetail", AccountDataManager.enterpriseParams("accountId", String.valueOf(accountId),
                "startDate", startDate), DtoTrusteeshipAccountDetailDetail.class, callBack);
    }

    /** One page (from 1) of the payment schemes of a hosting account, with the number of people on each. */
    public void queryAccountSchemes(int accountId, int page, InsuranceDataCallBack<DtoTrusteeshipPaymentSchemeList> callBack) {
        HttpUtils.post("trusteeship/schemes", AccountDataManager.enterpriseParams("accountId", String.valueOf(accountId),
                "page", String.valueOf(page)), DtoTrusteeshipPaymentSchemeList.class, callBack);
    }

    /**
     * One page (from 1) of the tasks of a hosting account handled in the month of startDate; type:
     * 1 increase, 2 decrease, 3 new base number, 4 back payment, 5 make-up, 6 refund, 7 late fee.
     */
    public void getTrusteeshipOrderList(String startDate, int accountId, String businessTag, int type, int page,
                                        InsuranceDataCallBack<DtoTrusteeshipOrderList> callBack) {
        HttpUtils.post("trusteeship/orders", AccountDataManager.enterpriseParams("startDate", startDate,
                "accountId", String.valueOf(accountId), "businessType", businessTag, "type", String.valueOf(type),
                "page", String.valueOf(page)), DtoTrusteeshipOrderList.class, callBack);
    }

    /** One page (from 1) of the people of a hosting account: scheme 0 all; status 0 all, 1 registered, 2 left. */
    public void loadRegisterPersons(int accountId, int schemeId, int status, String keyword, int page,
                                    InsuranceDataCallBack<DtoRegisterPersonList> callBack) {
        HttpUtils.post("trusteeship/persons", AccountDataManager.enterpriseParams("accountId", String.valueOf(accountId),
                "schemeId", String.valueOf(schemeId), "status", String.valueOf(status), "keyword", keyword == null ? "" : keyword,
                "page", String.valueOf(page)), DtoRegisterPersonList.class, callBack);
    }

    /** One person of a hosting account. */
    public void loadRegisterPersonDetail(int registerId, InsuranceDataCallBack<DtoRegisterPersonDetail> callBack) {
        HttpUtils.post("trusteeship/personDetail", AccountDataManager.enterpriseParams("registerId", String.valueOf(registerId)),
                DtoRegisterPersonDetail.class, callBack);
    }

    /** One page (from 1) of a person's payment records: scheme 0 all; registerType -1 all, 0 normal, 1 back payment. */
    public void loadHistoryPaymentRecords(int accountId, int employeeId, int schemeId, int registerType, int page,
                                          InsuranceDataCallBack<DtoHistoryPaymentRecordList> callBack) {
        HttpUtils.post("trusteeship/paymentRecords", AccountDataManager.enterpriseParams("accountId", String.valueOf(accountId),
                "employeeId", String.valueOf(employeeId), "schemeId", String.valueOf(schemeId),
                "registerType", String.valueOf(registerType), "page", String.valueOf(page)),
                DtoHistoryPaymentRecordList.class, callBack);
    }

    /** The insurances of one payment record: base numbers, ratios and the money of each side. */
    public void getPaymentDetail(int recordId, InsuranceDataCallBack<DtoTrusteeshipPaymentDetail> callBack) {
        HttpUtils.post("trusteeship/paymentDetail", AccountDataManager.enterpriseParams("recordId", String.valueOf(recordId)),
                DtoTrusteeshipPaymentDetail.class, callBack);
    }

    /** The payment plan of the month of startDate: the number of people and the money of each side. */
    public void getPaymentPlanFirstPage(int accountId, String startDate, InsuranceDataCallBack<DtoHistoryPaymentRecordList> callBack) {
        getPaymentPlanPage(accountId, startDate, "", 1, callBack);
    }

    /** One page (from 1) of the payment plan of the month of startDate, of the people whose name holds keyword. */
    public void getPaymentPlanPage(int accountId, String startDate, String keyword, int page,
                                   InsuranceDataCallBack<DtoHistoryPaymentRecordList> callBack) {
        HttpUtils.post("trusteeship/paymentPlan", AccountDataManager.enterpriseParams("accountId", String.valueOf(accountId),
                "startDate", startDate, "keyword", keyword == null ? "" : keyword, "page", String.valueOf(page)),
                DtoHistoryPaymentRecordList.class, callBack);
    }
}
