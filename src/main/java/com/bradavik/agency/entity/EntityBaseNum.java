package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 * 基数
 */

public class EntityBaseNum implements Serializable {

    /**
     * Lower and upper bounds of a base. Nothing here checks that minNumber does not exceed
     * maxNumber.
     */
    public double minNumber;
    public double maxNumber;

    @Override
    public String toString() {
        return "EntityBaseNum{" +
                "minNumber='" + minNumber + '\'' +
                ", maxNumber='" + maxNumber + '\'' +
                '}';
    }
}
