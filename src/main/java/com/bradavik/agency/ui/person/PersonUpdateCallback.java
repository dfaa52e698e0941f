/*
 * Handles the server's answer to saving the profile. On success, each value that was actually
 * filled in is copied into the cached user info. Name and birthday are captured at construction,
 * while sex and residence are read from the page when the answer arrives. An authentication in
 * status 2 is reset to 0 when the real name changed. Then PersonActivity.needRefresh is raised and
 * the page finishes.
 */
package com.bradavik.agency.ui.person;

import android.text.TextUtils;

import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.entity.EntityUserAuth;
import com.bradavik.agency.entity.EntityUserInfo;
import com.bradavik.agency.manager.UserAuthManager;
import com.bradavik.agency.manager.UserInfoManager;
import com.bradavik.agency.service.PersonInfoService;
import com.bradavik.agency.util.DialogUtils;

/**
 * The saved profile: the sent values are copied into the user data (a changed real name of an
 * authenticated person drops the authentication, as the server does), and the page closes.
 */
public class PersonUpdateCallback extends PersonInfoService.PersonInfoCallBack<DtoResult> {
    private final PersonDetailsUpdateActivity activity;
    private final String ucName;
    /**
     * Emergency contact phone; it is written only together with a non-empty ucName.
     */
    private final String ucPhone;
    private final String name;
    private final String birthday;

    public PersonUpdateCallback(PersonDetailsUpdateActivity activity, PersonDetailsUpdateActivity context, String ucName,
                                String ucPhone, String name, String birthday) {
        super(context);
        this.activity = activity;
        this.ucName = ucName;
        this.ucPhone = ucPhone;
        this.name = name;
        this.birthday = birthday;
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
        // Computed before personalName is overwritten below, otherwise the comparison would always
        // see equal names. For example, cached "A" and sent "B" gives true, while sent "" gives
        // false.
        boolean nameChanged = !TextUtils.isEmpty(name) && !TextUtils.equals(name, userInfo.personalName);
        if (!TextUtils.isEmpty(name)) {
            userInfo.personalName = name;
        }
        // Read from the page at answer time; 0 leaves the cached sex unchanged, and 1 or 2
        // replaces it.
        if (activity.sex != 0) {
            userInfo.personalSex = activity.sex;
        }
        if (!TextUtils.isEmpty(birthday)) {
            userInfo.personalBirthday = birthday;
        }
        // A cityId of 0 leaves all four residence fields untouched; any other value copies
        // province and city ids and names from the page together.
        if (activity.cityId != 0) {
            userInfo.residenceProvinceId = activity.provinceId;
            userInfo.residenceProvince = activity.province;
            userInfo.residenceCityId = activity.cityId;
            userInfo.residenceCity = activity.city;
        }
        // Contact name and phone are replaced as a pair, even when ucPhone is empty.
        if (!TextUtils.isEmpty(ucName)) {
            userInfo.emergencyLinkman = ucName;
            userInfo.emergencyContactInfo = ucPhone;
        }
        UserInfoManager.getInstance().setUserInfo(userInfo);
        EntityUserAuth userAuth = UserAuthManager.getInstance().getUserAuth();
        // The status is reset only if the name changed and an authentication with status 2 is
        // stored; it is then saved again.
        if (nameChanged && userAuth != null && userAuth.uthStatus == 2) {
            userAuth.uthStatus = 0;
            UserAuthManager.getInstance().set(userAuth);
        }
        PersonActivity.needRefresh = true;
        DialogUtils.showToast(context, "修改成功");
        activity.finish();
    }
}
