/*
 * One employee line in a deduction push order: name, id card, plan month, amount, and status with
 * its text.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 * 实体扣款员工信息
 *
 */
public class EntityServiceFeeUserInfo implements Serializable{
    public String name;
    public String idCard;
    public String planMonth;
    public double money;
    /**
     * status is a double here, so toString prints it with a decimal point, for example 1.0.
     */
    public double status;
    public String statusName;

    @Override
    public String toString() {
        return "EntityServiceFeeUserInfo{" +
                "name='" + name + '\'' +
                ", idCard='" + idCard + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", money=" + money +
                ", status=" + status +
                ", statusName=" + statusName +
                '}';
    }
}
