/*
 * Loads the employee's enterprise space into the service screen. On success it stores the DTO and
 * its item on the activity and in BaseApplication statics, fills the header views and the photo,
 * then refreshes the unread message hint. A failed answer, or one without an item, only shows
 * errmsg in a toast.
 */
package com.bradavik.agency.ui.employee;

import android.content.Context;
import android.view.View;

import com.bradavik.agency.api.EnterpriseApi;
import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoEnterpriseSpace;
import com.bradavik.agency.util.DialogUtils;

/**
 * The employee's space in the enterprise: its name, the employee's name and department, the head
 * count and the member mark; the records row shows only when the employee may see them.
 */
class EnterpriseSpaceLoadCallback extends EnterpriseApi.EnterpriseApiCallBack<DtoEnterpriseSpace> {

    private final EmployeeServiceActivity activity;

    EnterpriseSpaceLoadCallback(EmployeeServiceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoEnterpriseSpace result) {
        if (!result.isSuccess() || result.item == null) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        activity.enterpriseSpace = result;
        activity.employeeSpace = result.item;
        // These static copies outlive this activity.
        BaseApplication.enterpriseSpace = result;
        BaseApplication.personnelCount = result.item.personnelCount;
        activity.textEnterpriseName.setText(result.item.orgName);
        activity.textName.setText(result.item.name);
        activity.textDepartment.setText(result.item.position);
        // The head count gets a person suffix; for example, 25 becomes "25人".
        activity.textTotalEmployee.setText(result.item.personnelCount + "人");
        activity.imageIsVip.setVisibility(result.item.isMemberOrg ? View.VISIBLE : View.GONE);
        // The photo is skipped when no shared image loader exists.
        if (BaseApplication.imageLoader != null) {
            BaseApplication.imageLoader.loadDrawable(activity.imageUserHead, result.item.photo);
        }
        activity.updateUnreadMessageHint();
    }
}
