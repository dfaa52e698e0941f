package com.bradavik.agency.ui.employee;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.custom_menu.EntityMenu;
import com.bradavik.agency.util.MenuParamsBuilder;

/**
 * A service of the employee home: opened for the employee's enterprise.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final EmployeeServiceActivity activity;

    ServiceItemClickListener(EmployeeServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EntityMenu menu = activity.serviceMenus.get(position);
        if (TextUtils.isEmpty(menu.params)) {
            menu.setParams(activity.buildServiceJson());
        }
        MenuParamsBuilder.getInstance().startMenu(activity, menu);
    }
}
