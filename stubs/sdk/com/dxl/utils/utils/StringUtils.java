// Stand-in for the com.dxl.utils library (not served by any registry): StringUtils, checks of
// phone numbers, e-mail addresses, ID card numbers and passwords.
package com.dxl.utils.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TEL = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    /** A mobile number, or a fixed-line number with optional area code and extension. */
    public static boolean isTelNumber(String text) {
        return text != null && (isPhoneNumber(text) || TEL.matcher(text.trim()).matches());
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    public static boolean isEmailAdressFormat(String text) {
        return isEmail(text);
    }

    /** Letters and digits only, with at least one of each. */
    public static boolean isNumAndLetter(String text) {
        return text != null && NUM_AND_LETTER.matcher(text).matches();
    }

    /** An 18-character mainland ID card number whose last character is the ISO 7064 check digit. */
    public static boolean isIdCardNumber(String text) {
        if (text == null || !ID_CARD.matcher(text.trim()).matches()) {
            return false;
        }
        String id = text.trim().toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == id.charAt(17);
    }
}
