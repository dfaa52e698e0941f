// Stand-in for the com.dxl.utils library (not served by any registry): ListUtils, empty checks
// for collections and arrays.
package com.dxl.utils.utils;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
