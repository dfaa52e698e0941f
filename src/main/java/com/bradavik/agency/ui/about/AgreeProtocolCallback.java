package com.bradavik.agency.ui.about;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityUserProtocol;
import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.util.DialogUtils;

/**
 * The server's answer to the person agreeing to a protocol: on success the signed-in user is
 * marked as having agreed and the page closes; otherwise the server's message is shown.
 */
class AgreeProtocolCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {

    private final TermsOfServiceActivity activity;

    AgreeProtocolCallback(TermsOfServiceActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onResult(DtoResult result) {
        activity.btnAgree.setEnabled(true);
        super.onResult(result);
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userInfo.isAgreeProtocol = true;
        }
        if (BaseApplication.userProtocols == null) {
            BaseApplication.userProtocols = new java.util.ArrayList<EntityUserProtocol>();
        }
        BaseApplication.userProtocols.add(new EntityUserProtocol(activity.code, true));
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }
}
