// Stand-in for the com.dxl.utils library (not served by any registry): helper.CollectionUtils, the
// empty check of utils.ListUtils under this package.
package com.dxl.utils.helper;

import com.dxl.utils.utils.ListUtils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }
}
