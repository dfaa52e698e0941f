package com.bradavik.agency.ui.enterprise;

import com.bradavik.agency.base.BaseApplication;

/**
 * The enterprise the person currently acts in as an employee; the employee screens read it back
 * with preferences.getOrgId().
 */
public class EnterpriseOrgHelper {

    public static void setCurrentOrgId(int orgId) {
        BaseApplication.preferences.setOrgId(orgId);
    }
}
