package com.bradavik.agency.service;

import android.content.Context;

import com.bradavik.agency.base.BaseApplication;
import com.bradavik.agency.dto.DtoResult;
import com.bradavik.agency.util.DialogUtils;
import com.bradavik.agency.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The whole personal profile of the older profile page (PersonDetailsUpdateActivity): sent on the
 * wire, the server's answer handed to the callback on the main thread.
 */
public class PersonInfoService {

    private static PersonInfoService instance;

    public static PersonInfoService getInstance() {
        if (instance == null) {
            instance = new PersonInfoService();
        }
        return instance;
    }

    /** Gets the answer; an unreachable server shows a toast instead. */
    public abstract static class PersonInfoCallBack<T> implements HttpUtils.ResultCallback<T> {
        protected Context context;

        public PersonInfoCallBack(Context context) {
            this.context = context;
        }

        @Override
        public void onResult(T result) {
            if (result == null) {
                DialogUtils.showToast(context, "网络连接失败，请稍后重试");
            } else {
                processResult(result);
            }
        }

        protected abstract void processResult(T result);
    }

    /** Name, birthday (yyyy-MM-dd), sex (1 male, 2 female), residence and emergency contact. */
    public void updatePersonInfo(String name, String birthday, int sex, int provinceId, int cityId, String ucName,
                                 String ucPhone, PersonInfoCallBack<DtoResult> callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getPersonalToken());
        params.put("personalName", name);
        params.put("personalBirthday", birthday);
        params.put("personalSex", String.valueOf(sex));
        params.put("residenceProvinceId", String.valueOf(provinceId));
        params.put("residenceCityId", String.valueOf(cityId));
        params.put("emergencyLinkman", ucName);
        params.put("emergencyContactInfo", ucPhone);
        HttpUtils.post("user/updatePersonalInfo", params, DtoResult.class, callBack);
    }
}
