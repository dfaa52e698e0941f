package com.bradavik.agency.api;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseBusinessRecord;
import com.bradavik.agency.utils.HttpUtils;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's records of an employee's agency business in the enterprise: social security (1),
 * housing fund (2) and income tax (3), a page at a time, with the months and amount paid in all.
 */
public class BusinessRecordApi {

    private static BusinessRecordApi instance;

    public static BusinessRecordApi getInstance() {
        if (instance == null) {
            instance = new BusinessRecordApi();
        }
        return instance;
    }

    public void getSIRecords(int page, int orgId, long employeeId, DtoRequestCallBack<DtoEnterpriseBusinessRecord> callBack) {
        getRecords(1, page, orgId, employeeId, callBack);
    }

    public void getAFRecords(int page, int orgId, long employeeId, DtoRequestCallBack<DtoEnterpriseBusinessRecord> callBack) {
        getRecords(2, page, orgId, employeeId, callBack);
    }

    public void getITRecords(int page, int orgId, long employeeId, DtoRequestCallBack<DtoEnterpriseBusinessRecord> callBack) {
        getRecords(3, page, orgId, employeeId, callBack);
    }

    private void getRecords(int businessType, int page, int orgId, long employeeId,
                            DtoRequestCallBack<DtoEnterpriseBusinessRecord> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("businessType", String.valueOf(businessType));
        params.put("page", String.valueOf(page));
        params.put("orgId", String.valueOf(orgId));
        params.put("employeeId", String.valueOf(employeeId));
        HttpUtils.post("employee/records", params, DtoEnterpriseBusinessRecord.class, callBack);
    }

    /**
     * The older home's service state of the employee in the enterprise: siStatus, afStatus and
     * itStatus (with their data) and the enterprise's counselor (counselorInfo).
     */
    public void loadServiceRecord(int orgId, long employeeId, WebApiHttpRespTxtHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        params.put("employeeId", String.valueOf(employeeId));
        HttpUtils.<JsonObject>post("employee/serviceRecord", params, JsonObject.class, handler);
    }

    /** One page of the caller's colleagues in the enterprise (itemList), pageSize at a time. */
    public void loadEmployeeList(int orgId, int page, int pageSize, WebApiHttpRespTxtHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("orgId", String.valueOf(orgId));
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        HttpUtils.<JsonObject>post("employee/colleagues", params, JsonObject.class, handler);
    }

    /** The enterprises the caller administers, as a JSON array. */
    public void loadEnterpriseList(WebApiHttpRespTxtHandler handler) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        handler.member = "itemList";
        HttpUtils.<JsonObject>post("enterprise/myEnterprises", params, JsonObject.class, handler);
    }
}
