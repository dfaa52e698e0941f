package com.bradavik.agency.ui.base;

import com.bradavik.agency.base.BaseApplication;

/**
 * The identity in use: reset leaves the enterprise identity before the person's own is taken.
 */
class AccountHelper {
    static void reset() {
        BaseApplication.isEnterpriseSelected = false;
        BaseApplication.enterpriseName = null;
        BaseApplication.enterpriseHomeInfo = null;
        BaseApplication.setEnterpriseToken(null);
    }
}
