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

    /** An account is a mobile number or an e-mail address. */
    public static boolean checkAccount(Context context, boolean allowEmpty, String account) {
        if (TextUtils.isEmpty(account)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入手机号码");
            }
            return allowEmpty;
        }
        if (!StringUtils.isPhoneNumber(account) && !StringUtils.isEmail(account)) {
            DialogUtils.showToast(context, "请输入正确的手机号码或邮箱");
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

    /** An e-mail address such as name@host.com. */
    public static boolean checkEmail(Context context, boolean allowEmpty, String email) {
        if (TextUtils.isEmpty(email)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入电子邮箱");
            }
            return allowEmpty;
        }
        if (!StringUtils.isEmail(email)) {
            DialogUtils.showToast(context, "请输入正确的电子邮箱");
            return false;
        }
        return true;
    }

    /** A user name is 4 to 20 letters, digits or underscores and starts with a letter. */
    public static boolean checkUserName(Context context, boolean allowEmpty, String userName) {
        if (TextUtils.isEmpty(userName)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入用户名");
            }
            return allowEmpty;
        }
        if (!userName.matches("[A-Za-z][A-Za-z0-9_]{3,19}")) {
            DialogUtils.showToast(context, "用户名为4-20位字母、数字或下划线，以字母开头");
            return false;
        }
        return true;
    }

    /** A person's name (label says whose, e.g. "紧急联系人"): 2 to 20 Chinese or Latin letters. */
    public static boolean validateName(Context context, boolean allowEmpty, String name, String label) {
        if (TextUtils.isEmpty(name)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入" + label + "姓名");
            }
            return allowEmpty;
        }
        if (!name.matches("[\\u4e00-\\u9fa5A-Za-z·. ]{2,20}")) {
            DialogUtils.showToast(context, "请输入正确的" + label + "姓名");
            return false;
        }
        return true;
    }

    /** A value that must be filled in; label names it ("真实" asks for the real name). */
    public static boolean validateRequired(Context context, boolean allowEmpty, String value, String label) {
        if (TextUtils.isEmpty(value) && !allowEmpty) {
            DialogUtils.showToast(context, "请输入" + label + "姓名");
            return false;
        }
        return true;
    }

    /** An 18-digit ID card number (the last may be X). */
    public static boolean validateIdCard(Context context, boolean allowEmpty, String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入身份证号码");
            }
            return allowEmpty;
        }
        if (!StringUtils.isIdCardNumber(idCard)) {
            DialogUtils.showToast(context, "请输入正确的身份证号码");
            return false;
        }
        return true;
    }

    /** A position of at most 20 characters. */
    public static boolean checkPosition(Context context, boolean allowEmpty, String position) {
        if (TextUtils.isEmpty(position)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入职位");
            }
            return allowEmpty;
        }
        if (position.length() > 20) {
            DialogUtils.showToast(context, "职位不能超过20个字");
            return false;
        }
        return true;
    }

    /** A department name of at most 20 characters. */
    public static boolean checkDepartmentName(Context context, boolean allowEmpty, String name) {
        if (TextUtils.isEmpty(name)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入部门名称");
            }
            return allowEmpty;
        }
        if (name.length() > 20) {
            DialogUtils.showToast(context, "部门名称不能超过20个字");
            return false;
        }
        return true;
    }

    /** An enterprise's full name: 4 to 50 characters. */
    public static boolean checkFullName(Context context, boolean allowEmpty, String fullName) {
        if (TextUtils.isEmpty(fullName)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入企业全称");
            }
            return allowEmpty;
        }
        if (fullName.length() < 4 || fullName.length() > 50) {
            DialogUtils.showToast(context, "企业全称为4-50个字");
            return false;
        }
        return true;
    }

    /** An enterprise's short name: at most 10 characters. */
    public static boolean checkShortName(Context context, boolean allowEmpty, String shortName) {
        if (TextUtils.isEmpty(shortName)) {
            if (!allowEmpty) {
                DialogUtils.showToast(context, "请输入企业简称");
            }
            return allowEmpty;
        }
        if (shortName.length() > 10) {
            DialogUtils.showToast(context, "企业简称不能超过10个字");
            return false;
        }
        return true;
    }
}
