package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoQRCode;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.dto.DtoWXIsBind;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's WeChat official-account calls. Each sends its request on the wire and hands the
 * parsed answer to the callback on the main thread.
 */
public class ApiManager {

    private static ApiManager instance;

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class ApiManagerCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public ApiManagerCallBack(Context context) {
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

    /** Whether the person has bound the official account of that type (2: the service account). */
    public void getBindStatus(int type, ApiManagerCallBack<DtoWXIsBind> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("type", String.valueOf(type));
        HttpUtils.post("wechat/bindStatus", params, DtoWXIsBind.class, callBack);
    }

    /** The QR code (base64 of its picture) with which the person binds WeChat account type type. */
    public void requestQrCode(int type, ApiManagerCallBack<DtoQRCode> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("type", String.valueOf(type));
        HttpUtils.post("wechat/qrCode", params, DtoQRCode.class, callBack);
    }

    /** Ends the person's binding of WeChat account type type. */
    public void unbindWeChat(int type, ApiManagerCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("type", String.valueOf(type));
        HttpUtils.post("wechat/unbind", params, DtoResult.class, callBack);
    }
}
