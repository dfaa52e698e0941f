package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoCounselorInfo;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncement;
import com.bradavik.agency.dto.DtoEnterpriseAnnouncementDetail;
import com.bradavik.agency.dto.DtoEnterpriseToken;
import com.bradavik.agency.dto.DtoEmployeeServiceInfo;
import com.bradavik.agency.dto.DtoEnterpriseShowItem;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.dto.DtoMyManageEnterprise;
import com.bradavik.agency.dto.DtoEnterpriseEmployeeList;
import com.bradavik.agency.dto.DtoEmployeeInvitationInfo;
import com.bradavik.agency.dto.DtoEmployeeDetailByEmployeeId;
import com.bradavik.agency.dto.DtoAddEnterpriseDetail;
import com.bradavik.agency.dto.DtoEnterpriseInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityByPrerequisiteEnterprise;
import com.bradavik.agency.entity.EntityInsured;
import com.bradavik.agency.entity.EntityUpdateEnterpriseInfo;
import com.bradavik.agency.entity.EntityUpdateManageEnterprise;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's enterprise calls. Each sends its request on the wire and hands the parsed answer to
 * the callback on the main thread.
 */
public class EnterpriseApi {

    private static EnterpriseApi instance;

    public static EnterpriseApi getInstance() {
        if (instance == null) {
            instance = new EnterpriseApi();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class EnterpriseApiCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public EnterpriseApiCallBack(Context context) {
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

    /** The enterprises the signed-in person administers (itemList). */
    public void loadEnterpriseInfo(EnterpriseApiCallBack<DtoMyManageEnterprise> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        HttpUtils.post("enterprise/myEnterprises", params, DtoMyManageEnterprise.class, callBack);
    }

    /** The person's employee state (currentStates, vocationalType, orgName) in the enterprise. */
    public void getApplicationInfo(int orgId, EnterpriseApiCallBack<DtoEmployeeServiceInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/applicationInfo", params, DtoEmployeeServiceInfo.class, callBack);
    }

    /** What the enterprise lets its employees see (address book and its fields, records, notices). */
    public void getShowItem(int orgId, EnterpriseApiCallBack<DtoEnterpriseShowItem> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getEnterpriseToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/showItem", params, DtoEnterpriseShowItem.class, callBack);
    }

    /** The token with which the person acts as administrator of the enterprise. */
    public void getEnterpriseToken(int orgId, EnterpriseApiCallBack<DtoEnterpriseToken> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/token", params, DtoEnterpriseToken.class, callBack);
    }

    /** One page of the enterprise's announcements, newest first; the token is the one of tokenType. */
    public void getAnnouncementList(ConstantTokenType tokenType, int orgId, int page,
                                    HttpUtils.ResultCallback<DtoEnterpriseAnnouncement> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AccountTopUpService.token(tokenType));
        params.put("orgId", String.valueOf(orgId));
        params.put("page", String.valueOf(page));
        HttpUtils.post("enterprise/announcementList", params, DtoEnterpriseAnnouncement.class, callBack);
    }

    /**
     * One announcement, read by the administrator (the enterprise token) or, without one, by an
     * employee of the enterprise the person acts in (the personal token and that orgId).
     */
    public void getAnnouncementDetail(int id, HttpUtils.ResultCallback<DtoEnterpriseAnnouncementDetail> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String enterpriseToken = BaseApplication.getEnterpriseToken();
        params.put("token", enterpriseToken != null && !enterpriseToken.isEmpty() ? enterpriseToken : BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(BaseApplication.preferences.getOrgId()));
        params.put("id", String.valueOf(id));
        HttpUtils.post("enterprise/announcementDetail", params, DtoEnterpriseAnnouncementDetail.class, callBack);
    }

    /** The person's name and ID card number as an employee of the enterprise (data[0], data[1]). */
    public void getOrgInfo(int orgId, EnterpriseApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("enterprise/orgInfo", params, DtoResult.class, callBack);
    }

    /** The counselor who serves the enterprise's employees, asked for by the employee. */
    public void getCounselor(int orgId, EnterpriseApiCallBack<DtoCounselorInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("counselor/info", params, DtoCounselorInfo.class, callBack);
    }

    /** The employee's space in the enterprise (item) and its counselor (sysmemberitem). */
    public void getEnterpriseSpace(int orgId, EnterpriseApiCallBack<DtoEnterpriseSpace> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/space", params, DtoEnterpriseSpace.class, callBack);
    }

    /** Saves the part (type: 1 name, 2 ID card, 3 household, 4 bank card, 5 contact) of the person's own employee record. */
    public void updateInsured(int type, int userId, EntityInsured insured, EnterpriseApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("type", String.valueOf(type));
        params.put("userId", String.valueOf(userId));
        params.put("employeeId", String.valueOf(insured.employeeId));
        params.put("name", insured.name);
        params.put("identityCard", insured.identityCard);
        params.put("fromCityId", String.valueOf(insured.fromCityId));
        params.put("registeredResidenceId", String.valueOf(insured.registeredResidenceId));
        params.put("bankAccountName", insured.bankAccountName);
        params.put("bankCode", insured.bankCode);
        params.put("bankFullname", insured.bankFullname);
        params.put("bankCardNo", insured.bankCardNo);
        params.put("email", insured.email);
        params.put("qqNo", insured.qqNo);
        params.put("wechatNo", insured.wechatNo);
        params.put("telephoneNo", insured.telephoneNo);
        params.put("address", insured.address);
        HttpUtils.post("employee/update", params, DtoResult.class, callBack);
    }

    /** One page of the employee's colleagues in a department (groupId 0: the enterprise), or those matching keyword. */
    public void getEmployeeList(int orgId, int page, int groupId, String keyword,
                                EnterpriseApiCallBack<DtoEnterpriseEmployeeList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        params.put("page", String.valueOf(page));
        params.put("groupId", String.valueOf(groupId));
        params.put("keyword", keyword);
        HttpUtils.post("employee/colleagues", params, DtoEnterpriseEmployeeList.class, callBack);
    }

    /** The enterprise's departments and head count, as its employee sees them. */
    public void getEnterpriseGroupList(int orgId, EnterpriseApiCallBack<DtoEnterpriseEmployeeList> callBack) {
        getEmployeeList(orgId, 1, 0, "", callBack);
    }

    /** The invitation with which an employee invites colleagues to the enterprise. */
    public void getEmployeeInvitationInfo(int orgId, EnterpriseApiCallBack<DtoEmployeeInvitationInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/invitationInfo", params, DtoEmployeeInvitationInfo.class, callBack);
    }

    /** A colleague's contact card, as the employee sees it. */
    public void getEmployeeDetail(int employeeId, DtoRequestCallBack<DtoEmployeeDetailByEmployeeId> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("employeeId", String.valueOf(employeeId));
        HttpUtils.post("employee/colleagueDetail", params, DtoEmployeeDetailByEmployeeId.class, callBack);
    }

    /** An enterprise as the person joining it (or working in it) sees it. */
    public void getEnterpriseDetail(int orgId, EnterpriseApiCallBack<DtoAddEnterpriseDetail> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/enterpriseDetail", params, DtoAddEnterpriseDetail.class, callBack);
    }

    /** The enterprises in the service that fit what the person filled in for the enterprise of code. */
    public void getEnterpriseByCode(String code, EnterpriseApiCallBack<DtoResult<List<EntityByPrerequisiteEnterprise>>> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("code", code);
        HttpUtils.post("employee/enterpriseByCode", params,
                new com.google.gson.reflect.TypeToken<DtoResult<List<EntityByPrerequisiteEnterprise>>>() {
                }.getType(), callBack);
    }

    /** The enterprise's service record and counselor, as one joining it sees them. */
    public void getEnterpriseInfo(int orgId, EnterpriseApiCallBack<DtoEnterpriseInfo> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/orgInfo", params, DtoEnterpriseInfo.class, callBack);
    }

    /** Withdraws the person's waiting application to join the enterprise. */
    public void cancelApplication(int orgId, EnterpriseApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        HttpUtils.post("employee/cancelApplication", params, DtoResult.class, callBack);
    }

    /** Creates an enterprise that the person administers from then on. */
    public void createEnterprise(EntityUpdateManageEnterprise info, EnterpriseApiCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgFullName", info.orgFullName);
        params.put("orgShortName", info.orgShortName);
        params.put("provinceID", String.valueOf(info.provinceID));
        params.put("cityID", String.valueOf(info.cityID));
        params.put("countyID", String.valueOf(info.countyID));
        params.put("companyAddress", info.companyAddress == null ? "" : info.companyAddress);
        params.put("contactPerson", info.contactPerson);
        params.put("contactTel", info.contactTel);
        params.put("email", info.email == null ? "" : info.email);
        HttpUtils.post("enterprise/create", params, DtoResult.class, callBack);
    }

    /** Records the employer the person filled in (the person's job there and the HR). */
    public void addEnterprise(EntityUpdateEnterpriseInfo info, EnterpriseApiCallBack<DtoResult> callBack) {
        HttpUtils.post("employee/addEnterprise", employerParams(info), DtoResult.class, callBack);
    }

    /** Saves the changes to an employer the person filled in before (info.orgID). */
    public void updateEnterprise(EntityUpdateEnterpriseInfo info, EnterpriseApiCallBack<DtoResult> callBack) {
        HttpUtils.post("employee/updateEnterprise", employerParams(info), DtoResult.class, callBack);
    }

    private static Map<String, String> employerParams(EntityUpdateEnterpriseInfo info) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgID", String.valueOf(info.orgID));
        params.put("vocationalType", String.valueOf(info.vocationalType));
        params.put("name", info.name);
        params.put("position", info.position);
        params.put("companyName", info.companyName);
        params.put("companyAddress", info.companyAddress);
        params.put("provinceID", String.valueOf(info.provinceID));
        params.put("cityID", String.valueOf(info.cityID));
        params.put("countyID", String.valueOf(info.countyID));
        params.put("hrName", info.hrName);
        params.put("hrTel", info.hrTel);
        return params;
    }
}
