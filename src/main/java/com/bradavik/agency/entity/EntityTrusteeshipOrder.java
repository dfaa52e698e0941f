/*
 * Describes one trusteeship order with its target city and that city's parent region, the plan
 * month, amounts, a status code with its text, personal contact data and registered-residence
 * location. Most ids are int, but employeeId is long, so copying it from an int widens
 * automatically, while copying it into an int needs an explicit cast.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *	托管订单实体类
 */

public class EntityTrusteeshipOrder implements Serializable {

    public int orderId;

    public String docNo;

    public int userMemberId;

    public long employeeId;

    public int toCityId;

    public String toCityName;

    public int toCityIdParentId;

    public String toCityIdParentName;

    public String planMonth;

    /**
     * socialSecurityNumber is a double, so toString prints it in decimal form, for example 5000.0,
     * and 1.0E7 from ten million upward.
     */
    public double socialSecurityNumber;

    /**
     * isNew is an int flag, so any integer can be stored.
     */
    public int isNew;

    public double payment;

    public int currentStatus;

    public String currentStatusName;

    public String personalName;

    public String personalIdCardNo;

    public String personalMobile;

    public String personalCompany;

    public String personalContact;

    /**
     * Residence province and city are each kept as an id plus a name. Filling one without the
     * other leaves them out of step.
     */
    public int regResidenceProvinceId;

    public int regResidenceCityId;

    public String regResidenceCityName;

    public String regResidenceProvinceName;

    public int regResidenceProperty;

    @Override
    public String toString() {
        // Numeric fields print unquoted and strings quoted, for example employeeId=12 beside
        // toCityName='x'.
        return "EntityTrusteeshipOrder{" +
                "orderId=" + orderId +
                ", docNo='" + docNo + '\'' +
                ", userMemberId=" + userMemberId +
                ", employeeId=" + employeeId +
                ", toCityId=" + toCityId +
                ", toCityName='" + toCityName + '\'' +
                ", toCityIdParentId=" + toCityIdParentId +
                ", toCityIdParentName='" + toCityIdParentName + '\'' +
                ", planMonth='" + planMonth + '\'' +
                ", socialSecurityNumber=" + socialSecurityNumber +
                ", isNew=" + isNew +
                ", payment=" + payment +
                ", currentStatus=" + currentStatus +
                ", currentStatusName='" + currentStatusName + '\'' +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalMobile='" + personalMobile + '\'' +
                ", personalCompany='" + personalCompany + '\'' +
                ", personalContact='" + personalContact + '\'' +
                ", regResidenceProvinceId=" + regResidenceProvinceId +
                ", regResidenceCityId=" + regResidenceCityId +
                ", regResidenceCityName='" + regResidenceCityName + '\'' +
                ", regResidenceProvinceName='" + regResidenceProvinceName + '\'' +
                ", regResidenceProperty=" + regResidenceProperty +
                '}';
    }
}
