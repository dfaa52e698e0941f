package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoServicePeriodList;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about the caller's agency records: the service periods of an insured
 * person's business. Each call sends its request on the wire and hands the parsed answer to the
 * callback on the main thread.
 */
public class AgencyRecordService2 {

    private static AgencyRecordService2 instance;

    public static AgencyRecordService2 getInstance() {
        if (instance == null) {
            instance = new AgencyRecordService2();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class AgencyRecordService2CallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public AgencyRecordService2CallBack(Context context) {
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

    static Map<String, String> params() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        return params;
    }

    /** The service periods of an insured person's business (bizCode BZ0001..BZ0003), newest first. */
    public void loadServicePeriodList(String employeeId, String bizCode,
                                      AgencyRecordService2CallBack<DtoServicePeriodList> callBack) {
        Map<String, String> params = params();
        params.put("employeeId", employeeId);
        params.put("bizCode", bizCode);
        HttpUtils.post("insured/servicePeriods", params, DtoServicePeriodList.class, callBack);
    }
}
