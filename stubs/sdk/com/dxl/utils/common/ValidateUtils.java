// Stand-in for the com.dxl.utils library (not served by any registry): common.ValidateUtils, the
// checks of utils.StringUtils under this package.
package com.dxl.utils.common;

import com.dxl.utils.utils.StringUtils;

public class ValidateUtils {

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNumber(String text) {
        return StringUtils.isPhoneNumber(text);
    }

    /** A mobile or fixed-line number. */
    public static boolean isPhoneNumber(String text) {
        return StringUtils.isTelNumber(text);
    }

    public static boolean isEmail(String text) {
        return StringUtils.isEmail(text);
    }
}
