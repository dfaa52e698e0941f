/*
 * Handles the server's answer to a partial profile change. Every value was captured at
 * construction. On success, each non-empty or non-zero one is copied into the cached user info
 * (created if absent), and a stored authentication with status 2 is reset to 0 when the real name
 * changed. After that, PersonActivity.needRefresh is set, a toast confirms the change and the page
 * finishes.
 */
package com.bradavik.agency.ui.person;

import android.content.Context;

import com.bradavik.agency.api.InsuredService;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.manager.UserAuthManager;
import android.text.TextUtils;

/**
 * The profile change: the sent parts are copied into the user data (a changed real name of an
 * authenticated person drops the authentication), the profile page reloads, and the page closes.
 */
public class ProfileUpdateCallback extends InsuredService.InsuredServiceCallBack<DtoResult> {
    /**
     * All fields below are the values sent with the request, kept so the cache matches what the
     * server accepted rather than the form's later state.
     */
    private final PersonalPartInfoUpdateActivity activity;
    private final String name;
    private final int sex;
    private final String birthday;
    private final int cityId;
    private final int provinceId;
    /**
     * Written only when cityId is non-zero, together with provinceId and address.
     */
    private final int countyId;
    private final String address;
    private final String linkman;
    private final String contact;

    public ProfileUpdateCallback(PersonalPartInfoUpdateActivity activity, PersonalPartInfoUpdateActivity context, String name, int sex, String birthday, int cityId, int provinceId,
                                 int countyId, String address, String linkman, String contact) {
        super(context);
        this.activity = activity;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.countyId = countyId;
        this.address = address;
        this.linkman = linkman;
        this.contact = contact;
    }

    @Override
    protected void processResult(DtoResult result) {
        if (!result.isSuccess()) {
            DialogUtils.showToast(context, result.errmsg);
            return;
        }
        EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new EntityUserInfo();
        }
        // Must come before personalName is replaced. With cached "A" and name "B" it is true; with
        // an empty name or "A" it is false.
        boolean nameChanged = !TextUtils.isEmpty(name) && !TextUtils.equals(name, userInfo.personalName);
        if (!TextUtils.isEmpty(name)) {
            userInfo.personalName = name;
        }
        // 0 means no sex was sent; 1 or 2 overwrite the cached value.
        if (sex != 0) {
            userInfo.personalSex = sex;
        }
        if (!TextUtils.isEmpty(birthday)) {
            userInfo.personalBirthday = birthday;
        }
        // A cityId of 0 skips the whole residence group. Otherwise province, city, county and
        // address are all written, even if some are 0 or empty.
        if (cityId != 0) {
            userInfo.residenceProvinceId = provinceId;
            userInfo.residenceCityId = cityId;
            userInfo.residenceCountyId = countyId;
            userInfo.residenceAddress = address;
        }
        // An empty linkman skips both contact fields; otherwise contact is copied alongside it as
        // given.
        if (!TextUtils.isEmpty(linkman)) {
            userInfo.emergencyLinkman = linkman;
            userInfo.emergencyContactInfo = contact;
        }
        UserInfoManager.getInstance().setUserInfo(userInfo);
        EntityUserAuth userAuth = UserAuthManager.getInstance().getUserAuth();
        // Only a real name change on an authentication stored with status 2 resets it to 0 and
        // stores it again.
        if (nameChanged && userAuth != null && userAuth.uthStatus == 2) {
            userAuth.uthStatus = 0;
            UserAuthManager.getInstance().set(userAuth);
        }
        PersonActivity.needRefresh = true;
        DialogUtils.showToast(context, "修改成功");
        activity.finish();

    }
}
