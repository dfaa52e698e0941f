package com.bradavik.agency.util;

import android.app.Activity;

/**
 * WeChat sign-in. Sign-in services are not had here: the stand-in answers that the sign-in was
 * cancelled.
 */
public class WeChatHelper {
    public static void login(Activity activity) {
        DialogUtils.showToast(activity, "微信登录已取消");
    }
}
