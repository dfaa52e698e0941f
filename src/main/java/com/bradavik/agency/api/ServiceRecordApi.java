package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoServiceRecord;
import com.bradavik.agency.dto.DtoServiceRecordDetail;
import com.bradavik.agency.dto.DtoServiceRecordItem;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about the person's own service records: the summary per business, the
 * paid months of a business and one month's detail. Each call sends its request on the wire and
 * hands the parsed answer to the callback on the main thread.
 */
public class ServiceRecordApi {

    private static ServiceRecordApi instance;

    public static ServiceRecordApi getInstance() {
        if (instance == null) {
            instance = new ServiceRecordApi();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ServiceRecordApiCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ServiceRecordApiCallBack(Context context) {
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

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        return params;
    }

    /** The person's name, ID card number and one summary per business (ReqBusinessType 1..3). */
    public void getServiceRecord(ServiceRecordApiCallBack<DtoServiceRecord> callBack) {
        HttpUtils.post("serviceRecord/summary", params(), DtoServiceRecord.class, callBack);
    }

    private void getRecordList(int businessType, int page, String idNo, ServiceRecordApiCallBack<DtoServiceRecordItem> callBack) {
        Map<String, String> params = params();
        params.put("businessType", String.valueOf(businessType));
        params.put("page", String.valueOf(page));
        params.put("idNo", idNo == null ? "" : idNo);
        HttpUtils.post("serviceRecord/list", params, DtoServiceRecordItem.class, callBack);
    }

    public void getSiRecordList(int page, String idNo, ServiceRecordApiCallBack<DtoServiceRecordItem> callBack) {
        getRecordList(1, page, idNo, callBack);
    }

    public void getAfRecordList(int page, String idNo, ServiceRecordApiCallBack<DtoServiceRecordItem> callBack) {
        getRecordList(2, page, idNo, callBack);
    }

    public void getItRecordList(int page, String idNo, ServiceRecordApiCallBack<DtoServiceRecordItem> callBack) {
        getRecordList(3, page, idNo, callBack);
    }

    private void queryDetail(int businessType, int bilingId, ServiceRecordApiCallBack<DtoServiceRecordDetail> callBack) {
        Map<String, String> params = params();
        params.put("businessType", String.valueOf(businessType));
        params.put("bilingId", String.valueOf(bilingId));
        HttpUtils.post("serviceRecord/detail", params, DtoServiceRecordDetail.class, callBack);
    }

    public void querySiDetail(int bilingId, ServiceRecordApiCallBack<DtoServiceRecordDetail> callBack) {
        queryDetail(1, bilingId, callBack);
    }

    public void queryAfDetail(int bilingId, ServiceRecordApiCallBack<DtoServiceRecordDetail> callBack) {
        queryDetail(2, bilingId, callBack);
    }

    public void queryItDetail(int bilingId, ServiceRecordApiCallBack<DtoServiceRecordDetail> callBack) {
        queryDetail(3, bilingId, callBack);
    }
}
