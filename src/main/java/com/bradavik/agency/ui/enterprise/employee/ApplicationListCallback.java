package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoRequisitionList;
import com.bradavik.agency.entity.EntityRequisitionList;

/**
 * The first page of the join applications: the staff list's badge (fragment tab or staff screen)
 * shows while one of them waits to be handled (states 0).
 */
class ApplicationListCallback extends AccountDataManager.AccountDataCallBack<DtoRequisitionList> {
    private final EnterpriseEmployeeManagementFragment fragment;
    private final EnterpriseEmployeeManagementActivity activity;

    ApplicationListCallback(EnterpriseEmployeeManagementFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
    }

    ApplicationListCallback(EnterpriseEmployeeManagementActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoRequisitionList result) {
        if (!result.isSuccess() || (fragment != null ? !fragment.isAdded() : activity.isFinishing())) {
            return;
        }
        boolean waiting = false;
        if (result.itemList != null) {
            for (EntityRequisitionList application : result.itemList) {
                if (application.states == 0) {
                    waiting = true;
                    break;
                }
            }
        }
        ImageView badge = fragment != null ? fragment.imageNotReadApplication : activity.unreadApplicationImage;
        badge.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }
}
