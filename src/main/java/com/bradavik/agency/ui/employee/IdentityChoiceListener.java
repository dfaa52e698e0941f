/*
 * Handles the two-row identity menu on the employee's "me" page. It closes the menu dialog first.
 * Row 0 then opens the identity chooser, and any other row opens the already-joined enterprise
 * screen.
 */
package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.ui.base.IdentityChooseActivity;
import com.bradavik.agency.util.DialogUtils;

/**
 * The identity menu of the employee's "me" page: 0 switches the identity, 1 the enterprise
 * the employee acts in.
 */
class IdentityChoiceListener implements AdapterView.OnItemClickListener {

    private final EmployeeSelfFragment fragment;

    IdentityChoiceListener(EmployeeSelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissDialog();
        // Any position other than 0, not just 1, takes the second branch.
        if (position == 0) {
            fragment.startActivity(new Intent(fragment.getActivity(), IdentityChooseActivity.class));
        } else {
            fragment.startActivity(new Intent(fragment.getActivity(), AlreadyAddToDetailActivity.class));
        }
    }
}
