/*
 * Lazily created singleton for opening the app from a push message. It stores the message's
 * identity and orgId as the current user's login account and marks the message pending in
 * BaseApplication. It then starts MainActivity and calls finishAllActivities.
 */
package com.bradavik.agency.ui.base;

import android.content.Context;
import android.content.Intent;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.entity.EntityXGReceiveMessage;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.ui.MainActivity;

/**
 * Enters the app as the person a push message is for: keeps that identity, and lets the main
 * screen open the message once it shows.
 */
class PushLoginHelper {
    private static PushLoginHelper instance;

    static PushLoginHelper getInstance() {
        if (instance == null) {
            instance = new PushLoginHelper();
        }
        return instance;
    }

    void loginWithPush(Context context, EntityXGReceiveMessage message) {
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Without a logged-in user no account is stored, so the identity read later stays as it
        // was before, or 1 when none is stored.
        if (userInfo != null) {
            EntityUserLoginAccount account = new EntityUserLoginAccount();
            account.userId = userInfo.userMemberId;
            account.loginCode = message.identity;
            account.orgId = (int) message.orgId;
            LoginAccountManager.getInstance().saveLoginAccount(account);
        }
        // The flag and message are set before MainActivity starts, so they are already in place
        // when it opens.
        BaseApplication.hasPendingMessage = true;
        BaseApplication.pendingMessage = message;
        context.startActivity(new Intent(context, MainActivity.class));
        BaseApplication.finishAllActivities();
    }
}
