package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's account and insured-person calls. Each sends its request on the wire and hands
 * the parsed answer to the callback on the main thread.
 */
public class InsuredService {
    /** What a code is sent for; a name used twice for one purpose has one value. */
    public static final int CODE_TYPE_REGISTER = 1;
    public static final int REGISTER_CODE_TYPE = CODE_TYPE_REGISTER;
    public static final int CODE_TYPE_LOGIN = 2;
    public static final int SMS_TYPE_LOGIN = CODE_TYPE_LOGIN;
    public static final int SMS_TYPE_FIND_PASSWORD = 3;

    private static InsuredService instance;

    public static InsuredService getInstance() {
        if (instance == null) {
            instance = new InsuredService();
        }
        return instance;
    }

    /**
     * Gets a server answer on the main thread. When the server cannot be reached the user is told
     * so and processResult is not called.
     */
    public abstract static class InsuredServiceCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public InsuredServiceCallBack(Context context) {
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

    static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** Sends a code of the given type to a phone (or e-mail address). */
    public void sendSmsCode(int type, String phone, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/sendCode", params("type", String.valueOf(type), "phone", phone), DtoResult.class, callBack);
    }

    /** Registers a phone with the code sent to it. */
    public void register(String phone, String code, String deviceId, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/register", params("phone", phone, "code", code, "deviceId", deviceId), DtoResult.class, callBack);
    }

    /** Checks the code sent to a phone for a new password. */
    public void verifyCode(String phone, String code, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/verifyCode", params("phone", phone, "code", code), DtoResult.class, callBack);
    }

    /** Sets a new password with the checked code. */
    public void resetPassword(String phone, String code, String password, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/resetPassword", params("phone", phone, "code", code, "password", password), DtoResult.class, callBack);
    }

    /** Logs in with the code sent to the phone. */
    public void loginWithSecurityCode(String phone, String deviceId, String code, InsuredServiceCallBack<DtoLoginInfo> callBack) {
        HttpUtils.post("user/login", params("phone", phone, "code", code, "deviceId", deviceId), DtoLoginInfo.class, callBack);
    }
}
