package com.bradavik.agency.ui.employee;

import android.view.View;
import android.widget.AdapterView;

import com.bradavik.agency.entity.EntityAddEnterpriseList;
import com.bradavik.agency.util.DialogUtils;

/**
 * An enterprise of the list: one the person works in opens its employee service; an application
 * that waits or was refused only says so.
 */
class EnterpriseItemClickListener implements AdapterView.OnItemClickListener {

    private final MyEnterpriseListActivity host;

    EnterpriseItemClickListener(MyEnterpriseListActivity host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof EntityAddEnterpriseList)) {
            return;
        }
        EntityAddEnterpriseList enterprise = (EntityAddEnterpriseList) item;
        if (enterprise.currentStates == 1) {
            host.loadEnterpriseById(enterprise.companyId);
        } else {
            DialogUtils.showToast(host, enterprise.currentStates == 2 ? "该企业未通过您的申请" : "您的申请正在审核中");
        }
    }
}
