/*
 * Serves three callers with one callback class: each constructor sets one of fragment, activity or
 * listActivity and leaves the other two null. For the application list screen, processResult shows
 * the page of applications or the empty view. For the staff fragment or the staff screen, it only
 * scans the page for an application with states 0 and shows or hides that caller's unread badge.
 * onResult also shows the empty view for a null answer on the list screen.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoRequisitionList;
import com.bradavik.agency.entity.EntityRequisitionList;

/**
 * A page of the join applications: listed on the application list screen; on the first page the
 * staff list's badge (fragment tab or staff screen)
 * shows while one of them waits to be handled (states 0).
 */
class ApplicationListCallback extends AccountDataManager.AccountDataCallBack<DtoRequisitionList> {
    /**
     * Each instance has exactly one of these three set. processResult picks its branch by testing
     * listActivity first and fragment second; the activity is used only when both are null.
     */
    private final EnterpriseEmployeeManagementFragment fragment;
    private final EnterpriseEmployeeManagementActivity activity;
    private final EnterpriseApplicationListActivity listActivity;

    ApplicationListCallback(EnterpriseEmployeeManagementFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        this.activity = null;
        this.listActivity = null;
    }

    ApplicationListCallback(EnterpriseEmployeeManagementActivity activity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = activity;
        this.listActivity = null;
    }

    ApplicationListCallback(EnterpriseApplicationListActivity listActivity, Context context) {
        super(context);
        this.fragment = null;
        this.activity = null;
        this.listActivity = listActivity;
    }

    @Override
    public void onResult(DtoRequisitionList result) {
        // super.onResult runs first. A null answer then shows the empty view on a live list
        // screen, while the badge callers leave their badge as it was.
        super.onResult(result);
        if (result == null && listActivity != null && !listActivity.isFinishing()) {
            listActivity.showEmpty();
        }
    }

    @Override
    protected void processResult(DtoRequisitionList result) {
        if (listActivity != null) {
            // The application list screen: the page's applications, or the empty view.
            if (listActivity.isFinishing()) {
                return;
            }
            // A successful answer with no items also gets the empty view; for example, page 1 with
            // zero applications shows the empty view rather than an empty list.
            if (result.isSuccess() && result.itemList != null && !result.itemList.isEmpty()) {
                listActivity.listDto = result;
                listActivity.showApplications();
            } else {
                listActivity.showEmpty();
            }
            return;
        }
        // The badge path needs a success and a live host: a fragment must still be added, and the
        // activity must not be finishing. A failure leaves the badge untouched.
        if (!result.isSuccess() || (fragment != null ? !fragment.isAdded() : activity.isFinishing())) {
            return;
        }
        // One pending application is enough. The loop stops at the first states 0, so a page whose
        // states are 1, 0, 2 shows the badge after two checks.
        boolean waiting = false;
        if (result.itemList != null) {
            for (EntityRequisitionList application : result.itemList) {
                if (application.states == 0) {
                    waiting = true;
                    break;
                }
            }
        }
        // The badge is the fragment's imageNotReadApplication or the staff screen's
        // unreadApplicationImage, whichever host built this callback.
        ImageView badge = fragment != null ? fragment.imageNotReadApplication : activity.unreadApplicationImage;
        badge.setVisibility(waiting ? View.VISIBLE : View.GONE);
    }
}
