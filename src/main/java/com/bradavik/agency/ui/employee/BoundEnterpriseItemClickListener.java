package com.bradavik.agency.ui.employee;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityEnterpriseBindInfo;
import com.bradavik.agency.ui.enterprise.EnterpriseOrgHelper;

/**
 * A tap on a bound enterprise makes it the current one, saves the person as its employee and
 * opens the employee service.
 */
class BoundEnterpriseItemClickListener implements AdapterView.OnItemClickListener {

    private final AlreadyAddToDetailActivity activity;

    BoundEnterpriseItemClickListener(AlreadyAddToDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityEnterpriseBindInfo)) {
            return;
        }
        EntityEnterpriseBindInfo bindInfo = (EntityEnterpriseBindInfo) item;
        EnterpriseOrgHelper.setCurrentOrgId(bindInfo.ownerOrgId);
        activity.saveEnterpriseToDb(bindInfo.ownerOrgId);
        activity.startActivity(new Intent(activity, EmployeeServiceActivity.class));
        activity.finish();
    }
}
