package com.bradavik.agency.api;

import com.bradavik.agency.dto.DtoBusinessPersonList;
import com.bradavik.agency.dto.DtoEnterpriseBusinessManifestList;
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
}
