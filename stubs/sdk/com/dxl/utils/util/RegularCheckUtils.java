// Stand-in for the com.dxl.utils library (not served by any registry): util.RegularCheckUtils,
// the e-mail check of utils.StringUtils under this package.
package com.dxl.utils.util;

import com.dxl.utils.utils.StringUtils;

public class RegularCheckUtils {

    public static boolean isEmail(String text) {
        return StringUtils.isEmail(text);
    }
}
