/*
 * Base scheme data for an account: id, name and whether it is the default, all printed by
 * toString.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 账户方案的基类
 *
 */
public class EntityScheme implements Serializable{

    public int schemeId;        // 方案ID
    public String schemeName;   // 方案名称
    /**
     * Starts as false, so a new object is not the default until this is set.
     */
    public boolean isDefault;   // 是否是默认方案

    @Override
    public String toString() {
        return "EntityScheme{" +
                "schemeId=" + schemeId +
                ", schemeName='" + schemeName + '\'' +
                ", isDefault=" + isDefault +
                '}';
    }
}
