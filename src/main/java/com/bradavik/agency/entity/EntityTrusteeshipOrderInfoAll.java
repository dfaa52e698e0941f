/*
 * Gathers the inputs and amounts for placing one order: employee and city identity, the chosen
 * scheme, two base numbers, and fee figures such as late, refund and makeup fees plus personal and
 * enterprise totals. All values are public and unchecked, and nothing here derives the totals from
 * the base number or scheme, so they hold whatever was assigned.
 */
package com.bradavik.agency.entity;

import java.io.Serializable;

/**
 *
 *	下单实体类
 */

public class EntityTrusteeshipOrderInfoAll implements Serializable {

    /**
     * employeeId is an int here but a long in EntityTrusteeshipOrder. Copying from that class
     * needs a cast, which wraps values beyond the int range.
     */
    public int employeeId;

    public double baseNumber;

    public int schemeId;

    public int personalCategory;

    public int registeredCity;

    public int registeredCategory;

    public int isNew;

    public String hospitals;

    public String identityCard;

    public String employeeName;

    public int cityId;

    public String cityName;

    public String schemeName;

    /**
     * latefee, refundfee and makeupfee are separate doubles. No field here combines them with
     * personalTotalPay or enterpriseTotalPay.
     */
    public double latefee;

    public double personalTotalPay;

    public double enterpriseTotalPay;

    public String increaseMonth;

    public double refundfee;

    public double makeupfee;

    /**
     * oldBaseNumber keeps a second base value beside baseNumber, and both default to 0.0 when
     * unset.
     */
    public double oldBaseNumber;

    public String orderReason;

    @Override
    public String toString() {
        // Prints all fields in declaration order. A nested instance inside
        // EntityTrusteeshipOrderList appears in that object's output through this method.
        return "EntityTrusteeshipOrderInfoAll{" +
                "employeeId=" + employeeId +
                ", baseNumber=" + baseNumber +
                ", schemeId=" + schemeId +
                ", personalCategory=" + personalCategory +
                ", registeredCity=" + registeredCity +
                ", registeredCategory=" + registeredCategory +
                ", isNew=" + isNew +
                ", hospitals='" + hospitals + '\'' +
                ", identityCard='" + identityCard + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", schemeName='" + schemeName + '\'' +
                ", latefee=" + latefee +
                ", personalTotalPay=" + personalTotalPay +
                ", enterpriseTotalPay=" + enterpriseTotalPay +
                ", increaseMonth='" + increaseMonth + '\'' +
                ", refundfee=" + refundfee +
                ", makeupfee=" + makeupfee +
                ", oldBaseNumber=" + oldBaseNumber +
                ", orderReason='" + orderReason + '\'' +
                '}';
    }
}
