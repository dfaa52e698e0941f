// Stand-in for the com.dxl.utils library (not served by any registry): text.NumberFormatUtils,
// money with two decimals (the formatting of utils.NumberUtils).
package com.dxl.utils.text;

import com.dxl.utils.utils.NumberUtils;

public class NumberFormatUtils {

    /** E.g. 12.5 gives "12.50". */
    public static String formatMoney(double money) {
        return NumberUtils.formatFloatNumber(money);
    }
}
