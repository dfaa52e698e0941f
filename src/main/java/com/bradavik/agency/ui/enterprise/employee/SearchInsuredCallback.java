/*
 * Fills the bind screen's employee list from a name search answer. When the screen is still open,
 * the list is cleared first and refilled only from a successful, non-empty answer. The list view
 * and its header text are then shown or hidden to match, and the adapter is refreshed.
 */
package com.bradavik.agency.ui.enterprise.employee;

import android.content.Context;
import android.view.View;

import com.dxl.utils.utils.ListUtils;
import com.bradavik.agency.api.AccountDataManager;
import com.bradavik.agency.dto.DtoInsured;

/**
 * The enterprise's employees with the applicant's name: listed to bind the applicant to one;
 * with none, the list and its header are hidden.
 */
class SearchInsuredCallback extends AccountDataManager.AccountDataCallBack<DtoInsured> {
    private final ChooseBindEmployeeActivity activity;

    SearchInsuredCallback(ChooseBindEmployeeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void processResult(DtoInsured result) {
        if (activity.isFinishing()) {
            return;
        }
        // Because the list is cleared before the check, a failed or empty search removes the
        // earlier results instead of leaving them on screen.
        activity.insuredList.clear();
        if (result.isSuccess() && !ListUtils.isEmpty(result.itemList)) {
            activity.insuredList.addAll(result.itemList);
            activity.insuredListView.setVisibility(View.VISIBLE);
            activity.chooseInsuredText.setVisibility(View.VISIBLE);
        } else {
            activity.insuredListView.setVisibility(View.GONE);
            activity.chooseInsuredText.setVisibility(View.GONE);
        }
        // The refresh runs in both branches, so an emptied list is redrawn as well.
        activity.insuredAdapter.refresh(activity.insuredList);
    }
}
