package com.bradavik.agency.service;

import com.bradavik.agency.api.ApiService;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoGeneralOrderAllTypeList;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's list of the general services one can apply for. Each call sends its request on the
 * wire and hands the parsed answer to the callback on the main thread.
 */
public class GeneralOrderService {

    private static GeneralOrderService instance;

    public static GeneralOrderService getInstance() {
        if (instance == null) {
            instance = new GeneralOrderService();
        }
        return instance;
    }

    /** Every kind of general service, with how many orders the signed-in person has of each. */
    public void getAllTypeList(ApiService.ApiServiceCallBack<DtoGeneralOrderAllTypeList> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        String token = BaseApplication.getPersonalToken();
        params.put("token", token == null ? "" : token);
        HttpUtils.post("generalOrder/types", params, DtoGeneralOrderAllTypeList.class, callBack);
    }
}
