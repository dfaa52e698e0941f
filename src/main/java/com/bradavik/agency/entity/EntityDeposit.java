/*
 * Serializable deposit amount held as a double, with a text description; toString prints the
 * amount bare and the description quoted.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityDeposit implements Serializable {

    public double deposit;

    public String description;

    @Override
    public String toString() {
        return "EntityDeposit{" +
                "deposit=" + deposit +
                ", description='" + description + '\'' +
                '}';
    }

//    属性deposit
//    说明保证金数额
//    属性description
//    说明描述
}
