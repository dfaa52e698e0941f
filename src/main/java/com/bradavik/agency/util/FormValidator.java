package com.bradavik.agency.util;

import android.content.Context;
import android.text.TextUtils;

import com.dxl.utils.utils.StringUtils;

/**
 * Checks what the user typed into a form. A failed check tells the user why and returns false;
 * with allowEmpty an empty value passes.
 */
public class FormValidator {

    public static boolean checkPhone(Context context, boolean allowEmpty, String phone) {
        if (TextUtils.isEmpty(phone)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入手机号码");
            }
            return allowEmpty;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            DialogUtils.showToast(context, "请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /** A password is 6 to 12 letters or digits. */
    public static boolean checkPassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            DialogUtils.showToast(context, "请输入密码");
            return false;
        }
        if (!password.matches("[A-Za-z0-9]{6,12}")) {
            DialogUtils.showToast(context, "密码为6-12位字母或数字");
            return false;
        }
        return true;
    }
}
