package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityEnterprise;

import java.util.List;

/**
 * Holds the logged-in user's enterprises it administers in memory; filled at login, cleared at logout.
 */
public class AppliedEnterpriseCache {
    private static final AppliedEnterpriseCache instance = new AppliedEnterpriseCache();
    private List<EntityEnterprise> value;

    public static AppliedEnterpriseCache getInstance() {
        return instance;
    }

    public List<EntityEnterprise> getAppliedEnterprises() {
        return value;
    }

    public void set(List<EntityEnterprise> value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
