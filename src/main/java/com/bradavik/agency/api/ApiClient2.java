package com.bradavik.agency.api;

import com.bradavik.agency.dto.DtoBusinessPersonList;
import com.bradavik.agency.dto.DtoBusinessSAIManifestList;
import com.bradavik.agency.dto.DtoEnterpriseBusinessManifestList;
import com.bradavik.agency.dto.DtoOtherFeeList;
import com.bradavik.agency.dto.DtoServiceFeeManifestItemList;
import com.bradavik.agency.dto.DtoServiceFeeManifestList;
import com.bradavik.agency.dto.DtoSpecialServiceOrderList;
import com.bradavik.agency.utils.HttpUtils;

/**
 * The server's calls of the enterprise's bills and manifests. Each sends its request with the
 * enterprise token and hands the parsed answer to the callback on the main thread.
 */
public class ApiClient2 {

    private static ApiClient2 instance;

    public static ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    /** The businesses of a month ("yyyy-MM") with their totals. */
    public void getBusinessManifest(String month, MyCallBack<DtoEnterpriseBusinessManifestList> callBack) {
        HttpUtils.post("enterprise/businessManifest", AccountDataManager.enterpriseParams("month", month),
                DtoEnterpriseBusinessManifestList.class, callBack);
    }

    /** The businesses still to pay on a day ("yyyy-MM-dd") with their totals and the balance. */
    public void getShouldPayBill(String date, MyCallBack<DtoEnterpriseBusinessManifestList> callBack) {
        HttpUtils.post("enterprise/shouldPayBill", AccountDataManager.enterpriseParams("date", date),
                DtoEnterpriseBusinessManifestList.class, callBack);
    }

    /** One page of the people whose businesses of the date were paid; keyword searches name or mobile. */
    public void queryPersonSuccessManifest(String date, String keyword, int page,
                                           DtoRequestCallBack<DtoBusinessPersonList> callBack) {
        queryPersonManifest(date, keyword, page, "1", callBack);
    }

    /** One page of the people whose businesses of the date are not paid; keyword searches name or mobile. */
    public void queryPersonFailManifest(String date, String keyword, int page,
                                        DtoRequestCallBack<DtoBusinessPersonList> callBack) {
        queryPersonManifest(date, keyword, page, "0", callBack);
    }

    private void queryPersonManifest(String date, String keyword, int page, String paid,
                                     DtoRequestCallBack<DtoBusinessPersonList> callBack) {
        HttpUtils.post("enterprise/personManifest", AccountDataManager.enterpriseParams("date", date,
                "keyword", keyword == null ? "" : keyword, "page", String.valueOf(page), "paid", paid),
                DtoBusinessPersonList.class, callBack);
    }

    /** One page of the general orders of a month ("yyyy-MM") with their fees. */
    public void getHistoryOrderFeeList(String month, int page, MyCallBack<DtoSpecialServiceOrderList> callBack) {
        HttpUtils.post("enterprise/orderFees", AccountDataManager.enterpriseParams("date", month,
                "page", String.valueOf(page), "history", "1"), DtoSpecialServiceOrderList.class, callBack);
    }

    /** One page of the general orders still to pay on a day ("yyyy-MM-dd"). */
    public void getShouldPayOrderFeeList(String date, int page, MyCallBack<DtoSpecialServiceOrderList> callBack) {
        HttpUtils.post("enterprise/orderFees", AccountDataManager.enterpriseParams("date", date,
                "page", String.valueOf(page), "history", "0"), DtoSpecialServiceOrderList.class, callBack);
    }

    public void querySuccessManifestBZ0001(String date, String keyword, int cityId, int page,
                                           DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0001", "1", date, keyword, cityId, page, callBack);
    }

    public void querySuccessManifestBZ0002(String date, String keyword, int cityId, int page,
                                           DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0002", "1", date, keyword, cityId, page, callBack);
    }

    public void querySuccessManifestBZ0003(String date, String keyword, int cityId, int page,
                                           DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0003", "1", date, keyword, cityId, page, callBack);
    }

    public void querySuccessManifestBZ0008(String date, String keyword, int cityId, int page,
                                           DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0008", "1", date, keyword, cityId, page, callBack);
    }

    public void querySuccessManifestBZ0009(String date, String keyword, int cityId, int page,
                                           DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0009", "1", date, keyword, cityId, page, callBack);
    }

    public void queryFailManifestBZ0001(String date, String keyword, int cityId, int page,
                                        DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0001", "0", date, keyword, cityId, page, callBack);
    }

