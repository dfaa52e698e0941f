package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoAllOrders;
import com.bradavik.agency.dto.DtoIsInServicePeriod;
import com.bradavik.agency.dto.DtoParameterForCreateServiceFeeOrder;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoServiceFeeOrderDetail;
import com.bradavik.agency.dto.DtoServiceFeeOrders;
import com.bradavik.agency.dto.DtoServicePeriodDetail;
import com.bradavik.agency.dto.DtoServicePeriodList;
import com.bradavik.agency.entity.EntityServiceFeeParams;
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

    /**
     * Whether the month ("Y-M") of an insured person's business in the city lies in a service
     * period, and the fee (money) of the period to buy (length months) when it does not.
     */
    public void loadServiceFee(String employeeId, int toCityId, String bizCode, String yearMonth, int businessType,
                               AgencyRecordService2CallBack<DtoIsInServicePeriod> callBack) {
        Map<String, String> params = params();
        params.put("employeeId", employeeId);
        params.put("toCityId", String.valueOf(toCityId));
        params.put("bizCode", bizCode);
        params.put("yearMonth", yearMonth);
        params.put("businessType", String.valueOf(businessType));
        HttpUtils.post("serviceFee/amount", params, DtoIsInServicePeriod.class, callBack);
    }

    /** Orders the service period of the params (from beginYear/beginMonth, duration months). */
    public void saveServiceFee(EntityServiceFeeParams feeParams, AgencyRecordService2CallBack<DtoResult> callBack) {
        HttpUtils.post("serviceFee/create", feeParams(feeParams), DtoResult.class, callBack);
    }

    /**
     * The caller's orders of all businesses, one row (EntityAllOrders) per business with its
     * order count: social security, housing fund, income tax, service fee, general services and
     * deposits.
     */
    public void loadAllOrders(AgencyRecordService2CallBack<DtoAllOrders> callBack) {
        HttpUtils.post("order/all", params(), DtoAllOrders.class, callBack);
    }

    /**
     * One page (from 1) of the caller's service-fee orders, newest first; employeeId 0 for all
     * its insured people.
     */
    public void loadServiceFeeOrders(int employeeId, int page,
                                     AgencyRecordService2CallBack<DtoServiceFeeOrders> callBack) {
        Map<String, String> params = params();
        params.put("employeeId", String.valueOf(employeeId));
        params.put("page", String.valueOf(page));
        HttpUtils.post("serviceFee/orders", params, DtoServiceFeeOrders.class, callBack);
    }

    /** One of the caller's service-fee orders. */
    public void loadServiceFeeOrderDetail(String serviceFeeOrderId,
                                          AgencyRecordService2CallBack<DtoServiceFeeOrderDetail> callBack) {
        Map<String, String> params = params();
        params.put("serviceFeeOrderId", serviceFeeOrderId);
        HttpUtils.post("serviceFee/orderDetail", params, DtoServiceFeeOrderDetail.class, callBack);
    }

    /** Deletes a service-fee charge that is not processed yet. */
    public void deleteServiceFeeOrder(String serviceFeeOrderId, AgencyRecordService2CallBack<DtoResult> callBack) {
        Map<String, String> params = params();
        params.put("serviceFeeOrderId", serviceFeeOrderId);
        HttpUtils.post("serviceFee/deleteOrder", params, DtoResult.class, callBack);
    }

    /** One service period (bought service fee) with its deductions and refunds. */
    public void loadServicePeriodDetail(long servicePeriodId,
                                        AgencyRecordService2CallBack<DtoServicePeriodDetail> callBack) {
        Map<String, String> params = params();
        params.put("servicePeriodId", String.valueOf(servicePeriodId));
        HttpUtils.post("serviceFee/periodDetail", params, DtoServicePeriodDetail.class, callBack);
    }

    /** Deletes a service period that is not effective yet and has nothing deducted. */
    public void deleteServicePeriod(long servicePeriodId, AgencyRecordService2CallBack<DtoResult> callBack) {
        Map<String, String> params = params();
        params.put("servicePeriodId", String.valueOf(servicePeriodId));
        HttpUtils.post("serviceFee/deletePeriod", params, DtoResult.class, callBack);
    }

    /**
     * The durations a service period can be bought for in the city and their fees, and the
     * earliest start month (beginDate).
     */
    public void loadFeeParams(int cityId, int businessType, String bizCode,
                              AgencyRecordService2CallBack<DtoParameterForCreateServiceFeeOrder> callBack) {
        Map<String, String> params = params();
        params.put("cityId", String.valueOf(cityId));
        params.put("businessType", String.valueOf(businessType));
        params.put("bizCode", bizCode);
        HttpUtils.post("serviceFee/params", params, DtoParameterForCreateServiceFeeOrder.class, callBack);
    }

    /** Changes the start, duration and auto-extension of the params' service period. */
    public void updateServiceFeeOrder(EntityServiceFeeParams feeParams, AgencyRecordService2CallBack<DtoResult> callBack) {
        HttpUtils.post("serviceFee/update", feeParams(feeParams), DtoResult.class, callBack);
    }

    static Map<String, String> feeParams(EntityServiceFeeParams feeParams) {
        Map<String, String> params = params();
        params.put("employeeId", feeParams.employeeId);
        params.put("employeeName", feeParams.employeeName == null ? "" : feeParams.employeeName);
        params.put("insuredCityId", String.valueOf(feeParams.insuredCityId));
        params.put("insuredCityName", feeParams.insuredCityName == null ? "" : feeParams.insuredCityName);
        params.put("bizCode", feeParams.bizCode);
        params.put("businessType", String.valueOf(feeParams.businessType));
        params.put("beginYear", feeParams.beginYear);
        params.put("beginMonth", feeParams.beginMonth);
        params.put("duration", String.valueOf(feeParams.duration));
        params.put("isAutoCreate", String.valueOf(feeParams.isAutoCreate));
        params.put("servicePeriodId", String.valueOf(feeParams.servicePeriodId));
        return params;
    }
}
