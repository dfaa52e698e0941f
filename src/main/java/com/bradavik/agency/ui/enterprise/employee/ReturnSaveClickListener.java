package com.bradavik.agency.ui.enterprise.employee;

import android.view.View;

import com.bradavik.agency.entity.EntityEnterpriseGroup;
import com.bradavik.agency.util.ActivityObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * "是" after the return button: the choice is saved (sent to the form that opened the department pages) and all department pages close.
 */
class ReturnSaveClickListener implements View.OnClickListener {
    private final DepartmentSettingActivity activity;

    ReturnSaveClickListener(DepartmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        save();
    }

    /** Sends the chosen departments to the open form and closes every department choice page. */
    static void save() {
        EventBus.getDefault().post(new ArrayList<EntityEnterpriseGroup>(DepartmentSettingActivity.departmentInfo.groupIDList));
        ActivityObserver.getInstance().notifyBackPressed();
    }
}
