package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityEmployeeEnterpriseInfo;

/**
 * Holds the employee's information in its enterprise in memory; cleared at logout.
 */
public class EmployeeInfoCache {
    private static final EmployeeInfoCache instance = new EmployeeInfoCache();
    EntityEmployeeEnterpriseInfo employeeInfo;

    public static EmployeeInfoCache getInstance() {
        return instance;
    }

    public void clear() {
        employeeInfo = null;
    }
}
