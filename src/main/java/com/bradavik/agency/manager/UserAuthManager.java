package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityUserAuth;

/**
 * Holds the logged-in user's real-name authentication record in memory; filled at login, cleared at logout.
 */
public class UserAuthManager {
    private static final UserAuthManager instance = new UserAuthManager();
    private EntityUserAuth value;

    public static UserAuthManager getInstance() {
        return instance;
    }

    public EntityUserAuth getUserAuth() {
        return value;
    }

    public void set(EntityUserAuth value) {
        this.value = value;
    }

    public void clear() {
        value = null;
    }
}
