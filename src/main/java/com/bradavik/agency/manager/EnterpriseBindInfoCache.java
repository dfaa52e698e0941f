package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityEnterpriseBindInfo;

import java.util.List;

/**
 * Holds the logged-in user's enterprises it is bound to as an employee in memory; filled at login, cleared at logout.
 */
public class EnterpriseBindInfoCache {
    private static final EnterpriseBindInfoCache instance = new EnterpriseBindInfoCache();
    private List<EntityEnterpriseBindInfo> value;

    public static EnterpriseBindInfoCache getInstance() {
        return instance;
    }

    public List<EntityEnterpriseBindInfo> getBindInfoList() {
        return value;
    }

    public void set(List<EntityEnterpriseBindInfo> value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
