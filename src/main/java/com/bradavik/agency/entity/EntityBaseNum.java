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
    /** The enterprise's own housing-fund base, which an employee's base may not exceed (0: none). */
    public double companyNumber;
    /** The server's note when the base-number configuration of the month is faulty (null: none). */
    private String baseNumberError;

    public String getBaseNumberError() {
        return baseNumberError;
    }

    @Override
    public String toString() {
        return "EntityBaseNum{" +
                "minNumber='" + minNumber + '\'' +
                ", maxNumber='" + maxNumber + '\'' +
                '}';
    }
}
