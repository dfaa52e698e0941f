/*
 * One voucher held by a user: id, type, remaining balance, face value, status, and the get and
 * expiry dates, all stored as given.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

public class EntityRedPackage implements Serializable{

    public int vouchersId;
    public String vouchersType;         // 优惠券类型
    /**
     * Balance and value are separate doubles. For example, value 20.0 and balance 5.0 are held
     * side by side, and nothing here relates them.
     */
    public double vouchersBalance;      // 代金券余额
    public double vouchersValue;        // 代金券金额
    public String vouchersStatus;       // 状态
    /**
     * getDate is a String field, not an accessor method, despite the get prefix.
     */
    public String getDate;              // 获取时间
    public String expiredDate;          // 过期时间

    @Override
    public String toString() {
        return "EntityRedPackage{" +
                "vouchersId=" + vouchersId +
                ", vouchersType='" + vouchersType + '\'' +
                ", vouchersBalance=" + vouchersBalance +
                ", vouchersValue=" + vouchersValue +
                ", vouchersStatus='" + vouchersStatus + '\'' +
                ", getDate='" + getDate + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                '}';
    }
}
