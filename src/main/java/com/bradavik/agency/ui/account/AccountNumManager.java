package com.bradavik.agency.ui.account;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.entity.EntityAccountNum;
import com.bradavik.agency.greendao.DaoMaster;
import com.bradavik.agency.greendao.EntityAccountNumDao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The account numbers the user remitted from, newest first, kept in the app's greenDAO database
 * (table ENTITY_ACCOUNT_NUM, one row a number) so they hold across runs.
 */
class AccountNumManager {
    private static final AccountNumManager instance = new AccountNumManager();
    private static final String DATABASE_NAME = "agency-db";
    private EntityAccountNumDao dao;

    static AccountNumManager getInstance() {
        return instance;
    }

    private EntityAccountNumDao dao() {
        if (dao == null) {
            dao = new DaoMaster(new DaoMaster.DevOpenHelper(BaseApplication.instance, DATABASE_NAME).getWritableDb())
                    .newSession().getEntityAccountNumDao();
        }
        return dao;
    }

    List<EntityAccountNum> getAccountNums() {
        return dao().queryBuilder().orderDesc(EntityAccountNumDao.Properties.accountDate).list();
    }

    /** Stores the number as used now; a number stored before is only moved to the top. */
    void addAccountNum(EntityAccountNum accountNum) {
        deleteAccountNum(accountNum);
        accountNum.setGreendaoId(null);
        accountNum.accountDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        dao().insert(accountNum);
    }

    void deleteAccountNum(EntityAccountNum accountNum) {
        dao().queryBuilder().where(EntityAccountNumDao.Properties.accountNum.eq(accountNum.accountNum))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
