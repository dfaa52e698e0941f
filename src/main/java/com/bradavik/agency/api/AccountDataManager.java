package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.callback.ApiCallback;
import com.bradavik.agency.dto.DtoCompanyAuthInfo;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.dto.DtoEnterpriseHomeInfo;
import com.bradavik.agency.dto.DtoEnterpriseManageInfo;
import com.bradavik.agency.dto.DtoRequisitionList;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.dto.DtoMoneyAccountRedPackage;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoInsured;
import com.bradavik.agency.dto.DtoMessage;
import com.bradavik.agency.dto.DtoVipServicePeriodList;
import com.bradavik.agency.entity.EntityBusinessPersonPayment;
import com.bradavik.agency.entity.EntityNewUpdateEnterpriseInfo;
import com.bradavik.agency.entity.EntityEnterpriseAccountInfo;
import com.bradavik.agency.entity.EntityBank;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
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

    /** The person's own record as an employee of orgId (item, itemAuthority); ownerId: the employee. */
    public void getEmployeeInfo(long ownerId, int orgId, ApiCallback<DtoInsured> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("ownerId", String.valueOf(ownerId));
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/info", params, DtoInsured.class, callBack);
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

    /** The enterprise's money account: usable balance, frozen amount and the amount due. */
    public void requestAccountInfo(AccountDataCallBack<DtoMoneyAccount> callBack) {
        HttpUtils.post("account/records", enterpriseParams("pageIndex", "1", "accountType", "0"),
                DtoMoneyAccount.class, callBack);
    }

    /** The money accounts of the enterprises the person administers (dataObject), with their balances. */
    public void queryEnterpriseAccounts(AccountDataCallBack<DtoResult<List<EntityEnterpriseAccountInfo>>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("account/enterpriseAccounts", params,
                new TypeToken<DtoResult<List<EntityEnterpriseAccountInfo>>>() {
                }.getType(), callBack);
    }

    /** One page of the enterprise's red packages, with the count and sum of the usable ones. */
    public void loadRedPackageList(int pageIndex, AccountDataCallBack<DtoMoneyAccountRedPackage> callBack) {
        HttpUtils.post("enterprise/redPackages", enterpriseParams("pageIndex", String.valueOf(pageIndex)),
                DtoMoneyAccountRedPackage.class, callBack);
    }

    /** Publishes a new announcement of the enterprise. */
    public void createNotice(int orgId, String title, String content, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/createNotice", enterpriseParams("orgId", String.valueOf(orgId),
                "title", title, "content", content), DtoResult.class, callBack);
    }

    /** Changes the title and text of an announcement. */
    public void updateNotice(int id, String title, String content, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateNotice", enterpriseParams("id", String.valueOf(id),
                "title", title, "content", content), DtoResult.class, callBack);
    }

    /** Deletes an announcement. */
    public void deleteNotice(int id, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/deleteNotice", enterpriseParams("id", String.valueOf(id)), DtoResult.class, callBack);
    }

    /** Uploads a new logo of the enterprise (the picture file at path). */
    public void uploadLogo(int orgId, String path, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/uploadLogo", InsuredService.fileParams(enterpriseParams("orgId", String.valueOf(orgId)), path),
                DtoResult.class, callBack);
    }

    /** Saves one field (updateType 1-10) of the enterprise's registered data; info holds its new value. */
    public void updateEnterpriseInfo(int updateType, int orgId, EntityNewUpdateEnterpriseInfo info,
                                     AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateInfo", enterpriseParams("updateType", String.valueOf(updateType),
                "orgId", String.valueOf(orgId),
                "orgFullName", info.orgFullName, "orgShortName", info.orgShortName,
                "creditNumber", info.creditNumber, "cityId", String.valueOf(info.cityId),
                "companyAddress", info.companyAddress, "contactPerson", info.contactPerson,
                "contactTel", info.contactTel, "contactMobile", info.contactMobile, "email", info.email,
                "legalPersonName", info.legalPersonName, "legalPersonID", info.legalPersonID), DtoResult.class, callBack);
    }

    /**
     * One employee's data (item), the departments the employee is in (groupList) and what the
     * administrator may change (itemAuthority); type 0 is the enterprise's view.
     */
    public void getEmployeeDetail(long employeeId, int type, AccountDataCallBack<DtoInsured> callBack) {
        HttpUtils.post("enterprise/employeeDetail", enterpriseParams("employeeId", String.valueOf(employeeId),
                "type", String.valueOf(type)), DtoInsured.class, callBack);
    }

    /** What the administrator may do with the employee (itemAuthority: quit, unbind, delete, edits). */
    public void getEmployeeAuthority(long employeeId, AccountDataCallBack<DtoInsured> callBack) {
        HttpUtils.post("enterprise/employeeAuthority", enterpriseParams("employeeId", String.valueOf(employeeId)),
                DtoInsured.class, callBack);
    }

    /** Adds an employee to the departments of groupJson ([{"groupId":..,"groupName":..}]). */
    public void addEmployee(String name, String mobile, String identityCard, String position, String groupJson,
                            AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/addEmployee", enterpriseParams("name", name, "mobile", mobile,
                "identityCard", identityCard, "position", position, "groupJson", groupJson), DtoResult.class, callBack);
    }

    /** Saves the employee's name, mobile, ID card, position and (when groupJson is not empty) departments. */
    public void updateBaseInfo(int employeeId, int type, EntityInsured insured, String groupJson,
                               AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateBaseInfo", enterpriseParams("employeeId", String.valueOf(employeeId),
                "type", String.valueOf(type), "name", insured.name, "mobile", insured.mobile,
                "identityCard", insured.identityCard, "position", insured.postioin, "groupJson", groupJson),
                DtoResult.class, callBack);
    }

    /** Saves the employee's household register: city and kind (1 town, 2 country). */
    public void updateRegisterInfo(int orgId, EntityInsured insured, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateRegisterInfo", enterpriseParams("orgId", String.valueOf(orgId),
                "employeeId", String.valueOf(insured.employeeId), "fromCityId", String.valueOf(insured.fromCityId),
                "registeredResidenceId", String.valueOf(insured.registeredResidenceId)), DtoResult.class, callBack);
    }

    /** Saves the employee's e-mail, QQ, WeChat, telephone and address. */
    public void updateContactInfo(int orgId, EntityInsured insured, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateContactInfo", enterpriseParams("orgId", String.valueOf(orgId),
                "employeeId", String.valueOf(insured.employeeId), "email", insured.email, "qqNo", insured.qqNo,
                "wechatNo", insured.wechatNo, "telephoneNo", insured.telephoneNo, "address", insured.address),
                DtoResult.class, callBack);
    }

    /** Saves the employee's bank account: holder, bank and card number. */
    public void updateBankInfo(int orgId, EntityInsured insured, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/updateBankInfo", enterpriseParams("orgId", String.valueOf(orgId),
                "employeeId", String.valueOf(insured.employeeId), "bankAccountName", insured.bankAccountName,
                "bankCode", insured.bankCode, "bankCardNo", insured.bankCardNo), DtoResult.class, callBack);
    }

    /** The banks (dataObject) whose names contain the keyword; "" lists all. */
    public void loadBankList(String keyword, AccountDataCallBack<DtoResult<List<EntityBank>>> callBack) {
        HttpUtils.post("enterprise/bankList", enterpriseParams("keyword", keyword == null ? "" : keyword),
                new TypeToken<DtoResult<List<EntityBank>>>() {
                }.getType(), callBack);
    }

    /** Adds a department named name under the department groupId (0: the enterprise). */
    public void addSubDepartment(int orgId, String name, int groupId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/addGroup", enterpriseParams("orgId", String.valueOf(orgId), "name", name,
                "groupId", String.valueOf(groupId)), DtoResult.class, callBack);
    }

    public void renameDepartment(int groupId, String name, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/renameGroup", enterpriseParams("groupId", String.valueOf(groupId), "name", name),
                DtoResult.class, callBack);
    }

    /** Deletes a department that has neither sub-departments nor employees. */
    public void deleteGroup(int groupId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/deleteGroup", enterpriseParams("groupId", String.valueOf(groupId)),
                DtoResult.class, callBack);
    }

    /** The enterprise's employees (itemList) whose names contain name, one page. */
    public void searchInsured(String name, int page, AccountDataCallBack<DtoInsured> callBack) {
        HttpUtils.post("enterprise/searchInsured", enterpriseParams("name", name, "page", String.valueOf(page)),
                DtoInsured.class, callBack);
    }

    /** Binds the applicant (a person's userMemberId) to the employee and accepts the application. */
    public void bindEmployee(int userMemberId, int employeeId, int orgId, int type, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/bindEmployee", enterpriseParams("usermemberID", String.valueOf(userMemberId),
                "employeeId", String.valueOf(employeeId), "orgId", String.valueOf(orgId), "type", String.valueOf(type)),
                DtoResult.class, callBack);
    }

    /** Turns down a person's application to join the enterprise. */
    public void refuseApplication(int applicationId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/refuseApplication", enterpriseParams("applicationID", String.valueOf(applicationId)),
                DtoResult.class, callBack);
    }

    public void deleteEmployee(long employeeId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/deleteEmployee", enterpriseParams("employeeId", String.valueOf(employeeId)),
                DtoResult.class, callBack);
    }

    /** Marks the employee as having left (infoStatus 7). */
    public void setEmployeeQuit(long employeeId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/setEmployeeQuit", enterpriseParams("employeeId", String.valueOf(employeeId)),
                DtoResult.class, callBack);
    }

    /** Takes a departed employee back into service. */
    public void recoverEmployee(long employeeId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/recoverEmployee", enterpriseParams("employeeId", String.valueOf(employeeId)),
                DtoResult.class, callBack);
    }

    /** Releases the person bound to the employee. */
    public void unbindEmployee(long employeeId, AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/unbindEmployee", enterpriseParams("employeeId", String.valueOf(employeeId)),
                DtoResult.class, callBack);
    }

    /** The enterprise's authentication: its state, the data and pictures sent, a refusal's reason. */
    public void getCompanyAuthInfo(int orgId, AccountDataCallBack<DtoCompanyAuthInfo> callBack) {
        HttpUtils.post("enterprise/authInfo", enterpriseParams("orgId", String.valueOf(orgId)),
                DtoCompanyAuthInfo.class, callBack);
    }

    /**
     * Sends a step of the enterprise's authentication: the fields that are set, and the pictures
     * whose value is a local file (a value that is empty or already the server's is sent as a text).
     */
    public void submitCompanyAuthInfo(DtoCompanyAuthInfo info, AccountDataCallBack<DtoResult> callBack) {
        Map<String, String> params = enterpriseParams("orgId", String.valueOf(BaseApplication.preferences.getOrgId()),
                "orgFullName", info.orgFullName, "orgShortName", info.orgShortName,
                "companyCityId", String.valueOf(info.companyCityId), "companyAddress", info.companyAddress,
                "legalPersonName", info.legalPersonName, "legalPersonID", info.legalPersonID,
                "creditNumber", info.creditNumber, "contactPerson", info.contactPerson,
                "contactMobile", info.contactMobile, "verificationCode", info.verificationCode,
                "isChangeStatus", String.valueOf(info.isChangeStatus));
        String[] names = {"businessLicenseImg", "legalPersonIDImg01", "legalPersonIDImg02", "attorneyPowerUrl_file"};
        String[] values = {info.businessLicenseImg, info.legalPersonIDImg01, info.legalPersonIDImg02, info.attorneyPowerUrl_file};
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null && new java.io.File(values[i]).isFile()) {
                Map<String, String> file = InsuredService.fileParams(new HashMap<String, String>(), values[i]);
                params.put(names[i], file.get("file"));
            } else if (values[i] != null) {
                params.put(names[i], values[i]);
            }
        }
        HttpUtils.post("enterprise/submitAuth", params, DtoResult.class, callBack);
    }

    /** One page (from 1) of the work orders of a hosting account of one kind (productId), newest first. */
    public void getGeneralOrderList(int accountId, String productId, String keyword, int page,
                                    AccountDataCallBack<DtoGeneralOrderList> callBack) {
        HttpUtils.post("trusteeship/workOrders", enterpriseParams("accountId", String.valueOf(accountId),
                "productId", productId == null ? "" : productId, "keyword", keyword == null ? "" : keyword,
                "page", String.valueOf(page)), DtoGeneralOrderList.class, callBack);
    }

    /** The kinds of the enterprise's other fees of a deal type (1 charge, 2 refund) (dataObject: code and name each). */
    public void getPaymentTypes(int dealType, AccountDataCallBack<DtoResult<List<EntityBusinessPersonPayment>>> callBack) {
        HttpUtils.post("enterprise/paymentTypes", enterpriseParams("dealType", String.valueOf(dealType)),
                new TypeToken<DtoResult<List<EntityBusinessPersonPayment>>>() {
                }.getType(), callBack);
    }

    /** One page of the enterprise's periods of the senior VIP service, newest first. */
    public void getVipServicePeriods(int pageIndex, AccountDataCallBack<DtoVipServicePeriodList> callBack) {
        HttpUtils.post("enterprise/vipPeriods", enterpriseParams("pageIndex", String.valueOf(pageIndex)),
                DtoVipServicePeriodList.class, callBack);
    }

    /** One page of the enterprise's messages, newest first. */
    public void getMessageList(int pageIndex, AccountDataCallBack<DtoMessage> callBack) {
        HttpUtils.post("enterprise/messages", enterpriseParams("pageIndex", String.valueOf(pageIndex)),
                DtoMessage.class, callBack);
    }

    /** Marks all of the enterprise's messages read. */
    public void markAllMessagesRead(AccountDataCallBack<DtoResult> callBack) {
        HttpUtils.post("enterprise/markAllMessagesRead", enterpriseParams(), DtoResult.class, callBack);
    }
}
