package com.bradavik.agency.api;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.dto.DtoUploadHeadImage;
import com.bradavik.agency.dto.DtoUserFiles;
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
    /** A code to an e-mail address being verified, to a phone being bound or changed to, and for payment authentication. */
    public static final int EMAIL_CODE_TYPE = 4;
    public static final int CODE_TYPE_BIND_PHONE = 5;
    public static final int CODE_TYPE_CHANGE_PHONE = 6;
    public static final int SEND_CODE_TYPE = 7;
    public static final int WITHDRAW_CODE_TYPE = 8;
    /** A code to the contact phone of an enterprise's authentication, whoever's it is. */
    public static final int SMS_TYPE_AUTH = 9;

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
        HttpUtils.post("user/sendCode", personal("type", String.valueOf(type), "phone", phone), DtoResult.class, callBack);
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

    /** Tells the server that the signed-in person agrees to the protocol of the code. */
    public void agreeProtocol(String code, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/agreeProtocol", params("token", BaseApplication.getPersonalToken(), "code", code), DtoResult.class, callBack);
    }

    /** The caller's params with the person's token. */
    static Map<String, String> personal(String... namesAndValues) {
        Map<String, String> params = params(namesAndValues);
        params.put("token", BaseApplication.getPersonalToken());
        return params;
    }

    /** A file's content for the wire: its name and its bytes in Base64; null when it cannot be read. */
    public static Map<String, String> fileParams(Map<String, String> params, String path) {
        try {
            java.io.File file = new java.io.File(path);
            java.io.RandomAccessFile in = new java.io.RandomAccessFile(file, "r");
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            in.close();
            params.put("fileName", file.getName());
            params.put("file", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP));
        } catch (Exception e) {
            params.put("fileName", path);
        }
        return params;
    }

    /**
     * Logs the person in with the code sent to the phone, to bind a WeChat user to the account;
     * a successful login is kept as LoginManager keeps one.
     */
    public void bindWeChat(final String phone, String code, String deviceId, final InsuredServiceCallBack<DtoLoginInfo> callBack) {
        HttpUtils.post("user/login", params("phone", phone, "code", code, "deviceId", deviceId), DtoLoginInfo.class,
                new HttpUtils.ResultCallback<DtoLoginInfo>() {
                    @Override
                    public void onResult(DtoLoginInfo result) {
                        if (result != null && result.isSuccess()) {
                            com.bradavik.agency.ui.bind_third_platform.LoginManager.getInstance().handleLoginResult(
                                    result, phone, null, new android.os.Handler(android.os.Looper.getMainLooper()));
                        }
                        callBack.onResult(result);
                    }
                });
    }

    /** Uploads the employee's photo in the enterprise (employeeId; ownerId: the employee record). */
    public void uploadPhoto(String path, int employeeId, int ownerId, InsuredServiceCallBack<DtoResult> callBack) {
        Map<String, String> params = personal("employeeId", String.valueOf(employeeId), "ownerId", String.valueOf(ownerId));
        HttpUtils.post("employee/uploadPhoto", fileParams(params, path), DtoResult.class, callBack);
    }

    /** Uploads the person's new avatar (width and height 0: as it is). */
    public void uploadAvatar(String path, int width, int height, InsuredServiceCallBack<DtoUploadHeadImage> callBack) {
        Map<String, String> params = personal("width", String.valueOf(width), "height", String.valueOf(height));
        HttpUtils.post("user/uploadAvatar", fileParams(params, path), DtoUploadHeadImage.class, callBack);
    }

    /** Sets the person's user name (once). */
    public void setUserName(String userName, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/setUserName", personal("userName", userName), DtoResult.class, callBack);
    }

    public void updatePassword(String oldPassword, String newPassword, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/updatePassword", personal("oldPassword", oldPassword, "newPassword", newPassword), DtoResult.class, callBack);
    }

    /** Sets the person's e-mail address; the server sends a code there to verify it. */
    public void setEmail(String email, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/setEmail", personal("email", email), DtoResult.class, callBack);
    }

    /** Verifies the e-mail address with the code sent there. */
    public void bindEmail(String code, String email, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/bindEmail", personal("code", code, "email", email), DtoResult.class, callBack);
    }

    /** Binds a phone to an account that has none, with the code sent to it. */
    public void bindPhone(String phone, String channel, String code, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/bindPhone", personal("phone", phone, "channel", channel, "code", code), DtoResult.class, callBack);
    }

    /** Changes the account's phone to a new one, with the code sent to the new one. */
    public void changePhone(String phone, String code, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/changePhone", personal("phone", phone, "code", code), DtoResult.class, callBack);
    }

    /** Authenticates the person by name, ID card and the phone's code; data[0] is the new authentication status. */
    public void authenticate(String name, String phone, String idNo, String code, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/authenticate", personal("name", name, "phone", phone, "idNo", idNo, "code", code), DtoResult.class, callBack);
    }

    /** Sends a photo of the person holding the ID card; data[0] is the new authentication status. */
    public void uploadImageAuth(String path, String idNo, String name, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/imageAuth", fileParams(personal("idNo", idNo, "name", name), path), DtoResult.class, callBack);
    }

    /** Authenticates the person as an employee of a bound enterprise; data[0] is the new authentication status. */
    public void submitEmployeeAuth(String orgShortName, long ownerEmployeeId, String idNo, String name, int ownerOrgId,
                                   InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/employeeAuth", personal("orgShortName", orgShortName, "employeeId", String.valueOf(ownerEmployeeId),
                "idNo", idNo, "name", name, "orgId", String.valueOf(ownerOrgId)), DtoResult.class, callBack);
    }

    /** Changes the parts of the profile given: empty texts and 0 numbers leave a part as it is. */
    public void updatePersonalInfo(String name, String birthday, int sex, int provinceId, int cityId, int countyId, String address,
                                   String linkman, String contact, InsuredServiceCallBack<DtoResult> callBack) {
        HttpUtils.post("user/updatePersonalInfo", personal("personalName", name, "personalBirthday", birthday,
                "personalSex", String.valueOf(sex), "residenceProvinceId", String.valueOf(provinceId),
                "residenceCityId", String.valueOf(cityId), "residenceCountyId", String.valueOf(countyId),
                "residenceAddress", address, "emergencyLinkman", linkman, "emergencyContactInfo", contact), DtoResult.class, callBack);
    }

    /** One page of the files of a person (employeeId 0: the caller's own; else that employee's, for an enterprise). */
    public void getUserFiles(ConstantTokenType tokenType, int employeeId, int pageIndex, InsuredServiceCallBack<DtoUserFiles> callBack) {
        Map<String, String> params = params("employeeId", String.valueOf(employeeId), "pageIndex", String.valueOf(pageIndex));
        params.put("token", tokenType == ConstantTokenType.ENTERPRISE_TOKEN
                ? BaseApplication.getEnterpriseToken() : BaseApplication.getPersonalToken());
        HttpUtils.post("user/files", params, DtoUserFiles.class, callBack);
    }
}
