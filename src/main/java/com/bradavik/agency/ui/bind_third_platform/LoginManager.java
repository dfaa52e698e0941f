package com.bradavik.agency.ui.bind_third_platform;

import android.content.Context;
import android.os.Handler;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoLoginInfo;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityWeChatUserInfo;
import com.bradavik.agency.manager.AppliedEnterpriseCache;
import com.bradavik.agency.manager.EnterpriseBindInfoCache;
import com.bradavik.agency.manager.MessageCountManager;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.ChannelUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a person in, with a password or with a code sent to the phone, and keeps what the server
 * answers; binds a WeChat user to the logged-in person. Reports to the screen's handler: 99 on success, 98 with the answer (null when the
 * server could not be reached) otherwise.
 */
public class LoginManager {
    public static final int MSG_LOGIN_FAILED = 98;
    public static final int MSG_LOGIN_SUCCESS = 99;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * @param savePassword keep the password, so that the next start logs in by itself
     */
    public void login(final String phone, final String password, String securityCode, String openId, int bindType,
                      Context context, final Handler handler, final boolean savePassword, boolean isThirdLogin) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("code", securityCode);
        params.put("openId", openId);
        params.put("bindType", String.valueOf(bindType));
        params.put("deviceId", ChannelUtils.getDeviceId(context));
        HttpUtils.post("user/login", params, DtoLoginInfo.class, new HttpUtils.ResultCallback<DtoLoginInfo>() {
            @Override
            public void onResult(DtoLoginInfo loginInfo) {
                handleLoginResult(loginInfo, phone, savePassword ? password : null, handler);
            }
        });
    }

    /** Keeps a successful login's user, tokens and caches, then reports to the handler. */
    public void handleLoginResult(DtoLoginInfo loginInfo, String phone, String password, Handler handler) {
        if (loginInfo == null || !loginInfo.isSuccess()) {
            handler.obtainMessage(MSG_LOGIN_FAILED, loginInfo).sendToTarget();
            return;
        }
        BaseApplication.setPersonalToken(loginInfo.token);
        BaseApplication.preferences.setJwt(loginInfo.task_agency_jwt);
        BaseApplication.preferences.setUserName(phone);
        BaseApplication.preferences.setPhone(phone);
        if (password != null) {
            BaseApplication.preferences.setPassword(password);
        }
        UserInfoManager.getInstance().setUserInfo(loginInfo.user);
        if (loginInfo.user != null) {
            BaseApplication.preferences.setUserId((int) loginInfo.user.userMemberId);
            BaseApplication.preferences.setNickname(loginInfo.user.accountName);
        }
        UserAuthManager.getInstance().set(loginInfo.userAuther);
        MessageCountManager.getInstance().set(loginInfo.msg);
        AppliedEnterpriseCache.getInstance().set(loginInfo.myOrgList);
        EnterpriseBindInfoCache.getInstance().set(loginInfo.user2OrgEmployee);
        BaseApplication.employeeEnterpriseInfo = loginInfo.userOrgPersonal;
        BaseApplication.openIdInfos = loginInfo.openIdList;
        BaseApplication.userProtocols = loginInfo.userProtocol;
        BaseApplication.isSessionValid = true;
        handler.obtainMessage(MSG_LOGIN_SUCCESS, loginInfo).sendToTarget();
    }

    public static final int MSG_BIND_SUCCESS = 198;
    public static final int MSG_BIND_FAILED = 199;

    /**
     * Binds the WeChat user to the logged-in person; rebind moves a WeChat account bound to
     * another person over. Reports 198 on success, 199 with the answer otherwise.
     */
    public void bindWeChat(final Handler handler, EntityWeChatUserInfo userInfo, boolean rebind) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("openid", userInfo.openid);
        params.put("unionid", userInfo.unionid);
        params.put("nickname", userInfo.nickname);
        params.put("rebind", String.valueOf(rebind));
        HttpUtils.post("wechat/bindUser", params, DtoResult.class, new HttpUtils.ResultCallback<DtoResult>() {
            @Override
            public void onResult(DtoResult result) {
                handler.obtainMessage(result != null && result.isSuccess() ? MSG_BIND_SUCCESS : MSG_BIND_FAILED,
                        result).sendToTarget();
            }
        });
    }
}
