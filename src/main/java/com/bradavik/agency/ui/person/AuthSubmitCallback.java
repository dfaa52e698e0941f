/*
 * Completes the mode 1 authentication submission. On success it stores the submitted name, ID
 * number and returned status as the user's authentication, flags PersonActivity to refresh,
 * notifies ActivityObserver and replaces this page with AuthenticationInfoActivity; a failure only
 * shows a toast.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import android.content.Intent;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.util.ActivityObserver;

/**
 * The payment (mode 1) authentication: the submitted authentication is kept, the authentication
 * pages close and its status page opens.
 */
public class AuthSubmitCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    private final AuthenticationMode1Activity activity;
    /**
     * name and idNo are the values the user entered, kept from construction and stored only if the
     * server accepts them.
     */
    private final String name;
    private final String idNo;

    public AuthSubmitCallback(AuthenticationMode1Activity activity, AuthenticationMode1Activity context, String name, String idNo) {
        super(context);
        this.activity = activity;
        this.name = name;
        this.idNo = idNo;
    }

    @Override
    protected void processResult(DtoResult result) {
        // On failure nothing is stored and the page stays open with the server's message.
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EntityUserAuth userAuth = new EntityUserAuth();
        userAuth.personalName = name;
        userAuth.personalIdCardNo = idNo;
        // The status comes from the first entry of data, so {"2"} gives 2, and is 1 when data is
        // null or empty. A non-numeric entry makes parseInt throw NumberFormatException.
        userAuth.uthStatus = result.data != null && result.data.length > 0 ? Integer.parseInt(result.data[0]) : 1;
        UserAuthManager.getInstance().set(userAuth);
        PersonActivity.needRefresh = true;
        DialogUtils.showToast(context, "认证信息已提交");
        // ActivityObserver is notified before the status page starts and before this activity
        // finishes.
        ActivityObserver.getInstance().notifyBackPressed();
        activity.startActivity(new Intent(activity, AuthenticationInfoActivity.class));
        activity.finish();

    }
}
