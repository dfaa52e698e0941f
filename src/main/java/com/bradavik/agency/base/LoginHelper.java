package com.bradavik.agency.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bradavik.agency.ui.base.LoginActivity;

/**
 * Asks for a login before a job that needs one.
 */
public class LoginHelper {
    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /** Drops the helper's state, as at logout. */
    public static void reset() {
        instance = null;
    }

    /**
     * True when a user is logged in. Otherwise opens the login screen (from the given activity,
     * or from the application when it is null) and returns false.
     */
    public boolean checkLogin(Activity activity) {
        if (!TextUtils.isEmpty(BaseApplication.getPersonalToken())) {
            return true;
        }
        Context from = activity != null ? activity : BaseApplication.instance;
        Intent intent = new Intent(from, LoginActivity.class).putExtra("isAutoLogin", false);
        if (activity == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        return false;
    }
}
