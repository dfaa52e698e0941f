/*
 * Acts on the two buttons of a row in the join application list. onAgree copies the application
 * into an EntityApplicationList and opens ChooseBindEmployeeActivity with it under
 * "entityApplication". onRefuse sends refuseApplication with the application's id. On success,
 * while the screen is open, it flags the staff fragment's needRefreshApplication and reloads the
 * list from page 1.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Intent;

import com.bradavik.agency.adapter.ApplicationClickListener;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityApplicationList;
import com.bradavik.agency.entity.EntityRequisitionList;
import com.bradavik.agency.util.DialogUtils;

/**
 * The buttons of a join application: "同意" opens the choice of the employee the applicant is
 * bound to; "拒绝" turns the application down and the list reloads.
 */
class ApplicationClickHandler implements ApplicationClickListener {
    private final EnterpriseApplicationListActivity activity;

    ApplicationClickHandler(EnterpriseApplicationListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree(EntityRequisitionList application) {
        // The binding screen takes an EntityApplicationList, so the row's EntityRequisitionList
        // fields are copied one by one. A field is carried over only if it is copied here.
        EntityApplicationList entity = new EntityApplicationList();
        entity.applicationID = application.applicationID;
        entity.applicationType = application.applicationType;
        entity.usermemberID = application.usermemberID;
        entity.name = application.name;
        // The row's mobiel field feeds mobile on the copy.
        entity.mobile = application.mobiel;
        entity.applicationDate = application.applicationDate;
        entity.states = application.states;
        activity.startActivity(new Intent(activity, ChooseBindEmployeeActivity.class)
                .putExtra("entityApplication", entity));
    }

    @Override
    public void onRefuse(EntityRequisitionList application) {
        // The answer comes back in an anonymous callback that takes the list activity as its
        // context.
        AccountDataManager.getInstance().refuseApplication(application.applicationID,
                new AccountDataManager.AccountDataCallBack<DtoResult>(activity) {
                    @Override
                    protected void processResult(DtoResult result) {
                        // A closed screen drops the answer: no toast, no flag and no reload.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (!result.isSuccess()) {
                            DialogUtils.showToast(context, result.errmsg);
                            return;
                        }
                        EnterpriseEmployeeManagementFragment.needRefreshApplication = true;
                        // pageIndex is reset so that loadApplications starts again from the first
                        // page.
                        activity.pageIndex = 1;
                        activity.loadApplications();
                    }
                });
    }
}
