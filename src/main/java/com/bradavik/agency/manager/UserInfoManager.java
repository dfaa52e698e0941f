package com.bradavik.agency.manager;

import com.bradavik.agency.entity.EntityUserInfo;

/**
 * Holds the logged-in user in memory; null while nobody is logged in.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    private EntityUserInfo userInfo;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public EntityUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(EntityUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The user's member id, 0 while nobody is logged in. */
    public long getUserId() {
        return userInfo == null ? 0 : userInfo.userMemberId;
    }

    public void clear() {
        userInfo = null;
    }
}
