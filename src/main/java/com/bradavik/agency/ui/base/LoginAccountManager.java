package com.bradavik.agency.ui.base;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.constants.ConstantTokenType;
import com.bradavik.agency.entity.EntityUserLoginAccount;
import com.bradavik.agency.greendao.DaoMaster;
import com.bradavik.agency.greendao.EntityUserLoginAccountDao;
import com.bradavik.agency.manager.UserInfoManager;

/**
 * The identity each user last acted as (loginCode 1 person, 2 employee, 3 enterprise
 * administrator, with its orgId), kept by user id in the app's greenDAO database
 * (table ENTITY_USER_LOGIN_ACCOUNT, one row per user), so it holds across runs.
 */
public class LoginAccountManager {
    private static final LoginAccountManager instance = new LoginAccountManager();
    private static final String DATABASE_NAME = "agency-db";
    private EntityUserLoginAccountDao dao;

    public static LoginAccountManager getInstance() {
        return instance;
    }

    private EntityUserLoginAccountDao dao() {
        if (dao == null) {
            dao = new DaoMaster(new DaoMaster.DevOpenHelper(BaseApplication.instance, DATABASE_NAME).getWritableDb())
                    .newSession().getEntityUserLoginAccountDao();
        }
        return dao;
    }

    /** The user's stored account, or null when none is stored. */
    public EntityUserLoginAccount getAccount(long userId) {
        return dao().queryBuilder().where(EntityUserLoginAccountDao.Properties.UserId.eq(userId)).limit(1).unique();
    }

    /** Stores the identity the user acts as now, replacing the one stored before. */
    public void saveLoginAccount(EntityUserLoginAccount account) {
        if (account != null) {
            dao().queryBuilder().where(EntityUserLoginAccountDao.Properties.UserId.eq(account.userId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            account.setGreendaoId(null);
            dao().insert(account);
        }
    }

    /**
     * Drops the stored account of the user when it is the identity loginCode in org orgId (e.g. an
     * employee without an enterprise: 2, 0), which no longer holds; the user then acts as a
     * person again. Any other stored identity stays.
     */
    public void syncAccount(long userId, int loginCode, int orgId) {
        dao().queryBuilder().where(EntityUserLoginAccountDao.Properties.UserId.eq(userId),
                EntityUserLoginAccountDao.Properties.LoginCode.eq(loginCode),
                EntityUserLoginAccountDao.Properties.OrgId.eq(orgId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /** The identity (loginCode) the user last acted as, 1 (a person) when none is stored. */
    public int getIdentity(long userId) {
        EntityUserLoginAccount account = getAccount(userId);
        return account == null ? 1 : account.loginCode;
    }

    /** The org the user last acted in, 0 when none (acting as a person). */
    public int getOrgId(long userId) {
        EntityUserLoginAccount account = getAccount(userId);
        return account == null ? 0 : account.orgId;
    }

    /**
     * The money account the user's stored identity pays from: the org's when acting in an org,
     * else the user's own (the user id).
     */
    public int getAccountId(long userId) {
        int orgId = getOrgId(userId);
        return orgId > 0 ? orgId : (int) userId;
    }

    /** Whom the logged-in user acts for now: the org of the stored identity, else the user. */
    public long getTargetId() {
        long userId = UserInfoManager.getInstance().getUserId();
        int orgId = getOrgId(userId);
        return orgId > 0 ? orgId : userId;
    }

    /** The token the logged-in user's current identity sends. */
    public ConstantTokenType getTokenType() {
        EntityUserLoginAccount account = getAccount(UserInfoManager.getInstance().getUserId());
        if (account != null && account.loginCode == 3) {
            return ConstantTokenType.ENTERPRISE_TOKEN;
        }
        if (account != null && account.loginCode == 2) {
            return ConstantTokenType.EMPLOYEE_TOKEN;
        }
        return ConstantTokenType.PERSONAL_TOKEN;
    }
}
