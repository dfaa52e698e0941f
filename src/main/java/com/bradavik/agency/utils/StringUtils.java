package com.bradavik.agency.utils;

import java.util.regex.Pattern;

/**
 * Checks of the texts people type: names, phone numbers, e-mail addresses, ID card numbers.
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern NUM = Pattern.compile("^\\d+$");
    private static final Pattern NUM_AND_LETTER = Pattern.compile("^[A-Za-z0-9]+$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$");

    /** Null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /** An 11-digit mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /** Digits only. */
    public static boolean isNum(String text) {
        return text != null && NUM.matcher(text).matches();
    }

    /** Letters and digits only (an English name, a password). */
    public static boolean isNumAndLetter(String text) {
        return text != null && NUM_AND_LETTER.matcher(text).matches();
    }

    /** An e-mail address. */
    public static boolean isNameAdressFormat(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    /** An 18-character ID card number whose last character is its check digit. */
    public static boolean isIdCardNumber(String text) {
        if (text == null || !ID_CARD.matcher(text).matches()) {
            return false;
        }
        String id = text.toUpperCase();
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }
}
