// Stand-in for the com.dxl.utils library (not served by any registry): common.NumberUtils, reads
// a number from text.
package com.dxl.utils.common;

public class NumberUtils {

    /** The text as a double; null, blank or non-numeric text gives 0. */
    public static double toDouble(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