    public void queryFailManifestBZ0002(String date, String keyword, int cityId, int page,
                                        DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0002", "0", date, keyword, cityId, page, callBack);
    }

    public void queryFailManifestBZ0003(String date, String keyword, int cityId, int page,
                                        DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0003", "0", date, keyword, cityId, page, callBack);
    }

    public void queryFailManifestBZ0008(String date, String keyword, int cityId, int page,
                                        DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0008", "0", date, keyword, cityId, page, callBack);
    }

    public void queryFailManifestBZ0009(String date, String keyword, int cityId, int page,
                                        DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        queryAgencyManifest("BZ0009", "0", date, keyword, cityId, page, callBack);
    }

    /** One page of the people of one business (bizCode) of the date, paid ("1") or not ("0"); cityId 0: all cities. */
    private void queryAgencyManifest(String bizCode, String paid, String date, String keyword, int cityId, int page,
                                     DtoRequestCallBack<DtoBusinessSAIManifestList> callBack) {
        HttpUtils.post("enterprise/agencyManifest", AccountDataManager.enterpriseParams("bizCode", bizCode,
                "paid", paid, "date", date, "keyword", keyword == null ? "" : keyword,
                "cityId", String.valueOf(cityId), "page", String.valueOf(page)), DtoBusinessSAIManifestList.class, callBack);
    }

    /** One page of the other fees of a month; dealType 0 all, 1 charges, 2 refunds; keyword: a fee kind's code. */
    public void getHistoryOtherFeeList(String month, int page, int dealType, String keyword,
                                       DtoRequestCallBack<DtoOtherFeeList> callBack) {
        queryOtherFees("1", month, page, dealType, keyword, callBack);
    }

    /** One page of the other fees still to pay on a day, filtered as getHistoryOtherFeeList. */
    public void getOtherFeeList(String date, int page, int dealType, String keyword,
                                DtoRequestCallBack<DtoOtherFeeList> callBack) {
        queryOtherFees("0", date, page, dealType, keyword, callBack);
    }

    private void queryOtherFees(String history, String date, int page, int dealType, String keyword,
                                DtoRequestCallBack<DtoOtherFeeList> callBack) {
        HttpUtils.post("enterprise/otherFees", AccountDataManager.enterpriseParams("history", history,
                "date", date, "page", String.valueOf(page), "dealType", String.valueOf(dealType),
                "keyword", keyword == null ? "" : keyword), DtoOtherFeeList.class, callBack);
    }

    /** The service fees of a month, one row per business and city; cityId 0: all cities, page 0: all rows. */
    public void getHistoryServiceFeeList(String month, int cityId, int page,
                                         DtoRequestCallBack<DtoServiceFeeManifestList> callBack) {
        HttpUtils.post("enterprise/serviceFees", AccountDataManager.enterpriseParams("history", "1", "date", month,
                "cityId", String.valueOf(cityId), "page", String.valueOf(page)), DtoServiceFeeManifestList.class, callBack);
    }

    /** The service fees still to pay on a day, as getHistoryServiceFeeList. */
    public void getServiceFeeList(String date, int cityId, int page,
                                  DtoRequestCallBack<DtoServiceFeeManifestList> callBack) {
        HttpUtils.post("enterprise/serviceFees", AccountDataManager.enterpriseParams("history", "0", "date", date,
                "cityId", String.valueOf(cityId), "page", String.valueOf(page)), DtoServiceFeeManifestList.class, callBack);
    }

    /** The people of one service-fee row (city, business kind) of a month. */
    public void getHistoryServiceFeeDetail(String month, int cityId, int bizCodeType,
                                           DtoRequestCallBack<DtoServiceFeeManifestItemList> callBack) {
        HttpUtils.post("enterprise/serviceFeeDetail", AccountDataManager.enterpriseParams("history", "1", "date", month,
                "cityId", String.valueOf(cityId), "bizCodeType", String.valueOf(bizCodeType)),
                DtoServiceFeeManifestItemList.class, callBack);
    }

    /** The people of one service-fee row still to pay on a day. */
    public void getServiceFeeDetail(String date, int cityId, int bizCodeType,
                                    DtoRequestCallBack<DtoServiceFeeManifestItemList> callBack) {
        HttpUtils.post("enterprise/serviceFeeDetail", AccountDataManager.enterpriseParams("history", "0", "date", date,
                "cityId", String.valueOf(cityId), "bizCodeType", String.valueOf(bizCodeType)),
                DtoServiceFeeManifestItemList.class, callBack);
    }
}
