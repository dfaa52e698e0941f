/*
 * Wraps one SharedPreferences file, named insurance.shared in private mode by default, behind
 * typed getters and setters for app state such as open count, version, account details, flags and
 * share text. One editor is created in the constructor and reused, and every setter commits
 * synchronously right after its put. Getters return 0 for missing int keys and null for missing
 * strings, except the share text.
 */
package com.bradavik.agency.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.bradavik.agency.base.BaseApplication;

/**
 * Silences the lint check for editors without commit or apply, since the editor is kept in a field
 * and committed inside each setter.
 */
@SuppressLint("CommitPrefEdits")
public class OperateSharedPreferance {
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;

    public OperateSharedPreferance(Context context, String preferencesName, int mode) {
        // With a null context both fields stay null, and any later getter or setter throws
        // NullPointerException.
        if (context != null) {
            sharedPreferences = context.getSharedPreferences(preferencesName, mode);
            editor = sharedPreferences.edit();
        }
    }

    public OperateSharedPreferance(Context context) {
        this(context, "insurance.shared", Context.MODE_PRIVATE);
    }

    public int getActivityOpenCount() {
        return sharedPreferences.getInt("APP_OPEN_TIME", 0);
    }

    public void clearActivityOpenCount() {
        // APP_OPEN_TIME is the key shared by getActivityOpenCount, clearActivityOpenCount and
        // addActivityOpenCount.
        editor.putInt("APP_OPEN_TIME", 0);
        // commit writes to disk before returning; its boolean result is ignored here and in every
        // setter.
        editor.commit();
    }

    public String getAppVersion() {
        return sharedPreferences.getString("VERSION", null);
    }

    /**
     * The argument is stored under VERSION and read back by getAppVersion.
     */
    public void setAppVersion(String url) {
        editor.putString("VERSION", url);
        editor.commit();
    }

    /**
     * Stores time as given rather than adding to the stored count: after a stored 4,
     * addActivityOpenCount(2) leaves 2, so callers must pass the incremented value.
     */
    public void addActivityOpenCount(int time) {
        editor.putInt("APP_OPEN_TIME", time);
        editor.commit();
    }

    public void setSpiderContactFlag(int flag) {
        editor.putInt("SPIDER_CONTACT_FLAG", flag);
        editor.commit();
    }

    public int getSpiderContactFlag() {
        return sharedPreferences.getInt("SPIDER_CONTACT_FLAG", 0);
    }

    public void setIsRecommend(int flag) {
        editor.putInt("IS_RECOMMEND_FLAG", flag);
        editor.commit();
    }

    public int getIsRecommend() {
        return sharedPreferences.getInt("IS_RECOMMEND_FLAG", 0);
    }

    public void setUserName(String username) {
        editor.putString("USERNAME", username);
        editor.commit();
    }

    public String getUserName() {
        return sharedPreferences.getString("USERNAME", null);
    }

    public void setNickName(String username) {
        editor.putString("NICKNAME", username);
        editor.commit();
    }

    public String getNickName() {
        return sharedPreferences.getString("NICKNAME", null);
    }

    public void setLoginPwd(String pwd) {
        editor.putString("LOGIN_PWD", pwd);
        editor.commit();
    }

    public String getLoginPwd() {
        return sharedPreferences.getString("LOGIN_PWD", null);
    }

    public void setPhoneNumber(String phone) {
        editor.putString("PHONE_NUMBER", phone);
        editor.commit();
    }

    public String getPhoneNumber() {
        return sharedPreferences.getString("PHONE_NUMBER", null);
    }

    public void setEmail(String email) {
        editor.putString("EMAIL", email);
        editor.commit();
    }

    public String getEmail() {
        return sharedPreferences.getString("EMAIL", null);
    }

    public void setEmailState(int emailstate) {
        editor.putInt("EMAIL_STATE", emailstate);
        editor.commit();
    }

    public int getEmailState() {
        return sharedPreferences.getInt("EMAIL_STATE", 0);
    }

    public void setUrgencyContacts(String urgencycontacts) {
        editor.putString("URGENCY_CONTACTS", urgencycontacts);
        editor.commit();
    }

    public String getUrgencyContacts() {
        return sharedPreferences.getString("URGENCY_CONTACTS", null);
    }

    public void setUrgencyPhone(String email) {
        editor.putString("URGENCY_PHONE", email);
        editor.commit();
    }

    public String getUrgencyPhone() {
        return sharedPreferences.getString("URGENCY_PHONE", null);
    }

    public void setToken(String token) {
        editor.putString("TOKEN", token);
        editor.commit();
    }

    public String getToken() {
        return sharedPreferences.getString("TOKEN", null);
    }

    public int getIsAgreeServicesState() {
        int state = sharedPreferences.getInt("IS_READ_SERVICES", 0);
        return state;
    }

    public void setIsAgreeServicesState(int time) {
        editor.putInt("IS_READ_SERVICES", time);
        // The in-memory BaseApplication.isReadService is updated before commit and keeps the new
        // value even if commit returns false.
        BaseApplication.isReadService = time;
        editor.commit();
    }

    public String getShareString() {

        // This fallback text is returned only while no SHARED_INFO value has been stored.
        return sharedPreferences.getString("SHARED_INFO", "示例应用官网:\nhttp://www.app.example");

    }

    public void setShareString(String msg) {
        editor.putString("SHARED_INFO", msg);
        editor.commit();
    }
}
