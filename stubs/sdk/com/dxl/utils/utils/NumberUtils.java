// Stand-in for the com.dxl.utils library (not served by any registry): NumberUtils, money
// rounding and formatting.
package com.dxl.utils.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtils {

    /** Rounds half up to two decimals, e.g. 3.14159 gives 3.14. */
    public static double omit2DotAfterNumber(double number) {
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** Formats with exactly two decimals, e.g. 12.5 gives "12.50". */
    public static String formatFloatNumber(double number) {
        return new BigDecimal(Double.toString(number)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The same for a number held as text; text that is no number is returned as it is (null as ""). */
    public static String formatFloatNumber(String number) {
        if (number == null) {
            return "";
        }
        try {
            return formatFloatNumber(Double.parseDouble(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** Parses an integer; null, blank or non-numeric text gives 0. */
    public static int formatStringToInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
