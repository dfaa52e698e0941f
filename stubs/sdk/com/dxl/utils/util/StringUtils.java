// Stand-in for the com.dxl.utils library (not served by any registry): util.StringUtils, the
// empty check of utils.StringUtils under this package.
package com.dxl.utils.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return com.dxl.utils.utils.StringUtils.isEmpty(text);
    }
}
