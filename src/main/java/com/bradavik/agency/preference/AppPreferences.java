/*
 * Wraps one private SharedPreferences file with typed getters and setters, each pair sharing a
 * string key. Every write goes through putString or putInt, which commit before returning, so a
 * getter called right after a setter sees the new value. Missing keys read as null for strings and
 * 0 for ints. Several accessors share one key: ORG_ID backs getOrgId, getEnterpriseId and
 * getCompanyId, ENTERPRISE_NAME backs getEnterpriseName and getCompanyName, and PHONE backs
 * getCurrentPhone and getMobile.
 */
package com.bradavik.agency.preference;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and account (prefs file "app.preferences"). One key a value: where a
 * value is written under one name and read under another (setPhone / getMobile /
 * getCurrentPhone, setAccountType / getCurrentAccountType), both names use the same key.
 */
public class AppPreferences {
    /**
     * Opened once in the constructor; every accessor reads and writes through this instance.
     */
    private final SharedPreferences sharedPreferences;

    public AppPreferences(Application application) {
        // The file name decides which file is opened, so renaming it would make every value read
        // as unset; MODE_PRIVATE keeps the file to this app.
        sharedPreferences = application.getSharedPreferences("app.preferences", Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // A key never written reads as null, so callers must handle null.
        return sharedPreferences.getString(key, null);
    }

    private void putString(String key, String value) {
        // commit() writes on the calling thread and finishes before the method returns.
        sharedPreferences.edit().putString(key, value).commit();
    }

    private int getInt(String key) {
        // With a 0 default, an unset key and a stored 0 look the same; e.g. getOrgId() returns 0
        // both when ORG_ID was never written and after setOrgId(0).
        return sharedPreferences.getInt(key, 0);
    }

    private void putInt(String key, int value) {
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public String getUserName() { return getString("USERNAME"); }
    public void setUserName(String userName) { putString("USERNAME", userName); }

    public String getPassword() { return getString("PASSWORD"); }
    public void setPassword(String password) { putString("PASSWORD", password); }

    /**
     * Both readers return whatever setPhone last stored under PHONE.
     */
    public String getCurrentPhone() { return getString("PHONE"); }
    public String getMobile() { return getString("PHONE"); }
    public void setPhone(String phone) { putString("PHONE", phone); }

    /**
     * Reads 0 until setAccountType writes a value.
     */
    public int getCurrentAccountType() { return getInt("ACCOUNT_TYPE"); }
    public void setAccountType(int accountType) { putInt("ACCOUNT_TYPE", accountType); }

    public void setAccount(String account) { putString("ACCOUNT", account); }
    public void setAccountName(String accountName) { putString("ACCOUNT_NAME", accountName); }

    public String getNickname() { return getString("NICKNAME"); }
    public void setNickname(String nickname) { putString("NICKNAME", nickname); }

    public void setAvatar(String avatar) { putString("AVATAR", avatar); }
    public void setThirdPartyId(String thirdPartyId) { putString("THIRD_PARTY_ID", thirdPartyId); }
    public void setMemberLevel(int memberLevel) { putInt("MEMBER_LEVEL", memberLevel); }
    public void setMemberState(int memberState) { putInt("MEMBER_STATE", memberState); }
    public void setMemberCard(String memberCard) { putString("MEMBER_CARD", memberCard); }
    public void setMemberPoints(int memberPoints) { putInt("MEMBER_POINTS", memberPoints); }
    public void setMemberInfo(String memberInfo) { putString("MEMBER_INFO", memberInfo); }

    public String getPersonalToken() { return getString("PERSONAL_TOKEN"); }
    public void setPersonalToken(String token) { putString("PERSONAL_TOKEN", token); }

    public String getEnterpriseToken() { return getString("ENTERPRISE_TOKEN"); }
    public void setEnterpriseToken(String token) { putString("ENTERPRISE_TOKEN", token); }

    public String getThirdToken() { return getString("THIRD_TOKEN"); }
    public void setThirdToken(String token) { putString("THIRD_TOKEN", token); }

    public String getAdPrefix() { return getString("AD_PREFIX"); }
    public void setAdPrefix(String adPrefix) { putString("AD_PREFIX", adPrefix); }

    public String getJwt() { return getString("JWT"); }
    public void setJwt(String jwt) { putString("JWT", jwt); }

    /**
     * ORG_ID is shared: setOrgId and setEnterpriseId overwrite each other, and getCompanyId reads
     * the same value; e.g. after setEnterpriseId(42), getOrgId() and getCompanyId() both return
     * 42.
     */
    public int getOrgId() { return getInt("ORG_ID"); }
    public void setOrgId(int orgId) { putInt("ORG_ID", orgId); }

    public int getEnterpriseId() { return getInt("ORG_ID"); }
    public void setEnterpriseId(int enterpriseId) { putInt("ORG_ID", enterpriseId); }

    public String getEnterpriseName() { return getString("ENTERPRISE_NAME"); }
    public void setEnterpriseName(String enterpriseName) { putString("ENTERPRISE_NAME", enterpriseName); }

    /**
     * The company accessors read the enterprise keys; there is no separate company storage.
     */
    public int getCompanyId() { return getInt("ORG_ID"); }
    public String getCompanyName() { return getString("ENTERPRISE_NAME"); }

    public int getUserId() { return getInt("USER_ID"); }
    public void setUserId(int userId) { putInt("USER_ID", userId); }

    public String getEmail() { return getString("EMAIL"); }
    public void setEmail(String email) { putString("EMAIL", email); }

    public int getEmailVerifyState() { return getInt("EMAIL_VERIFY_STATE"); }
    public void setEmailVerifyState(int state) { putInt("EMAIL_VERIFY_STATE", state); }

    public String getCounselorPhone() { return getString("COUNSELOR_PHONE"); }
    public String getServiceEmail() { return getString("SERVICE_EMAIL"); }
    public String getServiceQQ() { return getString("SERVICE_QQ"); }

    public String getPhotoPath() { return getString("PHOTO_PATH"); }
    public void setPhotoPath(String path) { putString("PHOTO_PATH", path); }
    /**
     * LAST_PHOTO_PATH is its own key, so setPhotoPath does not change what this returns.
     */
    public String getLastPhotoPath() { return getString("LAST_PHOTO_PATH"); }

    public String getPendingImagePath() { return getString("PENDING_IMAGE_PATH"); }
    public void setPendingImagePath(String path) { putString("PENDING_IMAGE_PATH", path); }

    /**
     * The date is stored as whatever string the caller passes; no format is checked here.
     */
    public String getLastBindDialogDate() { return getString("LAST_BIND_DIALOG_DATE"); }
    public void setLastBindDialogDate(String date) { putString("LAST_BIND_DIALOG_DATE", date); }

    public int getScreenWidth() { return getInt("SCREEN_WIDTH"); }
    public int getScreenHeight() { return getInt("SCREEN_HEIGHT"); }
}
