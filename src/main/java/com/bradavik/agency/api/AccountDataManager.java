package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.dto.DtoRequisitionList;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls of the enterprise administrator: the enterprise, its employees, invitations
 * and join applications. Each sends its request with the enterprise token on the wire and hands
 * the parsed answer to the callback on the main thread.
 */
public class AccountDataManager {

    private static AccountDataManager instance;

    public static AccountDataManager getInstance() {
        if (instance == null) {
            instance = new AccountDataManager();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AccountDataCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AccountDataCallBack(Context context) {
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

    /** The enterprise token and the given names and values, as the form of a request. */
    static Map<String, String> enterpriseParams(String... namesAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getEnterpriseToken());
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** The enterprise's registered data (names, address, contact, logo, authentication). */
    public void getEnterpriseInfo(int orgId, AccountDataCallBack<DtoEnterpriseManageInfo> callBack) {
        HttpUtils.post("enterprise/info", enterpriseParams("orgId", String.valueOf(orgId)),
                DtoEnterpriseManageInfo.class, callBack);
    }

    /** The administrator's home summary of the enterprise (names, VIP, balance, employees, counselor). */
    public void getMemberEnterpriseInfo(long userMemberId, int orgId, AccountDataCallBack<DtoEnterpriseHomeInfo> callBack) {
        HttpUtils.post("enterprise/home", enterpriseParams("userMemberId", String.valueOf(userMemberId),
                "orgId", String.valueOf(orgId)), DtoEnterpriseHomeInfo.class, callBack);
    }

    /**
     * One page of a department: its sub-departments (groupList, page 1 only) and employees
     * (itemList); a keyword searches the whole enterprise by name or mobile.
     */
    public void getEmployeeList(int orgId, int page, int groupId, String keyword,
                                AccountDataCallBack<DtoEnterpriseEmployeeList> callBack) {
        HttpUtils.post("enterprise/employeeList", enterpriseParams("orgId", String.valueOf(orgId),
                "page", String.valueOf(page), "groupId", String.valueOf(groupId),
                "keyword", keyword == null ? "" : keyword), DtoEnterpriseEmployeeList.class, callBack);
    }

    /** The text and link with which the administrator invites employees. */
    public void getInvitationInfo(int orgId, AccountDataCallBack<DtoEmployeeInvitationInfo> callBack) {
        HttpUtils.post("enterprise/invitationInfo", enterpriseParams("orgId", String.valueOf(orgId)),
                DtoEmployeeInvitationInfo.class, callBack);
    }

    /** One page of the people's applications to join the enterprise. */
    public void getApplicationList(int orgId, int page, AccountDataCallBack<DtoRequisitionList> callBack) {
        HttpUtils.post("enterprise/applicationList", enterpriseParams("orgId", String.valueOf(orgId),
                "page", String.valueOf(page)), DtoRequisitionList.class, callBack);
    }

    /** Saves what the enterprise lets its employees see. */
    public void saveShowItem(int orgId, DtoEnterpriseShowItem showItem, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/saveShowItem", enterpriseParams("orgId", String.valueOf(orgId),
                "seeAddressBook", String.valueOf(showItem.seeAddressBook),
                "seePersonnelRecord", String.valueOf(showItem.seePersonnelRecord),
                "seeAnnouncement", String.valueOf(showItem.seeAnnouncement),
                "seeABook_mobile", String.valueOf(showItem.seeABook_mobile),
                "seeABook_tel", String.valueOf(showItem.seeABook_tel),
                "seeABook_qq", String.valueOf(showItem.seeABook_qq),
                "seeABook_wechat", String.valueOf(showItem.seeABook_wechat),
                "seeABook_job", String.valueOf(showItem.seeABook_job),
                "seeABook_department", String.valueOf(showItem.seeABook_department),
                "seeABook_address", String.valueOf(showItem.seeABook_address),
                "seeABook_email", String.valueOf(showItem.seeABook_email)), DtoResult.class, callBack);
    }
}
