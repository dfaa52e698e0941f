package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * A benefit of the employee home: opened as its menu item says.
 */
class WelfareItemClickListener implements AdapterView.OnItemClickListener {

    private final EmployeeServiceActivity activity;

    WelfareItemClickListener(EmployeeServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuParamsBuilder.getInstance().startMenu(activity, activity.welfareMenus.get(position));
    }
}
