/*
 * Wraps one int query result, which toString prints as EntityOldAccount{result=N}.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityOldAccount implements Serializable {

    /**
     * Reads 0 when it has not been set.
     */
    public int result;              // 时间查询结果

    @Override
    public String toString() {
        return "EntityOldAccount{" +
                "result=" + result +
                '}';
    }
}
