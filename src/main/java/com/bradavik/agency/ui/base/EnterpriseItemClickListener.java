/*
 * Item click handler for the enterprise list. It saves the chosen orgId at once, then requests an
 * enterprise token, and only a successful answer switches the app into enterprise mode. In the
 * callback the token, the stored org and name and the selection flag are all set before
 * ManagerMainActivity starts, and finishAllActivities is called last.
 */
package com.bradavik.agency.ui.base;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseToken;
import com.bradavik.agency.entity.EntityEnterprise;
import com.bradavik.agency.ui.enterprise.ManagerMainActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * Choosing an enterprise to administer: keeps the choice, gets the administrator's token for it,
 * then opens the enterprise's main screen.
 */
class EnterpriseItemClickListener implements AdapterView.OnItemClickListener {
    private final EnterpriseIdentityChooseActivity activity;

    EnterpriseItemClickListener(EnterpriseIdentityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes activity.enterprises directly, so the adapter must show that list
        // in the same order. The variable is final so the anonymous callback can read it when the
        // answer returns.
        final EntityEnterprise enterprise = activity.enterprises.get(position);
        activity.saveEnterprise(enterprise.orgId);
        EnterpriseApi.getInstance().getEnterpriseToken(enterprise.orgId,
                new EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseToken>(activity) {
                    @Override
                    protected void processResult(DtoEnterpriseToken result) {
                        // On refusal only the earlier saveEnterprise call has taken effect. No
                        // token or flag is set, and this screen stays open.
                        if (!result.isSuccess()) {
                            DialogUtils.showToast(context, result.errmsg);
                            return;
                        }
                        BaseApplication.setEnterpriseToken(result.token);
                        BaseApplication.preferences.setOrgId(enterprise.orgId);
                        BaseApplication.preferences.setEnterpriseName(enterprise.orgShortName);
                        BaseApplication.enterpriseName = enterprise.orgShortName;
                        BaseApplication.isEnterpriseSelected = true;
                        activity.startActivity(new Intent(activity, ManagerMainActivity.class)
                                .putExtra("entity1", activity.message));
                        BaseApplication.finishAllActivities();
                    }
                });
    }
}
