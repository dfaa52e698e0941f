/*
 * Serializable pair of public strings, a bank id and a bank name; the id prints unquoted in
 * toString but can hold any text.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityBank implements Serializable {
    public String bankId;    //银行Id
    public String bankName;  //银行名称

    @Override
    public String toString() {
        return "EntityBank{" +
                "bankId=" + bankId +
                ", bankName='" + bankName + '\'' +
                '}';
    }
}
