package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoGeneralOrderCanCancel;
import com.bradavik.agency.dto.DtoGeneralOrderDetail;
import com.bradavik.agency.dto.DtoGeneralOrderList;
import com.bradavik.agency.dto.DtoGeneralOrderMessageList;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentDetail;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentRecordList;
import com.bradavik.agency.dto.DtoGeneralOrderPaymentStatus;
import com.bradavik.agency.dto.DtoGeneralOrderRelatedFileList;
import com.bradavik.agency.dto.DtoGeneralOrderResultDetail;
import com.bradavik.agency.dto.DtoGeneralOrderResultList;
import com.bradavik.agency.dto.DtoMoneyAccount;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoUploadFile;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's calls about general service orders. Each call sends its request on the wire and
 * hands the parsed answer to the callback on the main thread.
 */
public class ApiService {

    private static ApiService instance;

    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ApiServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ApiServiceCallBack(Context context) {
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

    /** The token the server knows the caller by, for the identity the screen acts as. */
    static Map<String, String> params(ConstantTokenType tokenType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        return params;
    }

    /** One page (from 1) of the caller's general service orders of a product ("0" for all), newest first. */
    public void getGeneralOrderList(ConstantTokenType tokenType, String productId, int page,
                                    ApiServiceCallBack<DtoGeneralOrderList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("productId", productId);
        params.put("page", String.valueOf(page));
        HttpUtils.post("generalOrder/list", params, DtoGeneralOrderList.class, callBack);
    }

    /** Applies for a general service: the product, how to reach the caller, what is wanted; the answer holds the new order. */
    public void applyGeneralService(ConstantTokenType tokenType, String productId, String phone, String email,
                                    String remark, String attribution, ApiServiceCallBack<DtoGeneralOrderDetail> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("productId", productId);
        params.put("phone", phone);
        params.put("email", email);
        params.put("remark", remark);
        params.put("attribution", attribution == null ? "" : attribution);
        HttpUtils.post("generalOrder/apply", params, DtoGeneralOrderDetail.class, callBack);
    }

    /** The caller's balance, and in currorcextMoney what the caller's orders of the product still have to pay. */
    public void loadAccountInfo(ConstantTokenType tokenType, String productId, ApiServiceCallBack<DtoMoneyAccount> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("productId", productId);
        HttpUtils.post("generalOrder/accountInfo", params, DtoMoneyAccount.class, callBack);
    }

    /** One order: its product, state, description and the people on it. */
    public void getOrderDetail(ConstantTokenType tokenType, String orderId, ApiServiceCallBack<DtoGeneralOrderDetail> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        HttpUtils.post("generalOrder/detail", params, DtoGeneralOrderDetail.class, callBack);
    }

    /** Whether the order may be closed (status "1") or deleted (status "2") now; "0" neither. */
    public void getOrderCanCancel(ConstantTokenType tokenType, String orderId, ApiServiceCallBack<DtoGeneralOrderCanCancel> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        HttpUtils.post("generalOrder/canCancel", params, DtoGeneralOrderCanCancel.class, callBack);
    }

    /** Closes the order. */
    public void closeOrder(ConstantTokenType tokenType, String orderId, ApiServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        HttpUtils.post("generalOrder/close", params, DtoResult.class, callBack);
    }

    /** Deletes a closed order. */
    public void deleteOrder(ConstantTokenType tokenType, String orderId, ApiServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        HttpUtils.post("generalOrder/delete", params, DtoResult.class, callBack);
    }

    /**
     * The talk about an order, oldest first: direction 1 the records after lastRecordId (the
     * latest page when it is empty), direction 0 the page before it.
     */
    public void getOrderMessages(ConstantTokenType tokenType, String orderId, String lastRecordId, int direction,
                                 ApiServiceCallBack<DtoGeneralOrderMessageList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("lastRecordId", lastRecordId == null ? "" : lastRecordId);
        params.put("direction", String.valueOf(direction));
        HttpUtils.post("generalOrder/messages", params, DtoGeneralOrderMessageList.class, callBack);
    }

    /** Adds the caller's words to the talk about an order; the answer lists the new record. */
    public void sendMessage(ConstantTokenType tokenType, String orderId, String content,
                            ApiServiceCallBack<DtoGeneralOrderMessageList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("content", content);
        HttpUtils.post("generalOrder/sendMessage", params, DtoGeneralOrderMessageList.class, callBack);
    }

    /** Adds an uploaded file (its server path) to the talk about an order; the answer lists the new record. */
    public void addFileMessage(ConstantTokenType tokenType, String orderId, DtoUploadFile file, String fileName,
                               String title, ApiServiceCallBack<DtoGeneralOrderMessageList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("filePath", file.filepath);
        params.put("imgPreviewPath", file.imgPreviewPath == null ? "" : file.imgPreviewPath);
        params.put("imgThumbnailPath", file.imgThumbnailPath == null ? "" : file.imgThumbnailPath);
        params.put("fileName", fileName);
        params.put("title", title);
        HttpUtils.post("generalOrder/addFile", params, DtoGeneralOrderMessageList.class, callBack);
    }

    /** Deletes one of the caller's records of the talk. */
    public void deleteMessage(ConstantTokenType tokenType, String recordId, ApiServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("recordId", recordId);
        HttpUtils.post("generalOrder/deleteMessage", params, DtoResult.class, callBack);
    }

    /** One page (from 1) of the handling results of an order, newest first. */
    public void getResultList(ConstantTokenType tokenType, String orderId, int page,
                              ApiServiceCallBack<DtoGeneralOrderResultList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("page", String.valueOf(page));
        HttpUtils.post("generalOrder/results", params, DtoGeneralOrderResultList.class, callBack);
    }

    /** One handling result with its files. */
    public void getHandleResultDetail(ConstantTokenType tokenType, String resultId,
                                      ApiServiceCallBack<DtoGeneralOrderResultDetail> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("resultId", resultId);
        HttpUtils.post("generalOrder/resultDetail", params, DtoGeneralOrderResultDetail.class, callBack);
    }

    /** One page (from 1) of the payments of an order, newest first, with the order's totals. */
    public void getPaymentRecords(ConstantTokenType tokenType, String orderId, int page,
                                  ApiServiceCallBack<DtoGeneralOrderPaymentRecordList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("page", String.valueOf(page));
        HttpUtils.post("generalOrder/payments", params, DtoGeneralOrderPaymentRecordList.class, callBack);
    }

    /** One payment notice with its items. */
    public void getPaymentDetail(ConstantTokenType tokenType, String paymentId,
                                 ApiServiceCallBack<DtoGeneralOrderPaymentDetail> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("paymentId", paymentId);
        HttpUtils.post("generalOrder/paymentDetail", params, DtoGeneralOrderPaymentDetail.class, callBack);
    }

    /** Pays a payment notice from the caller's account; the answer holds its new state. */
    public void payOrder(ConstantTokenType tokenType, String paymentId, ApiServiceCallBack<DtoGeneralOrderPaymentStatus> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("paymentId", paymentId);
        HttpUtils.post("generalOrder/pay", params, DtoGeneralOrderPaymentStatus.class, callBack);
    }

    /** One page (from 1) of the files of an order, newest first. */
    public void getRelatedDocuments(ConstantTokenType tokenType, String orderId, int page,
                                    ApiServiceCallBack<DtoGeneralOrderRelatedFileList> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("orderId", orderId);
        params.put("page", String.valueOf(page));
        HttpUtils.post("generalOrder/documents", params, DtoGeneralOrderRelatedFileList.class, callBack);
    }

    /** Uploads the file at path; the answer holds where the server keeps it. */
    public void uploadFile(ConstantTokenType tokenType, String path, ApiServiceCallBack<DtoUploadFile> callBack) {
        HttpUtils.post("generalOrder/uploadFile", InsuredService.fileParams(params(tokenType), path),
                DtoUploadFile.class, callBack);
    }

    /** Applies for a work order of a hosting account (accountId): the product, how to reach the caller, what is wanted. */
    public void submitAccountWorkOrder(int accountId, ConstantTokenType tokenType, String productId, String phone,
                                       String email, String remark, String attribution,
                                       ApiServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = params(tokenType);
        params.put("accountId", String.valueOf(accountId));
        params.put("productId", productId);
        params.put("phone", phone);
        params.put("email", email);
        params.put("remark", remark);
        params.put("attribution", attribution == null ? "" : attribution);
        HttpUtils.post("workOrder/apply", params, DtoResult.class, callBack);
    }

    /** Applies for a work order of no hosting account (e.g. the senior VIP service). */
    public void submitWorkOrder(ConstantTokenType tokenType, String productId, String phone, String email,
                                String remark, String attribution, ApiServiceCallBack<DtoResult> callBack) {
        submitAccountWorkOrder(0, tokenType, productId, phone, email, remark, attribution, callBack);
    }
}
