/*
 * Serializable entry of a bank list: two public strings, a code and a name, both null until set.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 银行列表
 */

public class EntityActivityBank implements Serializable {
    public String qqxbCode;
    public String qqxbName;

    @Override
    public String toString() {
        return "EntityActivityBank{" +
                "qqxbCode=" + qqxbCode +
                ", qqxbName='" + qqxbName + '\'' +
                '}';
    }
}
