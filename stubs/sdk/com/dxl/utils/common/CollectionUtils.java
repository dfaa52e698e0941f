// Stand-in for the com.dxl.utils library (not served by any registry): common.CollectionUtils, the
// empty check of utils.ListUtils under this package.
package com.dxl.utils.common;

import com.dxl.utils.utils.ListUtils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return ListUtils.isEmpty(collection);
    }
}
